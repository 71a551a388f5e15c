/*
 * Shows the activity's view fields and click handlers bound to views found in a layout source, and
 * returns an unbinder that later clears them. bind looks up each required view by id through the
 * Finder, casts it to the field's type and assigns it on the target. The two clickable views get a
 * debouncing listener that forwards to the target's onClick, and both are stored in the holder.
 * unbind may run only once: it nulls the fields, detaches both listeners and then drops the
 * target, so a second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

import pl.droidsonroids.gif.GifImageView;

public class InviteRecordsListActivity$$ViewBinder<T extends InviteRecordsListActivity> implements ViewBinder<T> {

    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is created first so each clickable view can be stored in it as it is found,
        // because releaseViews needs those references to remove the listeners.
        InviteRecordsListActivity$$ViewBinder.BindingHolder<T> holder = this.createUnbinder(target);
        target.rvContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field \'rvContent\'"), R.id.rv_content, "field \'rvContent\'");
        target.swipeContainer = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field \'swipeContainer\'"), R.id.swipe_container, "field \'swipeContainer\'");
        target.tvHeadTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field \'tvHeadTitle\'"), R.id.head_title, "field \'tvHeadTitle\'");
        target.llNoNetLayout = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field \'llNoNetLayout\'"), R.id.ll_no_network, "field \'llNoNetLayout\'");
        // This view backs both a field and the click method, so it is looked up once and reused
        // for the cast, the holder and the listener.
        View view = (View)finder.findRequiredView(source, R.id.tv_no_network, "field \'tvRefreshData\' and method \'onClick\'");
        target.tvRefreshData = (ColorTextView)finder.castView(view, R.id.tv_no_network, "field \'tvRefreshData\'");
        holder.refreshView = view;
        // DebouncingOnClickListener ignores clicks that follow each other too quickly, so repeated
        // taps on the retry text reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNoRecords = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_records_tv, "field \'tvNoRecords\'"), R.id.no_records_tv, "field \'tvNoRecords\'");
        target.pb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.load_more_pb, "field \'pb\'"), R.id.load_more_pb, "field \'pb\'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field \'gifLoading\'"), R.id.gif_loading, "field \'gifLoading\'");
        target.rlError = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field \'rlError\'"), R.id.rl_error, "field \'rlError\'");
        // The back button is bound only for its click and no target field holds it, so the holder
        // keeps the only reference that releaseViews can use.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method \'onClick\'");
        holder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return (Unbinder) holder;
    }

    protected InviteRecordsListActivity$$ViewBinder.BindingHolder<T> createUnbinder(T target) {
        return new InviteRecordsListActivity$$ViewBinder.BindingHolder<T>(target);
    }

    protected static class BindingHolder<T extends InviteRecordsListActivity> implements Unbinder {

        /**
         * Non-null while the bindings are live; unbind sets it to null and uses that to detect a
         * repeated call.
         */
        private T target;
        View refreshView;
        View backView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        /**
         * Nulls every bound field and removes the listeners from the two stored views, so those
         * views no longer reach the activity through their click callbacks.
         */
        protected void releaseViews(T target) {
            target.rvContent = null;
            target.swipeContainer = null;
            target.tvHeadTitle = null;
            target.llNoNetLayout = null;
            this.refreshView.setOnClickListener(null);
            target.tvRefreshData = null;
            target.tvNoRecords = null;
            target.pb = null;
            target.gifLoading = null;
            target.rlError = null;
            this.backView.setOnClickListener(null);
        }

        /**
         * Final, so a subclass can change releaseViews but cannot bypass the guard against a
         * second unbind.
         */
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }
    }
}
