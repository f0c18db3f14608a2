/*
 * saveImage calls onSaveSuccess after the file is written and onSaveFail when an exception is
 * caught.
 */
package com.android.core.imageloader.listener;

/**
 * 图片保存结果回调，可能在子线程回调
 */
public interface ImageSaveListener {
    void onSaveSuccess();

    void onSaveFail();
}
