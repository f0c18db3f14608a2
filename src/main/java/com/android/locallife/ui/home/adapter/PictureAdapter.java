/*
 * Shows a picture-only feed, with one picture holder per content item and no ads mixed in. setData
 * appends and setTopData replaces the whole list, both under lock and followed by a full refresh.
 * Clicks report the adapter position straight to the listener, since positions and content indices
 * are the same here.
 */
package com.android.locallife.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.ui.home.adapter.interf.OnItemClickListener;
import com.android.locallife.ui.home.adapter.viewholder.PictureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 只处理图片信息流数据展示
 */
@Deprecated
public class PictureAdapter extends RecyclerView.Adapter<PictureViewHolder> {

    private Activity mContext;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener;
    public List<HomeEntity.HomeItemEntity> list = new ArrayList<>();
    public Object lock = new Object();

    public PictureAdapter(Activity context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void clearAll() {
        synchronized (lock) {
            if(list != null) {
                list.clear();
            }
        }
    }

    /**
     * 增加数据
     */
    public void setData(List<HomeEntity.HomeItemEntity> homeList) {
        synchronized (lock) {
            if (homeList != null) {
                list.addAll(homeList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置热点数据
     */
    public void setTopData(List<HomeEntity.HomeItemEntity> homeList) {
        synchronized (lock) {
            if (homeList != null) {
                // Unlike the card adapter, top data clears what was there first, so the list ends
                // up holding only the new items.
                list.clear();
                list.addAll(homeList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The live list is returned, not a copy.
     */
    public List<HomeEntity.HomeItemEntity> getData() {
        synchronized (lock) {
            return list;
        }
    }

    public HomeEntity.HomeItemEntity getItemData(int position) {
        synchronized (lock) {
            return list.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts content only; no extra rows are added.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Every position is its own view type, so RecyclerView only reuses a holder for the same
        // position. onCreateViewHolder ignores the type and always builds a picture holder.
        return position;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(layoutInflater.inflate(R.layout.layout_picture_item, parent, false),mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureViewHolder holder, final int position) {
        // The listener is read at bind time, so one set later takes effect only for rows bound
        // afterwards.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.bindData(list.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
