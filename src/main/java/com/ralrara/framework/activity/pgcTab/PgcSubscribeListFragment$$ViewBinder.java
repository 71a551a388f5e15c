/*
 * Binds the fragment's five view fields to views found in a source by their ids, and routes clicks
 * on the refresh text view to the fragment's onClick through a debouncing listener. bind fills the
 * fields and returns an unbinder that holds the target. Calling unbind on that unbinder nulls the
 * fields and removes the click listener. A second unbind throws IllegalStateException.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class PgcSubscribeListFragment$$ViewBinder<T extends PgcSubscribeListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that the clicked view can be recorded in it below. Each
        // description string names the field, and the method where there is one, that a failed
        // lookup refers to.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.mPtlRecyclerView = finder.<PullToLoadRecyclerView>castView((View) finder.findRequiredView(source, R.id.rcv, "field 'mPtlRecyclerView'"), R.id.rcv, "field 'mPtlRecyclerView'");
        target.llNoNetwork = finder.<ColorLinearLayout>castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = finder.<ColorTextView>castView(view2, R.id.tv_no_network, "field 'tvRefresh'");
        // rootView here is the tv_no_network view, not the fragment's layout. It is kept only so
        // that unbindViews can remove the listener set on the next line.
        unbinder.rootView = view2;
        // The debouncing listener drops a click that arrives right after another one, so a quick
        // double tap does not start two reloads.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gifLoading = finder.<GifImageView>castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.rlError = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
        return unbinder;
    }

    /**
     * A protected factory, so a subclass of this binder can return a different ViewUnbinder
     * without changing bind.
     */
    protected PgcSubscribeListFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new PgcSubscribeListFragment$$ViewBinder.ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends PgcSubscribeListFragment> implements Unbinder {
        private T target;
        View rootView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Expects rootView to be set, which bind always does before it returns the unbinder.
         */
        protected void unbindViews(T target) {
            target.mPtlRecyclerView = null;
            target.llNoNetwork = null;
            this.rootView.setOnClickListener((View.OnClickListener) null);
            target.tvRefresh = null;
            target.gifLoading = null;
            target.rlError = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // target doubles as the bound flag. After the first unbind it is null, so a repeated
            // call throws instead of clearing fields a second time.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                this.target = null;
            }
        }
    }
}
