/*
 * Binds a NotificationDialog's views: bind looks up the title and content text views and the
 * clickable container by id, casts them into the target's fields, and routes container clicks to
 * target.onClick through a debouncing listener. The returned InnerUnbinder keeps the container
 * view. Calling unbind once removes that listener and nulls all three fields; a second call
 * throws.
 */
package com.ralrara.framework.widgit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NotificationDialog$$ViewBinder<T extends NotificationDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvContent = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        // A single lookup serves as both the llDialog field and the click source.
        View view = (View) finder.findRequiredView(source, R.id.ll_dialog, "field 'llDialog' and method 'onClick'");
        target.llDialog = (ColorLinearLayout) finder.castView(view, R.id.ll_dialog, "field 'llDialog'");
        // The container is kept here so unbind can remove its listener without going through the
        // target.
        unbinder.llDialogView = view;
        // Debouncing collapses rapid repeat taps, so the dialog is not dismissed and followed more
        // than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NotificationDialog> implements Unbinder {
        View llDialogView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * This is separate from the final unbind() so subclasses can add cleanup while the
         * repeat-call guard still applies.
         */
        protected void unbind(T target) {
            target.tvTitle = null;
            target.tvContent = null;
            this.llDialogView.setOnClickListener(null);
            target.llDialog = null;
        }
    }
}
