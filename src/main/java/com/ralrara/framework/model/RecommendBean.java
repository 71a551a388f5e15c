/*
 * Response model whose data carries two NewsDetail lists, first and arr, plus second, a list of
 * name and value string pairs.
 */
package com.ralrara.framework.model;

import java.util.List;

public class RecommendBean extends BaseRespone {

        public DATA data;

    public static class DATA {
        public List<NewsDetail> first;
        public List<DATA.Second> second;

        public static class Second {
           public String name;
           public String value;
        }


        public List<NewsDetail> arr;

    }

}
