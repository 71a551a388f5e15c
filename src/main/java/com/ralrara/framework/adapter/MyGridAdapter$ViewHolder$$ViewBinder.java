/*
 * Finds the share icon and title views of a grid cell by resource id, casts them and stores them
 * on the holder. It returns an Unbinder that later nulls both fields. The unbinder holds the
 * holder until a single unbind call.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class MyGridAdapter$ViewHolder$$ViewBinder<T extends MyGridAdapter.ViewHolder> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created before the lookups so it refers to the same target.
		GridViewHolderUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView throws when the id is missing from the cell, naming the quoted field;
		// castView checks the view against the field's type.
		target.itemShare = (ImageView) finder.castView((View) finder.findRequiredView(source,
				R.id.item_share, "field 'itemShare'"), R.id.item_share, "field 'itemShare'");

		target.itemTitle = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.item_title, "field 'itemTitle'"), R.id.item_title, "field 'itemTitle'");
		return unbinder;
	}

	protected GridViewHolderUnbinder<T> createUnbinder(T target) {
		return new GridViewHolderUnbinder<T>(target);
	}

	protected static class GridViewHolderUnbinder<T extends MyGridAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected GridViewHolderUnbinder(T target) {
			this.target = target;
		}

		protected void unbindFields(T target) {
			target.itemShare = null;
			target.itemTitle = null;
		}

		@Override
		public final void unbind() {
			T target = this.target;
			// A null target means the fields were already cleared, so a repeated unbind throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindFields(target);
			this.target = null;
		}

	}
}
