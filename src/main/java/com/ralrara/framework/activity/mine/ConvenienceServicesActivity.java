/*
 * Shows a fixed convenience-services web page inside a swipe-to-refresh container, using the
 * loading and failure handling of BaseWebViewActivity. onCreate binds the views, sets the header
 * and back button, and registers this activity as the load-failure handler. It then loads the page
 * and configures the refresh spinner. A pull waits 600 ms, stops the spinner and reloads the same
 * URL. onResume and onPause report page start and end to EventTracker under the activity's name.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.CompletionCallback;
import app.network.ApiUrls;
import app.util.EventTracker;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

public class ConvenienceServicesActivity extends BaseWebViewActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CompletionCallback {

    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.ll_web_contral)
    ColorLinearLayout llWebContral;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.sv_pull)
    IndexSwipRefreshLayout svPull;

    private Context context;//上下文对象;
    /**
     * Built once from the configured base URL. Every load and retry uses this same address.
     */
    private String serviceUrl = ApiUrls.getShenxueUrl() + "service.html";
    private String pageTitle = "便民服务";

    @Override
    public void onStateChanged(Boolean isShow) {

    }

    @Override
    public void onTitleChanged(String pageTitle) {
        // The parameter shadows the field, so this.pageTitle is the fixed header text. That
        // private field is set only at its declaration to a non-empty value other than "right", so
        // as written the condition is false and the page's own title never replaces the header.
        if (StringUtils.isEmpty(this.pageTitle) || this.pageTitle.equals("right")) {
            tvTitle.setText(pageTitle);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回按钮监听
                finish();
                break;
            // Retry from the failure view reloads the same service URL through showPage.
            case R.id.tv_no_network://webview 点击刷新
                showPage(serviceUrl);
                break;
        }
    }

    /**
     * loadUrl runs first, and then the base class's rootLayout is moved into llWebContral.
     * Clearing the container first matters on refresh: rootLayout is already its child, and
     * addView on a view that still has a parent throws.
     */
    private void loadServicePage() {
        super.loadUrl(serviceUrl);
        llWebContral.removeAllViews();
        llWebContral.addView(rootLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_convenience_services);
        ButterKnife.bind(this);
        context = this;
        ivLeft.setOnClickListener(this);
        ivRight.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(pageTitle);
        // Registers this activity as the listener for the load-failure view, which routes taps on
        // tv_no_network to onClick above.
        setLoadFailedView(this);
        loadServicePage();
        svPull.setOnRefreshListener(this);
        svPull.setColorSchemeResources(R.color.black_3, R.color.black_3, R.color.black_3, R.color.black_3);
        // The value is in pixels, so the pull distance needed to trigger a refresh depends on
        // screen density.
        svPull.setDistanceToTriggerSync(400);
        svPull.setProgressBackgroundColor(R.color.white);
        svPull.setSize(SwipeRefreshLayout.DEFAULT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(this, "ConvenienceServicesActivity");
    }

    @Override
    public void onRefresh() {
        //模拟延时
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                svPull.setRefreshing(false);
                loadServicePage();
            }
        }, 600);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "ConvenienceServicesActivity");
    }
}
