/*
 * Shows a bottom-anchored wheel picker of career names and, when the select button is tapped,
 * reports the chosen index to the listener and closes. The wheel writes each settled position into
 * selectPosition, which the button reads, so the reported index is whatever the wheel last settled
 * on.
 */
package com.android.locallife.ui.mine.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.CareerListEntity;
import com.android.locallife.widget.dialog.DialogView;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class CareerListDialogView implements DialogView {
    private SelectCareerListener mListener;
    private List<CareerListEntity.Item> items;
    /**
     * Starts at 0, so tapping select without scrolling reports the first item.
     */
    public int selectPosition;

    public CareerListDialogView(List<CareerListEntity.Item> items, SelectCareerListener mListener) {
        this.items = items;
        this.mListener = mListener;
    }

    @Override
    public void initView(final Dialog dialog) {

        // Widens the window to full width, wraps its height and pins it to the bottom edge so it
        // appears as a bottom sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);

        WheelView wheelView = dialog.findViewById(R.id.career_list_wheelview);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                // The adapter reads the list passed to the constructor on each call instead of
                // keeping its own copy.
                return items.size();
            }

            @Override
            public String getItem(int i) {
                // Each wheel row shows the item's name field.
                return items.get(i).name;
            }

            @Override
            public int indexOf(String s) {
                // Lookup by text always answers 0; selection is tracked by position through the
                // item-selected listener instead.
                return 0;
            }
        });

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                selectPosition = i;
            }
        });
        TextView selectCareer = (TextView) dialog.findViewById(R.id.career_select);
        selectCareer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Only the index is passed; the caller maps it back to its own list.
                    mListener.onSelect(selectPosition);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.career_list_dialog_layout;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_bottom_full;
    }

    public interface SelectCareerListener {
        void onSelect(int position);
    }
}
