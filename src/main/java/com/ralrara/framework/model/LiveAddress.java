/*
 * Carries a single url string in data beside the inherited response fields.
 */
package com.ralrara.framework.model;

public class LiveAddress extends BaseRespone {

    public DATA data;

    public static class DATA {

        public String url;

    }
}
