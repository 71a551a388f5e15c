/*
 * Fills the gallery fragment's four view fields from a layout source through a Butter Knife Finder
 * and routes taps on the description layout to the fragment's onClick. bind returns a
 * FragmentUnbinder that keeps the target and the clickable view. Its unbind later nulls the same
 * fields and removes the click listener, and it works once per bind.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.InfoTextView;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryPhotosFragment$$ViewBinder<T extends GalleryPhotosFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.fvpGallery = finder.castView(finder.findRequiredView(source, R.id.fvp_gallery, "field 'fvpGallery'"), R.id.fvp_gallery, "field 'fvpGallery'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.rlSaveImage = finder.castView(finder.findRequiredView(source, R.id.rl_save_image, "field 'rlSaveImage'"), R.id.rl_save_image, "field 'rlSaveImage'");
    View view;
    // One lookup serves both the field and the click handler, so the error message names both if
    // the view is missing.
    view = finder.findRequiredView(source, R.id.gallery_desc_layout, "field 'galleryDescLayout' and method 'onClick'");
    target.galleryDescLayout = finder.castView(view, R.id.gallery_desc_layout, "field 'galleryDescLayout'");
    // Kept on the unbinder so unbindFields can still reach this view to detach its listener.
    unbinder.clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends GalleryPhotosFragment> implements Unbinder {
    private T target;

    View clickableView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.fvpGallery = null;
      target.tvDesc = null;
      target.rlSaveImage = null;
      clickableView.setOnClickListener(null);
      target.galleryDescLayout = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, because target is cleared only after
      // unbindFields has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }
  }
}
