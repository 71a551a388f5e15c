/*
 * Carries a list of a user's claimed coupons beside the inherited response fields. Each Coupon
 * keeps 13 private fields, and each has one getter and one setter that only read or assign it,
 * with no check of ranges or codes.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCouponListBean extends BaseRespone {


    public DATA data;

    public static class DATA {
        public ArrayList<Coupon> arr;

        /**
         * Serializable without a declared serialVersionUID, so the runtime derives one from the
         * class structure and adding or removing fields changes it.
         */
        public static class Coupon implements Serializable {
            //id	数值	用户优惠券id
            private int id;
            //    activityCouponId	数值	优惠券id
            private int activityCouponId;
            //    couponName	字符串	优惠券名称
            private String couponName;
            //    couponCode	字符串	优惠券码
            private String couponCode;
            //    deadline	数值	过期时间
            private long deadline;
            //    realName	字符串	用户姓名
            private String realName;
            //    mobile	字符串	用户手机号
            private String mobile;
            //    idCard	字符串	用户身份证
            private String idCard;
            //    activityCouponImg	字符串	优惠券的二维码
            private String activityCouponImg;
            //    activityName	字符串	活动名称
            private String activityName;
            //    categories	字符串	优惠券需要订阅的分类
            private String categories;
            //    status	数值	优惠券的状态(1有效/0过期)
            private int status;
            //    userId	数值	订阅用户的会员ID
            private int userId;

            /**
             * Accessors follow no field order; a String getter returns null for a field that was
             * never filled.
             */
            public int getActivityCouponId() {
                return activityCouponId;
            }

            public String getActivityCouponImg() {
                return activityCouponImg;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getCategories() {
                return categories;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getCouponName() {
                return couponName;
            }

            public long getDeadline() {
                return deadline;
            }

            public int getId() {
                return id;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getMobile() {
                return mobile;
            }

            public String getRealName() {
                return realName;
            }

            public int getStatus() {
                return status;
            }

            public int getUserId() {
                return userId;
            }

            public void setActivityCouponId(int activityCouponId) {
                this.activityCouponId = activityCouponId;
            }

            public void setActivityCouponImg(String activityCouponImg) {
                this.activityCouponImg = activityCouponImg;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public void setCategories(String categories) {
                this.categories = categories;
            }

            public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setDeadline(long deadline) {
                this.deadline = deadline;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
