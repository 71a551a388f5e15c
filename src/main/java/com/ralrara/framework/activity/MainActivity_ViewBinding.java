/*
 * Binds MainActivity's layout views into the activity's fields and wires its five bottom tab
 * containers to the activity's click handler. The constructor looks up each required view under
 * the source view, stores it in the matching activity field, then attaches a debounced listener to
 * each tab container that forwards the tapped view to activity.onClick. The one-argument
 * constructor searches the window's decor view, so it only finds views after the activity has set
 * its content. unbind reverses the work, nulling every activity field and removing the tab
 * listeners, and can run once per binding.
 */
package com.ralrara.framework.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the bindings as already cleared.
   */
  private MainActivity target;
  /**
   * The five tab containers are kept only so unbind can detach their listeners later.
   */
  private View reader1View;
  private View first1View;

  private View  video1View;
  private View  find1View;
  private  View mine1View;
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content is in
    // scope for the lookups below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity activity, View source) {
    this.target = activity;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    activity.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ColorRelativeLayout.class);

    activity.ivFirst1 = Utils.findRequiredViewAsType(source, R.id.iv_first1, "field 'ivFirst1'", ImageView.class);
    activity.ivFirst2 = Utils.findRequiredViewAsType(source, R.id.iv_first2, "field 'ivFirst2'", ImageView.class);
    activity.tvFirst1 = Utils.findRequiredViewAsType(source, R.id.tv_first1, "field 'tvFirst1'", ColorTextView.class);

    activity.ivVideo1 = Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'ivVideo1'", ImageView.class);
    activity.ivVideo2 = Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'ivVideo2'", ImageView.class);
    activity.tvVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_video1, "field 'tvVideo1'", ColorTextView.class);

    activity.ivReader = Utils.findRequiredViewAsType(source, R.id.iv_reader1, "field 'ivReader'", ImageView.class);
    activity.ivReader2 = Utils.findRequiredViewAsType(source, R.id.iv_reader2, "field 'ivReader2'", ImageView.class);
    activity.tvReader = Utils.findRequiredViewAsType(source, R.id.tv_reader1, "field 'tvReader'", ColorTextView.class);

    activity.ivFind1 = Utils.findRequiredViewAsType(source, R.id.iv_find1, "field 'ivFind1'", ImageView.class);
    activity.ivFind2 = Utils.findRequiredViewAsType(source, R.id.iv_find2, "field 'ivFind2'", ImageView.class);
    activity.tvFind1 = Utils.findRequiredViewAsType(source, R.id.tv_find1, "field 'tvFind1'", ColorTextView.class);

    activity.ivMine1 = Utils.findRequiredViewAsType(source, R.id.iv_mine1, "field 'ivMine1'", ImageView.class);
    activity.ivMine2 = Utils.findRequiredViewAsType(source, R.id.iv_mine2, "field 'ivMine2'", ImageView.class);
    activity.tvMine1 = Utils.findRequiredViewAsType(source, R.id.tv_mine1, "field 'tvMine1'", ColorTextView.class);

    activity.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", ColorLinearLayout.class);

    activity.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", ColorRelativeLayout.class);

    activity.ivTvMessage = Utils.findRequiredViewAsType(source,R.id.iv_tv_message,"field 'ivTvMessage'",ImageView.class);
    // One local is reused for each tab container; each is stored in its own field before its
    // listener is set, since unbind needs it afterwards.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_reader1, "method 'onClick'");
    reader1View = view;
    // DebouncingOnClickListener passes a click to doClick only when no earlier click is still
    // pending, so rapid repeat taps on a tab reach activity.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_first1, "method 'onClick'");
    first1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_video1, "method 'onClick'");
    video1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_find1, "method 'onClick'");
    find1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_mine1, "method 'onClick'");
    mine1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call sees the bindings as gone.
    this.target = null;
    target.rlContent = null;

    target.ivFirst1 = null;
    target.ivFirst2 = null;
    target.tvFirst1 = null;

    target.ivVideo1 = null;
    target.ivVideo2 = null;
    target.tvVideo1 = null;

    target.ivReader = null;
    target.ivReader2 = null;
    target.tvReader = null;

    target.ivFind1 = null;
    target.ivFind2 = null;
    target.tvFind1 = null;

    target.ivMine1 = null;
    target.ivMine2 = null;
    target.tvMine1 = null;
    target.llBottom1 = null;

    target.drawerLayout = null;
    target.ivTvMessage = null;

    // Removing the listeners drops the anonymous classes, which capture the activity, from views
    // that may outlive it.
    reader1View.setOnClickListener(null);
    reader1View = null;

    first1View.setOnClickListener(null);
    first1View = null;

    video1View.setOnClickListener(null);
    video1View = null;

    find1View.setOnClickListener(null);
    find1View = null;

    mine1View.setOnClickListener(null);
    mine1View = null;

  }
}
