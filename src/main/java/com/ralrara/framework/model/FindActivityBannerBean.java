/*
 * Carries a list of activity banners, each with a long id, image and title; ActiveMergeBean holds
 * such a list directly.
 */
package com.ralrara.framework.model;

import java.util.List;

public class FindActivityBannerBean extends BaseRespone {

    public Data data;

    public static class Data {
        public List<ActivityBanner> arr;

        public static class ActivityBanner {
            public long activityId;
            public String activityImg;
            public String activityTitle;
        }
    }
}
