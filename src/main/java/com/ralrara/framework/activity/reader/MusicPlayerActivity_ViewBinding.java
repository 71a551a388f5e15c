/*
 * Binds the fragment container of a MusicPlayerActivity and sends taps on its back button to the
 * activity's onClick. The back button is looked up only to attach the listener and is not stored
 * in the activity. The binder keeps that view itself, so unbind can detach the listener after it
 * clears the container field.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
  private MusicPlayerActivity target;

  private View btnBackView;

  @UiThread
  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
    // Searches from the decor view, so call this only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View source) {
    this.target = target;

    target.layoutContainerFragment = Utils.findRequiredViewAsType(source, R.id.layout_container_fragment, "field 'layoutContainerFragment'", FrameLayout.class);
    // The lookup description names only the method, because no activity field receives this view.
    View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    MusicPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainerFragment = null;

    // Removing the listener drops the button's reference to the activity held through the
    // anonymous listener.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
