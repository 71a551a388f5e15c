/*
 * Reports whether saving an image succeeded or failed, without details.
 */
package com.ralrara.framework.util.imageloader.listener;

/**
 * 图片保存结果回调
 */
public interface ImageDownloadListener {
    void onSuccess();

    void onFailure();
}
