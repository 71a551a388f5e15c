/*
 * Wires MySubscribeActivity's view fields to views looked up by id in the source, and routes
 * clicks on three of them to the activity's onClick through debouncing listeners. bind finds each
 * required view, casts it into the target field and records the three clickable views in a holder.
 * That holder, returned as the Unbinder, later nulls every field and detaches those listeners.
 * Each bind allows one unbind; a second call finds the target already cleared and throws.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class MySubscribeActivity$$ViewBinder<T extends MySubscribeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is made first so each clickable view can be stored in it as soon as it is
        // found; createHolder is protected so a subclass can supply its own holder.
        ViewBinderHolder<T> holder = createHolder(target);
        // findRequiredView fails with an error naming the description string when the id is absent
        // from the layout, so every field bound here must exist in it.
        target.mHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title,
                "field 'mHeadTitle'"), R.id.head_title, "field 'mHeadTitle'");
        // One local is reused for the three clickable views; each is put in its field, recorded in
        // the holder and given a listener before the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'mBackBt' and method 'onClick'");
        target.mBackBt = finder.castView(view, R.id.rl_btn, "field 'mBackBt'");
        holder.backButtonView = view;
        // The debouncing listener drops a click that comes right after one it has just handled, so
        // a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_operate,
                "field 'mSubscribeToDynamicListBt' and method 'onClick'");
        target.mSubscribeToDynamicListBt = finder.castView(view,
                R.id.btn_operate, "field 'mSubscribeToDynamicListBt'");
        holder.operateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mNoSubscribeDataLayout = finder.castView((View) finder.findRequiredView(source, R.id.no_subscribe_layout, "field 'mNoSubscribeDataLayout'"), R.id.no_subscribe_layout, "field 'mNoSubscribeDataLayout'");
        target.mPtlRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.ptl_recyclerview_list, "field 'mPtlRecyclerView'"), R.id.ptl_recyclerview_list, "field 'mPtlRecyclerView'");
        target.llNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_network,
                "field 'tvNoNetwork' and method 'onClick'");
        target.tvNoNetwork = finder.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'");
        holder.retryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.gifLoading = finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.rlError = finder.castView((View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
        // The returned holder is the caller's only way to undo these bindings.
        return holder;
    }

    protected ViewBinderHolder<T> createHolder(T target) {
        return new ViewBinderHolder(target);
    }

    protected static class ViewBinderHolder<T extends MySubscribeActivity> implements Unbinder {
        private T target;
        /**
         * The clickable views are kept apart from the target fields because clearViews nulls those
         * fields and still needs the views to remove their listeners.
         */
        View backButtonView;
        View operateButtonView;
        View retryButtonView;

        protected ViewBinderHolder(T target) {
            this.target = target;
        }

        /**
         * Needs a prior bind, since the stored views are used without null checks; removing the
         * listeners stops the views from calling back into the activity after unbinding.
         */
        protected void clearViews(T target) {
            target.mHeadTitle = null;
            backButtonView.setOnClickListener(null);
            target.mBackBt = null;
            operateButtonView.setOnClickListener(null);
            target.mSubscribeToDynamicListBt = null;
            target.mNoSubscribeDataLayout = null;
            target.mPtlRecyclerView = null;
            target.llNoNetwork = null;
            retryButtonView.setOnClickListener(null);
            target.tvNoNetwork = null;
            target.gifLoading = null;
            target.rlError = null;
        }

        @Override
        public final void unbind() {
            // Copying target to a local and then nulling the field makes a second unbind throw
            // IllegalStateException instead of clearing twice.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            this.target = null;
        }
    }
}
