/*
 * Collects the page data, the optional indicator and the optional open view through a chained
 * Builder, and exposes them as final fields that the pager reads.
 */
package com.ralrara.framework.widgit.viewpagelib.bean;

import android.view.View;

import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * What a banner or guide pager shows: the page data, the dot indicator under it and, for a guide,
 * the view that appears on the last page (the start button).
 */
public class PageBean {

    /**
     * Never null when built through the Builder.
     */
    public final List<?> datas;
    public final NormalIndicator indicator;
    public final View openView;

    /**
     * Private, so a PageBean only comes from Builder.builder(). The list is kept as given, not
     * copied.
     */
    private PageBean(Builder<?> builder) {
        datas = builder.datas;
        indicator = builder.indicator;
        openView = builder.openView;
    }

    public static class Builder<T> {
        private List<T> datas = new ArrayList<>();
        private NormalIndicator indicator;
        private View openView;

        public Builder<T> setDataObjects(List<T> datas) {
            // A null list becomes an empty one, so datas.size() is always safe.
            this.datas = datas == null ? new ArrayList<T>() : datas;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setOpenView(View openView) {
            this.openView = openView;
            return this;
        }

        public PageBean builder() {
            return new PageBean(this);
        }
    }
}
