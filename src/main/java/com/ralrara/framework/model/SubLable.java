/*
 * Response holder with public fields: data pairs the label's numeric id with its name.
 */
package com.ralrara.framework.model;

/**
 * One label looked up by its name: {code, msg, data: {id, lableName}}.
 */
public class SubLable extends BaseRespone {
    public Data data;

    public static class Data {
        public long id;
        public String lableName;
    }
}
