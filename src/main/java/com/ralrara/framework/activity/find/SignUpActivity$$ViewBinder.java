/*
 * Wires SignUpActivity's layout views into its fields and sends taps on the back button and the
 * no-network retry text to its onViewClicked handler. bind looks up each required view from
 * source, casts it to the field's type and stores it on the target. It keeps the two clickable
 * views in the unbinder it returns. That unbinder is meant to be called once after binding: it
 * nulls the fields, removes both click listeners and refuses a second call.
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

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so it can collect the clickable views as they
        // are found; createUnbinder is the hook a subclass can override to supply its own
        // unbinder.
        SignUpActivityUnbinder<T> unbinder = createUnbinder(target);
        target.headTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
        // rl_btn is looked up once and used both for the field and for the click listener, so the
        // description names both uses in any lookup error.
        View view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
        target.rlBtn = (ColorRelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        unbinder.rlBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvContent = (PullToLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.llNoNetwork = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
        target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
        target.layoutNotVote = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_not_vote, "field 'layoutNotVote'"), R.id.layout_not_vote, "field 'layoutNotVote'");
        // tv_no_network has no field on the activity; only the unbinder keeps a reference to it,
        // so its listener can still be removed later.
        view = (View) finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        unbinder.tvNoNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    protected SignUpActivityUnbinder<T> createUnbinder(T target) {
        return new SignUpActivityUnbinder<>(target);
    }

    protected static class SignUpActivityUnbinder<T extends SignUpActivity> implements Unbinder {
        private T target;
        View rlBtnView;
        View tvNoNetworkView;

        protected SignUpActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null at the end of unbind, so a second call ends here instead of
            // touching views that were already cleared.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }

        protected void unbindViews(T target) {
            target.headTitle = null;
            // Clearing the listener drops the anonymous listener's hold on the activity, which it
            // captured as target.
            this.rlBtnView.setOnClickListener(null);
            target.rlBtn = null;
            target.rvContent = null;
            target.gifLoading = null;
            target.llNoNetwork = null;
            target.rlError = null;
            target.layoutNotVote = null;
            this.tvNoNetworkView.setOnClickListener(null);
        }
    }
}
