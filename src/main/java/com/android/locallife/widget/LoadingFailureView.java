/*
 * A centered text view showing the load-failure message that turns each click on itself into an
 * onRetry call on the registered listener.
 */
package com.android.locallife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 加载失败视图，点击重试
 */
public class LoadingFailureView extends TextView implements View.OnClickListener {
    private OnRetryListener onRetryListener;

    public LoadingFailureView(Context context) {
        this(context, null);
    }

    public LoadingFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载失败，点击重试");
        // The view is its own click listener. Another setOnClickListener call on it would cut off
        // the retry callback.
        setOnClickListener(this);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored.
        if (onRetryListener != null) {
            onRetryListener.onRetry();
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
