/*
 * Reports whether an image load succeeded or failed, with no details.
 */
package com.ralrara.framework.util.imageloader.callback;

/**
 * 图片加载结果回调
 */
public interface ImageLoadCallback {
    void onLoadSuccess();

    void onLoadFailed();
}
