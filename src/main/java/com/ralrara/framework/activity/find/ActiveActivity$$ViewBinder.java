/*
 * Binds the views of an ActiveActivity layout to the activity's fields by resource id and routes
 * clicks on the back button and the no-network retry text to onViewClicked. bind looks up each
 * required view, casts it to the field's type, stores it and returns a BindingHolder. Calling
 * unbind on that holder nulls the fields and removes both click listeners, after which a second
 * unbind throws.
 */
package com.ralrara.framework.activity.find;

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

public class ActiveActivity$$ViewBinder<T extends ActiveActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BindingHolder<T> bindingHolder = createHolder(target);
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view is not the field's type; the quoted text names the field or method in that error.
        target.headTitle = (ColorTextView)finder.castView((android.view.View)finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
        android.view.View view;
        // One lookup serves both the rlBtn field and the click binding; the view is also kept in
        // the holder so unbind can clear its listener.
        view = (android.view.View)finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
        target.rlBtn = (ColorRelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        bindingHolder.rlBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvContent = (PullToLoadRecyclerView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.gifLoading = (GifImageView)finder.castView((android.view.View)finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.llNoNetwork = (ColorLinearLayout)finder.castView((android.view.View)finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
        target.rlError = (RelativeLayout)finder.castView((android.view.View)finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
        target.layoutNotVote = (ColorRelativeLayout)finder.castView((android.view.View)finder.findRequiredView(source, R.id.layout_not_vote, "field 'layoutNotVote'"), R.id.layout_not_vote, "field 'layoutNotVote'");
        android.view.View view1;
        // tv_no_network has no field on the activity, so the holder's reference is the only way
        // unbind can reach it.
        view1 = (android.view.View)finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        bindingHolder.noNetworkView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        return bindingHolder;
    }

    /**
     * Subclasses can override this to return a holder that releases more bindings.
     */
    protected BindingHolder<T> createHolder(T target) {
        return new BindingHolder<>(target);
    }

    /**
     * Keeps the target until unbind, plus the two clickable views whose listeners must be cleared
     * then.
     */
    protected static class BindingHolder<T extends ActiveActivity> implements Unbinder {
        private T target;

        View rlBtnView;
        View noNetworkView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target marks bindings already released, so a repeat call fails instead of
            // clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                releaseFields(target);
                this.target = null;
            }
        }

        /**
         * Only references and listeners are dropped; the views themselves stay in the hierarchy.
         */
        protected void releaseFields(T target) {
            target.headTitle = null;
            this.rlBtnView.setOnClickListener(null);
            target.rlBtn = null;
            target.rvContent = null;
            target.gifLoading = null;
            target.llNoNetwork = null;
            target.rlError = null;
            target.layoutNotVote = null;
            this.noNetworkView.setOnClickListener(null);
        }
    }
}
