/*
 * Shows message notifications in a RecyclerView: callers append items with setData, and each row
 * inflates one notification layout that StyleTwoViewHolder.bindData fills with the title, the
 * HTML-rendered content and the creation date. The list and the lock are public and shared with
 * callers. clearAll and setData hold the lock while they change the list; getItemCount and
 * onBindViewHolder read it without the lock. Replacing the rows takes clearAll followed by
 * setData, because only setData notifies the view.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationAdapter extends RecyclerView.Adapter<MessageNotificationAdapter.StyleTwoViewHolder> {

    /**
     * Public, so code outside the adapter can hold the same monitor that clearAll and setData use
     * while it touches list.
     */
    public Object lock = new Object();

    private Context mContext;
    private LayoutInflater layoutInflater;
    public List<MessageEntity.ItemEntity> list = new ArrayList<>();

    public MessageNotificationAdapter(Context context){
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Empties the list without notifying the RecyclerView; the view catches up on the next notify,
     * such as the one in setData.
     */
    public void clearAll() {
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * Appends rather than replaces: 10 shown rows plus a 5-item list give 15. A null argument is
     * ignored and causes no refresh.
     */
    public void setData(List<MessageEntity.ItemEntity> mData) {
        synchronized (lock) {
            if (mData != null) {
                this.list.addAll(mData);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    @NonNull
    @Override
    public StyleTwoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleTwoViewHolder(layoutInflater.inflate(R.layout.layout_mc_notification_item_style2,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull StyleTwoViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    /**
     * Returns the position itself, so every row has its own view type and a recycled holder is
     * only reused at the same position. onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class StyleOneViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView content;
        private TextView detail;

        public StyleOneViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            detail = itemView.findViewById(R.id.detail);
        }
    }

    public class StyleTwoViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView content;
        private TextView detail;
        private TextView date;

        public StyleTwoViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            detail = itemView.findViewById(R.id.detail);
            date = itemView.findViewById(R.id.date);
        }

        /**
         * A null entity leaves the holder's views as they were.
         */
        public void bindData(MessageEntity.ItemEntity entity){
            if (entity != null) {
                title.setText(entity.title);
                // content is delivered as HTML
                content.setText(Html.fromHtml(entity.content));
                date.setText(entity.created_date);
            }
        }
    }
}
