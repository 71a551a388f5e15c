/*
 * Single-method callback receiving the width and height of a loaded image.
 */
package com.ralrara.framework.util.imageloader.listener;

/**
 * 图片加载后回调其原始宽高
 */
public interface ImageSizeCallback {
    void onSizeReady(int width, int height);
}
