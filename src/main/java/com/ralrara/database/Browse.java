/*
 * greenDAO entity for one browse history row: the item's JSON, publish time, category and the
 * video-or-news marker. BrowseDao maps these fields to the BROWSE table in this field order.
 */
package com.ralrara.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 浏览记录
 */
@Entity
public class Browse {
    /**
     * A null id lets the database assign one on insert; BrowseDao then writes it back into this
     * field.
     */
    @Id
    private Long id;
    /** 条目的JSON数据 */
    private String data;
    /**
     * Primitive long, stored in a NOT NULL column, so an unset time is saved as 0.
     */
    private long publishTime;
    private String categoryId;
    /** "video" 为视频，空为新闻 */
    private String videoOrVr;

    public Browse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getVideoOrVr() {
        return videoOrVr;
    }

    public void setVideoOrVr(String videoOrVr) {
        this.videoOrVr = videoOrVr;
    }
}
