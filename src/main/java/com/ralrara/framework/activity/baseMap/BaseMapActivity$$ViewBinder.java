/*
 * ButterKnife binder for BaseMapActivity. bind finds each required view in source, casts it and
 * stores it on the target. The search, check-in record and rl_btn views each get their own
 * debouncing listener. The returned BindingUnbinder holds those three views, so unbind can null
 * the six fields and remove the listeners together.
 */
package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.cyzhg.shenxue.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the views of BaseMapActivity and sends clicks on search, check-in record and rl_btn to
 * onViewClicked.
 */
public class BaseMapActivity$$ViewBinder<T extends BaseMapActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup, so each click view can be recorded on it as it is bound.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The findRequired* calls throw if the id is missing from the layout. The message names
        // the field.
        target.mAreaTypeSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.area_type_spinner, "field 'mAreaTypeSpinner'"), R.id.area_type_spinner, "field 'mAreaTypeSpinner'");
        // One lookup serves both the field and the listener. castView then requires the view to be
        // a TextView.
        view = (View) finder.findRequiredView(source, R.id.search_tv, "field 'mSearchTextView' and method 'onViewClicked'");
        target.mSearchTextView = (TextView) finder.castView(view, R.id.search_tv, "field 'mSearchTextView'");
        unbinder.viewSearchTv = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each click view has its own listener instance, and all of them call
                // onViewClicked with the view that was clicked.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView' and method 'onViewClicked'");
        target.mCheckCheckInRecordTextView = (TextView) finder.castView(view, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView'");
        unbinder.viewCheckInRecordTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field is a Baidu map MapView, so a layout with a different view type under
        // R.id.mapView fails in castView.
        target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
        target.mTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'mTitleTextView'"), R.id.head_title, "field 'mTitleTextView'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        // rl_btn has no field. The view is kept only so unbind can clear its listener.
        view = (View) finder.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
        unbinder.viewRlBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can supply an unbinder that also clears its own fields.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    protected static class BindingUnbinder<T extends BaseMapActivity> implements Unbinder {
        /**
         * Non-null until unbind(). Its null state marks the bindings as cleared.
         */
        private T target;

        /**
         * Set by bind and used only to remove this view's listener.
         */
        View viewSearchTv;

        View viewCheckInRecordTv;

        View viewRlBtn;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * A subclass override skips these clears unless it calls the super method.
         */
        protected void unbind(T target) {
            target.mAreaTypeSpinner = null;
            target.mSearchTextView = null;
            target.mCheckCheckInRecordTextView = null;
            target.mMapView = null;
            target.mTitleTextView = null;
            target.gifLoading = null;

            // Clearing the listeners drops the references they hold to the activity.
            viewSearchTv.setOnClickListener(null);
            viewCheckInRecordTv.setOnClickListener(null);
            viewRlBtn.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulled only after clearing, so the check above fires on any later call.
            target = null;
        }
    }
}
