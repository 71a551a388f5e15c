/*
 * Models one subject node with a description, a news list and media urls; childSubject nests
 * further Subject objects, forming a tree.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Subject implements MultiItemEntity{
    public String description;
    public List<NewsDetail> news;
    public long parentId;
    private long currDate;
    private int status;
    public long subjectId;
    public String subjectName;
    private int subjectType;

    public String imgUrl;
    public String vedioUrl;
    public List<Subject> childSubject;
    /**
     * Always 0, so every Subject gets the same row type in a multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
