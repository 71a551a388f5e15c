/*
 * Binds the news manager screen's pager, underline view and sliding tab strip into
 * NewsManagerActivity. Clicks on tv_edit and btn_back go to target.onClick, which tells them apart
 * by the view passed in. The constructor looks the views up in the given root, or in the window's
 * decor view by default, so it must run after the layout is set. unbind clears the four fields,
 * removes both listeners, and fails if called a second time.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class NewsManagerActivity_ViewBinding implements Unbinder {
    private NewsManagerActivity target;

    private View tvEditView;
    private View btnBackView;

    @UiThread
    public NewsManagerActivity_ViewBinding(NewsManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsManagerActivity_ViewBinding(final NewsManagerActivity target, View source) {
        this.target = target;

        View view;
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
        // mUnderLine is bound from video_fragment_underline. The id, not the field name, decides
        // which view lands here.
        target.mUnderLine = Utils.findRequiredViewAsType(source, R.id.video_fragment_underline, "field 'mUnderLine'", ColorView.class);
        target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SlidingTabLayout.class);
        // tv_edit is fetched once and then cast, so the field and the listener share one view
        // instance.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_back gets only a listener, and btnBackView is the only stored reference to it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsManagerActivity target = this.target;
        // Throws on a repeated unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
        target.mUnderLine = null;
        target.mLineTabIndicator = null;
        target.tvEdit = null;

        // Detaching the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
