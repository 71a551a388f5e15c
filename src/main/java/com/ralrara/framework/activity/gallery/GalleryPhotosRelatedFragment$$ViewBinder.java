/*
 * Fills the related fragment's gvGalleryRelate field with the required grid view from the layout
 * source. Returns an unbinder that later clears that field.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class GalleryPhotosRelatedFragment$$ViewBinder<T extends GalleryPhotosRelatedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.gvGalleryRelate = finder.castView(finder.findRequiredView(source, R.id.gv_gallery_relate, "field 'gvGalleryRelate'"), R.id.gv_gallery_relate, "field 'gvGalleryRelate'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends GalleryPhotosRelatedFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.gvGalleryRelate = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Each unbinder clears its target once; a second unbind throws because target is already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }
  }
}
