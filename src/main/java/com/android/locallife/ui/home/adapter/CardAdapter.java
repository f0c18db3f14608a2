/*
 * Feeds a home recycler list that mixes content items with native express ad views. Content items
 * live in list and ads in allAdList. getAdPosition picks the adapter positions that are ad slots.
 * getAdShowedCount counts the ads at or before a position, and subtracting that count gives the
 * content index. getItemViewType turns each content item's type string into a view type,
 * onCreateViewHolder picks the layout and holder for it, and onBindViewHolder binds either an ad
 * view or a content item. Content list changes run under lock.
 */
package com.android.locallife.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.type.HomePlayType;
import com.android.locallife.ui.home.adapter.interf.OnItemClickListener;
import com.android.locallife.ui.home.adapter.viewholder.BaseHomeViewHolder;
import com.android.locallife.ui.home.adapter.viewholder.PictureViewHolder;
import com.android.locallife.ui.home.adapter.viewholder.RecommendAdViewHolder;
import com.android.locallife.ui.home.adapter.viewholder.SfhImgHolder;
import com.android.locallife.ui.home.adapter.viewholder.SfhTextViewHolder;
import com.android.locallife.ui.home.adapter.viewholder.StyleGridViewHolder;
import com.android.locallife.ui.home.adapter.viewholder.StyleLargeViewHolder;
import com.android.locallife.ui.home.adapter.viewholder.StyleSmallViewHolder;
import com.android.locallife.ui.home.adapter.viewholder.StyleTextViewHolder;
import com.android.locallife.ui.video.adapter.viewholder.VideoViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持广点通广告的adapter
 */
public class CardAdapter extends RecyclerView.Adapter<BaseHomeViewHolder> {

    /**
     * Ad views in display order; slot 0 is shown at position 1 and slot n at position 1 + 5n.
     */
    private List<NativeExpressADView> allAdList = new ArrayList<>(); // 保存所有的广告视图列表
    // 广告从第1个item开始，每隔5个位置插入
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;

    private Activity mContext;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener;
    public List<HomeEntity.HomeItemEntity> list = new ArrayList<>();
    public Object lock = new Object();

    public CardAdapter(Activity context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only content is cleared; loaded ad views stay and are placed again once content returns.
     */
    public void clearAll() {
        synchronized (lock) {
            if(list != null) {
                list.clear();
            }
        }
    }

    /**
     * 处理加载更多广点通广告
     */
    public void addADView(List<NativeExpressADView> views, String type) {
        // "up" appends the new ads after the existing ones and "down" puts them in front; any
        // other type adds nothing but still refreshes the list. Both branches drop ads already
        // held before adding.
        if ("up".equals(type)) {
            removeDuplicates(views);
            allAdList.addAll(views);
        } else if ("down".equals(type)) {
            removeDuplicates(views);
            allAdList.addAll(0, views);
        }
        notifyDataSetChanged();
    }

    /**
     * 去重广告
     */
    public void removeDuplicates(List<NativeExpressADView> newAdViews) {
        // The caller's list is changed in place. Each new ad is compared only against ads already
        // held, not against the rest of its own batch, and null entries are kept.
        if (allAdList != null && newAdViews != null) {
            int newADViewInx = 0;
            while (newADViewInx < newAdViews.size()) {
                NativeExpressADView newAdView = newAdViews.get(newADViewInx);
                localLoop:
                {
                    if (newAdView != null) {
                        for (NativeExpressADView oldAdView : allAdList) {
                            if (oldAdView != null) {
                                // Equality is decided by the bound ad data, so two different view
                                // objects for the same ad count as duplicates.
                                if (isEqualAd(oldAdView.getBoundData(), newAdView.getBoundData())) {
                                    Log.e("================", "true");
                                    newAdViews.remove(newAdView);
                                    // the next element moved into this index, so don't advance
                                    break localLoop;
                                }
                            }
                        }
                    }
                    newADViewInx++;
                }
            }
        }
    }

    /**
     * 判断新旧广告是否相同
     */
    public boolean isEqualAd(AdData oldAd, AdData newAd) {
        // A null on either side never counts as equal.
        return oldAd != null && newAd != null && oldAd.equalsAdData(newAd);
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
                // Prepends, so the newest top items appear first while older content stays below.
                list.addAll(0, homeList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list rather than a copy; the lock covers only the read of the reference.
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
        // With no content nothing is shown, even if ads are loaded.
        if (list == null || list.size() == 0) {
            return 0;
        }
        int count;
        // One ad slot is reserved per four content items, rounded up, and capped by the ads on
        // hand. Example: 10 items give 9/4+1 = 3 slots, so 13 rows with 5 ads loaded, or 12 rows
        // with only 2.
        int positions = (list.size() - 1) / 4 + 1;
        if (allAdList.size() >= positions) {
            count = list.size();
        } else {
            count = list.size();
            positions = allAdList.size();
        }
        return count + positions;
    }

    /**
     * 判断广告的位置
     *
     * @return 如果不是广告位置则返回-1
     */
    public int getAdPosition(int position) {
        // 第一个位置比较特殊
        if (position == FIRST_AD_POSITION && allAdList.size() > 0) {
            return 0;
        } else {
            // 从第二个广告开始，每5个位置出现一个
            int offset = position - FIRST_AD_POSITION;
            // Past position 1, only every fifth position is an ad slot: position 6 gives offset 5
            // and index 1, position 11 gives index 2. A slot whose index has no loaded ad returns
            // -1, so it shows content.
            if (offset > 0 && offset % ITEMS_PER_AD == 0) {
                int index = offset / ITEMS_PER_AD;
                if (allAdList.size() > index) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 到指定位置时，计算前面总共出现多少个广告
     */
    public int getAdShowedCount(int position) {
        if (allAdList.size() == 0) {
            return 0;
        }
        // Position 0 is always content ahead of the first ad; without this return, -1/5+1 would
        // count one ad.
        if (position == 0) {
            return 0;
        }
        int fromFirst = position - FIRST_AD_POSITION;
        // Counts slots at 1, 6, 11 and so on up to this position, capped by loaded ads: position 3
        // gives 2/5+1 = 1, position 7 gives 6/5+1 = 2.
        int ad_count = fromFirst / ITEMS_PER_AD + 1;
        if (ad_count <= allAdList.size()) {
            return ad_count;
        }
        return allAdList.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (getAdPosition(position) >= 0) {
            // 广告位置
            return HomePlayType.AD.getTypeId();
        } else {
            int count = getAdShowedCount(position);

            Log.e("=============", "adshowcount:" + count + "  position：" + position + "  list size:" + list.size());

            // Subtracting the ads shown so far turns the adapter position into a content index;
            // position 2 with one ad before it reads list item 1.
            int index = position - count;
            HomeEntity.HomeItemEntity itemEntity = list.get(index);
            String strTypeId = itemEntity.type;
            if (HomePlayType.SMALL.getValue().equals(strTypeId)) {
                return HomePlayType.SMALL.getTypeId();
            } else if (HomePlayType.LARGE.getValue().equals(strTypeId)) {
                return HomePlayType.LARGE.getTypeId();
            } else if (HomePlayType.GRID.getValue().equals(strTypeId)) {
                return HomePlayType.GRID.getTypeId();
            } else if (HomePlayType.TEXT.getValue().equals(strTypeId)) {
                return HomePlayType.TEXT.getTypeId();
            } else if (HomePlayType.IMG.getValue().equals(strTypeId)) {
                return HomePlayType.IMG.getTypeId();
            } else if (HomePlayType.SFHTEXT.getValue().equals(strTypeId)) {
                return HomePlayType.SFHTEXT.getTypeId();
            } else if (HomePlayType.SFHIMG.getValue().equals(strTypeId)) {
                return HomePlayType.SFHIMG.getTypeId();
            }else if (HomePlayType.VIDEO.getValue().equals(strTypeId)) {
                return HomePlayType.VIDEO.getTypeId();
            } else {
                // Unknown type strings get Integer.MAX_VALUE, which onCreateViewHolder sends to
                // the text holder through its final branch.
                return Integer.MAX_VALUE;
            }
        }
    }

    @NonNull
    @Override
    public BaseHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType ==HomePlayType.SMALL.getTypeId()) {
            return new StyleSmallViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_two, parent, false));
        } else if (viewType == HomePlayType.LARGE.getTypeId()) {
            return new StyleLargeViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_three, parent, false));
        } else if (viewType == HomePlayType.GRID.getTypeId()) {
            return new StyleGridViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_one, parent, false));
        } else if (viewType == HomePlayType.AD.getTypeId()) {
            return new RecommendAdViewHolder(layoutInflater.inflate(R.layout.layout_recommend_ad_item, parent, false));
        } else if(viewType == HomePlayType.IMG.getTypeId()){
            return new PictureViewHolder(layoutInflater.inflate(R.layout.layout_picture_item, parent, false),mContext);
        } else if(viewType == HomePlayType.SFHIMG.getTypeId()){
            return new SfhImgHolder(layoutInflater.inflate(R.layout.layout_sfh_item_img, parent, false),mContext);
        } else if(viewType == HomePlayType.SFHTEXT.getTypeId()){
            return new SfhTextViewHolder(layoutInflater.inflate(R.layout.layout_sfh_item_text, parent, false),mContext);
        } else if(viewType == HomePlayType.VIDEO.getTypeId()){
            return new VideoViewHolder(layoutInflater.inflate(R.layout.layout_video_item, parent, false),mContext);
        }else {
            // Both the TEXT type and any unrecognised type land here.
            return new StyleTextViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_four, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseHomeViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Ad rows were created as ad holders for this view type, so the cast holds, and
        // getAdPosition gives the index into allAdList.
        if (viewType == HomePlayType.AD.getTypeId()) {
            ((RecommendAdViewHolder) holder).bindView(allAdList.get(getAdPosition(position)));
        } else {

            if (mOnItemClickListener != null) {
                // SFH text and image rows get no click listener from the adapter.
                if (viewType == HomePlayType.SFHTEXT.getTypeId() || viewType == HomePlayType.SFHIMG.getTypeId()) {

                } else {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener receives the content index, not the adapter position;
                            // position is the value captured at bind time.
                            mOnItemClickListener.onItemClick(holder.itemView, position - getAdShowedCount(position));
                        }
                    });
                }
            }
            holder.bindData(list.get(position - getAdShowedCount(position)));
            Log.e("=========", "position:" + position + " AdShowedCount:" + getAdShowedCount(position) + " cal position:" + (position - getAdShowedCount(position)));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
