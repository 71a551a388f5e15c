/*
 * Connects a BrowseFragment to its layout. bind looks up six required views by id, casts each to
 * its field type and stores it in the fragment. It also wires the pick-all and cancel-collect
 * views so that each tap reaches the fragment's onClick through a debouncing listener. The
 * returned BindingUnbinder keeps those two clickable views and the fragment, so unbind can later
 * null every field and detach both listeners. bind must run before unbind, and unbind may succeed
 * only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrowseFragment$$ViewBinder<T extends BrowseFragment>
    implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so the clickable views can be recorded in it as they are
        // wired.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.llOpr = finder.castView(finder.findRequiredView(source, R.id.ll_opr, "field 'llOpr'"), R.id.ll_opr, "field 'llOpr'");
        target.ivSelectAll = finder.castView(finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll'"), R.id.iv_select_all, "field 'ivSelectAll'");
        View view;
        // One lookup serves both the field and the click listener, and the description names both
        // uses so a missing view reports each.
        view = finder.findRequiredView(source, R.id.ll_pick_all, "field 'llPickAll' and method 'onClick'");
        target.llPickAll = finder.castView(view, R.id.ll_pick_all, "field 'llPickAll'");
        // Held separately so unbind can detach this view's listener without relying on the
        // fragment field.
        unbinder.pickAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
        target.tvCancelCollect = finder.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'");
        unbinder.cancelCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overridable hook that lets a subclass binder return its own unbinder type.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    protected static class BindingUnbinder<T extends BrowseFragment> implements Unbinder {
        private T target;

        View pickAllView;

        View cancelCollectView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Expects bind to have stored both clickable views; each listener is removed before the
         * matching field is cleared.
         */
        protected void clearFields(T target) {
            target.recyclerView = null;
            target.refreshLayout = null;
            target.llOpr = null;
            target.ivSelectAll = null;
            pickAllView.setOnClickListener(null);
            target.llPickAll = null;
            cancelCollectView.setOnClickListener(null);
            target.tvCancelCollect = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second call fails here, since target is nulled after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }
    }
}
