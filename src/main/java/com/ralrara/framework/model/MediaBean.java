/*
 * Holds one media item's index, id, url, title and length, with publishTime and length kept as
 * Strings.
 */
package com.ralrara.framework.model;

public class MediaBean extends BaseRespone{

    public int index;
    public String length;
    public long id;
    public String musicUrl;
    public String publishTime;
    public String title;
}
