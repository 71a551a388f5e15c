/*
 * Response holder for sign-up activities. data.arr starts as an empty list, and each SignupBean is
 * read-only, exposing its id, name, start and end times and image through getters.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名活动列表
 */
public class SignupListBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<SignupBean> arr = new ArrayList<>();

        public static class SignupBean {
            /**
             * The id is an int here, while SignupInfo in the user's sign-up list holds
             * signupActivityId as a long.
             */
            private int signupActivityId;
            private String name;
            private long startTime;
            private long endTime;
            private String activityImg;

            public int getSignupActivityId() {
                return signupActivityId;
            }

            public String getName() {
                return name;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getActivityImg() {
                return activityImg;
            }
        }
    }
}
