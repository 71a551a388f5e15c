/*
 * Binds views from a CouponActivity's layout into the activity's fields and sends clicks on two of
 * them to its onViewClicked method. The constructor finds each view by resource id, assigns it to
 * the target and attaches debounced listeners. unbind nulls the same seven fields and removes both
 * listeners. The clickable views are also held here, so they remain reachable after the target's
 * fields are cleared. Call unbind at most once per binding.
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

public class CouponActivity_ViewBinding implements Unbinder {
	/**
	 * Becomes null in unbind, which marks the binding as released.
	 */
	private CouponActivity target;

	private View rlBtnView;

	private View tvNoNetworkView;

	/**
	 * Searches from the window's decor view, so the content view must already be set or the
	 * required lookups throw.
	 */
	@UiThread
	public CouponActivity_ViewBinding(CouponActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CouponActivity_ViewBinding(final CouponActivity target, View source) {
		this.target = target;

		// Throws IllegalStateException naming the field if the id is absent or the view has
		// another type.
		target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
		View view;
		// One lookup feeds both the rlBtn field and the listener; castView checks the
		// ColorRelativeLayout type.
		view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
		target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
		rlBtnView = view;
		// DebouncingOnClickListener ignores clicks that come before its re-enable post has run, so
		// rapid taps trigger onViewClicked once.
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
		// Only its click is bound; the target has no field for this view, so unbind depends on
		// tvNoNetworkView.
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
		CouponActivity target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headTitle = null;
		target.rlBtn = null;
		target.rvContent = null;
		target.gifLoading = null;
		target.llNoNetwork = null;
		target.rlError = null;
		target.layoutNotVote = null;

		// Detached through the held references, since target.rlBtn was just nulled.
		rlBtnView.setOnClickListener(null);
		rlBtnView = null;

		tvNoNetworkView.setOnClickListener(null);
		tvNoNetworkView = null;
	}
}
