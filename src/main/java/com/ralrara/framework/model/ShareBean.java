package com.ralrara.framework.model;

/**
 * One target of the share panel: its icon and its label (resource ids).
 */
public class ShareBean {
    public int img;
    public int title;
}
