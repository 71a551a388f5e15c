package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.i_2;
import b.w0_2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds AreaBaseListActivity's fields and four click targets. All clicks go to onViewClicked,
 * which switches on view id.
 */
public class AreaBaseListActivity_ViewBinding implements Unbinder {
    private AreaBaseListActivity target;

    private View checkInRecordView;
    private View searchView;
    private View rlBtnView;
    private View  gotoMapView;
    @w0_2
    public AreaBaseListActivity_ViewBinding(AreaBaseListActivity target) {
        // Uses the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @w0_2
    public AreaBaseListActivity_ViewBinding(final AreaBaseListActivity activity, View view) {
        this.target = activity;
        activity.mAreaTypeSpinner = Utils.findRequiredViewAsType(view, R.id.area_type_spinner, "field 'mAreaTypeSpinner'", Spinner.class);
        View checkInRecordTextViewView;
        // One lookup serves both the field and the click handler. castView then requires the view
        // to be a TextView.
        checkInRecordTextViewView = Utils.findRequiredView(view, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView' and method 'onViewClicked'");
        activity.mCheckCheckInRecordTextView = Utils.castView(checkInRecordTextViewView, R.id.check_in_record_tv, "field 'mCheckCheckInRecordTextView'", TextView.class);
        checkInRecordView = checkInRecordTextViewView;
        // The debouncing listener suppresses rapid repeat clicks. For example, a double tap on the
        // record entry opens one screen, not two.
        checkInRecordTextViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.head_title, "field 'mTitleTextView'", TextView.class);
        activity.gifLoading = Utils.findRequiredViewAsType(view, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        activity.rcv = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.mMainLayout = Utils.findRequiredViewAsType(view, R.id.layout_webview, "field 'mMainLayout'", RelativeLayout.class);
        activity.mEmptyImageView = Utils.findRequiredViewAsType(view, R.id.iv_empty, "field 'mEmptyImageView'", ImageView.class);
        activity.mEmptyTitleView = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mEmptyTitleView'", TextView.class);
        // Bound as a plain View, so any view type with this id is accepted.
        activity.viewEmpty = Utils.findRequiredView(view, R.id.view_empty, "field 'viewEmpty'");
        View searchTextViewView;
        searchTextViewView = Utils.findRequiredView(view, R.id.search_tv, "field 'mSearchTextView' and method 'onViewClicked'");
        activity.mSearchTextView = Utils.castView(searchTextViewView, R.id.search_tv, "field 'mSearchTextView'", TextView.class);
        searchView = searchTextViewView;
        searchTextViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        View rlBtnViewView;
        // This view has no field and is kept only so unbind() can remove its listener.
        rlBtnViewView = Utils.findRequiredView(view, R.id.rl_btn, "method 'onViewClicked'");
        rlBtnView = rlBtnViewView;
        rlBtnViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        View gotoMapButtonView;
        gotoMapButtonView = Utils.findRequiredView(view, R.id.goto_map_btn, "method 'onViewClicked'");
        gotoMapView = gotoMapButtonView;
        gotoMapButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @i_2
    public void unbind() {
        AreaBaseListActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // The listeners reference the activity, so they are removed along with the stored views.
        checkInRecordView.setOnClickListener(null);
        checkInRecordView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        gotoMapView.setOnClickListener(null);
        gotoMapView = null;
    }
}
