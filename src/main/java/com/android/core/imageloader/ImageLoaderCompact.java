/*
 * Wraps Glide for the app's image work: plain loading into an ImageView, circle-cropped loading
 * with an optional stroked border, saving a downloaded image as a PNG file, and reporting or
 * clearing Glide's disk cache. The singleton holds no state, and each call goes straight to Glide.
 * saveImage and clearImageDiskCache each start a new thread because both block.
 */
package com.android.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.android.core.imageloader.listener.ImageSaveListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 图片加载，交给 Glide 完成
 */
public class ImageLoaderCompact {

    public static ImageLoaderCompact getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static ImageLoaderCompact instance = new ImageLoaderCompact();
    }

    private ImageLoaderCompact() {
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 圆形图片，border 为边框宽度（px），color 为边框颜色
     */
    public void loadCircleBorderImage(String url, int placeholder, ImageView imageView, float border, int color) {
        RequestOptions options = new RequestOptions().transform(new CircleBorder(border, color));
        // Zero means no placeholder; otherwise the same drawable stands in while loading and after
        // a failed load.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 下载图片保存到 dir/name，在子线程完成
     */
    public void saveImage(final Context context, final String url, final String dir, final String name, final ImageSaveListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until Glide has the full bitmap, which is why this
                    // runs on its own thread rather than the caller's.
                    Bitmap bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
                    File folder = new File(dir);
                    // An existing folder is reused; a folder that cannot be created ends in
                    // onSaveFail through the catch below.
                    if (!folder.exists() && !folder.mkdirs()) {
                        throw new IllegalStateException("cannot create " + dir);
                    }
                    FileOutputStream out = new FileOutputStream(new File(folder, name));
                    try {
                        // PNG is lossless, so the quality value 100 has no effect; the finally
                        // closes the stream even if compress throws.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    if (listener != null) listener.onSaveSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.onSaveFail();
                }
            }
        }).start();
    }

    /**
     * 磁盘缓存大小，如 "1.2M"
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        double size = cacheDir == null ? 0 : folderSize(cacheDir);
        // The byte count is divided twice by 1024 and shown with one decimal under Locale.US, so
        // the separator is always a dot; 1,258,291 bytes gives "1.2M".
        return String.format(Locale.US, "%.1fM", size / 1024 / 1024);
    }

    public void clearImageDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide only allows clearDiskCache off the main thread, hence the new thread.
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        }).start();
    }

    /**
     * Sums file lengths recursively; a directory whose listing fails counts as zero.
     */
    private long folderSize(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static class CircleBorder extends BitmapTransformation {
        private final float border;
        private final int color;

        CircleBorder(float border, int color) {
            this.border = border;
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            if (border > 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(border);
                paint.setColor(color);
                float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
                // The stroke is centred on the path, so shrinking the radius by half the border
                // keeps it inside the bitmap: a 100 px image with border 4 draws at radius 48,
                // covering 46 to 50.
                new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - border / 2, paint);
            }
            return circle;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Border and color go into the key, so images transformed with different borders get
            // separate disk cache entries.
            messageDigest.update(("circle-border" + border + color).getBytes());
        }
    }
}
