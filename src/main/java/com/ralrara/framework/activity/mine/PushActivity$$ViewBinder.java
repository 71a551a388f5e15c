/*
 * Binds PushActivity to its layout through ButterKnife. bind stores nine views in the activity's
 * fields, and four of them also get click listeners that call the activity's onClick: the two tab
 * labels, the operate view and the back button. The TargetUnbinder keeps those four views so
 * unbind can remove their listeners before it nulls all nine fields. A second unbind throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class PushActivity$$ViewBinder<T extends PushActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        TargetUnbinder<T> unbinder = createBindings(target);

        // Each clickable view is looked up once and reused for the field cast, the unbinder slot
        // and setOnClickListener.
        View view;
        // The description names both the field and the method, so the error for a missing id
        // reports both uses.
        view = finder.findRequiredView(source, R.id.tv_push_noti, "field 'tvPushNoti' and method 'onClick'");
        target.tvPushNoti = finder.castView(view, R.id.tv_push_noti, "field 'tvPushNoti'");
        unbinder.pushTabView = view;
        // Debounced, so a quick double tap on the tab calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_gongg, "field 'tvGongg' and method 'onClick'");
        target.tvGongg = finder.castView(view, R.id.tv_gongg, "field 'tvGongg'");
        unbinder.gonggTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });
        // These three views and ivRead are fields only and get no listener, so the unbinder keeps
        // no reference to them.
        target.vpContent = finder.castView(finder.findRequiredView(source,
            R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
        target.cvPush = finder.castView(finder.findRequiredView(source,
            R.id.cv_push, "field 'cvPush'"), R.id.cv_push, "field 'cvPush'");
        target.cvGongg = finder.castView(finder.findRequiredView(source,
            R.id.cv_gongg, "field 'cvGongg'"), R.id.cv_gongg, "field 'cvGongg'");
        view = finder.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'onClick'");
        target.tvOperate = finder.castView(view, R.id.tv_operate, "field 'tvOperate'");
        unbinder.operateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });
        target.ivRead = finder.castView(finder.findRequiredView(source,
            R.id.iv_read, "field 'ivRead'"), R.id.iv_read, "field 'ivRead'");

        return unbinder;
    }

    protected TargetUnbinder<T> createBindings(T target) {
        return new TargetUnbinder<>(target);
    }

    /**
     * target is null after unbind, which is how a second unbind is detected.
     */
    protected static class TargetUnbinder<T extends PushActivity> implements Unbinder {
        View pushTabView;
        View gonggTabView;
        View operateView;
        View backView;
        private T target;

        protected TargetUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears in the order bind set things up, removing each listener just before nulling the
         * field for the same view.
         */
        protected void clearBindings(T target) {
            pushTabView.setOnClickListener(null);
            target.tvPushNoti = null;
            gonggTabView.setOnClickListener(null);
            target.tvGongg = null;
            target.vpContent = null;
            target.cvPush = null;
            target.cvGongg = null;
            operateView.setOnClickListener(null);
            target.tvOperate = null;
            backView.setOnClickListener(null);
            target.btnBack = null;
            target.ivRead = null;
        }

        @Override
        public final void unbind() {
            // target is checked through a local copy and set to null only after clearBindings
            // finishes.
            T boundTarget = target;
            if (boundTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(boundTarget);
            target = null;
        }
    }
}
