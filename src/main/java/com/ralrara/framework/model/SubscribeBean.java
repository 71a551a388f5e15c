/*
 * Author record whose identity and profile fields are read-only. attention is the one field with a
 * setter, so callers can change the follow state on an existing object without building a new one.
 */
package com.ralrara.framework.model;

/**
 * A PGC author: names, signature, head image and whether the user follows them (attention).
 */
public class SubscribeBean {
    private long id;
    private String pgcNickName;
    private String pgcRegName;
    private String pgcSignature;
    private String pgcHeadImg;
    private boolean attention;

    public long getId() {
        return id;
    }

    public String getPgcNickName() {
        return pgcNickName;
    }

    public String getPgcRegName() {
        return pgcRegName;
    }

    public String getPgcSignature() {
        return pgcSignature;
    }

    public String getPgcHeadImg() {
        return pgcHeadImg;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
