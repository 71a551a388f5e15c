/*
 * Holds a subject with its fields directly on the bean, not under data, plus a list of NewsDetail
 * items.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ExternalBean extends BaseRespone {

    public int subjectId;
    public String subjectName;
    public String description;
    public String imgUrl;
    public String vedioUrl;
    public int status;
    public int parentId;
    public int currDate;
    public List<NewsDetail> newsLst;
}
