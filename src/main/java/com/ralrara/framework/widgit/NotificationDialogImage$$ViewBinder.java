/*
 * Binds a NotificationDialogImage's views: bind looks up the title and content text views, the
 * image view and the clickable container by id, casts each into the target's fields, and routes
 * container clicks to target.onClick through a debouncing listener. The returned InnerUnbinder
 * keeps the container view. Calling unbind once removes that listener and nulls all four fields; a
 * second call throws.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NotificationDialogImage$$ViewBinder<T extends NotificationDialogImage> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.tvTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvContent = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        // The image view needs no listener, so only its field is set.
        target.ivContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'"), R.id.iv_content, "field 'ivContent'");
        // One lookup serves as both the llDialog field and the click source; its description names
        // both uses for error messages.
        View view = (View) finder.findRequiredView(source, R.id.ll_dialog, "field 'llDialog' and method 'onClick'");
        target.llDialog = (ColorLinearLayout) finder.castView(view, R.id.ll_dialog, "field 'llDialog'");
        // The container is kept on the unbinder so unbind can clear its listener directly.
        unbinder.llDialogView = view;
        // Debouncing drops rapid repeat taps before they reach onClick.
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

    protected static class InnerUnbinder<T extends NotificationDialogImage> implements Unbinder {
        View llDialogView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, which makes a second call throw here.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * The final unbind() calls this, so an override can extend the cleanup without losing the
         * repeat-call guard.
         */
        protected void unbind(T target) {
            target.tvTitle = null;
            target.tvContent = null;
            target.ivContent = null;
            this.llDialogView.setOnClickListener(null);
            target.llDialog = null;
        }
    }
}
