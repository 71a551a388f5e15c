/*
 * Finds the description text view under the given root, stores it in the fragment's tvDesc field
 * and clears it on unbind, which throws if called twice.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;

public class VideoDescFragment_ViewBinding implements Unbinder {
  private VideoDescFragment target;

  @UiThread
  public VideoDescFragment_ViewBinding(VideoDescFragment target, View source) {
    this.target = target;

    // Required lookup: if tv_discribe is missing or is not a TextView, construction throws.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
  }
}
