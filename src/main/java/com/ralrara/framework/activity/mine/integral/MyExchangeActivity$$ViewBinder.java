/*
 * Connects MyExchangeActivity to its layout views. bind assigns seven fields through the Finder,
 * and gives the back button (rl_btn) and the retry text (tv_no_network) debounced listeners that
 * forward to target.onViewClicked. Those two views are kept in a MyExchangeBindings object,
 * returned as the Unbinder. Calling unbind on it nulls the fields and detaches both listeners, and
 * a second call throws IllegalStateException.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MyExchangeActivity$$ViewBinder<T extends MyExchangeActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        MyExchangeBindings<T> bindings =createBindings(target);
        View view;
        // headTitle is looked up and cast in one step because it needs no listener or stored view.
        target.headTitle = finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
        view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
        target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        // Stored so unbindViews can detach the back-button listener after rlBtn is nulled.
        bindings.headerView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views only fill fields; none of them is clickable through the binder.
        target.gifLoading = finder.castView(finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
        target.llNoNetwork = finder.castView(finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
        target.rlError = finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
        target.tvNotData = finder.castView(finder.findRequiredView(source, R.id.tv_not_data, "field 'tvNotData'"), R.id.tv_not_data, "field 'tvNotData'");
        // tv_no_network has no field on the activity and is looked up only for its retry click.
        view = finder.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        bindings.noNetworkView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        return bindings;
    }
    /**
     * Overridable factory for the bindings object returned by bind.
     */
    protected MyExchangeBindings<T> createBindings(T target) {
        return new MyExchangeBindings<>(target);
    }

    /**
     * Holds the bound activity and the two clickable views, so unbinding can reverse what bind set
     * up.
     */
    protected static class MyExchangeBindings<T extends MyExchangeActivity> implements Unbinder {
        private T target;
        View headerView;
        View noNetworkView;

        protected MyExchangeBindings(T target) {
            this.target = target;
        }

        /**
         * Nulls all seven fields and detaches both listeners; the two views stored in this object
         * are kept.
         */
        protected void unbindViews(T target) {
            target.headTitle = null;
            headerView.setOnClickListener(null);
            target.rlBtn = null;
            target.gifLoading = null;
            target.rcv = null;
            target.llNoNetwork = null;
            target.rlError = null;
            target.tvNotData = null;
            noNetworkView.setOnClickListener(null);
        }

        /**
         * The first call unbinds and clears target, and any later call throws because target is
         * null.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            target = null;
        }
    }
}
