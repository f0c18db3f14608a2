/*
 * Shows the user's favorite articles in a RecyclerView, choosing each row's layout from the item's
 * playtype, and lets a row cancel its favorite. getItemViewType turns playtype into a type id,
 * onCreateViewHolder turns that id into one of six holder classes, and onBindViewHolder gives the
 * holder its item plus a cancel callback. A cancel removes the row at once, sends the request
 * through MineRepository, and puts the row back if the request fails. clearAll, setData, getData
 * and getItemData synchronize on lock.
 */
package com.android.locallife.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.type.HomePlayType;
import com.android.locallife.ui.home.adapter.interf.OnItemClickListener;
import com.android.locallife.ui.mine.adapter.viewholder.BaseFavoriteViewHolder;
import com.android.locallife.ui.mine.adapter.viewholder.FavoriteSfhImgHolder;
import com.android.locallife.ui.mine.adapter.viewholder.FavoriteSfhTextViewHolder;
import com.android.locallife.ui.mine.adapter.viewholder.FavoriteStyleFourViewHolder;
import com.android.locallife.ui.mine.adapter.viewholder.FavoriteStyleOneViewHolder;
import com.android.locallife.ui.mine.adapter.viewholder.FavoriteStyleThreeViewHolder;
import com.android.locallife.ui.mine.adapter.viewholder.FavoriteStyleTwoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticleAdapter extends RecyclerView.Adapter<BaseFavoriteViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Public and mutable. The cancel flow removes rows from it and restores them directly.
     */
    public List<HomeEntity.HomeItemEntity> list = new ArrayList<>();
    public Object lock = new Object();
    private OnItemClickListener mOnItemClickListener;

    public FavoriteArticleAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 清空
     */
    public void clearAll() {
        // Does not notify the adapter, so the screen keeps showing old rows until the next setData
        // or another notify. To replace the contents, call clearAll and then setData.
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * 设置内容
     */
    public void setData(List<HomeEntity.HomeItemEntity> datas) {
        synchronized (lock) {
            if (datas != null) {
                // Appends to the existing rows rather than replacing them. A null argument changes
                // nothing and sends no notify.
                list.addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取数据
     */
    public List<HomeEntity.HomeItemEntity> getData() {
        synchronized (lock) {
            // Returns the live list, not a copy. The lock covers only the return itself.
            return list;
        }
    }

    public HomeEntity.HomeItemEntity getItemData(int position) {
        synchronized (lock) {
            // Throws IndexOutOfBoundsException for a position outside the list.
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
        String playtype = list.get(position).playtype;
        // SMALL and IMG playtypes share SMALL's type id, so both get the style-two holder. A
        // playtype that matches none of these, including null, returns Integer.MAX_VALUE.
        if (HomePlayType.SMALL.getValue().equals(playtype) || HomePlayType.IMG.getValue().equals(playtype)) {
            return HomePlayType.SMALL.getTypeId();
        } else if (HomePlayType.LARGE.getValue().equals(playtype)) {
            return HomePlayType.LARGE.getTypeId();
        } else if (HomePlayType.GRID.getValue().equals(playtype)) {
            return HomePlayType.GRID.getTypeId();
        } else if (HomePlayType.TEXT.getValue().equals(playtype)) {
            return HomePlayType.TEXT.getTypeId();
        } else if (HomePlayType.SFHTEXT.getValue().equals(playtype)) {
            return HomePlayType.SFHTEXT.getTypeId();
        } else if (HomePlayType.SFHIMG.getValue().equals(playtype)) {
            return HomePlayType.SFHIMG.getTypeId();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @NonNull
    @Override
    public BaseFavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // SMALL maps to style two, LARGE to style three and GRID to style one, plus the two SFH
        // holders. Any other id, such as the Integer.MAX_VALUE fallback, gets style four.
        if (viewType == HomePlayType.SMALL.getTypeId()) {
            return new FavoriteStyleTwoViewHolder(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_two, viewGroup, false));
        } else if (viewType == HomePlayType.LARGE.getTypeId()) {
            return new FavoriteStyleThreeViewHolder(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_three, viewGroup, false));
        } else if (viewType == HomePlayType.GRID.getTypeId()) {
            return new FavoriteStyleOneViewHolder(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_one, viewGroup, false));
        } else if (viewType == HomePlayType.SFHIMG.getTypeId()) {
            return new FavoriteSfhImgHolder(mContext, layoutInflater.inflate(R.layout.layout_favorite_sfh_item_img, viewGroup, false));
        } else if (viewType == HomePlayType.SFHTEXT.getTypeId()) {
            return new FavoriteSfhTextViewHolder(mContext, layoutInflater.inflate(R.layout.layout_favorite_sfh_item_text, viewGroup, false));
        } else {
            return new FavoriteStyleFourViewHolder(mContext, layoutInflater.inflate(R.layout.layout_favorite_item_style_four, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFavoriteViewHolder holder, int position) {
        if(mOnItemClickListener != null) {
            int itemViewType = getItemViewType(position);
            // SFHTEXT and SFHIMG rows get no item click listener here. Other rows report the
            // position they were bound at.
            if (itemViewType != HomePlayType.SFHTEXT.getTypeId() && itemViewType != HomePlayType.SFHIMG.getTypeId()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }
        // The cancel callback captures the position from this bind, and that position is used both
        // to remove the row and to restore it.
        holder.bindData(list.get(position), new BaseFavoriteViewHolder.OnFavoriteListener() {
            @Override
            public void onCancel(String favoriteId) {
                // The row is removed before the request is sent. onFailure puts it back.
                final HomeEntity.HomeItemEntity removed = list.remove(position);
                notifyDataSetChanged();
                MineRepository.createRepository().cancelFavorite(favoriteId, new ConnectionCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        Toast.makeText(mContext,"收藏已取消",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable ex, boolean isNetworkError) {
                        // Math.min keeps the index in range if the list shrank while the request
                        // ran. For example, with 3 rows, cancelling position 2 leaves 2 rows. If
                        // clearAll then empties the list, min(2, 0) puts the row back at index 0.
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

    /**
     * Takes effect only for rows bound after this call, because onBindViewHolder checks the
     * listener at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
