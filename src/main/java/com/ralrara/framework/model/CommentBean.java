/*
 * Carries a list of comments beside the inherited response fields; each Comment holds ids, the
 * commenter's nickname, image and IP, the publish time, its content and an EXT with a url and
 * title.
 */
package com.ralrara.framework.model;

import java.util.List;

public class CommentBean extends BaseRespone {
    public Data data;

    public static class Data {
        public List<Comment> arr;

        public static class Comment {
            public long cmmId;
            public long cmmUserId;
            public String cmmUserNickname;
            public String cmmUserImg;
            public long cmmPublishTime;
            public String cmmUserIp;
            /**
             * cmmPostId is a String while the other ids here are long values.
             */
            public String cmmPostId;
            public String cmmContent;
            public EXT cmmPostExtJ;

            public static class EXT {
                public String url;
                public String title;
            }
        }
    }
}
