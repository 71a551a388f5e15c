/*
 * Carries a list of NewsDetail items in data.arr beside the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.List;

public class NewsFlashBean extends BaseRespone{

    public DATA data;
    public static class DATA {
        public List<NewsDetail> arr;
    }
}
