/*
 * Binds the search screen's views into the fields of a SearchActivity and routes clicks on three
 * of them to its onClick. bind looks up each required view in the source through the Finder, casts
 * it to the field's type and stores it on the target. It keeps the three clickable views in a
 * BoundViewHolder, which it returns as the Unbinder. Calling unbind later removes those click
 * listeners and nulls the target's fields, and it may be called only once per bind.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

/**
 * Butterknife view binder of SearchActivity: binds its views and connects the clickable ones
 * with the click handler in SearchActivity.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids stops binding with
     * an error instead of leaving a null field. The description string only names the field or
     * method in that error message.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BoundViewHolder<T> unbinder = createBoundViewHolder(target);
        // rl_btn is both a field and a click source, so the found view is kept in a local and
        // reused for the cast, the holder and the listener.
        View view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
        target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
        unbinder.rlBtnView = view;
        // DebouncingOnClickListener comes from Butterknife and drops repeated clicks that arrive
        // in quick succession before forwarding one to doClick, which passes the clicked view to
        // the target's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain fields need only a lookup and a cast, and the holder does not keep them, because
        // unbind only has to null them on the target.
        target.etSerch = finder.castView(finder.findRequiredView(source, R.id.et_serch, "field 'etSerch'"), 
                R.id.et_serch, "field 'etSerch'");
        target.rlSearchHistory = finder.castView(finder.findRequiredView(source, R.id.rl_search_history, "field 'rlSearchHistory'"),
                R.id.rl_search_history, "field 'rlSearchHistory'");
        target.layoutWebview = finder.castView(finder.findRequiredView(source, R.id.layout_webview, "field 'layoutWebview'"),
                R.id.layout_webview, "field 'layoutWebview'");
        target.rlBar = finder.castView(finder.findRequiredView(source, R.id.rl_bar, "field 'rlBar'"),
                R.id.rl_bar, "field 'rlBar'");
        target.rlHotWords = finder.castView(finder.findRequiredView(source, R.id.rl_hot_words, "field 'rlHotWords'"),
                R.id.rl_hot_words, "field 'rlHotWords'");
        target.gvHotWordsSearch = finder.castView(finder.findRequiredView(source, R.id.gv_hot_words_search, "field 'gvHotWordsSearch'"),
                R.id.gv_hot_words_search, "field 'gvHotWordsSearch'");
        target.ivLeft = finder.castView(finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"),
                R.id.iv_left, "field 'ivLeft'");
        // tv_search is bound the same way as rl_btn: field, holder slot and forwarding listener.
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        unbinder.tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.historyWordsContainer = finder.castView(finder.findRequiredView(source, R.id.history_words_container, "field 'historyWordsContainer'"),
                R.id.history_words_container, "field 'historyWordsContainer'");
        target.ivLine = finder.castView(finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'"),
                R.id.iv_line, "field 'ivLine'");
        // iv_clear_history has no field on the activity. It is looked up only to attach the click
        // listener, and the holder keeps it so that listener can be removed.
        view = finder.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
        unbinder.clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        return unbinder;
    }

    /**
     * A protected factory, so a subclass of this binder can return its own holder type.
     */
    protected BoundViewHolder<T> createBoundViewHolder(T target) {
        return new BoundViewHolder<>(target);
    }

    /**
     * Holds what unbinding needs: the target, which is null once unbound, and the three views
     * whose listeners must be cleared.
     */
    protected static class BoundViewHolder<T extends SearchActivity> implements Unbinder {

        private T target;
        View rlBtnView;
        View tvSearchView;
        View clearHistoryView;

        protected BoundViewHolder(T target) {
            this.target = target;
        }

        /**
         * Clears the listener on each clickable view before nulling its field. The holder's own
         * references are what keep this working, because the target's fields are nulled in the
         * same pass and iv_clear_history has no field.
         */
        protected void releaseViews(T target) {
            this.rlBtnView.setOnClickListener(null);
            target.rlBtn = null;
            target.etSerch = null;
            target.rlSearchHistory = null;
            target.layoutWebview = null;
            target.rlBar = null;
            target.rlHotWords = null;
            target.gvHotWordsSearch = null;
            target.ivLeft = null;
            this.tvSearchView.setOnClickListener(null);
            target.tvSearch = null;
            target.historyWordsContainer = null;
            target.ivLine = null;
            this.clearHistoryView.setOnClickListener(null);
        }

        /**
         * The target reference doubles as a flag. A second unbind finds it null and throws
         * IllegalStateException instead of releasing views twice.
         */
        @Override public final void unbind() {
            T target = this.target;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(target);
                this.target = (T)null;
            }
        }
    }
}
