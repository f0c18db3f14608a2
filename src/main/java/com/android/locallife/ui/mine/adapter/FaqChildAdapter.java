/*
 * Expandable list adapter for one FAQ category, reading straight from the list passed in: groups
 * are SecondItemEntity questions and children are their ThirdItemEntity answers. Group rows show
 * the question title and child rows the answer content. Both reuse convertView and inflate a
 * layout only when none is given.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.ui.mine.entity.SecondItemEntity;
import com.android.locallife.ui.mine.entity.ThirdItemEntity;

import java.util.ArrayList;

/**
 * 常见问题的二级列表：组为问题，子项为答案
 */
public class FaqChildAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<SecondItemEntity> mData;
    /**
     * Position of this category in the outer list, used only to keep group ids apart between
     * categories.
     */
    private int parentPos;

    public FaqChildAdapter(Context context, ArrayList<SecondItemEntity> data, int parentPos) {
        this.mContext = context;
        this.mData = data;
        this.parentPos = parentPos;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).getSecondBean().size();
    }

    @Override
    public SecondItemEntity getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public ThirdItemEntity getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getSecondBean().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Combines category and question into one id; e.g. parentPos 2 and group 5 give 2005, and
        // ids stay distinct while each category has fewer than 1000 questions.
        return parentPos * 1000L + groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within a group and so repeat across groups; hasStableIds
        // returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_faq_question_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faq_question)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_faq_answer_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.faq_answer)).setText(getChild(groupPosition, childPosition).getContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are display-only, so tapping one does nothing.
        return false;
    }
}
