/*
 * Binds the llWebContral field of IntroduceFragment to the view with id ll_web_contral, found
 * through the Finder and cast to the field's type. It returns an unbinder that later nulls that
 * field. bind has to run before the fragment touches the field. The unbinder can be unbound only
 * once; a second call throws.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class IntroduceFragment$$ViewBinder<T extends IntroduceFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.llWebContral = finder.castView((View) finder.findRequiredView(source, R.id.ll_web_contral, "field 'llWebContral'"), R.id.ll_web_contral, "field 'llWebContral'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can override it and return an unbinder with its own clearFields.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends IntroduceFragment> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target) {
            target.llWebContral = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // target is nulled after the fields are cleared, so a second unbind finds null and
            // throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
