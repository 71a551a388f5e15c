/*
 * Connects a VideoListFragment to the views inside a given root view, and later disconnects it.
 * The constructor looks up each view by resource id and stores it directly in the fragment's
 * fields. It also attaches a click handler to the submit button that calls the fragment's
 * onSubmitClick. unbind reverses every one of those steps. The constructor must run before the
 * fragment reads any of those fields, and unbind may run only once after it, on the UI thread as
 * the annotations mark.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class VideoListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private VideoListFragment target;

  /**
   * Kept apart from the fragment's mSubmitBtn field so that unbind can still remove the click
   * listener after that field has been set to null.
   */
  private View submitBtnView;

  @UiThread
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found under source. A
    // layout missing any of these ids therefore stops construction instead of leaving a null field
    // behind.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mVideoFormLayout = Utils.findRequiredViewAsType(source, R.id.video_form_layout, "field 'mVideoFormLayout'", LinearLayout.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'mNameLayout'", LinearLayout.class);
    target.mClassLayout = Utils.findRequiredViewAsType(source, R.id.class_layout, "field 'mClassLayout'", LinearLayout.class);
    target.mSchoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'mSchoolLayout'", LinearLayout.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEditText'", EditText.class);
    target.mClassEditText = Utils.findRequiredViewAsType(source, R.id.class_et, "field 'mClassEditText'", EditText.class);
    target.mSchoolEditText = Utils.findRequiredViewAsType(source, R.id.school_et, "field 'mSchoolEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEditText'", EditText.class);
    View view;
    // The submit button is fetched once as a plain View and then cast, so the same object serves
    // both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap leads to only one
    // onSubmitClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewEmpty = null;
    target.gifLoading = null;
    target.rcv = null;
    target.refreshLayout = null;
    target.mVideoFormLayout = null;
    target.mNameLayout = null;
    target.mClassLayout = null;
    target.mSchoolLayout = null;
    target.mPasswordLayout = null;
    target.mNameEditText = null;
    target.mClassEditText = null;
    target.mSchoolEditText = null;
    target.mPasswordEditText = null;
    target.mSubmitBtn = null;

    // Removing the listener drops the anonymous handler's reference to the fragment, which
    // clearing this.target alone would not release.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
