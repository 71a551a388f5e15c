/*
 * Carries a list of coupon campaigns beside the inherited response fields. Each Coupon keeps its
 * 16 fields private, and each has one getter and one setter that store and return the value
 * unchanged, with no check of ranges or codes.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class CouponListBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public ArrayList<Coupon> arr;

        public static class Coupon {
            //id	数值	优惠券ID
            private int id;
            //activityName	字符串	活动名称
            private String activityName;
            //startTime	数值	活动开展时间
            private long startTime;
            //deadline	数值	活动结束时间
            private long deadline;
            //couponName	字符串	优惠券名称
            private String couponName;
            //activityDesc	字符串	优惠券的活动描述
            private String activityDesc;
            //needIdcard	数值	领取优惠券是否需要身份证  0 不需要  1必须   2可选
            private int needIdcard;
            //needRealname	数值	领取优惠券是否需要真实姓名  0 不需要  1必须  2可选
            private int needRealname;
            //needMobile	数值	领取优惠券是否需要手机号  0 不需要  1必须   2可选
            private int needMobile;
            //needCategories	字符串	是否需要订阅分类 多个分类id以英文逗号隔开
            private String needCategories;
            //showMedia	字符串	显示媒体ID 多个媒体id以英文逗号隔开
            private String showMedia;
            //numLimit	数值	优惠券可领取个数
            private int numLimit;
            //drawCount	数值	优惠券已领取个数
            private int drawCount;
            //visitCount	数值	优惠券的访问次数
            private int visitCount;
            //activityStatus	数值	活动状态       1有效   0无效
            private int activityStatus;
            //endTime	数值	当前时间
            private long endTime;

            /**
             * Accessors below follow no field order; a getter on a String field returns null while
             * that field is unset.
             */
            public String getActivityDesc() {
                return activityDesc;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityDesc(String activityDesc) {
                this.activityDesc = activityDesc;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public int getActivityStatus() {
                return activityStatus;
            }

            public String getCouponName() {
                return couponName;
            }

            public long getDeadline() {
                return deadline;
            }

            public int getDrawCount() {
                return drawCount;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getNeedCategories() {
                return needCategories;
            }

            public int getNeedIdcard() {
                return needIdcard;
            }

            public int getNeedMobile() {
                return needMobile;
            }

            public int getNeedRealname() {
                return needRealname;
            }

            public int getNumLimit() {
                return numLimit;
            }

            public String getShowMedia() {
                return showMedia;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getVisitCount() {
                return visitCount;
            }

            public void setActivityStatus(int activityStatus) {
                this.activityStatus = activityStatus;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setDeadline(long deadline) {
                this.deadline = deadline;
            }

            public void setDrawCount(int drawCount) {
                this.drawCount = drawCount;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNeedCategories(String needCategories) {
                this.needCategories = needCategories;
            }

            public void setNeedIdcard(int needIdcard) {
                this.needIdcard = needIdcard;
            }

            public void setNeedMobile(int needMobile) {
                this.needMobile = needMobile;
            }

            public void setNeedRealname(int needRealname) {
                this.needRealname = needRealname;
            }

            public void setNumLimit(int numLimit) {
                this.numLimit = numLimit;
            }

            public void setShowMedia(String showMedia) {
                this.showMedia = showMedia;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setVisitCount(int visitCount) {
                this.visitCount = visitCount;
            }
        }
    }
}
