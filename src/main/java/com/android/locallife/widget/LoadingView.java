/*
 * An overlay frame with two children: a centered progress bar and a full-size failure view. Each
 * show method leaves exactly one of them visible. The overlay listens to its own failure view, so
 * a retry tap first switches back to the spinner and then forwards onRetry to the outer listener.
 */
package com.android.locallife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中 / 加载失败视图，盖在内容之上
 */
public class LoadingView extends FrameLayout implements LoadingFailureView.OnRetryListener {
    private final ProgressBar progressBar;
    private final LoadingFailureView failureView;
    private LoadingFailureView.OnRetryListener onRetryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps on the overlay are consumed and do not reach the content underneath.
        setClickable(true);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failureView = new LoadingFailureView(context);
        failureView.setOnRetryListener(this);
        addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the loading state with the failure view hidden. The overlay stays visible
        // until dismissLoading.
        failureView.setVisibility(GONE);
    }

    public void setOnRetryListener(LoadingFailureView.OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        failureView.setVisibility(GONE);
    }

    public void dismissLoading() {
        // Hides the whole overlay and leaves the children's visibility as it is. The next show
        // call sets both children again.
        setVisibility(GONE);
    }

    /**
     * 显示失败视图，点击重试
     */
    public void showLoadingFailure() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
    }

    /**
     * 结束加载并显示失败视图
     */
    public void dismissLoadingFailure() {
        // Same as showLoadingFailure, so the overlay stays visible.
        showLoadingFailure();
    }

    @Override
    public void onRetry() {
        // Switching to loading before calling out lets a listener that fails at once call
        // showLoadingFailure and have it stick.
        showLoading();
        if (onRetryListener != null) {
            onRetryListener.onRetry();
        }
    }
}
