/*
 * Finds the content pager and the tab indicator of a DuChuangPgcFragment by id, casts them and
 * stores them in its fields. The returned DuChuangViewUnbinder nulls both fields on its first
 * unbind and throws IllegalStateException on any later call.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class DuChuangPgcFragment$$ViewBinder<T extends DuChuangPgcFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        DuChuangViewUnbinder<T> unbinder = createUnbinder(target);
        target.vpContent = (AnimatViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
        target.mLineTabIndicator = (LineTabIndicator) finder.castView((View) finder.findRequiredView(source, R.id.tab_indicator, "field 'mLineTabIndicator'"), R.id.tab_indicator, "field 'mLineTabIndicator'");
        return unbinder;
    }

    /**
     * Protected factory so a subclass can supply its own unbinder.
     */
    protected DuChuangViewUnbinder<T> createUnbinder(T target) {
        return new DuChuangViewUnbinder(target);
    }

    protected static class DuChuangViewUnbinder<T extends DuChuangPgcFragment> implements Unbinder {
        private T target;

        protected DuChuangViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Takes the target as a parameter so unbind can pass it in before nulling its own
         * reference.
         */
        protected void clearFields(T target) {
            target.vpContent = null;
            target.mLineTabIndicator = null;

        }

        /**
         * Nulling target after clearing is what makes a repeated call throw.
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
