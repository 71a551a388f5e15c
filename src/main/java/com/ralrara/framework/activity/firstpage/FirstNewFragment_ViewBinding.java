/*
 * Attaches a FirstNewFragment's fourteen view fields and four click targets using ButterKnife
 * helpers, all resolved from the root passed to the constructor. Clicks from the no-network text,
 * search icon, logo and search row all arrive at the fragment's onClick with the tapped view.
 * unbind nulls the fourteen fields, then detaches the four listeners and drops the binding's own
 * references. It works only once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.ScrollBanner;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import pl.droidsonroids.gif.GifImageView;

public class FirstNewFragment_ViewBinding implements Unbinder {
    private FirstNewFragment target;

    /**
     * Held so unbind can clear the listeners; viewRlSearch is the only one with no matching
     * fragment field.
     */
    private View viewTvNoNetwork;
    private View viewIvSearch;
    private View viewIvLogo;
    private View viewRlSearch;

    /**
     * There is no single-argument form here: the caller supplies the inflated root, and any id
     * absent below it throws at once with the quoted description.
     */
    @UiThread
    public FirstNewFragment_ViewBinding(final FirstNewFragment target, View source) {
        this.target = target;

        View view;
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", LineTabIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AnimatViewPager.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        // tv_no_network is looked up once and used both as the typed field and as the click
        // source. A layout view that is not a ColorTextView fails at the cast.
        view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
        target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", ColorTextView.class);
        viewTvNoNetwork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ColorImageView.class);
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sbDemographic = Utils.findRequiredViewAsType(source, R.id.sb_demographic, "field 'sbDemographic'", ScrollBanner.class);
        // The field mMaskLayerView is bound to the channel_mask_layer id, and mNavigateLine
        // further down to navigate_tab_underline; field names and ids do not have to match.
        target.mMaskLayerView = Utils.findRequiredViewAsType(source, R.id.channel_mask_layer, "field 'mMaskLayerView'", ImageView.class);
        target.cvFengexian = Utils.findRequiredViewAsType(source, R.id.cv_fengexian, "field 'cvFengexian'", ColorView.class);
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
        target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        viewIvLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", ColorRelativeLayout.class);
        target.indexpageNavigateLayout = Utils.findRequiredViewAsType(source, R.id.indexpage_navigate_layout, "field 'indexpageNavigateLayout'", ColorRelativeLayout.class);
        target.vPindaoLeft = Utils.findRequiredViewAsType(source, R.id.v_pindao_left, "field 'vPindaoLeft'", ColorView.class);
        target.mNavigateLine = Utils.findRequiredViewAsType(source, R.id.navigate_tab_underline, "field 'mNavigateLine'", ColorView.class);
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        viewRlSearch = view;
        // rl_search is bound for clicks only. Like the others, its listener debounces, so two
        // quick taps produce one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstNewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target up front makes a second unbind throw at the null check rather than run
        // again.
        this.target = null;

        target.pageIndicator = null;
        target.viewPager = null;
        target.llNoNetwork = null;
        target.gifLoading = null;
        target.tvNoNetwork = null;
        target.ivSearch = null;
        target.sbDemographic = null;
        target.mMaskLayerView = null;
        target.cvFengexian = null;
        target.ivLogo = null;
        target.rlTopBar = null;
        target.indexpageNavigateLayout = null;
        target.vPindaoLeft = null;
        target.mNavigateLine = null;

        // Listeners are removed after the fields because they live on the views, not on the
        // fragment. Without this step, each view would keep the fragment reachable through its
        // listener.
        viewTvNoNetwork.setOnClickListener(null);
        viewTvNoNetwork = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewIvLogo.setOnClickListener(null);
        viewIvLogo = null;
        viewRlSearch.setOnClickListener(null);
        viewRlSearch = null;
    }
}
