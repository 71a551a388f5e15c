/*
 * Wires the activity's layout views into its fields and sends clicks on the left and right header
 * icons to its onClick, using Butter Knife's Finder. bind looks up each required view, casts it
 * into the matching field of the target, and returns a ViewUnbinder that keeps the two clickable
 * views. Calling unbind later nulls those fields and detaches both listeners, and a second unbind
 * throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class ExternalWebActivity$$ViewBinder<T extends ExternalWebActivity> implements ViewBinder<T> {
    /**
     * Each findRequiredView call fails when the id is absent from the source layout, and its
     * message string names the field or method that needed it.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        target.llWebContral = finder.castView(finder.findRequiredView(source, R.id.ll_web_contral, "field 'llWebContral'"), R.id.ll_web_contral, "field 'llWebContral'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // iv_right is both stored in a field and given a click listener, so the unbinder also
        // keeps the raw view in order to remove that listener in clearViews.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        unbinder.rightView = view;
        // The debouncing listener forwards to doClick only after its own repeat-click check, so
        // two fast taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.main = finder.castView(finder.findRequiredView(source, R.id.main, "field 'main'"), R.id.main, "field 'main'");
        target.headLayoutImg = finder.castView(finder.findRequiredView(source, R.id.head_layout_img, "field 'headLayoutImg'"), R.id.head_layout_img, "field 'headLayoutImg'");
        // iv_left gets no field, only a click handler, so the unbinder keeps the view solely to
        // detach the listener later.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        unbinder.leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this hook to supply their own unbinder.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target until unbind, and a null target means the bindings were already cleared.
     */
    protected static class ViewUnbinder<T extends ExternalWebActivity> implements Unbinder {
        private T target;

        View rightView;

        View leftView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * This relies on bind having set rightView and leftView; it clears every field bind
         * assigned and removes both listeners.
         */
        protected void clearViews(T target) {
            target.llWebContral = null;
            target.tvTitle = null;
            rightView.setOnClickListener(null);
            target.ivRight = null;
            target.main = null;
            target.headLayoutImg = null;
            leftView.setOnClickListener(null);
        }

        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            this.target = null;
        }
    }
}
