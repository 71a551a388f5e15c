/*
 * Shows the user's own check-in records with a count, loading them on open and again on every
 * pull-to-refresh. onCreate sets the title, then initViews builds the adapter over the checkIns
 * list, then loadCheckIns fills that shared list from a POST response. Tapping a row opens the
 * place's web detail page.
 */
package com.ralrara.framework.activity.baseMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.HttpClient;
import app.network.ApiUrls;
import app.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.adapter.MyCheckInListAdapter;
import com.ralrara.framework.model.BaseInfoResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

import v2.AppConstants;

/**
 *
 * 我的签到 签到结果展示
 *
 */
public class MyCheckInListActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView mTitleTextView;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    @BindView(R.id.recyclerView)
    RecyclerView rcv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_empty)
    ImageView mEmptyImageView;

    @BindView(R.id.tv_title)
    TextView mEmptyTitleView;

    @BindView(R.id.check_in_count_tv)
    TextView mCheckInCountTv;

    @BindView(R.id.view_empty)
    View viewEmpty;

    /**
     * Handle for the latest load request; each call to loadCheckIns overwrites it.
     */
    Call requestCall;

    private MyCheckInListAdapter adapter;

    /**
     * The adapter wraps this same list, so it is changed in place and followed by a notify.
     */
    private List<BaseInfoResult.BaseInfo> checkIns = new ArrayList<>();

    private void initViews() {
        mEmptyTitleView.setText("您还没有打卡记录哦～");
        mEmptyImageView.setImageResource(R.mipmap.no_data);

        // Load-more is off; a pull simply reruns loadCheckIns.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCheckIns();
            }
        });
        adapter = new MyCheckInListAdapter(checkIns);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyCheckInListActivity.this, ExternalWebActivity.class);
                // Uses the same detail URL format as the search screen: base, WEB_DETAIL_PATH, id,
                // then "&t=" and the current time in milliseconds.
                intent.putExtra("mUrl",ApiUrls.getShenxueUrl()+ AppConstants.WEB_DETAIL_PATH+checkIns.get(position).getId()+"&t="+ System.currentTimeMillis());
                intent.putExtra("isShowTitle",true);
                intent.putExtra("isShare",false);
                startActivity(intent);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCheckInListActivity.class);
        context.startActivity(intent);
    }

    public void loadCheckIns() {
        // Cleared at once; it stays empty if the response has no rows or cannot be read.
        checkIns.clear();
        adapter.notifyDataSetChanged();
        String url = ApiUrls.getEducationApiUrl(AppConstants.MY_CHECK_IN_PATH);
        requestCall = HttpClient.getInstance(this).postForm(url, new HashMap<>(), new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The raw string is parsed here with Gson. A null parse result throws, is
                    // caught below, and leaves the list empty without changing the empty view.
                    BaseInfoResult data = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(response, BaseInfoResult.class);
                    if (data.getData() != null && data.getData().size() > 0) {
                        checkIns.clear();
                        checkIns.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                        // The count is the size of this response. An empty response does not reset
                        // it, so any earlier number stays on screen.
                        mCheckInCountTv.setText(String.valueOf(data.getData().size()));
                        viewEmpty.setVisibility(View.GONE);
                    } else {
                        viewEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after parsing whether parsing succeeded or threw, so the spinner always
                // stops.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String msg, int code) {
                // On failure the server message is toasted and the list stays cleared.
                ToastUtils.showToast(msg);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_check_in_list);
        ButterKnife.bind(this);

        mTitleTextView.setText("我的打卡记录");
        initViews();
        // First load happens without a pull gesture.
        loadCheckIns();
    }

    /**
     * Only the back button is bound; it closes the screen.
     */
    @OnClick({R.id.rl_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
        }
    }
}
