package com.android.locallife.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.ui.splash.SplashActivity;
import com.android.locallife.utils.ParamsConstants;
import com.android.locallife.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Plays the device's part: grants permissions, runs time and starts the activities the app asks for. */
public class AppDriver {

    /** Lets the given time pass on the main looper while network answers come in. */
    public static void pass(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass until the condition holds (network answers take real time). */
    public static void passUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            pass(100);
        }
    }

    /** Starts the activity the app last asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        Class<?> target = Class.forName(intent.getComponent().getClassName());
        if (expected != null && !expected.isAssignableFrom(target)) {
            throw new AssertionError("started " + target.getName() + ", expected " + expected.getName());
        }
        return (T) Robolectric.buildActivity((Class<Activity>) target, intent).setup().get();
    }

    /** The start: permissions granted at install, the splash, its time, then the screen it opens. */
    public static Activity startFromSplash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the splash's channel request answers within its time on a device: wait for it a frame at a time
        long end = System.currentTimeMillis() + 15000;
        while (SharedPreferencesUtil.getString(ParamsConstants.CONFIG_APP_CATE, "").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(40);
        }
        pass(3500);
        Activity next = follow(null);
        pass(1500);
        return next;
    }

    /** The start, until the home feed shows the server's first page. */
    public static Activity startHomeWithFeed() throws Exception {
        Activity home = startFromSplash();
        passUntil(() -> {
            RecyclerView feed = home.findViewById(R.id.recommend_recyclerview);
            return feed != null && feed.findViewHolderForAdapterPosition(0) != null;
        });
        return home;
    }

    /** The text of one TextView on the activity's screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    public static void savePng(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
