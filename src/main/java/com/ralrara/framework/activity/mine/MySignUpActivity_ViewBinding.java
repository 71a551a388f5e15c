/*
 * Binds the sign-up list screen's views into MySignUpActivity: the title, a pull-to-load list, a
 * GIF loading indicator, and the no-network, error and empty layouts. Clicks on rl_btn, tv_go and
 * tv_no_network all go to the same target.onViewClicked, which has to tell them apart by the view
 * it receives. Each clickable view is kept in a private field so unbind can remove its listener
 * after clearing the activity's fields. Construction must follow the activity's setContentView,
 * and unbind may run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MySignUpActivity_ViewBinding implements Unbinder {
    private MySignUpActivity target;

    /**
     * These three hold the clicked views for unbind. tv_no_network has no activity field, so
     * tvNoNetworkView is its only reference.
     */
    private View rlBtnView;
    private View tvGoView;
    private View tvNoNetworkView;

    @UiThread
    public MySignUpActivity_ViewBinding(MySignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySignUpActivity_ViewBinding(final MySignUpActivity target, View source) {
        this.target = target;

        View view;
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
        // For views that are both a field and a click target, a single lookup is followed by
        // castView, so the field and the listener share the same view instance.
        view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
        target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
        rlBtnView = view;
        // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.layoutNotVote = Utils.findRequiredViewAsType(source, R.id.layout_not_vote, "field 'layoutNotVote'", ColorRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a listener is set here, and no field of the activity receives this view.
        view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        tvNoNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MySignUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.rlBtn = null;
        target.rvContent = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.layoutNotVote = null;
        target.tvGo = null;

        // Each listener is an anonymous class that captures target. Removing them keeps the views
        // from holding the activity after unbind.
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        tvGoView.setOnClickListener(null);
        tvGoView = null;
        tvNoNetworkView.setOnClickListener(null);
        tvNoNetworkView = null;
    }
}
