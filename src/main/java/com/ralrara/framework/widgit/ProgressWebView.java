package com.ralrara.framework.widgit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cyzhg.shenxue.R;

import java.util.Map;

import app.network.DeviceUtils;

/**
 * WebView with a thin loading bar along its top edge. The bar follows getProgress() while a page
 * loads and hides at 100, so the screens' own WebChromeClient and WebViewClient stay untouched.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private final Runnable followProgress = new Runnable() {
        @Override
        public void run() {
            int progress = getProgress();
            progressBar.setProgress(progress);
            if (progress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                postDelayed(this, 100);
            }
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.theme_color)));
        progressBar.setVisibility(GONE);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(context, 2)));
    }

    private void showProgress() {
        removeCallbacks(followProgress);
        progressBar.setProgress(0);
        progressBar.setVisibility(VISIBLE);
        post(followProgress);
    }

    @Override
    public void loadUrl(String url) {
        showProgress();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        showProgress();
        super.loadUrl(url, headers);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        showProgress();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void destroy() {
        removeCallbacks(followProgress);
        super.destroy();
    }
}
