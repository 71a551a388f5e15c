/*
 * Binds VideoDescFragment's one description field to the view with id tv_discribe and clears it on
 * unbind. bind fails with the given description if that id is missing, and unbind throws on a
 * second call because the target is dropped after the first.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class VideoDescFragment$$ViewBinder<T extends VideoDescFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		VideoDescUnbinder<T> unbinder = createBinding(target);
		target.tvDesc = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_discribe, "field 'tvDesc'"), R.id.tv_discribe, "field 'tvDesc'");
		return unbinder;
	}

	protected VideoDescUnbinder<T> createBinding(T target) {
		return new VideoDescUnbinder<T>(target);
	}

	protected static class VideoDescUnbinder<T extends VideoDescFragment> implements Unbinder {
		private T target;

		protected VideoDescUnbinder(T target) {
			this.target = target;
		}

		/**
		 * Only the field is nulled, since no listener was set on this view.
		 */
		protected void releaseViews(T target) {
			target.tvDesc = null;
		}

		@Override public final void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			releaseViews(target);
			this.target = null;
		}
	}
}
