/*
 * Gets a photo into a JPEG file in the app's cache, either from the camera or by copying a gallery
 * pick, optionally crops it in place, and reports the file to the listener. takePhoto and
 * selectPhoto launch an activity, and the host must pass its onActivityResult calls to
 * attachToActivityForResult. A capture or pick leads to finishOrCrop, and a crop result leads to
 * onFinish. mOutputFile and mOutputUri carry the current target between these calls.
 */
package com.android.locallife.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，可选裁剪，结果为本地文件
 */
public class LQRPhotoSelectUtils {
    /**
     * Request codes the host must pass through unchanged; they differ so one handler can tell the
     * three steps apart.
     */
    private static final int REQ_TAKE_PHOTO = 10101;
    private static final int REQ_SELECT_PHOTO = 10102;
    private static final int REQ_CROP_PHOTO = 10103;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mShouldCrop;
    private File mOutputFile;
    private Uri mOutputUri;

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
    }

    /**
     * From Android N a FileProvider content URI is needed to share the file with another app;
     * older versions use a plain file URI.
     */
    private Uri uriFor(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private File newFile(String name) {
        // Prefers the external cache and falls back to the internal one when it is unavailable;
        // the millisecond timestamp keeps names unique, e.g. photo_ then the millis then .jpg.
        File dir = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir(), "photo");
        dir.mkdirs();
        return new File(dir, name + System.currentTimeMillis() + ".jpg");
    }

    public void takePhoto() {
        mOutputFile = newFile("photo_");
        mOutputUri = uriFor(mOutputFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        // Lets the camera app write to the file behind the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the listener is not called.
        if (resultCode != Activity.RESULT_OK) return;
        try {
            if (requestCode == REQ_TAKE_PHOTO) {
                finishOrCrop();
            } else if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
                // A picked image is copied into a file this app owns, so cropping and the listener
                // both work on a local file.
                mOutputFile = newFile("select_");
                InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(mOutputFile);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                IOUtil.close(in);
                IOUtil.close(out);
                mOutputUri = uriFor(mOutputFile);
                finishOrCrop();
            } else if (requestCode == REQ_CROP_PHOTO) {
                // The crop wrote through mOutputUri, which points to mOutputFile, so that file is
                // reported.
                mListener.onFinish(mOutputFile, Uri.fromFile(mOutputFile));
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable pick, is only logged, and the listener is not
            // called.
            LogUtil.e("photo select error " + e);
        }
    }

    private void finishOrCrop() {
        if (!mShouldCrop) {
            mListener.onFinish(mOutputFile, Uri.fromFile(mOutputFile));
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mOutputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app that handles the crop action, the uncropped file is reported instead.
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            mListener.onFinish(mOutputFile, Uri.fromFile(mOutputFile));
        } else {
            mActivity.startActivityForResult(intent, REQ_CROP_PHOTO);
        }
    }

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }
}
