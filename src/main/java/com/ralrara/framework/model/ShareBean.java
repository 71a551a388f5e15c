/*
 * Both fields hold resource ids as ints, and each must be resolved through Resources before it is
 * shown.
 */
package com.ralrara.framework.model;

/**
 * One share target in a share grid: its icon (a drawable/mipmap resource) and its name (a string
 * resource).
 */
public class ShareBean {
    public int img;
    public int title;
}
