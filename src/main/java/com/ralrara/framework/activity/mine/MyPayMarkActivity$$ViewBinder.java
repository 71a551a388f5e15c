/*
 * Binds the views of MyPayMarkActivity's layout into its annotated fields and later releases them.
 * bind looks up each required view by resource id through the Finder, casts it to the field's
 * declared type and assigns it, then returns a BindingUnbinder holding the same target. A later
 * unbind nulls every field it set and drops the target, so the activity stops referencing its
 * views; unbinding a second time throws instead of clearing again.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

public class MyPayMarkActivity$$ViewBinder<T extends MyPayMarkActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup. The quoted field description is only used as
        // the name in the error the Finder reports when an id is absent or the view is of the
        // wrong type.
        MyPayMarkActivity$$ViewBinder.BindingUnbinder<T> unbinder =
                this.createUnbinder(target);
        target.rlBtn = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'"), R.id.rl_btn, "field 'rlBtn'");
        target.headTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
        target.imageNotContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_not_content, "field 'imageNotContent'"), R.id.img_not_content, "field 'imageNotContent'");
        target.tvEmptyTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'"), R.id.tv_empty_title, "field 'tvEmptyTitle'");
        target.tvEmptyContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'"), R.id.tv_empty_content, "field 'tvEmptyContent'");
        target.tvGo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'"), R.id.tv_go, "field 'tvGo'");
        target.layout_parent = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_parent, "field 'layout_parent'"), R.id.layout_parent, "field 'layout_parent'");
        target.llToast = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_toast, "field 'llToast'"), R.id.ll_toast, "field 'llToast'");
        target.btnOperate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_operate, "field 'btnOperate'"), R.id.btn_operate, "field 'btnOperate'");
        return unbinder;
    }

    /**
     * Called once per bind to produce the object that later reverses this binding; it is protected
     * so a subclass binder can return its own unbinder type.
     */
    protected MyPayMarkActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
        return new MyPayMarkActivity$$ViewBinder.BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends MyPayMarkActivity> implements Unbinder {
        private T target;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls exactly the nine fields bind assigned, so the two lists must be kept in step when
         * a bound view is added or removed.
         */
        protected void clearFields(T target) {
            target.rlBtn = null;
            target.headTitle = null;
            target.imageNotContent = null;
            target.tvEmptyTitle = null;
            target.tvEmptyContent = null;
            target.tvGo = null;
            target.layout_parent = null;
            target.llToast = null;
            target.btnOperate = null;
        }

        @Override
        public final void unbind() {
            // Copying the target into a local and nulling the field afterwards makes the null
            // check the marker of a finished unbind, so a repeated call fails with
            // IllegalStateException rather than touching the activity again.
            T target = this.target;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(target);
                this.target = null;
            }
        }
    }
}
