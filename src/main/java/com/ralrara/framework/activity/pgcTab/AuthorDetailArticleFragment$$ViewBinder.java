/*
 * Looks up the views of an AuthorDetailArticleFragment in a given source by resource id, casts
 * each to its expected type and stores it in the fragment's package-visible fields. It also wires
 * the no-network text's click to the fragment's onViewClicked. bind returns an ArticleViewUnbinder
 * that remembers the target and the clicked view. Calling unbind once nulls those fields and
 * detaches the click listener, and a second call throws IllegalStateException, so unbind is valid
 * only once after a bind.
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

public class AuthorDetailArticleFragment$$ViewBinder<T extends AuthorDetailArticleFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so it can hold the clicked view captured
        // further down.
        ArticleViewUnbinder<T> unbinder = createUnbinder(target);
        target.mPtlRecyclerView = (PullToLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ptl_recyclerview_list, "field 'mPtlRecyclerView'"), R.id.ptl_recyclerview_list, "field 'mPtlRecyclerView'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.llNoNetwork = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");

        // This view is found once and serves both as a field and as the click source; the
        // description names both uses, so a missing view reports each of them.
        View view = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'mNoNetAndRefreshTv' and method 'onViewClicked'");
        target.mNoNetAndRefreshTv = (ColorTextView) finder.castView(view, R.id.tv_no_network, "field 'mNoNetAndRefreshTv'");
        // Kept so clearFields can remove the listener later; the anonymous listener holds target,
        // so leaving it attached keeps the fragment reachable from the view.
        unbinder.clickedView = view;
        // ButterKnife's debouncing listener filters repeated rapid clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mNoContentLayout = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_records_tv, "field 'mNoContentLayout'"), R.id.no_records_tv, "field 'mNoContentLayout'");
        target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
        return unbinder;
    }

    /**
     * Protected factory so a subclass can return its own unbinder type.
     */
    protected ArticleViewUnbinder<T> createUnbinder(T target) {
        return new ArticleViewUnbinder(target);
    }

    protected static class ArticleViewUnbinder<T extends AuthorDetailArticleFragment> implements Unbinder {
        View clickedView;
        private T target;

        protected ArticleViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Takes the target as a parameter so unbind can pass it in before nulling its own field;
         * relies on bind having set clickedView.
         */
        protected void clearFields(T target) {
            target.mPtlRecyclerView = null;
            target.gifLoading = null;
            target.llNoNetwork = null;
            this.clickedView.setOnClickListener(null);
            target.mNoNetAndRefreshTv = null;

            target.mNoContentLayout = null;
            target.rlError = null;
        }

        /**
         * Final so the single-use check cannot be bypassed by a subclass; nulling target after
         * clearing is what makes a second call throw.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }
    }
}
