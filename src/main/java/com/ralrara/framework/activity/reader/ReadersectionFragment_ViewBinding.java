/*
 * Binds the head portrait, username, list and refresh layout of a ReadersectionFragment from its
 * root view, and sends taps on the portrait and on the username to the same onClick. Each
 * clickable view is stored both in the fragment and in a binder field, so unbind can detach its
 * listener after nulling the fragment's fields. A missing or wrongly typed view stops the
 * constructor with IllegalStateException, and any fields assigned before that point stay set.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReadersectionFragment_ViewBinding implements Unbinder {
  private ReadersectionFragment target;

  private View imgHeadPortraitView;

  private View tvUsernameView;

  @UiThread
  public ReadersectionFragment_ViewBinding(final ReadersectionFragment target, View source) {
    this.target = target;

    View view;
    // The portrait view must be a CircleImageView; castView checks this and throws otherwise.
    view = Utils.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait' and method 'onClick'");
    target.imgHeadPortrait = Utils.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'", CircleImageView.class);
    imgHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    tvUsernameView = view;
    // Both listeners call the one onClick, so the handler has to tell the portrait and the
    // username apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadersectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeadPortrait = null;
    target.tvUsername = null;
    target.rcv = null;
    target.refreshLayout = null;

    // Listeners are removed through the binder's own references, because the fragment's fields for
    // these views were nulled above.
    imgHeadPortraitView.setOnClickListener(null);
    imgHeadPortraitView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
  }
}
