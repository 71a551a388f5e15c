/*
 * Binds the loading screen's views to the fields of a LoadingActivity and sends clicks on three of
 * them to its onClick, then returns an unbinder that undoes this. bind looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target. The ad image, the
 * skip label and the start button also get click listeners, and those three views are kept on the
 * ViewUnbinder. unbind may run only once: it removes those listeners and nulls every bound field.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.viewpagelib.indicator.ZoomIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.GlideViewPager;

import pl.droidsonroids.gif.GifImageView;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ViewBinder<T> {

    /**
     * findRequiredView fails when an id is missing from the layout, and uses the quoted
     * description in its message. castView does the same when a view is not of the field's type,
     * so a layout change shows up here at bind time.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is created before any lookup so that every view given a listener can be
        // recorded on it and released later.
        ViewUnbinder<T> unbinder = createHolder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_loading, "field 'imgLoading' and method 'onClick'");
        target.imgLoading = (GifImageView) finder.castView(view, R.id.img_loading, "field 'imgLoading'");
        // Keeping the raw view lets releaseViews remove the listener even after the target field
        // has been nulled.
        unbinder.imgLoadingView = view;
        // DebouncingOnClickListener passes only the first of several rapid clicks to doClick, so a
        // double tap does not call onClick twice. All three listeners pass on the clicked view so
        // that onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are looked up and cast in one expression and need no entry
        // on the unbinder.
        target.tvLaunch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_launch, "field 'tvLaunch'"), R.id.tv_launch, "field 'tvLaunch'");
        view = (View) finder.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime' and method 'onClick'");
        target.tvLastTime = (TextView) finder.castView(view, R.id.tv_last_time, "field 'tvLastTime'");
        unbinder.tvLastTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivTvMessage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tv_message, "field 'ivTvMessage'"), R.id.iv_tv_message, "field 'ivTvMessage'");
        target.imgLoadingLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_loading_logo, "field 'imgLoadingLogo'"), R.id.img_loading_logo, "field 'imgLoadingLogo'");
        target.rlLoadiongMask = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_loadiong_mask, "field 'rlLoadiongMask'"), R.id.rl_loadiong_mask, "field 'rlLoadiongMask'");
        target.rlLoading = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'"), R.id.rl_loading, "field 'rlLoading'");
        target.vpSplase = (GlideViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_splase, "field 'vpSplase'"), R.id.vp_splase, "field 'vpSplase'");
        target.rlGuide = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_guide, "field 'rlGuide'"), R.id.rl_guide, "field 'rlGuide'");
        target.layoutSplaseBottom = (ZoomIndicator) finder.castView((View) finder.findRequiredView(source, R.id.layout_splase_bottom, "field 'layoutSplaseBottom'"), R.id.layout_splase_bottom, "field 'layoutSplaseBottom'");
        view = (View) finder.findRequiredView(source, R.id.btn_splase_start, "field 'btnSplaseStart' and method 'onClick'");
        target.btnSplaseStart = (Button) finder.castView(view, R.id.btn_splase_start, "field 'btnSplaseStart'");
        unbinder.btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Creates a unbinder holder implementation.
     *
     * @return ViewUnbinder
     */
    protected ViewUnbinder<T> createHolder(T target) {
        // createHolder is protected, so a subclass can return a ViewUnbinder subclass whose
        // releaseViews clears more.
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target and the three views that carry listeners from bind until unbind.
     */
    protected static class ViewUnbinder<T extends LoadingActivity> implements Unbinder {
        private T target;

        View imgLoadingView;

        View tvLastTimeView;

        View btnStartView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so a second unbind throws
            // instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);

            // Clearing the reference also drops this holder's hold on the activity.
            target = null;
        }

        protected void releaseViews(T target) {
            // Listeners are removed in the same order the views were bound, and each field is
            // nulled after its listener is gone.
            imgLoadingView.setOnClickListener(null);
            target.imgLoading = null;
            target.tvLaunch = null;
            tvLastTimeView.setOnClickListener(null);
            target.tvLastTime = null;
            target.ivTvMessage = null;
            target.imgLoadingLogo = null;
            target.rlLoadiongMask = null;
            target.rlLoading = null;
            target.vpSplase = null;
            target.rlGuide = null;
            target.layoutSplaseBottom = null;
            btnStartView.setOnClickListener(null);
            target.btnSplaseStart = null;
        }
    }
}
