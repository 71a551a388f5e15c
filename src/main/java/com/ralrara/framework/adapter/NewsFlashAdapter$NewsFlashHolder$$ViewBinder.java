/*
 * Finds a flash-news row's title, content and source views by id, casts each to ColorTextView and
 * assigns them to the holder. It returns an Unbinder that nulls the same three fields. The
 * unbinder holds the holder until it is unbound once.
 */
package com.ralrara.framework.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NewsFlashAdapter$NewsFlashHolder$$ViewBinder<T extends NewsFlashAdapter.NewsFlashHolder> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// Creating the unbinder first ties it to the same target filled below.
		NewsFlashHolderUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView throws if the row lacks the id, naming the quoted field; castView then
		// checks that the view is a ColorTextView.
		target.tvTitle = (ColorTextView) finder.castView((View) finder.findRequiredView(source,
				R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

		target.tvContent = (ColorTextView) finder.castView((View) finder.findRequiredView(source,
				R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");

		target.tvSource = (ColorTextView) finder.castView((View) finder.findRequiredView(source,
				R.id.tv_source, "field 'tvSource'"), R.id.tv_source, "field 'tvSource'");
		return unbinder;
	}

	protected NewsFlashHolderUnbinder<T> createUnbinder(T target) {
		return new NewsFlashHolderUnbinder<T>(target);
	}

	protected static class NewsFlashHolderUnbinder<T extends NewsFlashAdapter.NewsFlashHolder> implements Unbinder {
		private T target;

		protected NewsFlashHolderUnbinder(T target) {
			this.target = target;
		}

		protected void unbindFields(T target) {
			target.tvTitle = null;
			target.tvContent = null;
			target.tvSource = null;
		}

		@Override
		public final void unbind() {
			T target = this.target;
			// A null target signals that unbind already ran, so another call throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindFields(target);
			this.target = null;
		}

	}
}
