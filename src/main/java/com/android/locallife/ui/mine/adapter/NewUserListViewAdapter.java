/*
 * Feeds a ListView with new-user items and shows each item's title in a freshly inflated row;
 * setData swaps in the list and refreshes.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.ui.mine.entity.NewUserItemEntity;

import java.util.List;

public class NewUserListViewAdapter extends BaseAdapter {
    private Context context;
    private List<NewUserItemEntity> mData;
    private LayoutInflater mInflater;

    public NewUserListViewAdapter(Context context){
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next refresh.
     */
    public void setData(List<NewUserItemEntity> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no data set yet the adapter reports zero rows, so getView is not asked for any.
        if (mData == null){
            return 0;
        }
        return mData.size();
    }

    @Override
    public NewUserItemEntity getItem(int position) {
        if (mData != null){
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = mInflater.inflate(R.layout.layout_new_user_item,parent,false);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(mData.get(position).title);
        return convertView;
    }
}
