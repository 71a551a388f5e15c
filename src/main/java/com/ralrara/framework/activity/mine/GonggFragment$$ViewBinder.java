/*
 * Binds GonggFragment's RecyclerView and SwipeRefreshLayout fields from the inflated view and
 * returns a holder that clears them again. No listeners are set here, so releasing only drops the
 * two field references. Calling unbind a second time on the same holder throws.
 */
package com.ralrara.framework.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class GonggFragment$$ViewBinder<T extends GonggFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
    	
        GonggBindingHolder<T> holder = createUnbinder(target);

        target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.swipeContainer = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'"), R.id.swipe_container, "field 'swipeContainer'");
        return holder;
    }

    /**
     * Override point for a subclass that needs its own holder type.
     */
    protected GonggBindingHolder<T> createUnbinder(T target) {
        return new GonggBindingHolder<T>(target);
    }

    protected static class GonggBindingHolder<T extends GonggFragment> implements Unbinder {

        private T target;


        protected GonggBindingHolder(T target) {
            this.target = target;
        }

        protected void releaseViews(T target) {
            target.rvContent = null;
            target.swipeContainer = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.releaseViews(target);
            // Clearing the target marks the holder as spent, which triggers the exception on any
            // later unbind.
            this.target = null;
        }
    }
}
