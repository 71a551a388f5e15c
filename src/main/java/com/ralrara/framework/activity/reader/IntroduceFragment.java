/*
 * Shows one audio item's detail page in the web view inherited from JsWebViewFragment, placed
 * inside the bound llWebContral container. onCreateView inflates the layout, binds the views and
 * calls setup. setup builds the page URL from the "id" argument and loads it while the container
 * stays invisible. onComplete, the CompletionCallback method, hides the loading view and shows the
 * container, and tapping the no-network text reloads the saved url. loadSectionDetail starts a
 * separate request, and onDestroyView cancels it.
 */
package com.ralrara.framework.activity.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.common.ApiEndpoints;
import app.callback.CompletionCallback;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.SectionDetailModel;
import com.ralrara.framework.webViewJavascriptBridge.JsWebViewFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IntroduceFragment extends JsWebViewFragment implements View.OnClickListener, CompletionCallback {


    @BindView(R.id.ll_web_contral)
    LinearLayout llWebContral;
    /**
     * Set by loadWebPage and reused by the retry in onClick, so the retry reloads the same page.
     */
    private String url = "";
    /**
     * Handle of the loadSectionDetail call; it stays null unless that method has run.
     */
    Call request;


    private void setup() {
        setFullscreenListener(this);
        loadWebPage();
    }

    /**
     * Requires the "id" argument and a bound llWebContral. Example: id 12 gives the shenxue base
     * URL followed by audio_detail.html?id=12. The inherited mainLayout goes into the container
     * after loading starts, and removeAllViews first drops any earlier children so that only
     * mainLayout remains.
     */
    private void loadWebPage() {
        showLoadingDelayed();
        int id = getArguments().getInt("id");
        llWebContral.setVisibility(View.INVISIBLE);
        url = ApiUrls.getShenxueUrl() + "audio_detail.html?id=" + id;
        super.loadPage(url);
        llWebContral.removeAllViews();
        llWebContral.addView(mainLayout);
    }

    /**
     * Requests one section with the path segments id and "one" and parses the reply as
     * SectionDetailModel. The Call is kept in request so that onDestroyView can cancel it.
     */
    public void loadSectionDetail(int id) {
        final List<String> paths = new ArrayList<>();
        String url = ApiUrls.getEducationApiUrl(ApiEndpoints.voiceSectionFetch);
        paths.add(String.valueOf(id));
        paths.add("one");
        request = HttpClient.getInstance(getActivity()).getWithPathAs(url, SectionDetailModel.class, paths,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        SectionDetailModel model = (SectionDetailModel) result;

                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                    }
                });
    }


    @Override
    public void onComplete() {
        hideLoadingView();
        llWebContral.setVisibility(View.VISIBLE);
        noNetworkText.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // On retry the container is hidden again until the next onComplete makes it visible.
        if (v.getId() == R.id.tv_no_network) {
            showLoadingDelayed();
            llWebContral.setVisibility(View.INVISIBLE);
            showWebPage(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView runs first for its own setup, but its return value is dropped and
        // this layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.introduce_fragment, null);
        ButterKnife.bind(this, view);
        // setup must follow ButterKnife.bind, because loadWebPage uses llWebContral right away.
        setup();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStateChanged(Boolean show) {

    }

}
