/*
 * Response holder whose data groups four lists: votes, sign-up activities, coupon activities and
 * activity news. Each list uses the item class of that kind's own list response.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * Answer of firstPage: the first entries of each activity kind for the activities home.
 */
public class ActiveFirstPageBean extends BaseRespone {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public List<VoteListBean.DATA.Subject> votes;
        public List<SignupListBean.DATA.SignupBean> signupActivities;
        public List<CouponListBean.DATA.Coupon> couponActivities;
        public List<ActiveBean.Data> activityNews;
    }
}
