/*
 * Lists apprentice records, one row per entry, showing a phone number, reward money, a read count
 * and a grand_son count. The list given to the constructor is kept as is, not copied, so later
 * edits by the caller show once notifyDataSetChanged is called. Rows reuse recycled views through
 * a Holder stored as the view's tag.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.ApprenticeListEntity;

import java.util.ArrayList;
import java.util.List;

public class ApprenticeListAdapter extends BaseAdapter {

    private List<ApprenticeListEntity.ItemEntity> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keeps a reference to the given list. getCount reads its size, so a null list fails on the
     * first getCount.
     */
    public ApprenticeListAdapter(List<ApprenticeListEntity.ItemEntity> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        Holder holder = null;
        // A new view is inflated and its four TextViews are looked up once. A recycled view gets
        // them back from its tag, which avoids four findViewById calls on every bind.
        if(view == null){
            view = inflater.inflate(R.layout.layout_apprentice_list_item,viewGroup,false);
            holder = new Holder();
            holder.apprentice_mobile = (TextView) view.findViewById(R.id.apprentice_mobile);
            holder.reward_price = (TextView) view.findViewById(R.id.reward_price);
            holder.read_count = (TextView) view.findViewById(R.id.read_count);
            holder.apprentice_count = (TextView) view.findViewById(R.id.apprentice_count);
            view.setTag(holder);
        } else{
            holder = (Holder) view.getTag();
        }
        // All four fields are set on every call, recycled rows included, so no text from an
        // earlier position is left behind.
        holder.apprentice_mobile.setText(list.get(i).phone_number);
        holder.reward_price.setText(list.get(i).money);
        holder.read_count.setText(list.get(i).read_num);
        holder.apprentice_count.setText(list.get(i).grand_son);
        return view;
    }

    /**
     * Holds the four TextViews of one row so they are looked up only when the row is first
     * inflated.
     */
    public class Holder{
        TextView apprentice_mobile,reward_price,read_count,apprentice_count;

    }
}
