/*
 * Wires a GalleryFragment's four view fields to views found by id in a source and returns an
 * unbinder that later clears them. bind casts each found view to its field's type, keeps the
 * description layout's view so its click listener can be removed later, and routes that layout's
 * clicks through a debouncing listener into the target's onClick. The returned unbinder may be
 * used once, and it drops its target reference after clearing.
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
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryFragment$$ViewBinder<T extends GalleryFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        GalleryFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView raises an error naming the field when the id is absent from the source,
        // so every id bound here must exist in the inflated layout.
        target.fvpGallery = (MyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.fvp_gallery, "field 'fvpGallery'"), R.id.fvp_gallery, "field 'fvpGallery'");
        target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        View view = (View) finder.findRequiredView(source, R.id.gallery_desc_layout, "field 'galleryDescLayout' and method 'onClick'");
        target.galleryDescLayout = (RelativeLayout) finder.castView(view, R.id.gallery_desc_layout, "field 'galleryDescLayout'");
        // Kept on the unbinder because clearFields must detach the click listener set below, after
        // the target's own field has been nulled.
        unbinder.galleryDescView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so onClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rlSaveImage = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_save_image, "field 'rlSaveImage'"), R.id.rl_save_image, "field 'rlSaveImage'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply a different unbinder while reusing bind.
     */
    protected GalleryFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        return new GalleryFragment$$ViewBinder.FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends GalleryFragment> implements Unbinder {
        private T target;
        View galleryDescView;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target) {
            target.fvpGallery = null;
            target.tvDesc = null;

            this.galleryDescView.setOnClickListener(null);
            target.galleryDescLayout = null;
            target.rlSaveImage = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call fails instead of clearing
            // the fields twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(target);
                this.target = null;
            }
        }
    }
}
