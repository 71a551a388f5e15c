/*
 * Binds views from an ActiveActivity's layout into the activity's fields and sends clicks on two
 * of them to its onViewClicked method. The constructor finds each view by resource id, stores it
 * on the target and attaches debounced click listeners. unbind undoes this by nulling the same
 * fields and detaching both listeners. The two clickable views are also held here, so unbind can
 * still reach them after the target's own fields are cleared. Create one per layout and call
 * unbind at most once.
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

public class ActiveActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value marks the binding as already released.
	 */
	private ActiveActivity target;

	private View rlBtnView;

	private View tvNoNetworkView;

	/**
	 * Looks views up under the window's decor view, so the activity's content view must be set
	 * before this runs or every required lookup fails.
	 */
	@UiThread
	public ActiveActivity_ViewBinding(ActiveActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException naming the field when the id is
		// absent or the view is of another type.
		target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
		View view;
		// One lookup serves both the field and the click listener; castView fails the same way if
		// the view is not a ColorRelativeLayout.
		view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
		target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
		rlBtnView = view;
		// ButterKnife's DebouncingOnClickListener drops clicks that arrive before its re-enable
		// post runs, so a fast double tap calls onViewClicked once.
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
		// Bound for its click only: the target has no field for this view, so tvNoNetworkView is
		// the sole reference unbind can use.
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
		ActiveActivity target = this.target;
		// A second call throws instead of doing nothing, because target was set to null on the
		// first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headTitle = null;
		target.rlBtn = null;
		target.rvContent = null;
		target.gifLoading = null;
		target.llNoNetwork = null;
		target.rlError = null;
		target.layoutNotVote = null;

		// Listeners are removed through this object's own references, since target.rlBtn has
		// already been nulled above.
		rlBtnView.setOnClickListener(null);
		rlBtnView = null;

		tvNoNetworkView.setOnClickListener(null);
		tvNoNetworkView = null;
	}
}
