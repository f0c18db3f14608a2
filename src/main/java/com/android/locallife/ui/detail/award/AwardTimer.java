/*
 * Counts down on its Handler's thread by decrementing time on each run of timerRunnable. When the
 * count reaches zero, it calls TimerCallback.onFinish through a TIMER_FINISH_FLAG message. start
 * and resume post the runnable, while stop sets isPause and removes the pending run.
 */
package com.android.locallife.ui.detail.award;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class AwardTimer {

    private boolean isPause;

    public AwardTimer(long time, TimerCallback callback) {
        this.time = time;
        this.callback = callback;
    }

    private long delay = 1 * 1000;

    private volatile long time;

    public static final int TIMER_FINISH_FLAG = 1;

    public TimerCallback callback;

    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so the timer must be
     * constructed on a thread that has one, and ticks and onFinish run there.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_FINISH_FLAG:
                    // If the timer is paused between the last tick and this message, onFinish is
                    // skipped, and resume does not resend it because time is already 0.
                    if (!isPause)
                        callback.onFinish();
                    break;
                default:
                    break;
            }
        }

    };


    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // With time 5, the first run happens at once and drops it to 4, then runs follow every
            // 1000 ms. The finish message goes out about 4 seconds after start. The count is never
            // reset, so once it reaches 0, later starts do nothing.
            if (!isPause && time > 0) {
                time--;
                Log.e("========", "times:" + time);
                if (time == 0) {
                    mHandler.sendEmptyMessage(TIMER_FINISH_FLAG);
                } else {
                    mHandler.postDelayed(timerRunnable, delay);
                }
            }
        }
    };

    public interface TimerCallback {
        void onFinish();
    }

    public void start() {
        isPause = false;
        startTimer();
    }

    public void cancel() {

    }

    public void resume() {
        // Acts only after stop, so resuming a running timer does not post a second chain of runs.
        if (isPause) {
            isPause = false;
            startTimer();
        }
    }

    public void stop() {
        isPause = true;
        // Removing the pending delayed run freezes the count at its current value until resume.
        mHandler.removeCallbacks(timerRunnable);
    }

    private void startTimer() {
        mHandler.post(timerRunnable);
    }
}
