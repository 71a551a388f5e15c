/*
 * Shows a loading dialog whose image plays the frame animation defined in the progress layout. It
 * also holds a URL or a URL list given by the constructor. show() skips the call when the dialog
 * is already visible and swallows exceptions from the window. The dialog reports every touch on
 * itself as handled, while the back key can still cancel it.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyzhg.shenxue.R;

import java.util.ArrayList;

public class Progress extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView ivLoading;
    private OnClickListenerAtOk1 listenerAtOk;

    private String url;
    private ArrayList<String> urls = new ArrayList<String>();

    /**
     * Uses the MyDialogStyle theme. The list constructor uses the dialog theme, and the
     * three-argument one takes the theme from the caller.
     */
    public Progress(Context context, String content) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        url = content;
        init();
    }

    public Progress(Context context, ArrayList<String> content) {
        super(context, R.style.dialog);
        mContext = context;
        // Keeps the caller's list reference, so later changes by the caller are visible here.
        urls = content;
        init();
    }

    public Progress(Context context, int theme, String url) {
        super(context, theme);
        mContext = context;
        this.url = url;
        init();
    }

    private void init() {
        setContentView(R.layout.progress);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        // The cast requires the layout's iv_loading drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException during construction.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();

        setCancelable(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String tmpUrl = url;
                if (urls != null) {
                    for (int i = 0; i < urls.size(); i++) {
                    }
                }
            }
        }
        );
    }


    public static interface OnClickListenerAtOk1 {
        public abstract void onFinish(View btn);
    }

    @Override
    public void onClick(View v) {

    }


    /** (提供外部设置按钮点击操作响应函数) */
    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        listenerAtOk = listener;
    }


    @Override
    public void show() {
        try {
            // Skipping an already-visible dialog avoids adding its window twice. The catch also
            // absorbs runtime errors such as showing after the host activity has finished.
            if (!isShowing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true stops Dialog's default touch handling, so a touch outside the window does
        // not cancel it.
        return true;
    }
}
