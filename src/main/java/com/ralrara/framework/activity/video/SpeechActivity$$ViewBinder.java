/*
 * Connects SpeechActivity's annotated view fields and its onClick handler to the inflated layout,
 * and undoes that on request. bind looks up each required id in the source, casts it to the
 * field's type and stores it on the target. Four of the views also get a debounced click listener
 * that forwards to target.onClick, and those views are kept on the SpeechUnbinder so their
 * listeners can be detached later. The returned unbinder holds the target until unbind, which
 * clears the fields and listeners exactly once.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

public class SpeechActivity$$ViewBinder<T extends SpeechActivity> implements ViewBinder<T> {
	/**
	 * Each description string is what the finder reports when an id is missing or its view has
	 * another type, so a layout lacking any of these ids fails here rather than later.
	 */
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		SpeechUnbinder<T> unbinder = createBinding(target);
		target.headTitle = (ColorTextView) finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
		target.btnBack = (ColorImageView) finder.castView(finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
		target.tvCurrent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'"), R.id.tv_current, "field 'tvCurrent'");
		target.lvContent = (ListView) finder.castView(finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'"), R.id.lv_content, "field 'lvContent'");
		View view;
		view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
		target.tvChange = (TextView) finder.castView(view, R.id.tv_change, "field 'tvChange'");
		// Kept so releaseViews can detach the listener from this exact view after the target's
		// field has been nulled.
		unbinder.tvChangeView = view;
		// Debouncing ignores further clicks that arrive before the next main-thread pass, so a
		// fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClick'");
		target.ivPause = (ImageView) finder.castView(view, R.id.iv_pause, "field 'ivPause'");
		unbinder.ivPauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
		target.ivPlay = (ImageView) finder.castView(view, R.id.iv_play, "field 'ivPlay'");
		unbinder.ivPlayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
		target.rlBtn = (ColorRelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
		unbinder.rlBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.swipeContainer = (IndexSwipRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'"), R.id.swipe_container, "field 'swipeContainer'");
		return unbinder;
	}

	/**
	 * Protected so a subclass of this binder can supply its own SpeechUnbinder.
	 */
	protected SpeechUnbinder<T> createBinding(T target) {
		return new SpeechUnbinder<T>(target);
	}

	protected static class SpeechUnbinder<T extends SpeechActivity> implements Unbinder {
		private T target;

		View tvChangeView;
		View ivPauseView;
		View ivPlayView;
		View rlBtnView;

		protected SpeechUnbinder(T target) {
			this.target = target;
		}

		/**
		 * For each clickable view the listener is removed through the stored reference before the
		 * field is nulled; the four stored views are non-null only after bind has run.
		 */
		protected void releaseViews(T target) {
			target.headTitle = null;
			target.btnBack = null;
			target.tvCurrent = null;
			target.lvContent = null;
			tvChangeView.setOnClickListener(null);
			target.tvChange = null;
			ivPauseView.setOnClickListener(null);
			target.ivPause = null;
			ivPlayView.setOnClickListener(null);
			target.ivPlay = null;
			rlBtnView.setOnClickListener(null);
			target.rlBtn = null;
			target.swipeContainer = null;
		}

		/**
		 * A second call finds target null and throws, so each unbinder works once; releaseViews
		 * runs before target is cleared so it still receives the activity.
		 */
		@Override public final void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			releaseViews(target);
			this.target = null;
		}
	}
}
