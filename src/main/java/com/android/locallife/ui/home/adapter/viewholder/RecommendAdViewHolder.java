/*
 * Hosts an ad view inside the row's own layout: bindView swaps the given ad in and renders it, and
 * bindData is left empty.
 */
package com.android.locallife.ui.home.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.android.locallife.data.entity.HomeEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

public class RecommendAdViewHolder extends BaseHomeViewHolder {

    public RecommendAdViewHolder(View view) {
        super(view);
    }

    public void bindView(NativeExpressADView adView) {
        // If this exact ad is already the first child, nothing is redone and the ad is not
        // rendered again.
        if (((ViewGroup) itemView).getChildCount() > 0
                && ((ViewGroup) itemView).getChildAt(0) == adView) {
            return;
        }

        // Clear any earlier ad, then detach the new one from a row that held it before, because a
        // view can have only one parent.
        if (((ViewGroup) itemView).getChildCount() > 0) {
            ((ViewGroup) itemView).removeAllViews();
        }
        //判断广告是否已经被使用了，如果使用了，就移除掉
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ((ViewGroup) itemView).addView(adView);
        adView.render();
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity model) {

    }
}
