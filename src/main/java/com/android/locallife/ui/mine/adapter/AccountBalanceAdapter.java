/*
 * Shows a list of account balance entries as rows, each with the entry's name and an amount.
 * setData replaces the adapter's own list with the given entries and asks for a redraw, and
 * getView then reads that list by position to fill each row.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.AccountBalanceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额
 */
public class AccountBalanceAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The adapter's own list. setData copies entries into it, so adding to or removing from the
     * caller's list later does not change what is shown.
     */
    private List<AccountBalanceEntity.ItemEntity> list = new ArrayList<>();

    public AccountBalanceAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears before adding, so each call replaces the rows rather than appending. An empty list
     * empties the view.
     */
    public void setData(List<AccountBalanceEntity.ItemEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View contentView = mInflater.inflate(R.layout.layout_account_balance_item, viewGroup,false);
        TextView balance_item_detail = (TextView) contentView.findViewById(R.id.balance_item_detail);
        TextView balance_item_price = (TextView) contentView.findViewById(R.id.balance_item_price);
        balance_item_detail.setText(list.get(i).trace_name);

        // The amount depends on trace_type. "integral" shows the integral field, "money" shows
        // money, and any other value leaves the price text as the layout defines it.
        if(list.get(i).trace_type.equals("integral")){
            balance_item_price.setText(list.get(i).integral);
        } else if(list.get(i).trace_type.equals("money")){
            balance_item_price.setText(list.get(i).money);
        }
        return contentView;
    }

}
