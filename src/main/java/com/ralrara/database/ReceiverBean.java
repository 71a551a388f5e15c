/*
 * greenDAO entity for one received push message, with plain fields, getters and setters and no
 * logic. ReceiverBeanDao reads and writes every field by column position. A field added here
 * therefore also needs its column, bind index and cursor read there.
 */
package com.ralrara.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 推送消息
 */
@Entity
public class ReceiverBean {
    /**
     * Null until the row is inserted, when ReceiverBeanDao copies the SQLite row id in. jumpNotifi
     * writes the read state back only when this is non-null.
     */
    @Id
    private Long id;
    private String title;
    private String message;
    /** 1-5: 打开的内容类型 */
    private String push_type;
    /** "12" 为公告 */
    private String push_source;
    /**
     * Primitive, so it maps to a NOT NULL column, and a bean saved without a time stores 0.
     */
    private long push_time;
    /**
     * Stored as 1 or 0. NyApplication.jumpNotifi sets this and has_show to true together before
     * opening the message.
     */
    private boolean has_read;
    private boolean has_show;
    /** 推送内容的新闻 id（音频为音频 id） */
    private String news_id;
    /** 推送内容的地址 */
    private String url;
    /** 推送内容的封面图 */
    private String image_url;

    /**
     * No-argument constructor that ReceiverBeanDao.readEntity uses before filling every field from
     * a cursor.
     */
    public ReceiverBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getPush_source() {
        return push_source;
    }

    public void setPush_source(String push_source) {
        this.push_source = push_source;
    }

    public long getPush_time() {
        return push_time;
    }

    public void setPush_time(long push_time) {
        this.push_time = push_time;
    }

    public boolean getHas_read() {
        return has_read;
    }

    public void setHas_read(boolean has_read) {
        this.has_read = has_read;
    }

    public boolean getHas_show() {
        return has_show;
    }

    public void setHas_show(boolean has_show) {
        this.has_show = has_show;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
