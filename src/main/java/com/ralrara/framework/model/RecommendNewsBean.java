/*
 * Public-field response holder with no accessors: data.arr lists the related NewsDetail items.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * Related items of a video: {code, msg, data: {arr: [NewsDetail]}}.
 */
public class RecommendNewsBean extends BaseRespone {
    public Data data;

    public static class Data {
        public List<NewsDetail> arr;
    }
}
