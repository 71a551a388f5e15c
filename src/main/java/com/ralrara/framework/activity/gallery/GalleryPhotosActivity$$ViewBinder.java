/*
 * Binds a GalleryPhotosActivity to its layout. bind looks up each required view by id in source
 * through the Finder, stores it in the activity's field and attaches a debounced click listener to
 * the seven clickable views, each forwarding to the activity's onClick. Those seven views are also
 * recorded in the ViewUnbinder that bind returns. The first unbind call on that object nulls every
 * bound field and detaches the listeners; a second call throws because the target has been
 * cleared.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

/**
 * The type bound lets bind assign the activity's package-visible view fields directly and call its
 * onClick.
 */
public class GalleryPhotosActivity$$ViewBinder<T extends GalleryPhotosActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded in it as soon as it
        // is found; subclasses can override createUnbinder to supply their own.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws with this description when the id is absent from source, so
        // every listed view must exist in the layout; castView then converts it to the field's
        // declared type.
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager_photos, "field 'viewPager'"), R.id.viewpager_photos, "field 'viewPager'");
        target.mRootView = (View) finder.findRequiredView(source, R.id.activity_gallery_root, "field 'mRootView'");
        target.headLayoutImg = finder.castView((View) finder.findRequiredView(source, R.id.head_layout_img, "field 'headLayoutImg'"), R.id.head_layout_img, "field 'headLayoutImg'");
        target.ivLine = finder.castView((View) finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'"), R.id.iv_line, "field 'ivLine'");
        // The description names both the field and onClick, so an error for a missing view lists
        // everything that depends on it.
        View comment = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = finder.castView(comment, R.id.tv_comment, "field 'tvComment'");
        // Kept separately so releaseViews can still reach the view after target.tvComment has been
        // nulled.
        unbinder.commentView = comment;
        // The debouncing listener filters out rapid repeat clicks before they reach the activity.
        comment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view uses the same activity onClick, which dispatches on the
                // view id.
                target.onClick(view);
            }
        });
        View commentList = (View) finder.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
        target.imgCommentList = finder.castView(commentList, R.id.img_comment_list, "field 'imgCommentList'");
        unbinder.commentListView = commentList;
        commentList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.commentNum = finder.castView((View) finder.findRequiredView(source, R.id.commentNum, "field 'commentNum'"), R.id.commentNum, "field 'commentNum'");
        View collection = (View) finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
        target.imgCollection = finder.castView(collection, R.id.img_collection, "field 'imgCollection'");
        unbinder.collectionView = collection;
        collection.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.layoutButtom = finder.castView((View) finder.findRequiredView(source, R.id.layout_buttom, "field 'layoutButtom'"), R.id.layout_buttom, "field 'layoutButtom'");
        View share = (View) finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
        target.imgShare = finder.castView(share, R.id.img_share, "field 'imgShare'");
        unbinder.shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View download = (View) finder.findRequiredView(source, R.id.img_download, "field 'imgDownload' and method 'onClick'");
        target.imgDownload = finder.castView(download, R.id.img_download, "field 'imgDownload'");
        unbinder.downloadView = download;
        download.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View left = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = finder.castView(left, R.id.iv_left, "field 'ivLeft'");
        unbinder.leftView = left;
        left.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.gifLoading = finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        View llNoNetwork = (View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork' and method 'onClick'");
        target.llNoNetwork = finder.castView(llNoNetwork, R.id.ll_no_network, "field 'llNoNetwork'");
        unbinder.noNetworkView = llNoNetwork;
        llNoNetwork.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mainDrawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.main_drawer_layout, "field 'mainDrawerLayout'"), R.id.main_drawer_layout, "field 'mainDrawerLayout'");
        target.ivNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.iv_no_network, "field 'ivNoNetwork'"), R.id.iv_no_network, "field 'ivNoNetwork'");
        target.tvNoNetwork = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork'"), R.id.tv_no_network, "field 'tvNoNetwork'");
        // The caller must keep this object to release the bindings later.
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target and the clickable views whose listeners must be detached on release.
     */
    protected static class ViewUnbinder<T extends GalleryPhotosActivity> implements Unbinder {
        /**
         * Set to null by the first unbind; later calls use this to detect that release has already
         * happened.
         */
        private T target;
        View commentView;
        View commentListView;
        View collectionView;
        View shareView;
        View downloadView;
        View leftView;
        View noNetworkView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls each field in the same order bind set it and removes each stored listener. The
         * anonymous listeners capture target, so removing them stops the views from keeping the
         * activity reachable.
         */
        protected void releaseViews(T target) {
            target.viewPager = null;
            target.mRootView = null;
            target.headLayoutImg = null;
            target.ivLine = null;
            // Uses the stored view, not target.tvComment, because that field is nulled on the next
            // line.
            commentView.setOnClickListener(null);
            target.tvComment = null;
            commentListView.setOnClickListener(null);
            target.imgCommentList = null;
            target.commentNum = null;
            collectionView.setOnClickListener(null);
            target.imgCollection = null;
            target.tvTitle = null;
            target.ivRight = null;
            target.layoutButtom = null;
            shareView.setOnClickListener(null);
            target.imgShare = null;
            downloadView.setOnClickListener(null);
            target.imgDownload = null;
            leftView.setOnClickListener(null);
            target.ivLeft = null;
            target.gifLoading = null;
            noNetworkView.setOnClickListener(null);
            target.llNoNetwork = null;
            target.mainDrawerLayout = null;
            target.ivNoNetwork = null;
            target.tvNoNetwork = null;
        }

        /**
         * final so subclasses can change what releaseViews does but cannot bypass the once-only
         * check.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            // A repeated unbind fails with IllegalStateException instead of releasing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            // Cleared only after releaseViews returns, so an exception during release leaves the
            // target set.
            this.target = null;
        }
    }
}
