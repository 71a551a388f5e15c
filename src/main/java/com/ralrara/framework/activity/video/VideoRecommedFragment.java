/*
 * Shows a vertical list of recommended items for the subject and category passed in the fragment
 * arguments, and closes the host activity when an item is tapped. onCreateView inflates the layout
 * once, binds rcv, reads both ids and calls setupRecycler. setupRecycler wraps the shared newsList
 * in the adapter and starts the first loadData. loadData fetches through HttpClient with category,
 * subject and "recommend" as path segments, then fills newsList and hands it back to the adapter.
 * The requesting flag stops a new request from starting while one is pending, and onDestroy
 * cancels the last stored call.
 */
package com.ralrara.framework.activity.video;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.VideoRecommedAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubNews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.ToastUtils;

public class VideoRecommedFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    private VideoRecommedAdapter adapter;
    private int page = 1;

    /**
     * Handle of the latest request, kept so that onDestroy can cancel it.
     */
    private okhttp3.Call call;
    /**
     * True while a request is in flight; both callbacks reset it.
     */
    private boolean requesting;
    /**
     * Cached view, so a later onCreateView reuses the layout without rebinding or reloading.
     */
    private View rootView;

    String subjectId,categoryId;
    /**
     * 装在adapter的数组
     */
    List<NewsDetail> newsList = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.M)
    public void setupRecycler() {
        adapter = new VideoRecommedAdapter(getActivity(), newsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes newsList directly, which matches the rows because the adapter
                // was built on this same list.
                NewsDetail newsDetail=newsList.get(position);
                // The tapped item is posted on the default bus, tagged "refresh", before the
                // activity finishes.
                EventBus.getDefault().post(new EventMessage(newsDetail,"refresh"));
                getActivity().finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcv.setLayoutManager(manager);
        rcv.setAdapter(adapter);
        // The first load passes false, so the list is replaced rather than appended to.
        loadData(false);
    }

    public void loadData(final boolean refresh) {
        // A call made while a request is pending is dropped, not queued.
        if (requesting) {
            return;
        }
        // 请求路径参数：分类、主题、推荐
        ArrayList<String> list=new ArrayList<>();
        list.add(categoryId);
        list.add(subjectId);
        list.add("recommend");

        requesting = true;

        call = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.lessonNewsPrefix), SubNews.class,list, new HttpClient.ResultCallback<SubNews>() {
            @Override
            public void onSuccess(SubNews result) {
                requesting = false;
                if (null != result) {
                    // A response with no data or no arr leaves the list unchanged and shows no
                    // message.
                    if (result.data==null||result.data.arr==null){
                        return;
                    }
                    // A nonzero code shows the server's msg as a toast and keeps the current list.
                    if (result.code != 0) {
                        ToastUtils.showToast(result.msg);
                        return;
                    }
                    // true appends and false replaces: with 5 items shown and 3 returned, the list
                    // ends with 8 items or with 3.
                    if (refresh) {
                        newsList.addAll(result.data.arr);

                        adapter.setNewData(newsList);
                    } else {
                        newsList.clear();
                        newsList.addAll(result.data.arr);
                        adapter.setNewData(newsList);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                requesting = false;
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {                                                                  //判断是否已经加载过布局
        if (rootView == null) {
            //加载保存fragment的布局文件
            rootView = inflater.inflate(R.layout.fragment_recommed_video, container, false);
            // 绑定到butterknife
            ButterKnife.bind(this, rootView);

            // The fragment must be created with arguments; a missing key gives a null id, which
            // then goes into the request path.
            Bundle arguments=getArguments();
            subjectId=arguments.getString("subjectId");
            categoryId=arguments.getString("categoryId");

            setupRecycler();
        }
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last request started is tracked and cancelled.
        if (call != null){
            call.cancel();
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



}
