/*
 * Binds the tab screen's title, pager, underline and sliding tab strip into the activity's fields
 * and sends taps on the rl_btn view to the activity's onClick. One constructor searches under the
 * window's decor view and the other takes any root. unbind clears the fields and detaches the
 * listener, and works only once.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class LearningTabActivity_ViewBinding implements Unbinder {
  private LearningTabActivity target;

  private View viewRlBtn;

  @UiThread
  public LearningTabActivity_ViewBinding(LearningTabActivity target) {
    // Searching from the decor view covers the whole window, so this form is only usable after the
    // activity's content view is set; earlier, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningTabActivity_ViewBinding(final LearningTabActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    target.mUnderLine = Utils.findRequiredViewAsType(source, R.id.video_fragment_underline, "field 'mUnderLine'", ColorView.class);
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SlidingTabLayout.class);
    // Only the click is bound: the activity has no field for this view, so this binder field is
    // the only handle unbind has to detach it.
    viewRlBtn = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    viewRlBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.vpContent = null;
    target.mUnderLine = null;
    target.mLineTabIndicator = null;

    viewRlBtn.setOnClickListener(null);
    viewRlBtn = null;
  }
}
