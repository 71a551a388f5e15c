/*
 * Looks up the five views of a comment row by resource id, casts each to its field's type and
 * stores it on the holder. It then returns an Unbinder that nulls those same five fields. The
 * unbinder keeps the holder from bind until its one allowed unbind call.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class MyCommentAdapter$CommentHolder$$ViewBinder<T extends MyCommentAdapter.CommentHolder> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created first so it wraps the same target whose fields are filled below.
		CommentHolderUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView fails if the id is absent from the row, naming the quoted field in the
		// error; castView then checks the view against the field's type.
		target.imgHead = (ImageView) finder.castView((View) finder.findRequiredView(source,
				R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");

		target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");

		target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");

		target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");

		target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		return unbinder;
	}

	/**
	 * Protected so a subclass can supply its own unbinder type.
	 */
	protected CommentHolderUnbinder<T> createUnbinder(T target) {
		return new CommentHolderUnbinder<T>(target);
	}

	protected static class CommentHolderUnbinder<T extends MyCommentAdapter.CommentHolder> implements Unbinder {
		private T target;

		protected CommentHolderUnbinder(T target) {
			this.target = target;
		}

		protected void unbindFields(T target) {
			target.imgHead = null;
			target.tvUsername = null;
			target.tvContent = null;
			target.tvTime = null;
			target.tvTitle = null;
		}

		@Override
		public final void unbind() {
			T target = this.target;
			// A null target means unbind already ran, so a second call throws rather than passing
			// silently.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindFields(target);
			this.target = null;
		}

	}
}
