/*
 * Binds views from a VoteActivity's layout into the activity's fields and sends clicks on two of
 * them to its onViewClicked method. The constructor finds each view by resource id, stores it on
 * the target and attaches debounced listeners. unbind nulls those seven fields and detaches both
 * listeners. The clickable views are also held here, so unbind can still reach them after the
 * target's fields are cleared. Use one per layout and unbind once.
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

public class VoteActivity_ViewBinding implements Unbinder {
	/**
	 * Null after unbind; a null value means the bindings are already cleared.
	 */
	private VoteActivity target;

	private View rlBtnView;

	private View tvNoNetworkView;

	/**
	 * Searches from the window's decor view, so the layout must already be set on the activity or
	 * the lookups throw.
	 */
	@UiThread
	public VoteActivity_ViewBinding(VoteActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VoteActivity_ViewBinding(final VoteActivity target, View source) {
		this.target = target;

		// Throws IllegalStateException naming the field when the id is absent or the view type
		// does not match.
		target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
		View view;
		// The view is used both for the rlBtn field, cast to ColorRelativeLayout, and as the
		// listener source.
		view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
		target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
		rlBtnView = view;
		// DebouncingOnClickListener ignores clicks until its re-enable post runs, so a quick
		// double tap reaches onViewClicked once.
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
		// Bound for its click only; the target has no field for it, so tvNoNetworkView is the only
		// reference unbind has.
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
		VoteActivity target = this.target;
		// Calling unbind again throws, because the first call left target null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headTitle = null;
		target.rlBtn = null;
		target.rvContent = null;
		target.gifLoading = null;
		target.llNoNetwork = null;
		target.rlError = null;
		target.layoutNotVote = null;

		// Removed through the held references since target.rlBtn has already been nulled.
		rlBtnView.setOnClickListener(null);
		rlBtnView = null;

		tvNoNetworkView.setOnClickListener(null);
		tvNoNetworkView = null;
	}
}
