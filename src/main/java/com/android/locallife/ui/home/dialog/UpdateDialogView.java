/*
 * Shows a new-version dialog built from an UpadteVersionEntity. The text joins the installed
 * version name, the new versionName and updateContent. The confirm button opens updateAddress
 * through a browser chooser, and isForce decides whether the user can back out at all.
 */
package com.android.locallife.ui.home.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.UpadteVersionEntity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.SharedPreferencesUtil;
import com.android.locallife.widget.dialog.DialogView;

public class UpdateDialogView implements DialogView {

	boolean isForce;
	UpadteVersionEntity entity;

	public UpdateDialogView(boolean isForce, UpadteVersionEntity entity) {
		this.isForce = isForce;
		this.entity = entity;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_update_view;
	}

	@Override
	public void initView(final Dialog dialog) {
		// A forced update turns off cancelling and hides the cancel button and its container,
		// leaving only the confirm button.
		dialog.setCancelable(!isForce);
		StringBuffer contentBuffer = new StringBuffer();
		contentBuffer.append("当前版本:").append(CommonUtils.getVersionName(dialog.getContext())).append(", 发现新版本:").
				append(entity.versionName).append("\n").append("更新内容：\n").append(entity.updateContent);
		TextView textView = (TextView) dialog.findViewById(R.id.update_content_view);
		textView.setText(contentBuffer.toString());

		dialog.findViewById(R.id.btn_affirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.updateAddress));
				// resolveActivity returns null when no app can open the link; then nothing starts,
				// but the dialog still closes.
				if (intent.resolveActivity(dialog.getContext().getPackageManager()) != null) {
					dialog.getContext().startActivity(Intent.createChooser(intent, "请选择浏览器"));
				}
				dialog.dismiss();
			}
		});

		View cancelView = dialog.findViewById(R.id.btn_cancel);
		if (isForce) {
			cancelView.setVisibility(View.GONE);
			dialog.findViewById(R.id.cancel_container).setVisibility(View.GONE);
		} else {
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isForce) {
						// Only a cancel saves a date; confirming leaves the stored date as it was.
						SharedPreferencesUtil.saveCancelUpdateDate(dialog.getContext());
					}
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	public int getThemeResId() {
		return R.style.Theme_AppCompat_Dialog_Alert;
	}
}
