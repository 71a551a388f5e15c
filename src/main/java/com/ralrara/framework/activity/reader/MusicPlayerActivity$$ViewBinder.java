/*
 * Binds MusicPlayerActivity's FrameLayout container field and puts a click listener on the back
 * button that forwards to target.onClick. The unbinder keeps the back button view, so unbind can
 * remove its listener and null the container field. Unbind works once and then throws.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class MusicPlayerActivity$$ViewBinder<T extends MusicPlayerActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        target.layoutContainerFragment = finder.castView((View) finder.findRequiredView(source, R.id.layout_container_fragment, "field 'layoutContainerFragment'"), R.id.layout_container_fragment, "field 'layoutContainerFragment'");
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // Kept on the unbinder because the activity has no field for this view, and clearFields
        // needs it to detach the listener.
        unbinder.backButton = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends MusicPlayerActivity> implements Unbinder {
        private T target;

        View backButton;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target) {
            target.layoutContainerFragment = null;
            // Removing the listener drops this anonymous class's reference to the activity.
            backButton.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
