/*
 * Shows a bottom-anchored wheel with two fixed gender labels and, on the select button, hands the
 * listener both the chosen index and its label before closing. selectPosition is updated by the
 * wheel each time it settles and read by the button.
 */
package com.android.locallife.ui.mine.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.widget.dialog.DialogView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class GenderDialogView implements DialogView {
    private SelectGenderListener mListener;
    /**
     * Defaults to 0, the first label, when the user confirms without scrolling.
     */
    public int selectPosition;


    public GenderDialogView(SelectGenderListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void initView(final Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);
        WheelView wheelView = dialog.findViewById(R.id.gender_wheelview);
        wheelView.setCyclic(false);
        // The list is rebuilt on every initView; its order fixes the mapping, so index 0 is the
        // first label added and 1 the second.
        final List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("女");
        mOptionsItems.add("男");
        wheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                selectPosition = i;
            }
        });
        TextView selectGender = dialog.findViewById(R.id.gender_select);
        selectGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Looks up the label by the same index, e.g. selectPosition 1 gives the second
                    // entry; dismiss still runs when no listener is set.
                    mListener.onSelect(selectPosition, mOptionsItems.get(selectPosition));
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gender_dialog_layout;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_bottom_full;
    }

    public interface SelectGenderListener {
        void onSelect(int position, String gender);
    }
}
