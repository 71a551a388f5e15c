/*
 * Carries one label with the same fields as LableBean.DATA.LableItem, held directly in data rather
 * than in a list.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LableDetailBean extends BaseRespone {

    public DATA data;

    public static class DATA {

        public long id;
        public String lableName;
        public int lableRel;
        public int lableNews;
        public int lablePerson;
        public List<NewsDetail> arrNews;
    }
}
