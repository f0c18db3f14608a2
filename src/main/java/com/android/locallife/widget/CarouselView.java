/*
 * Wraps a full-size ViewPager and drives it with a self-reposting runnable. The runnable advances
 * one page every INTERVAL and wraps to the first page after the last. setAdapter adapts the small
 * Adapter interface to a PagerAdapter and restarts the timer; detaching from the window stops it.
 * The timer keeps reposting even with zero or one page and only skips the page change then.
 */
package com.android.locallife.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 轮播图：每 3 秒翻到下一页
 */
public class CarouselView extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager viewPager;
    private Adapter adapter;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 3 pages the index goes 0, 1, 2, 0. With fewer than two pages the current page
            // is left alone.
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposts on every run, so only removeCallbacks ends the chain.
            postDelayed(this, INTERVAL);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(final Adapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new view is asked for on each instantiation. destroyItem removes it again when
                // the pager drops that page.
                View view = adapter.getView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first keeps a second setAdapter call from running two timers that would turn
        // pages twice as fast.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the runnable would keep reposting on a view that is no longer attached.
        removeCallbacks(next);
    }

    public interface Adapter {
        View getView(int position);

        int getCount();

        boolean isEmpty();
    }
}
