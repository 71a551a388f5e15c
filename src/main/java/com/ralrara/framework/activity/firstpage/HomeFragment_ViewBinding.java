/*
 * Connects a HomeFragment's list, refresh, empty-state and form views to its fields, and sends
 * taps on the submit button to onSubmitClick. The constructor resolves sixteen views from the
 * given root, each one required. unbind nulls all sixteen and removes the single listener. The
 * four edit texts and their layouts are plain lookups; only the submit button has a handler.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * The submit view is kept here as well as in the fragment's field, so unbind can still remove
     * its listener after nulling that field.
     */
    private View viewSubmitBtn;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // viewEmpty is taken as a plain View with no cast, so any view type with that id is
        // accepted.
        target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        // The field rcv is bound to the recyclerView id; field names need not match the ids they
        // are looked up by.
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
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        viewSubmitBtn = view;
        // Unlike the other handlers in these bindings, onSubmitClick takes no argument, so the
        // clicked view is dropped. The debouncing base lets one tap through until it re-enables,
        // so a double tap calls onSubmitClick once.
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
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes unbind one-shot; a second call throws IllegalStateException.
        this.target = null;

        target.viewEmpty = null;
        target.ivEmpty = null;
        target.tvTitle = null;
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

        // The listener is removed last, through the saved reference, because the fragment's
        // mSubmitBtn has already been nulled above.
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
