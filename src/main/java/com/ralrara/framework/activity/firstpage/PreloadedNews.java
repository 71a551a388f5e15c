/*
 * Two static slots that stay set until a caller assigns null; nothing here clears or guards them.
 */
package com.ralrara.framework.activity.firstpage;

import com.ralrara.framework.model.News;
import com.ralrara.framework.model.RecommendBean;

import java.util.List;

/**
 * 启动页预加载的频道列表和首个频道的新闻，首页用过一次后置空
 */
public class PreloadedNews {
    public static List<News.DATA.NewsItem> newsList;
    public static RecommendBean recommendData;
}
