/*
 * Pairs a news id with a list of NewsDetail entries; the constructor sets both, and the setters
 * can replace either afterwards.
 */
package com.ralrara.framework.model;

import java.util.List;

public class VoicePlayBean {
    /**
     * Package-private, so classes in this model package can also read these fields directly.
     */
    long newsId;
    List<NewsDetail> newsDetailList;

    public VoicePlayBean(long newsId, List<NewsDetail> newsDetailList) {
        this.newsId = newsId;
        this.newsDetailList = newsDetailList;
    }

    public List<NewsDetail> getNewsDetailList() {
        return newsDetailList;
    }

    public long getNewsId() {
        return newsId;
    }

    public void setNewsDetailList(List<NewsDetail> newsDetailList) {
        this.newsDetailList = newsDetailList;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }
}
