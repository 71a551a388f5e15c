/*
 * Plain holder with public fields. Each ImageBean pairs a picture address (img) with its caption
 * text (txt).
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * A news photo album (the item's newsUrl): its pictures with captions (img_col) and related albums
 * (recommend).
 */
public class PhotosBean {
    public List<ImageBean> img_col;
    public List<NewsDetail> recommend;

    public static class ImageBean {
        public String img;
        public String txt;
    }
}
