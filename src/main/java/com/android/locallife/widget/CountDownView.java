/*
 * A text view that shows a remaining-seconds count as HH:mm:ss and lowers it once a second on a
 * main-thread handler. initTime sets the count and stops any pending tick; start begins ticking.
 * onPause and onResume stop and resume the ticks while running stays set. The listener fires once,
 * when the count reaches zero.
 */
package com.android.locallife.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时 HH:mm:ss，结束时回调
 */
public class CountDownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long seconds;
    private boolean running;
    private OnTimeCompleteListener onTimeCompleteListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements first and then redraws. For example, 5 shows 00:00:05, then
            // 00:00:04 one second after start.
            seconds--;
            show();
            // At zero the chain stops instead of reposting. Starting from 0 still ticks once,
            // taking seconds to -1, which show clamps before the listener fires.
            if (seconds <= 0) {
                running = false;
                if (onTimeCompleteListener != null) onTimeCompleteListener.onTimeComplete();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTime(long seconds) {
        handler.removeCallbacks(tick);
        running = false;
        // Negative input is clamped to 0, which shows 00:00:00.
        this.seconds = Math.max(seconds, 0);
        show();
    }

    public void start() {
        running = true;
        // Removing first means repeated start calls never run two ticks at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void onResume() {
        // running is false after completion or initTime, so resuming does not restart a finished
        // or reset count.
        if (running) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void onPause() {
        handler.removeCallbacks(tick);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener onTimeCompleteListener) {
        this.onTimeCompleteListener = onTimeCompleteListener;
    }

    private void show() {
        long s = Math.max(seconds, 0);
        // For 3725 seconds: 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, giving 01:02:05. Hours
        // are not capped at 24.
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
