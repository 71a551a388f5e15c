package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cyzhg.shenxue.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the views of BaseMapActivity and sends clicks on search, check-in record and rl_btn to
 * onViewClicked.
 */
public class BaseMapActivity_ViewBinding implements Unbinder {
    private BaseMapActivity target;

    private View viewSearchTv;

    private View viewCheckInRecordTv;

    private View viewRlBtn;

    @UiThread
    public BaseMapActivity_ViewBinding(BaseMapActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseMapActivity_ViewBinding(final BaseMapActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired* calls throw if the id is missing from the layout. The message names
        // the field.
        target.mAreaTypeSpinner = Utils.findRequiredViewAsType(source, R.id.area_type_spinner, "field 'mAreaTypeSpinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTextView' and method 'onViewClicked'");
        target.mSearchTextView = Utils.castView(view, R.id.search_tv, "field 'mSearchTextView'", TextView.class);
        viewSearchTv = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView' and method 'onViewClicked'");
        target.mCheckCheckInRecordTextView = Utils.castView(view, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView'", TextView.class);
        viewCheckInRecordTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleTextView'", TextView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        // rl_btn has no field. The view is kept only so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
        viewRlBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMapActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAreaTypeSpinner = null;
        target.mSearchTextView = null;
        target.mCheckCheckInRecordTextView = null;
        target.mMapView = null;
        target.mTitleTextView = null;
        target.gifLoading = null;

        // Clearing the listeners drops the references they hold to the activity.
        viewSearchTv.setOnClickListener(null);
        viewSearchTv = null;
        viewCheckInRecordTv.setOnClickListener(null);
        viewCheckInRecordTv = null;
        viewRlBtn.setOnClickListener(null);
        viewRlBtn = null;
    }
}
