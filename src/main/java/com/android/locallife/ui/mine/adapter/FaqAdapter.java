/*
 * Drives a two-level FAQ list. Each group is a FirstItemEntity shown by its title, and each child
 * is a SecondItemEntity from that group's getFirstData list. Every child row is itself a nested
 * ExpandableListView, built fresh by getChildView and fed by a FaqChildAdapter that holds only
 * that one child and the parent position. The nested list's expand and collapse listeners reset
 * its layout params so its height is measured again.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.ui.mine.entity.FirstItemEntity;
import com.android.locallife.ui.mine.entity.SecondItemEntity;
import com.android.locallife.widget.CustomExpandableListView;

import java.util.ArrayList;

public class FaqAdapter extends BaseExpandableListAdapter {

    /**
     * May be null, in which case getGroupCount reports zero groups.
     */
    private ArrayList<FirstItemEntity> mData;
    private Context mContext;
    /**
     * Shared by all getGroupView calls and reassigned on each one, so it only refers to the holder
     * of the most recently bound group.
     */
    ViewHolder holder = null;

    public FaqAdapter(Context context, ArrayList<FirstItemEntity> data){
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getGroupCount() {
        return (mData != null) ? mData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One nested list is shown per entry in the group's getFirstData list.
        return mData.get(groupPosition).getFirstData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public SecondItemEntity getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getFirstData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // On first use, the group row is inflated and its title view is cached in the tag.
        // Recycled views read the title view back from the tag.
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_faq_parent_item,viewGroup,false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.faq_parent_title);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(mData.get(groupPosition).getTitle());

        return view;
    }

    /**
     * Builds the nested list for one child row. It fills the width, wraps its content in height,
     * and has no divider lines and no group indicator icon.
     */
    public ExpandableListView getExpandableListView(){
        ExpandableListView listView = new CustomExpandableListView(mContext);
        listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        listView.setDividerHeight(0);
        listView.setChildDivider(null);
        listView.setGroupIndicator(null);
        return listView;
    }

    @Override
    public View getChildView(int parentPos, int childPos, boolean isLastChild, View view, ViewGroup viewGroup) {
        ExpandableListView childListView = getExpandableListView();
        // The child adapter gets a one-element list, so each nested list shows exactly the
        // SecondItemEntity at (parentPos, childPos).
        ArrayList<SecondItemEntity> list = new ArrayList<SecondItemEntity>();
        list.add(getChild(parentPos, childPos));
        FaqChildAdapter childAdapter = new FaqChildAdapter(mContext, list, parentPos);
        childListView.setAdapter(childAdapter);

        childListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                Log.e("xxx",i+"onGroupExpand>>");
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                // Setting new WRAP_CONTENT params requests a layout pass, so the nested list grows
                // to the height of its expanded content.
                childListView.setLayoutParams(params);
            }
        });

        childListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                Log.e("xxx",i+">>onGroupCollapse");
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                // Does the same as on expand, so the nested list shrinks back after it collapses.
                childListView.setLayoutParams(params);
            }
        });

        childListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Log.e("Xxx","恭喜你,点击了"+parentPos+"childpos>>>"+childPos);
                // Returning false leaves the click unhandled, so the nested list still expands or
                // collapses the group itself.
                return false;
            }
        });


        return childListView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Outer child rows are not selectable. Clicks are handled by the nested list inside each
        // row.
        return false;
    }

    class ViewHolder{
        private TextView title;
    }

    /**
     * Callback taking a parent position, a child position and a third int. setOnChildListener
     * stores it in mListener.
     */
    public interface OnExpandClickListener{
        void onclick(int parentPos, int childPos, int anokey);
    }
    OnExpandClickListener mListener;
    public void setOnChildListener(OnExpandClickListener listener){
        this.mListener = listener;
    }
}
