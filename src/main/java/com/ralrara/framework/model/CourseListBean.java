/*
 * Exposes the response's data, and the NewsDetail list inside it, through getters only; neither is
 * set anywhere in this class.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * The lessons of a course: {code, msg, data: {arr: [NewsDetail]}}.
 */
public class CourseListBean extends BaseRespone {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<NewsDetail> arr;

        public List<NewsDetail> getArr() {
            return arr;
        }
    }
}
