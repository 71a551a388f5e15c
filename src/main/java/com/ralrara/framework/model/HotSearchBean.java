/*
 * Carries a list of search strings in data.arr beside the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class HotSearchBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public ArrayList<String> arr;

    }
}
