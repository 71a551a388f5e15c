/*
 * Binds nine views of the pay record screen, including the empty-state image and texts, into
 * fields of MyPayMarkActivity by resource id; there is no click handling. Construction looks up
 * every view at once, so it has to follow the activity's setContentView. unbind clears the same
 * fields and can be called only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

public class MyPayMarkActivity_ViewBinding implements Unbinder {
    private MyPayMarkActivity target;

    @UiThread
    public MyPayMarkActivity_ViewBinding(MyPayMarkActivity target) {
        // The decor view is the window's root, so ids anywhere in the activity's layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPayMarkActivity_ViewBinding(MyPayMarkActivity target, View source) {
        this.target = target;

        // rl_btn and layout_parent are bound as ColorRelativeLayout, so the layout must use that
        // class. Otherwise the cast check throws an exception naming the field.
        target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.imageNotContent = Utils.findRequiredViewAsType(source, R.id.img_not_content, "field 'imageNotContent'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
        target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
        target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", ColorRelativeLayout.class);
        target.llToast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'llToast'", LinearLayout.class);
        target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPayMarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw instead of running twice.
        this.target = null;

        target.rlBtn = null;
        target.headTitle = null;
        target.imageNotContent = null;
        target.tvEmptyTitle = null;
        target.tvEmptyContent = null;
        target.tvGo = null;
        target.layout_parent = null;
        target.llToast = null;
        target.btnOperate = null;
    }
}
