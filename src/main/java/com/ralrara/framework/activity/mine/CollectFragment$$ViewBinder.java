/*
 * Binds the saved-items screen's views into the fragment's fields and sends clicks on the pick-all
 * row and the cancel button to the fragment's onClick. bind looks up each view by id, casts it to
 * the field's type and assigns it. For the two clickable views it also keeps the view in the
 * unbinder, so their listeners can be removed later. unbind nulls every field and may run once per
 * bind.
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

public class CollectFragment$$ViewBinder<T extends com.ralrara.framework.activity.mine.CollectFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target,
                         Object source) {
        // The unbinder is created before any lookup, so the two clickable views can be stored in
        // it as they are found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source,
        // and castView fails when the view's class does not match. A layout change therefore fails
        // at bind time instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_opr, "field 'llOpr'");
        target.llOpr = (LinearLayout) finder.castView(view, R.id.ll_opr, "field 'llOpr'");
        view = (View) finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll'");
        target.ivSelectAll = (ImageView) finder.castView(view, R.id.iv_select_all, "field 'ivSelectAll'");
        view = (View) finder.findRequiredView(source, R.id.ll_pick_all, "field 'llPickAll' and method 'onClick'");
        target.llPickAll = (LinearLayout) finder.castView(view, R.id.ll_pick_all, "field 'llPickAll'");
        unbinder.pickAllView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled. Both clickable views call the same target.onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
        target.tvCancelCollect = (TextView) finder.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'");
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends com.ralrara.framework.activity.mine.CollectFragment>
            implements Unbinder {
        private T target;

        /**
         * Kept here because clearTargets nulls the fragment's fields but still needs these views
         * to detach their listeners.
         */
        View pickAllView;

        View cancelView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        protected void clearTargets(T target) {
            target.recyclerView = null;
            target.refreshLayout = null;
            target.llOpr = null;
            target.ivSelectAll = null;
            // Each listener is cleared right before its field is nulled, so the view no longer
            // holds the fragment through the anonymous listener.
            pickAllView.setOnClickListener(null);
            target.llPickAll = null;
            cancelView.setOnClickListener(null);
            target.tvCancelCollect = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means unbind already ran for this binding, so a second call throws
            // instead of clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearTargets(target);

            this.target = null;
        }
    }
}
