/*
 * Carries the news list response: DATA holds a first list of NewsDetail items and an arr of
 * categories, each NewsItem with its own newsLst. NewsItem implements ChannelEntityCreater so each
 * category can be turned into a ChannelEntity.
 */
package com.ralrara.framework.model;

import com.ralrara.framework.widgit.channel.ChannelEntity;

import java.util.List;

/**
 * 新闻列表数据类
 */

public class News extends BaseRespone {


    public DATA data;

    public static class DATA {
        public List<NewsDetail> first;
        public List<NewsItem> arr;

        public static class NewsItem implements ChannelEntity.ChannelEntityCreater {
            public int                 categoryId;
            public String              categoryName;
            public int                 categoryType;
            public String              categoryIcon;
            public int                 categoryStyle;
            public int                 showCategory;
            public List<NewsDetail>     newsLst;

            /**
             * Builds a new ChannelEntity from categoryName and categoryId; only id 1 is marked
             * fixed, so id 1 gives true and id 5 false. categoryType, categoryIcon, categoryStyle,
             * showCategory and newsLst are not copied.
             */
            @Override
            public ChannelEntity createChannelEntity() {
                ChannelEntity channelEntity = new ChannelEntity();
                channelEntity.setFixed(categoryId == 1);
                channelEntity.setName(categoryName);
                channelEntity.setCategoryId(categoryId);
                return channelEntity;
            }
        }
    }
}
