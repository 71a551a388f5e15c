/*
 * Carries one int relation flag in data beside the inherited response fields.
 */
package com.ralrara.framework.model;

public class LabelRelationBean extends BaseRespone{

    public Data data;

    public static class Data {
        /**
         * relation : 已关注1 未关注0
         */

        public int relation;
    }
}
