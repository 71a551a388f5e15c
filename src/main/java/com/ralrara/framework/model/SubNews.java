package com.ralrara.framework.model;

import java.util.List;

/**
 * A news list answer {code, msg, data: {arr}}: a sub-channel's feed, an author's articles,
 * recommended lessons.
 */
public class SubNews extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<NewsDetail> arr;
    }
}
