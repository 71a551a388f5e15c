/*
 * Binds five views from the convenience-services layout into the activity's fields and returns an
 * unbinder that nulls them again. No click listeners are attached here. Each view is looked up by
 * id and cast to its field's type.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

public class ConvenienceServicesActivity$$ViewBinder<T extends com.ralrara.framework.activity.mine.ConvenienceServicesActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target,
                         Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A missing id or a mismatched view class makes the lookup fail here with the quoted field
        // description, instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (ColorTextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_web_contral, "field 'llWebContral'");
        target.llWebContral = (ColorLinearLayout) finder.castView(view, R.id.ll_web_contral, "field 'llWebContral'");
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = (View) finder.findRequiredView(source, R.id.sv_pull, "field 'svPull'");
        target.svPull = (IndexSwipRefreshLayout) finder.castView(view, R.id.sv_pull, "field 'svPull'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends com.ralrara.framework.activity.mine.ConvenienceServicesActivity>
            implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Only fields are cleared, because this binder attached no listeners.
         */
        protected void clearTargets(T target) {
            target.tvTitle = null;
            target.llWebContral = null;
            target.ivRight = null;
            target.ivLeft = null;
            target.svPull = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means the bindings were already cleared, so unbind throws on any call
            // after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearTargets(target);

            this.target = null;
        }
    }
}
