/*
 * Carries a single long count, num, in data beside the inherited response fields.
 */
package com.ralrara.framework.model;

public class GetLikeBean extends BaseRespone {
    public Data data;

    public static class Data {
        public long num;
    }
}
