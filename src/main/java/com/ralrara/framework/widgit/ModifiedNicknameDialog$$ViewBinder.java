/*
 * Binds a ModifiedNicknameDialog's views: bind looks up the text field and the two buttons by id
 * in the given source, casts each into the target's fields, and routes both buttons' clicks to
 * target.onClick through debouncing listeners. It returns an InnerUnbinder that keeps the two
 * button views. Calling unbind on it once removes their listeners and nulls the target's fields; a
 * second call throws.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class ModifiedNicknameDialog$$ViewBinder<T extends ModifiedNicknameDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The quoted description names the field in any error raised when the id is missing from
        // the layout or the view has the wrong type.
        target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        View view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = (TextView) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        // The raw view is kept on the unbinder so unbind can remove its click listener directly.
        unbinder.btnCancelView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = (TextView) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        unbinder.btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        return unbinder;
    }

    /**
     * This is an overridable factory, so a subclass binder can supply an unbinder with extra
     * cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ModifiedNicknameDialog> implements Unbinder {
        View btnCancelView;
        View btnOkView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the bindings as already cleared.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * The final unbind() wraps this method, so the repeat-call check runs no matter how a
         * subclass extends the cleanup.
         */
        protected void unbind(T target) {
            target.etContent = null;
            this.btnCancelView.setOnClickListener(null);
            target.btnCancel = null;
            this.btnOkView.setOnClickListener(null);
            target.btnOk = null;
        }
    }
}
