/*
 * ButterKnife binder for BaseSearchListActivity. bind finds every required view in source, casts
 * it to the field's type and assigns it to the target. It attaches one shared debouncing listener
 * that forwards clicks on rl_btn, tv_search and iv_clear_history to onClick. The returned
 * BindingUnbinder keeps those three views. Its unbind nulls the fields and detaches the listeners,
 * and a second call throws IllegalStateException. Ids, field names and view types must agree with
 * the activity's layout, or bind throws during the lookups.
 */
package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the activity's views and click handlers. unbind reverses every reference set here.
 */
public class BaseSearchListActivity$$ViewBinder<T extends BaseSearchListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first, so the click views can be recorded on it while they are bound.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // A single listener serves all three click views. onClick receives the view that was
        // clicked.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // the method.
        view = (View) finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
        target.rlBtn = (RelativeLayout) finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        unbinder.rlBtnView = view;
        view.setOnClickListener(click);
        // etSerch is bound as a field only, and no listener is attached to it here.
        target.etSerch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_serch, "field 'etSerch'"), R.id.et_serch, "field 'etSerch'");
        target.rlSearchHistory = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_search_history, "field 'rlSearchHistory'"), R.id.rl_search_history, "field 'rlSearchHistory'");
        target.layoutWebview = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_webview, "field 'layoutWebview'"), R.id.layout_webview, "field 'layoutWebview'");
        // rlBar, ivLeft and tvSearch use the app's Color widget types. A plain RelativeLayout,
        // ImageView or TextView under these ids fails in castView with a message naming the field.
        target.rlBar = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bar, "field 'rlBar'"), R.id.rl_bar, "field 'rlBar'");
        target.ivLeft = (ColorImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        // tvSearch is both a field and a click target, so the view found once above is reused for
        // the cast.
        target.tvSearch = (ColorTextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        unbinder.tvSearchView = view;
        view.setOnClickListener(click);
        target.historyWordsContainer = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.history_words_container, "field 'historyWordsContainer'"), R.id.history_words_container, "field 'historyWordsContainer'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.rcv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.mEmptyImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'mEmptyImageView'"), R.id.iv_empty, "field 'mEmptyImageView'");
        target.mEmptyTitleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mEmptyTitleView'"), R.id.tv_title, "field 'mEmptyTitleView'");
        // Stored as a plain View without castView, so any view type with this id is accepted.
        target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        // There is no field for iv_clear_history; the view is kept only so unbind can detach its
        // listener.
        view = (View) finder.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
        unbinder.clearHistoryView = view;
        view.setOnClickListener(click);
        // The caller must keep this. Without it, the fields and listeners set above cannot be
        // cleared.
        return unbinder;
    }

    /**
     * Protected hook, so a subclass binder can return an unbinder that also clears its own fields.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    protected static class BindingUnbinder<T extends BaseSearchListActivity> implements Unbinder {
        /**
         * Non-null while bound. unbind() sets it to null.
         */
        private T target;

        /**
         * Set by bind. These views are kept only so unbind can clear their listeners.
         */
        View rlBtnView;
        View tvSearchView;
        View clearHistoryView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls the fields in the same order bind set them. A subclass override loses these clears
         * unless it calls the super method.
         */
        protected void unbind(T target) {
            target.rlBtn = null;
            target.etSerch = null;
            target.rlSearchHistory = null;
            target.layoutWebview = null;
            target.rlBar = null;
            target.ivLeft = null;
            target.tvSearch = null;
            target.historyWordsContainer = null;
            target.gifLoading = null;
            target.rcv = null;
            target.refreshLayout = null;
            target.mEmptyImageView = null;
            target.mEmptyTitleView = null;
            target.viewEmpty = null;

            // Detaching the listeners drops the captured target from these views.
            rlBtnView.setOnClickListener(null);
            tvSearchView.setOnClickListener(null);
            clearHistoryView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Set only after unbind(target) returns. If clearing throws, target stays set and
            // unbind can run again.
            target = null;
        }
    }
}
