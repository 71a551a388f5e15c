/*
 * Carries a list of channel categories, each with an integer id and type, a name and an icon
 * string, beside the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 频道管理数据类
 */

public class ChannelBean extends BaseRespone {

    public Data data;

    public static class Data {
        public List<ChannelItem> arr;
        public static class ChannelItem {
            public int categoryId;
            public int categoryType;
            public String categoryName;
            public String categoryIcon;
        }
    }
}
