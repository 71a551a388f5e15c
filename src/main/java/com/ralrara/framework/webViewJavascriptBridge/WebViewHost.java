/*
 * Callbacks a web view host provides: orientation, custom view, video container, loading indicator
 * and reload.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.view.View;
import android.widget.FrameLayout;

public interface WebViewHost {
    void setRequestedOrientation(int orientation);

    void showCustomView(View view);

    void hideLoading();

    FrameLayout getVideoContainer();

    void hideCustomView();

    void showLoading();

    void onReload();
}
