/*
 * Finds the description text view of an AuthorDetailIntroduceFragment by id, casts it and stores
 * it in the fragment's field. bind returns an IntroduceViewUnbinder that nulls that field on its
 * first unbind and throws IllegalStateException on any later call.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class AuthorDetailIntroduceFragment$$ViewBinder<T extends AuthorDetailIntroduceFragment> implements ViewBinder<T> {
    public AuthorDetailIntroduceFragment$$ViewBinder() {
    }

    public Unbinder bind(final Finder finder, final T target, Object source) {
        IntroduceViewUnbinder<T> unbinder = this.createUnbinder(target);
        target.mAuthorDescriptTv = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.author_descript_tv, "field 'mAuthorDescriptTv'"), R.id.author_descript_tv, "field 'mAuthorDescriptTv'");
        return unbinder;
    }

    /**
     * Protected factory so a subclass can supply its own unbinder.
     */
    protected AuthorDetailIntroduceFragment$$ViewBinder.IntroduceViewUnbinder<T> createUnbinder(T target) {
        return new AuthorDetailIntroduceFragment$$ViewBinder.IntroduceViewUnbinder<>(target);
    }

    protected static class IntroduceViewUnbinder<T extends AuthorDetailIntroduceFragment> implements Unbinder {
        private T target;

        protected IntroduceViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Takes the target as a parameter so unbind can pass it in before nulling its own
         * reference.
         */
        protected void clearFields(T target) {
            target.mAuthorDescriptTv = null;
        }

        /**
         * Nulling target after clearing is what lets a second call be detected and rejected.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }
    }
}
