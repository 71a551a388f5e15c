/*
 * Carries one BucketData of string fields beside the inherited response fields; expire is a
 * String, not a number.
 */
package com.ralrara.framework.model;

public class BucketInfoBean extends BaseRespone {
    public BucketData data;

    public static class BucketData {
        public String key;
        public String bucketName;
        public String token;
        public String expire;
        public String domain;
        public String region;
        public String secret;
    }
}
