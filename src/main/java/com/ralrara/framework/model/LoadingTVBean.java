/*
 * Carries launch data beside the inherited response fields: a theme setting, a version entry and a
 * list of launch items, each with its own display window.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LoadingTVBean extends BaseRespone {

    public Data data;

    public static class Data {

        public Theme theme;
        public Version version;
        public List<ChannelItem> arr;

        public static class Version {
            public int id;
            public String url;
        }

        public static class Theme {
            public int theme;   //自定义主题参数
            public boolean force; //是否强制切换主题
        }

        public static class ChannelItem {

            /**
             * Each ChannelItem has a currTime of its own, separate from the BaseRespone.currTime
             * inherited by the outer bean.
             */
            public long id;
            public String launchName; // 启动元名称
            public String launchImg;  // 启动元的图片
            public int launchMode; // 启动元打开方式 0-超链接 1-参数
            /**
             * launchExt is raw text; nothing here parses it into its parts, whatever launchMode
             * is.
             */
            public String launchExt; // 超链接跳转内容，launchMod=0时，这里是json字符串{title, smallImg, url, note},分别为标题，图片，地址
            public long launchStartTime; // 启动元显示开始时间
            public long launchEndTime; // 启动元显示结束时间
            public long currTime; // 请求时的时间戳
        }
    }
}
