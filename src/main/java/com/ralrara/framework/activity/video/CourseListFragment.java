/*
 * Lists the courses of one subject in a vertical list, loaded in pages of 100, with the current
 * entry passed to the adapter. A tap switches playback through the host activity. The arguments
 * from newInstance supply the subject id and the current entry, and setupViews builds the adapter
 * and listeners, then starts the first load when the network is up. Load-more increments page and
 * appends, refresh resets page to zero and replaces the list, and a failed append rolls page back.
 * onDestroy cancels the request and clears any handler callbacks.
 */
package com.ralrara.framework.activity.video;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.CommonUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.CourseListAdapter;
import com.ralrara.framework.model.CourseListBean;
import com.ralrara.framework.model.NewsDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CourseListFragment extends Fragment {
    /**
     * Cached so that a recreated view reuses the same inflated layout and setup runs only once per
     * fragment instance.
     */
    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_empty)
    View viewEmpty;

    private CourseListAdapter adapter;

    private String courseId;
    NewsDetail currentDetail;
    private boolean loading;
    private int page = 0;

    /**
     * The arguments are how the subject id and current entry reach the fragment, and onCreateView
     * reads them back, so it expects them to be set.
     */
    public static CourseListFragment newInstance(String courseId, NewsDetail currentDetail) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle =new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putSerializable("newsDetail", currentDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is returned as is, and ButterKnife binding and setupViews
        // are skipped.
        if (null == rootView){
            rootView = inflater.inflate(R.layout.fragment_courselist, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            courseId = bundle.getString("courseId");
            currentDetail = (NewsDetail) bundle.getSerializable("newsDetail");
            setupViews();
        }
        return rootView;
    }

    /**
     * Shared by the adapter, the click handler and loadCourses; it is updated in place and pushed
     * with setNewData.
     */
    List<NewsDetail> courses = new ArrayList<>();

    private Handler handler;
    private void placeholder(){};

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != call){
            call.cancel();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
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

    @TargetApi(23)
    public void setupViews() {
        adapter = new CourseListAdapter(getActivity(), courses, currentDetail);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Updates the selected entry in both the fragment and the adapter, then asks the
                // host to switch. The cast requires the host activity to be a
                // CoursePlayerActivity.
                currentDetail = courses.get(position);
                CourseListFragment.this.adapter.setCurrentDetail(currentDetail);
                ((CoursePlayerActivity) getActivity()).switchNewsDetail(courses.get(position));
                CourseListFragment.this.adapter.setNewData(courses);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Refresh restarts at page zero and replaces the list; pull-to-refresh itself is
                // turned off above.
                page = 0;
                loadCourses(false);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is incremented only when no load is running; a failed append decrements it
                // again.
                if (!loading) {
                    page++;
                    loadCourses(true);
                }
            }
        });

        // With no network, no first load is started.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            loadCourses(false);
        }
    }

    private Call call;

    public void loadCourses(final boolean append) {
        // A call made while loading is set is dropped, not queued.
        if (loading) {
            return;
        }
        // All query values are in the URL, so this list stays empty. For example, page 2 asks for
        // 100 entries starting at position 200.
        ArrayList<String> urlBuilder = new ArrayList<String>();
        // 每页 100 条，startPos 为本页起始位置
        String mpath = ApiUrls.getEducationApiUrl(ApiEndpoints.subjectSubList) + "?subjectId=" + courseId + "&startPos=" + page * 100 + "&len=100";
        call = HttpClient.getInstance(getActivity()).getWithPathAs(mpath, CourseListBean.class, urlBuilder, new HttpClient.ResultCallback<CourseListBean>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                loading = false;
                if (append) {
                    // Undoes the increment from onLoadMore; for example, a failed load of page 1
                    // leaves page at 0, so the next load-more asks for page 1 again.
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(CourseListBean results) {
                loading = false;
                // The code and the page size are checked only when the data array is present;
                // otherwise the else branch ends loading and toggles the empty view.
                if (results != null && results.getData() != null && results.getData().getArr() != null) {
                    // A non-zero code shows its message, finishes the refresh layout and returns
                    // before the list is touched.
                    if (results.code != 0) {
                        ToastUtils.showToast(results.msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    // A short page, such as 37 entries, switches load-more off.
                    if (results.getData().getArr().size() < 100) {
                        refreshLayout.setNoMoreData(true);
                    }
                    if (append) {
                        courses.addAll(results.getData().getArr());
                        adapter.setNewData(courses);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // A first or reset load clears the old entries before adding the new page.
                        courses.clear();
                        courses.addAll(results.getData().getArr());
                        adapter.setNewData(courses);
                        refreshLayout.finishRefresh();
                    }
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // The empty view is shown only on this missing-data path, and only when no
                    // courses are held.
                    if (courses.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
