/*
 * Binds the views of FeedBackActivity's layout into its fields and wires three clickable views to
 * the activity's single onClick. bind looks up each required view by id in source, casts it to the
 * field's declared type, and stores each clickable view in the holder so its listener can be
 * detached later. createUnbinder chooses the holder class. The returned holder's unbind clears
 * every field bind set and can run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
    	
        // The holder is created before any lookup so that each clickable view can be recorded in
        // it as soon as it is found.
        FeedBackBindingHolder<T> holder = createUnbinder(target);

        target.headTitle = finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
        View view;
        // The view is looked up once and reused for both the field and the listener; the
        // description names both, so a missing-view error mentions the field and the click method.
        view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
        target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        holder.rlBtnView = view;
        // Taps go through ButterKnife's debouncing listener to the activity's one onClick, which
        // tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
        target.btnOperate = finder.castView(view, R.id.btn_operate, "field 'btnOperate'");
        holder.btnOperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.headLayout = finder.castView(finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'"), R.id.head_layout, "field 'headLayout'");
        target.etFeedBack = finder.castView(finder.findRequiredView(source, R.id.et_feed_back, "field 'etFeedBack'"), R.id.et_feed_back, "field 'etFeedBack'");
        view = finder.findRequiredView(source, R.id.img_feed_back, "field 'imgFeedBack' and method 'onClick'");
        target.imgFeedBack = finder.castView(view, R.id.img_feed_back, "field 'imgFeedBack'");
        holder.imgFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etContactInformation = finder.castView(finder.findRequiredView(source, R.id.et_contact_information, "field 'etContactInformation'"), R.id.et_contact_information, "field 'etContactInformation'");
        return holder;
    }

    /**
     * Override point: a subclass can return its own holder, for example one with a different
     * releaseViews.
     */
    protected FeedBackBindingHolder<T> createUnbinder(T target) {
        return new FeedBackBindingHolder<T>(target);
    }

    /**
     * Simple unbinding holder for {@link FeedBackActivity}.
     * Override {@link FeedBackBindingHolder#releaseViews} to change view release logic.
     *
     * @param <T> the activity type to bind.
     */
    protected static class FeedBackBindingHolder<T extends FeedBackActivity> implements Unbinder {

        private T target;

        View rlBtnView;
        View btnOperateView;
        View imgFeedBackView;

        protected FeedBackBindingHolder(T target) {
            this.target = target;
        }

        /**
         * Expects bind to have filled rlBtnView, btnOperateView and imgFeedBackView, because it
         * clears their click listeners directly before nulling the activity's fields.
         */
        protected void releaseViews(T target) {
            target.headTitle = null;
            rlBtnView.setOnClickListener(null);
            target.rlBtn = null;
            btnOperateView.setOnClickListener(null);
            target.btnOperate = null;
            target.headLayout = null;
            target.etFeedBack = null;
            imgFeedBackView.setOnClickListener(null);
            target.imgFeedBack = null;
            target.etContactInformation = null;
        }

        @Override
        public final void unbind() {
            // The target is read into a local so it can be released before the field is nulled;
            // once it is null, a second unbind fails the check and throws.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.releaseViews(target);
            this.target = null;
        }
    }
}
