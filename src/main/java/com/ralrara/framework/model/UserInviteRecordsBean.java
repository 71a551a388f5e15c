/*
 * Response for one page of invite records: data.arr lists each invited friend with nickname,
 * masked mobile, head image, creation time and the points earned.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录 (popularizeInviteRecord/{page}/lst): the friends who entered my invite code.
 */
public class UserInviteRecordsBean extends BaseRespone {
    public Data data;

    public static class Data {
        /**
         * Starts empty, so a response without arr still gives a list to iterate.
         */
        private List<InviteRecord> arr = new ArrayList<>();

        public List<InviteRecord> getArr() {
            return arr;
        }
    }

    public static class InviteRecord {
        public String nickName;
        /** Masked, e.g. 138****8000. */
        public String mobile;
        public String headImg;
        public long createTime;
        /** Points the invite earned me. */
        public int score;
    }
}
