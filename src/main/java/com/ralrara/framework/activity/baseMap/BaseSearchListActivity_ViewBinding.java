package com.ralrara.framework.activity.baseMap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.i_2;
import b.w0_2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the activity's views and click handlers. unbind reverses every reference set here.
 */
public class BaseSearchListActivity_ViewBinding implements Unbinder {
  private BaseSearchListActivity target;

  private View rlBtnView;

  private View tvSearchView;

  private View clearHistoryView;

  @w0_2
  public BaseSearchListActivity_ViewBinding(BaseSearchListActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @w0_2
  public BaseSearchListActivity_ViewBinding(final BaseSearchListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // Taps go through a debouncing listener, so rapid repeats do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.et_serch, "field 'etSerch'", EditText.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", RelativeLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ColorRelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ColorImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", ColorTextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.historyWordsContainer = Utils.findRequiredViewAsType(source, R.id.history_words_container, "field 'historyWordsContainer'", RecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mEmptyImageView = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyImageView'", ImageView.class);
    target.mEmptyTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mEmptyTitleView'", TextView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    // There is no field for iv_clear_history; the view is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    BaseSearchListActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call hits the check above.
    this.target = null;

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
    rlBtnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
