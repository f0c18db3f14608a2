/*
 * Holds the video items for a RecyclerView in one list, guarded by lock for each change and read.
 * setData appends, setTopData replaces, clearAll empties, and all but clearAll notify the view.
 * Rows are inflated from layout_video_item into VideoViewHolder. getData hands back the live list
 * itself, so a caller's edits show up in the adapter.
 */
package com.android.locallife.ui.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.locallife.R;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.ui.video.adapter.viewholder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    /**
     * getItemCount reads this list without taking the lock.
     */
    public List<VideoEntity.ItemEntity> list = new ArrayList<>();
    public Object lock = new Object();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public VideoAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void clearAll() {
        synchronized (lock) {
            if (list != null)
                list.clear();
        }
    }


    public void setData(List<VideoEntity.ItemEntity> data) {
        synchronized (lock) {
            // Null data is ignored and triggers no notify.
            if (data != null) {
                list.addAll(data);
                this.notifyDataSetChanged();
            }
        }
    }

    public List<VideoEntity.ItemEntity> getData() {
        synchronized (lock) {
            return list;
        }
    }

    /**
     * data must be a different list object from this adapter's list, because clear would otherwise
     * empty it before addAll runs.
     */
    public void setTopData(List<VideoEntity.ItemEntity> data) {
        synchronized (lock) {
            if (data != null) {
                list.clear();
                list.addAll(data);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Positions outside 0 to size-1 throw IndexOutOfBoundsException from ArrayList.
     */
    public VideoEntity.ItemEntity getItemData(int position) {
        synchronized (lock) {
            return list.get(position);
        }
    }

    @Override
    @NonNull
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.layout_video_item, viewGroup, false);
        return new VideoViewHolder(view, mContext);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder viewCommentHolder, int i) {
    }


}
