/*
 * Shows withdrawal history rows in a ListView, each with its creation time, amount, payment method
 * and state. The list comes in through the constructor and is kept as given, because the adapter
 * has no setter. Changes to the caller's list appear after a notifyDataSetChanged call. getView
 * uses the view-holder pattern: a Holder caching the four TextViews is stored as the row's tag and
 * read back when ListView passes in a recycled view.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.ui.mine.entity.PayHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 类描述: 提现列表适配器
 */
public class WithdrawHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<PayHistoryEntity.ItemEntity> list = new ArrayList<PayHistoryEntity.ItemEntity>();
    private LayoutInflater inflater;

    /**
     * Replaces the field's initial empty list with the caller's list; a null mList would make
     * getCount throw.
     */
    public WithdrawHistoryAdapter(List<PayHistoryEntity.ItemEntity> mList, Context context) {
        this.list = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        Holder holder = null;
        // The first use of a row inflates the layout and caches its views in the tag; a recycled
        // row skips both steps and reads the Holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_withdraw_history_item, parent, false);
            holder = new Holder();
            holder.withdraw_date = (TextView) convertView
                    .findViewById(R.id.withdraw_date);
            holder.withdraw_money = (TextView) convertView
                    .findViewById(R.id.withdraw_money);
            holder.withdraw_way = (TextView) convertView
                    .findViewById(R.id.withdraw_way);
            holder.withdraw_state = (TextView) convertView
                    .findViewById(R.id.withdraw_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.withdraw_date.setText(list.get(position).created_time);
        holder.withdraw_money.setText(list.get(position).money);
        holder.withdraw_way.setText(list.get(position).pay_method);
        holder.withdraw_state.setText(list.get(position).state);
        return convertView;
    }

    public class Holder {
        TextView withdraw_date;
        TextView withdraw_money;
        TextView withdraw_way;
        TextView withdraw_state;
    }
}
