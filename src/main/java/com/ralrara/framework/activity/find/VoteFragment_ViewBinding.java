/*
 * Connects a VoteFragment's layout to its fields and its click handler using ButterKnife helpers.
 * The constructor looks up seven views in the supplied root, assigns them, and wires the
 * no-network text view to onViewClicked. unbind reverses this once: it nulls the fields and
 * detaches the listener, so the views stop referencing the fragment. The fields are valid only
 * between construction and unbind, and unbind may run only once per instance.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.RelativeLayout;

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

public class VoteFragment_ViewBinding implements Unbinder {
    private VoteFragment target;

    /**
     * Kept here because tv_no_network has no field on the fragment, yet unbind still needs it to
     * remove the listener.
     */
    private View viewTvNoNetwork;

    /**
     * Every lookup is required. A missing id or a wrong view type throws at once, and the quoted
     * description in the message names the field or method.
     */
    @UiThread
    public VoteFragment_ViewBinding(final VoteFragment target, View source) {
        this.target = target;

        View view;
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
        target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.layoutNotVote = Utils.findRequiredViewAsType(source, R.id.layout_not_vote, "field 'layoutNotVote'", ColorRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
        viewTvNoNetwork = view;
        // The debouncing listener passes one click to onViewClicked and ignores further clicks
        // until it re-enables itself, so a fast double tap produces a single call.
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
        VoteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind call hits the exception above instead of running
        // twice.
        this.target = null;

        target.headTitle = null;
        target.rlBtn = null;
        target.rvContent = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.layoutNotVote = null;

        viewTvNoNetwork.setOnClickListener(null);
        viewTvNoNetwork = null;
    }
}
