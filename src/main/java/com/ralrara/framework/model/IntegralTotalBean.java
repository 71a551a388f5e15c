/*
 * Carries one user's id with two int scores, avaScore and totalScore, beside the inherited
 * response fields.
 */
package com.ralrara.framework.model;

public class IntegralTotalBean extends BaseRespone {

    public Data data;

    public static class Data {

        public long userId;
        public int avaScore;
        public int totalScore;
    }
}
