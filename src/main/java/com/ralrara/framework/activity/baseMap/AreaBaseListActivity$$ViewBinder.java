/*
 * ButterKnife binder for AreaBaseListActivity. bind looks up each required view in source by id,
 * casts it to the field's type and stores it on the target. It then attaches the same debouncing
 * listener to the four clickable views. The returned BindingUnbinder remembers those four views,
 * so unbind can later null every field and detach the listeners in one step. Ids, field names and
 * view types must agree with the activity and its layout, or findRequiredView and castView throw
 * during bind.
 */
package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds AreaBaseListActivity's fields and four click targets. All clicks go to onViewClicked,
 * which switches on view id.
 */
public class AreaBaseListActivity$$ViewBinder<T extends AreaBaseListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup, so each clickable view can be stored on it as soon as it is
        // found.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // The debouncing listener suppresses rapid repeat clicks. For example, a double tap on the
        // record entry opens one screen, not two.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed on, so the activity receives whichever of the
                // four targets fired.
                target.onViewClicked(v);
            }
        };
        // Reused for each view that needs to be both a field and a click target.
        View view;
        target.mAreaTypeSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.area_type_spinner, "field 'mAreaTypeSpinner'"), R.id.area_type_spinner, "field 'mAreaTypeSpinner'");
        // One lookup serves both the field and the click handler. castView then requires the view
        // to be a TextView.
        view = (View) finder.findRequiredView(source, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView' and method 'onViewClicked'");
        target.mCheckCheckInRecordTextView = (TextView) finder.castView(view, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView'");
        unbinder.checkInRecordView = view;
        view.setOnClickListener(click);
        target.mTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'mTitleTextView'"), R.id.head_title, "field 'mTitleTextView'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.rcv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        // mMainLayout is bound from layout_webview. The field and id names differ, so renaming
        // either must keep this pairing.
        target.mMainLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_webview, "field 'mMainLayout'"), R.id.layout_webview, "field 'mMainLayout'");
        target.mEmptyImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'mEmptyImageView'"), R.id.iv_empty, "field 'mEmptyImageView'");
        // tv_title fills the empty-state title. The page header title comes from head_title.
        target.mEmptyTitleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mEmptyTitleView'"), R.id.tv_title, "field 'mEmptyTitleView'");
        // Bound as a plain View, so any view type with this id is accepted.
        target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        view = (View) finder.findRequiredView(source, R.id.search_tv, "field 'mSearchTextView' and method 'onViewClicked'");
        target.mSearchTextView = (TextView) finder.castView(view, R.id.search_tv, "field 'mSearchTextView'");
        unbinder.searchView = view;
        view.setOnClickListener(click);
        // These two views have no field and are kept only so unbind() can remove their listeners.
        view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
        unbinder.rlBtnView = view;
        view.setOnClickListener(click);
        view = (View) finder.findRequiredView(source, R.id.goto_map_btn, "method 'onViewClicked'");
        unbinder.gotoMapView = view;
        view.setOnClickListener(click);
        // The caller must keep this unbinder, because it is the only way to clear these fields and
        // listeners later.
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own BindingUnbinder that clears extra fields.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    protected static class BindingUnbinder<T extends AreaBaseListActivity> implements Unbinder {
        /**
         * Non-null while bound. unbind() sets it to null to mark the bindings as cleared.
         */
        private T target;

        /**
         * Set in bind before the unbinder is returned. Each of these views has a listener that
         * unbind must remove.
         */
        View checkInRecordView;
        View searchView;
        View rlBtnView;
        View gotoMapView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * A subclass that overrides this drops all these clears unless it calls the super method.
         */
        protected void unbind(T target) {
            target.mAreaTypeSpinner = null;
            target.mCheckCheckInRecordTextView = null;
            target.mTitleTextView = null;
            target.gifLoading = null;
            target.rcv = null;
            target.refreshLayout = null;
            target.mMainLayout = null;
            target.mEmptyImageView = null;
            target.mEmptyTitleView = null;
            target.viewEmpty = null;
            target.mSearchTextView = null;

            // The listeners reference the activity, so they are removed along with the fields.
            checkInRecordView.setOnClickListener(null);
            searchView.setOnClickListener(null);
            rlBtnView.setOnClickListener(null);
            gotoMapView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A second unbind() throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Clears first and only then nulls target, so the state check catches any later call.
            unbind(target);
            target = null;
        }
    }
}
