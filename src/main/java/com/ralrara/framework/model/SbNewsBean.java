/*
 * Standalone response holder that does not extend BaseRespone. It has its own errcode field and
 * nested data holding the list of page entries, all read through getters with no setters.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * Answer of the digital-newspaper service: errcode 0 is success; data.layoutList holds the
 * newspaper's pages, each with the (URL-encoded) address of its web page.
 */
public class SbNewsBean {
    private int errcode;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LayoutBean> layoutList;

        public List<LayoutBean> getLayoutList() {
            return layoutList;
        }
    }

    public static class LayoutBean {
        private String layoutUrl;

        public String getLayoutUrl() {
            return layoutUrl;
        }
    }
}
