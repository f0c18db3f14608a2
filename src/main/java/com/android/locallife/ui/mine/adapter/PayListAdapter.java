/*
 * Lists recharge amounts as selectable price tiles. setData copies the items into the adapter's
 * own list and setSelection marks one position. getView inflates each row, shows the amount with a
 * 元 suffix and gives only the selected row the highlighted background.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.PayInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  类描述: 充值列表适配器
 */
public class PayListAdapter extends BaseAdapter {

    public Context context;
    private LayoutInflater inflater;
    private List<PayInfoEntity.ItemEntity> list=new ArrayList<PayInfoEntity.ItemEntity>();
    /**
     * -1 means no row is selected.
     */
    int selection=-1;

    public PayListAdapter(Context context) {
        this.context = context;
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * Clears and then copies, so the adapter never shares the caller's list; a null mList makes
     * addAll throw NullPointerException after the clear.
     */
    public void setData(List<PayInfoEntity.ItemEntity> mList) {
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    public void setSelection(int pos) {
        selection = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.layout_pay_list_item, parent, false);
        TextView pay_list_price = (TextView) convertView
                .findViewById(R.id.pay_list_price);
        pay_list_price.setText(list.get(position).money + "元");
        // Rows are inflated fresh, so unselected rows keep the layout's default background; with
        // selection 2, only the third row is highlighted.
        if (selection == position) {
            pay_list_price
                    .setBackgroundResource(R.drawable.withdraw_menu_selected_bg);
        }
        return convertView;
    }

}
