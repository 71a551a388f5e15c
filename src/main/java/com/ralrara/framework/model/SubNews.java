/*
 * Public-field response holder; data.arr is the page's NewsDetail list, shared by several list
 * screens.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * A page of news items: {code, msg, data: {arr: [NewsDetail]}} (channel, author, course
 * recommendation and playlist lists).
 */
public class SubNews extends BaseRespone {
    public Data data;

    public static class Data {
        public List<NewsDetail> arr;
    }
}
