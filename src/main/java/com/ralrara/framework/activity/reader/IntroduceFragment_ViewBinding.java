/*
 * Binds the one LinearLayout with ID ll_web_contral into an IntroduceFragment and clears it again
 * on unbind. There is no constructor that uses a decor view, so the caller must pass the
 * fragment's inflated root view.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  @UiThread
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWebContral = null;
  }
}
