/*
 * Binds one text-only home feed item into a row of five text views. The constructor looks the
 * views up once from the row layout, and bindData fills them from the item each time the row is
 * bound.
 */
package com.android.locallife.ui.home.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.utils.CommonUtils;

public class StyleTextViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder<T> {

	public TextView tv_title;//title
	public TextView tv_from;//source
	public TextView tv_comment;//commentcnt
	public TextView tv_time;//publish_time
	public TextView tv_read_num;//read_num

	public StyleTextViewHolder(View itemView) {
		super(itemView);
		tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		tv_from = (TextView) itemView.findViewById(R.id.tv_from);
		tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
		tv_time = (TextView) itemView.findViewById(R.id.tv_time);
		tv_read_num = (TextView)itemView.findViewById(R.id.tv_read_num);
	}

	@Override
	public void bindData(T t) {
		// A null item returns early and leaves the views showing whatever text they had before.
		if (null == t) {
			return;
		}
		tv_title.setText(t.title);
		tv_comment.setText(t.commentcnt + "评论");
		tv_from.setText(t.source);
		tv_time.setText(CommonUtils.getFriendlytime(t.publish_time));
		tv_read_num.setText(t.read_num + " 阅读数");
	}
}
