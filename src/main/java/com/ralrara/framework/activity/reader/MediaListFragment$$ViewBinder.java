/*
 * Binds five views of MediaListFragment by id: the RecyclerView, the refresh layout, the loading
 * GIF, the empty-state view and the title text. Each is cast to its field's type. The returned
 * unbinder nulls the same five fields. It allows a single unbind and throws on a second one. Each
 * lookup passes a field description, so the Finder can name the field when a required view is
 * missing.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class MediaListFragment$$ViewBinder<T extends MediaListFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.rcv = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.gifLoading = finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        // No castView here, since the field is declared as a plain View.
        target.viewEmpty = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }
    protected static class ViewUnbinder<T extends MediaListFragment> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Must null the same fields that bind set, so the fragment keeps no views after unbind.
         */
        protected void clearFields(T target) {
            target.rcv = null;
            target.refreshLayout = null;
            target.gifLoading = null;
            target.viewEmpty = null;
            target.tvTitle = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // Clearing once and then nulling target makes unbind single-use.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
