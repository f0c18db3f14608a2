/*
 * List adapter for the recommended videos on the video detail screen. setData replaces the whole
 * backing list and refreshes the view. getView binds each item's title, source, comment count and
 * first image into a recycled or newly inflated row.
 */
package com.android.locallife.ui.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页的推荐列表
 */
public class VideoDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before setData is first called.
     */
    private List<VideoEntity.ItemEntity> list = new ArrayList<>();

    public VideoDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<VideoEntity.ItemEntity> data) {
        // The caller's list is kept as given, so later changes to it show up after the next
        // refresh.
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VideoEntity.ItemEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_video_detail_item, parent, false);
        }
        VideoEntity.ItemEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_from)).setText(item.source);
        ((TextView) convertView.findViewById(R.id.tv_comment)).setText(item.commentcnt + "评论");
        ImageView image = convertView.findViewById(R.id.iv_image);
        // Only the first image is loaded; items with a null or empty imgs list skip loading.
        if (item.imgs != null && !item.imgs.isEmpty()) {
            ImageLoaderCompact.getInstance().loadImage(item.imgs.get(0), image);
        }
        return convertView;
    }
}
