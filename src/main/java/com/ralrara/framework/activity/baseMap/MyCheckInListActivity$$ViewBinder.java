/*
 * Looks up each view the check-in list screen needs in source, casts it to its field's type and
 * stores it on the activity, then returns an unbinder holding the activity and the rl_btn view.
 * createUnbinder is the hook where a subclass can supply its own BindingUnbinder. If a lookup
 * throws partway, the fields set so far stay assigned and no unbinder is returned.
 */
package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds MyCheckInListActivity's views by id and wires the rl_btn click. unbind() undoes both and
 * may run only once.
 */
public class MyCheckInListActivity$$ViewBinder<T extends MyCheckInListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Made first so the rl_btn view can be stored on it as soon as that view is found.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // A missing id or a wrong type throws IllegalStateException naming the field.
        target.mTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'mTitleTextView'"), R.id.head_title, "field 'mTitleTextView'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.rcv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.mEmptyImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'mEmptyImageView'"), R.id.iv_empty, "field 'mEmptyImageView'");
        target.mEmptyTitleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mEmptyTitleView'"), R.id.tv_title, "field 'mEmptyTitleView'");
        // viewEmpty is a plain View, so castView is skipped.
        target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.mCheckInCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.check_in_count_tv, "field 'mCheckInCountTv'"), R.id.check_in_count_tv, "field 'mCheckInCountTv'");
        // rl_btn has no field on the activity, so this reference is the only way unbind can detach
        // its listener.
        View view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
        unbinder.rlBtnView = view;
        // The listener closes over target, which must be final for the anonymous class; doClick
        // passes the clicked view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return unbinder;
    }

    /**
     * A subclass can return a BindingUnbinder subclass whose unbind(T) clears extra fields, while
     * the final unbind() keeps the single-use check.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    protected static class BindingUnbinder<T extends MyCheckInListActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind(); null marks the bindings as cleared.
         */
        private T target;

        /**
         * Must be set before unbind(T) runs, which uses it without a null check; bind assigns it
         * before returning.
         */
        View rlBtnView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Takes the activity as an argument; unbind() passes it in before clearing the field.
         */
        protected void unbind(T target) {
            target.mTitleTextView = null;
            target.gifLoading = null;
            target.rcv = null;
            target.refreshLayout = null;
            target.mEmptyImageView = null;
            target.mEmptyTitleView = null;
            target.viewEmpty = null;
            target.mCheckInCountTv = null;

            // The listener captures target. Detaching it stops the view from keeping the activity
            // alive.
            rlBtnView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // target is cleared below, so a second unbind throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after unbind(T) returns, so if unbind(T) throws, the unbinder still
            // holds the activity and can be called again.
            target = null;
        }
    }
}
