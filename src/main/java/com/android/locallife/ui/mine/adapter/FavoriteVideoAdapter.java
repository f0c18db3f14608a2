/*
 * Shows favorite videos in a RecyclerView with one layout for every row, and lets a row cancel its
 * favorite through MineRepository. setData appends and notifies, while clearAll empties the list
 * without notifying. A cancel removes the row before the request is sent and restores it if the
 * request fails. clearAll, setData, getData and getItemData synchronize on lock.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.ui.mine.adapter.viewholder.BaseFavoriteViewHolder;
import com.android.locallife.ui.mine.adapter.viewholder.FavoriteVideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoriteVideoAdapter extends RecyclerView.Adapter<FavoriteVideoViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Public. The cancel flow removes rows from it and reinserts them directly.
     */
    public List<VideoEntity.ItemEntity> list = new ArrayList<>();
    public Object lock = new Object();

    public FavoriteVideoAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 清空
     */
    public void clearAll() {
        // Does not call notifyDataSetChanged. Follow it with setData to replace the contents.
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * 设置内容
     */
    public void setData(List<VideoEntity.ItemEntity> datas) {
        synchronized (lock) {
            if (datas != null) {
                // Appends to the existing rows. A null argument is ignored.
                list.addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取数据
     */
    public List<VideoEntity.ItemEntity> getData() {
        synchronized (lock) {
            // Returns the live list, not a copy.
            return list;
        }
    }

    public VideoEntity.ItemEntity getItemData(int position) {
        synchronized (lock) {
            return list.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Each position gets its own view type. RecyclerView pools holders by view type, so a
        // recycled holder only goes back to a position with the same number.
        return position;
    }

    @NonNull
    @Override
    public FavoriteVideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is not used. Every row gets the same layout and holder class.
        return new FavoriteVideoViewHolder(mLayoutInflater.inflate(R.layout.layout_favorite_video_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteVideoViewHolder holder, int position) {
        holder.bindData(mContext, list.get(position), new BaseFavoriteViewHolder.OnFavoriteListener() {
            @Override
            public void onCancel(String favoriteId) {
                // The row is removed locally before the request. onFailure puts it back.
                final VideoEntity.ItemEntity removed = list.remove(position);
                notifyDataSetChanged();
                MineRepository.createRepository().cancelFavorite(favoriteId, new ConnectionCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        Toast.makeText(mContext, "收藏已取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable ex, boolean isNetworkError) {
                        // Math.min keeps the reinsert index valid if the list shrank meanwhile.
                        // For example, if position 4 is restored when only 1 row is left, it goes
                        // in at index 1, the end of the list.
                        list.add(Math.min(position, list.size()), removed);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
    }
}
