/*
 * Finds a share row's icon, title and clickable layout by id, casts them and stores them on the
 * holder. It returns an Unbinder that nulls those three fields again. The unbinder keeps the
 * holder until it is unbound once.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;

public class SocialShareRvAdapter$ShareHolder$$ViewBinder<T extends SocialShareRvAdapter.ShareHolder> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// Made first so the returned unbinder refers to the target populated below.
		ShareHolderUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView throws when the id is missing, naming the quoted field. castView checks
		// the type; the layout must be a ColorLinearLayout.
		target.itemShareIv = (ImageView) finder.castView((View) finder.findRequiredView(source,
				R.id.item_share, "field 'itemShareIv'"), R.id.item_share, "field 'itemShareIv'");

		target.itemTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.item_title, "field 'itemTitleTv'"), R.id.item_title, "field 'itemTitleTv'");

		target.shareLayout = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source,
				R.id.share_item_llayout, "field 'shareLayout'"), R.id.share_item_llayout, "field 'shareLayout'");
		return unbinder;
	}

	protected ShareHolderUnbinder<T> createUnbinder(T target) {
		return new ShareHolderUnbinder<T>(target);
	}

	protected static class ShareHolderUnbinder<T extends SocialShareRvAdapter.ShareHolder> implements Unbinder {
		private T target;

		protected ShareHolderUnbinder(T target) {
			this.target = target;
		}

		protected void unbindFields(T target) {
			target.itemShareIv = null;
			target.itemTitleTv = null;
			target.shareLayout = null;
		}

		@Override
		public final void unbind() {
			T target = this.target;
			// A null target means the bindings are already cleared, so a second unbind throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindFields(target);
			this.target = null;
		}

	}
}
