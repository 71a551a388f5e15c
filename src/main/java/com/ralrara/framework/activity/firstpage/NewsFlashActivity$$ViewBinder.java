/*
 * Binds the views of NewsFlashActivity's layout into its fields and sends clicks on six views to
 * its onClick method. Each id is looked up in the source through ButterKnife's Finder, and a
 * missing view makes binding fail. bind first fills five view fields on the target. It then
 * records each clickable view on a Bindings object and gives it a listener that forwards to
 * target.onClick. The returned Bindings is the Unbinder: unbind nulls those fields and detaches
 * the listeners, and it may run only once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class NewsFlashActivity$$ViewBinder<T extends NewsFlashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Bindings object is created first so each click view can be saved on it as it is found; a
    // subclass can override createBindings to supply its own Bindings type.
    Bindings<T> unbinder = createBindings(target);
    // findRequiredView throws when the id is absent, and the description string names the field in
    // that error; castView reuses the same description if the view has the wrong type.
    target.headTitle = (ColorTextView) finder.castView(finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    target.rcv = (PullToLoadRecyclerView) finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
    target.gifLoading = (GifImageView) finder.castView(finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
    target.llNoNetwork = (ColorLinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'"), R.id.ll_no_network, "field 'llNoNetwork'");
    target.rlError = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'rlError'"), R.id.rl_error, "field 'rlError'");
    View view;
    // One local variable is reused for all six click views; each view is stored on the unbinder
    // before its listener is set so that clearFields can reach it later.
    view = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    unbinder.rlBtn = view;
    // All six listeners call the same target.onClick, which tells the buttons apart by view id;
    // the debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    unbinder.tvNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_header, "method 'onClick'");
    unbinder.btnAddHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_remove_header, "method 'onClick'");
    unbinder.btnRemoveHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_footer, "method 'onClick'");
    unbinder.btnAddFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_remove_footer, "method 'onClick'");
    unbinder.btnRemoveFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected Bindings<T> createBindings(T target) {
    return new Bindings<>(target);
  }

  protected static class Bindings<T extends NewsFlashActivity> implements Unbinder {
    /**
     * A non-null target means the bindings are live; unbind sets it to null, which marks them
     * cleared.
     */
    private T target;

    View rlBtn;

    View tvNoNetwork;

    View btnAddHeader;

    View btnRemoveHeader;

    View btnAddFooter;

    View btnRemoveFooter;

    protected Bindings(final T target) {
      this.target = target;
    }

    /**
     * Only the five view fields live on the target, so they are nulled there; the six click views
     * are held here, so only their listeners are removed.
     */
    protected void clearFields(T target) {
      target.headTitle = null;
      target.rcv = null;
      target.gifLoading = null;
      target.llNoNetwork = null;
      target.rlError = null;
      rlBtn.setOnClickListener(null);
      tvNoNetwork.setOnClickListener(null);
      btnAddHeader.setOnClickListener(null);
      btnRemoveHeader.setOnClickListener(null);
      btnAddFooter.setOnClickListener(null);
      btnRemoveFooter.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
