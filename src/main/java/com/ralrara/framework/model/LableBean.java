/*
 * Carries a list of labels, each with counts and a list of NewsDetail items, beside the inherited
 * response fields.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LableBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public List<LableItem> arr;

        public static class LableItem {

            public long id;
            public String lableName;
            public int lablePerson;
            public int lableRel;
            public int lableNews;
            public List<NewsDetail> arrNews;

        }
    }
}
