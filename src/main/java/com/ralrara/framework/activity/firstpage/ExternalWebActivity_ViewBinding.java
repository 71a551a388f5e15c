/*
 * Binds an ExternalWebActivity's header and content views to its fields and sends clicks from the
 * left and right header icons to its onClick handler. Construction looks up every view as required
 * and fails fast if one is missing. unbind undoes the binding exactly once by nulling the fields
 * and removing both listeners.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class ExternalWebActivity_ViewBinding implements Unbinder {
    private ExternalWebActivity target;

    private View viewIvRight;
    private View viewIvLeft;

    @UiThread
    public ExternalWebActivity_ViewBinding(ExternalWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExternalWebActivity_ViewBinding(final ExternalWebActivity target, View source) {
        this.target = target;

        View view;
        target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
        // iv_right is found once, cast for the ivRight field, and kept for the listener; iv_left
        // gets only a listener.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ColorImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ColorRelativeLayout.class);
        target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        viewIvLeft = view;
        // Both icons share onClick, which receives the tapped view. Repeated taps are debounced to
        // one call until the listener re-enables.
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
        ExternalWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind throws instead of touching fields that are
        // already null.
        this.target = null;

        target.llWebContral = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.main = null;
        target.headLayoutImg = null;

        // Listener removal relies on both saved view references being non-null, which holds only
        // on the first call.
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
