/*
 * Binds the views of a SearchActivity's layout into the activity's fields and routes clicks on
 * three views to its single onClick method. The constructor finds each view by resource id,
 * assigns twelve target fields and attaches a debounced listener to rl_btn, tv_search and
 * iv_clear_history. unbind nulls the same twelve fields and removes the three listeners. The
 * clickable views are also stored here, so detaching works after the target's fields are cleared.
 * Create once per layout and unbind at most once.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private SearchActivity target;

  /**
   * Saved reference for detaching the listener; target.rlBtn is cleared before listeners are
   * removed.
   */
  private View rlBtnView;

  private View tvSearchView;

  private View ivClearHistoryView;

  /**
   * Searches under the window's decor view, so the content view must be set before construction or
   * the required lookups throw.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used both as the rlBtn field, cast to RelativeLayout, and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable post runs, so fast
    // repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each findRequiredViewAsType throws IllegalStateException naming the field if the id is
    // missing or the view is of another type.
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.et_serch, "field 'etSerch'", EditText.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", RelativeLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ColorRelativeLayout.class);
    target.rlHotWords = Utils.findRequiredViewAsType(source, R.id.rl_hot_words, "field 'rlHotWords'", ColorLinearLayout.class);
    target.gvHotWordsSearch = Utils.findRequiredViewAsType(source, R.id.gv_hot_words_search, "field 'gvHotWordsSearch'", GridView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ColorImageView.class);
    // tv_search is both a field, cast to ColorTextView, and a click source kept in tvSearchView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", ColorTextView.class);
    tvSearchView = view;
    // Shares onClick with the other two listeners; onClick gets the clicked View to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.historyWordsContainer = Utils.findRequiredViewAsType(source, R.id.history_words_container, "field 'historyWordsContainer'", RecyclerView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ColorImageView.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTextView'", TextView.class);
    // Bound for its click only; the target has no field for this view, so ivClearHistoryView is
    // the only reference unbind has.
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
    ivClearHistoryView = view;
    // Third listener on the same onClick, with the same debouncing.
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
    SearchActivity target = this.target;
    // A second unbind throws, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the twelve fields set in the constructor; a new binding needs a matching line
    // here.
    target.rlBtn = null;
    target.etSerch = null;
    target.rlSearchHistory = null;
    target.layoutWebview = null;
    target.rlBar = null;
    target.rlHotWords = null;
    target.gvHotWordsSearch = null;
    target.ivLeft = null;
    target.tvSearch = null;
    target.historyWordsContainer = null;
    target.ivLine = null;
    target.tipTextView = null;

    // Listeners are detached last, through this object's references, after the target's fields are
    // already null.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivClearHistoryView.setOnClickListener(null);
    ivClearHistoryView = null;
  }
}
