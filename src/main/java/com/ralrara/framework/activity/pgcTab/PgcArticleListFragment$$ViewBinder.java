/*
 * Looks up each view the fragment needs in its layout by id, casts it to the field's type and
 * stores it in the fragment. It also routes clicks on the retry and login views to the fragment's
 * onClick. bind fills the fields and returns an unbinder that holds the two clickable views, so
 * unbind can detach their listeners and then null every field that bind set. unbind works once per
 * bind; a second call throws IllegalStateException.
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
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class PgcArticleListFragment$$ViewBinder<T extends PgcArticleListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first so each clickable view can be stored on it as soon as that
        // view is found.
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);

        // The description string names the field in the error that findRequiredView or castView
        // raise when the id is absent from the layout or the view has another type.
        target.mPtlReycylerView = (PullToLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv, "field 'mPtlReycylerView'"), R.id.rcv, "field 'mPtlReycylerView'");
        target.llNoNetwork = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
        View view;
        // One lookup serves both the field and the click listener. The view is also kept in
        // refreshView so releaseViews can reach it without going through the fragment's field.
        view = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = (ColorTextView) finder.castView(view, R.id.tv_no_network, "field 'tvRefresh'");
        unbinder.refreshView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables, so a fast double
        // tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.mSubscribeNoDataTv = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_subscribe_tv, "field 'mSubscribeNoDataTv'"), R.id.no_subscribe_tv, "field 'mSubscribeNoDataTv'");
        target.mUnloginStateLayout = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.not_login_state_layout, "field 'mUnloginStateLayout'"), R.id.not_login_state_layout, "field 'mUnloginStateLayout'");
        target.mUnloginTipsTv = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.not_login_tips_tv, "field 'mUnloginTipsTv'"), R.id.not_login_tips_tv, "field 'mUnloginTipsTv'");
        // Same pattern as the retry view: one lookup for the field and the listener, with the view
        // kept in loginView for unbinding.
        view = (View) finder.findRequiredView(source, R.id.just_login_tv, "field 'mLoginBt' and method 'onClick'");
        target.mLoginBt = (ColorTextView) finder.castView(view, R.id.just_login_tv, "field 'mLoginBt'");
        unbinder.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
        return unbinder;
    }

    /**
     * Protected so that a subclass binder can return its own unbinder.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<T>(target);
    }

    protected static class ViewBinderUnbinder<T extends PgcArticleListFragment> implements Unbinder {
        /**
         * Set by the constructor and cleared by unbind; null marks the bindings as already
         * released.
         */
        private T target;
        View refreshView;
        View loginView;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        /**
         * Listeners are detached through the views kept at bind time, and then each of the nine
         * fields that bind set is nulled.
         */
        protected void releaseViews(T target) {
            target.mPtlReycylerView = null;
            target.llNoNetwork = null;
            this.refreshView.setOnClickListener(null);
            target.tvRefresh = null;
            target.gifLoading = null;
            target.mSubscribeNoDataTv = null;
            target.mUnloginStateLayout = null;
            target.mUnloginTipsTv = null;
            this.loginView.setOnClickListener(null);
            target.mLoginBt = null;
            target.rlError = null;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
    }
}
