/*
 * Fills the activity's view fields from source and gives the rl_btn, upload, delete and submit
 * views one shared debounced listener. Each clickable view is found once, and that same View is
 * cast into its field, saved on the unbinder and given the listener. The returned BindingUnbinder
 * nulls all nine fields and removes the four listeners. createUnbinder lets a subclass supply its
 * own unbinder.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

/**
 * Binds the activity's annotated views by id and routes the four click targets to onViewClicked.
 * It keeps those four views so their listeners can be cleared on unbind.
 */
public class PaymentVoucherActivity$$ViewBinder<T extends PaymentVoucherActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each clickable view can be recorded as soon as it is found.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // The debouncing listener ignores further clicks until the next main-loop frame, so a fast
        // double tap across these views is handled once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // One listener instance serves all four views; v tells onViewClicked which one was
                // tapped.
                target.onViewClicked(v);
            }
        };
        // Reused for each clickable view, so the one found view is both cast into the field and
        // given the listener.
        View view;
        // A view missing from the layout throws an IllegalStateException that includes this
        // description.
        view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
        // castView reuses the view already found and only checks that it is a ColorRelativeLayout.
        target.rlBtn = (ColorRelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        unbinder.rlBtnView = view;
        view.setOnClickListener(click);
        // headTitle and the last four fields get no listener, so the unbinder keeps no reference
        // to their views.
        target.headTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
        view = (View) finder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onViewClicked'");
        target.uploadBtn = (ImageView) finder.castView(view, R.id.upload_btn, "field 'uploadBtn'");
        unbinder.uploadBtnView = view;
        view.setOnClickListener(click);
        view = (View) finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
        target.deleteBtn = (ImageView) finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
        unbinder.deleteBtnView = view;
        view.setOnClickListener(click);
        // The id is submit_tv but the field is submitBtn; the description strings use the field
        // name, so an error names the Java field.
        view = (View) finder.findRequiredView(source, R.id.submit_tv, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = (TextView) finder.castView(view, R.id.submit_tv, "field 'submitBtn'");
        unbinder.submitBtnView = view;
        view.setOnClickListener(click);
        target.statusTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status_tv, "field 'statusTextView'"), R.id.status_tv, "field 'statusTextView'");
        target.layout_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_parent, "field 'layout_parent'"), R.id.layout_parent, "field 'layout_parent'");
        target.uploadTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.upload_tip_tv, "field 'uploadTip'"), R.id.upload_tip_tv, "field 'uploadTip'");
        target.tipTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tip_tv, "field 'tipTextView'"), R.id.tip_tv, "field 'tipTextView'");
        return unbinder;
    }

    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    protected static class BindingUnbinder<T extends PaymentVoucherActivity> implements Unbinder {
        /**
         * Holds the activity until unbind(); null afterwards is what the single-use check tests.
         */
        private T target;

        /**
         * bind sets all four before it returns, and unbind(T) uses them without null checks.
         */
        View rlBtnView;
        View uploadBtnView;
        View deleteBtnView;
        View submitBtnView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Takes the activity as an argument, which unbind() passes in before clearing the field; a
         * subclass can override this to clear more fields.
         */
        protected void unbind(T target) {
            target.rlBtn = null;
            target.headTitle = null;
            target.uploadBtn = null;
            target.deleteBtn = null;
            target.submitBtn = null;
            target.statusTextView = null;
            target.layout_parent = null;
            target.uploadTip = null;
            target.tipTextView = null;

            // Clearing the listeners drops their reference to the activity, so the views no
            // longer keep it alive.
            rlBtnView.setOnClickListener(null);
            uploadBtnView.setOnClickListener(null);
            deleteBtnView.setOnClickListener(null);
            submitBtnView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A second unbind throws rather than silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Set only after unbind(T) returns, so if unbind(T) throws, the unbinder can still be
            // called again.
            target = null;
        }
    }
}
