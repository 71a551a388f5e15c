/*
 * Carries a list of live channels, each with ids, name, description, status, image and author,
 * beside the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LiveVideoBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<LiveVideoItemBean> arr;

        public static class LiveVideoItemBean {
            public long id;
            public String channelId;
            public String channelName;
            public String channelDesc;
            public int channelStatus; // 直播状态 -1-停用 0-准备中 1-直播中 2-已结束
            public String channelImg;
            public String channelAuthor;
            /**
             * Start and end times are Strings here, not long values, so callers must parse them
             * before comparing.
             */
            public String channelStartTime;
            public String channelEndTime;
        }
    }
}
