/*
 * Shows the locally stored browse history in a list, either watched videos (type 1) or viewed
 * content, with an edit mode for deleting entries. onCreateView binds the views, reads type from
 * the arguments set by newInstance and calls setupViews. setupViews purges expired records, builds
 * the adapter and empty view, and loads rows through loadBrowseData. newsList is shared with the
 * adapter and holds one NewsDetail per record; collectState is 0 outside edit mode, 1 for
 * unselected in edit mode and 2 for selected. setEditMode, the row checkboxes, the pick-all toggle
 * and the delete button change those states, and delete removes the selected records and reloads.
 */
package com.ralrara.framework.activity.mine;

import app.network.DeviceUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.HttpClient;
import app.database.DatabaseManager;
import app.event.EventMessage;
import app.util.CommonUtils;
import app.util.NewsItemRouter;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.database.Browse;
import com.ralrara.framework.activity.video.CoursePlayerActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.adapter.NewsCollectAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowseFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_opr)
    LinearLayout llOpr;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.ll_pick_all)
    LinearLayout llPickAll;
    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;

    private NewsCollectAdapter adapter;
    /**
     * Read from the arguments in onCreateView. A value of 1 selects video history and 2 enables
     * whole-row clicks, and the value is also passed to the database query.
     */
    int type;

    public static BrowseFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        BrowseFragment fragment = new BrowseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Items with a course id open the course player with the id, course and category strings; all
     * others open the general player flagged as a native item. Both players receive the whole item
     * serialized to JSON.
     */
    private void openDetail(NewsDetail news) {
        if (!TextUtils.isEmpty(news.courseId)) {
            Intent intent = new Intent(getActivity(), CoursePlayerActivity.class);
            intent.putExtra("data", HttpClient.getInstance(getActivity()).getGson().toJson(news));
            intent.putExtra("newsId", String.valueOf(news.id));
            intent.putExtra("courseId", news.courseId);
            intent.putExtra("subChannelID", news.categoryIdStr);
            intent.putExtra("nativeItem", false);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("vr", false);
            intent.putExtra("categoryId", "30");
            intent.putExtra("nativeItem", true);
            intent.putExtra("data", HttpClient.getInstance(getActivity()).getGson().toJson(news));
            getActivity().startActivity(intent);
        }
    }

    /**
     * Resets every item, so entering edit mode clears earlier selections. The operation bar
     * appears only when there are rows to act on, but it is always hidden on exit.
     */
    public void setEditMode(boolean isEdit) {
        if(isEdit){
            for(int i=0;i<newsList.size();i++){
                newsList.get(i).collectState=1;
            }
            adapter.setNewData(newsList);
            if(newsList.size()>0){
                llOpr.setVisibility(View.VISIBLE);
            }
        }else{
            for(int i=0;i<newsList.size();i++){
                newsList.get(i).collectState=0;
            }
            adapter.setNewData(newsList);
            llOpr.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for an empty list, so pick-all on an empty list takes the deselect branch.
     */
    public boolean isAllSelected(){
        for(int i=0;i<newsList.size();i++){
            if(newsList.get(i).collectState!=2){
                return false;
            }
        }
        return true;
    }

    List<Browse> browseRecords;

    public void setupViews() {
        try {
            // A failure while purging expired records is only logged, so the list still builds.
            DatabaseManager.getInstance().deleteExpiredBrowse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter receives the same list instance that loadBrowseData later clears and
        // refills, so reloads stay visible to it; the third argument is true only for video
        // history.
        adapter=new NewsCollectAdapter(getActivity(), newsList,type==1);
        recyclerView.setAdapter(adapter);
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.collect_news_empty, null);
        ImageView iv_empty = empty.findViewById(R.id.iv_empty);
        TextView tv_title = empty.findViewById(R.id.tv_title);
        TextView tv_desc = empty.findViewById(R.id.tv_desc);
        TextView tv_go = empty.findViewById(R.id.tv_go);
        if(type==1){
            iv_empty.setImageResource(R.mipmap.ic_video_empty);
            tv_desc.setText("目前还无观看过的视频哦～");
            tv_go.setText("去看视频");
            tv_title.setText("暂无观看记录");
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the host screen and posts an event naming the video tab, so whatever
                    // listens for it can switch there.
                    getActivity().finish();
                    EventBus.getDefault().post(new EventMessage("","jump_integral_main_videoFragment"));
                }
            });
        }else{
            iv_empty.setImageResource(R.mipmap.ic_news_empty);
            tv_desc.setText("目前还无浏览过的内容哦～");
            tv_go.setText("查看资讯");
            tv_title.setText("暂无浏览");
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    EventBus.getDefault().post(new EventMessage("","jump_integral_main_firstFragment"));
                }
            });
        }


        adapter.setEmptyView(empty);
        // Read only after setEmptyView; inflating with a null parent leaves the view without
        // layout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) empty.getLayoutParams();
        // The empty view fills the screen height minus 50dp; for example, a 2000-pixel screen and
        // a 150-pixel dpToPx result give 1850.
        layoutParams.height = CommonUtils.getScreenHeight(getActivity()) - DeviceUtils.dpToPx(getActivity(), 50);
        empty.setLayoutParams(layoutParams);
        // The field is replaced with the returned list, which is the same instance the adapter
        // already holds.
        newsList=loadBrowseData(false);
        adapter.setNewData(newsList);
        //禁止下拉刷新与上拉加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // Whole-row taps route through NewsItemRouter only for type 2; other types rely on the
        // child click handler below.
        if(type==2){
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewsDetail item = newsList.get(position);
                    NewsItemRouter.openNewsItem(getActivity(), item, -11);
                }
            });
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsDetail item = newsList.get(position);
                // The checkbox toggles between 1 and 2, and any other state, including 0, becomes
                // 1. Only that row is redrawn, then the whole list is rechecked to set the
                // pick-all icon.
                if(view.getId()==R.id.iv_select){
                    if(item.collectState==1){
                        item.collectState=2;
                    }else{
                        item.collectState=1;
                    }
                    adapter.notifyItemChanged(position);
                    if(isAllSelected()){
                        ivSelectAll.setImageResource(R.mipmap.ic_select_collect);
                    }else{
                        ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                    }
                }else if(view.getId()==R.id.iv_img){
                    openDetail(item);
                } else if (view.getId() == R.id.cl_parent) {
                    openDetail(item);
                }
            }
        });
    }

    /**
     * Initialized at construction, so setupViews can hand it to the adapter before any data is
     * loaded.
     */
    private List<NewsDetail> newsList = new ArrayList<>();

    @OnClick({R.id.tv_cancel_collect, R.id.ll_pick_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pick_all:
                // Acts as a toggle: if every row is already selected, all become unselected;
                // otherwise all become selected. The icon is switched to match.
                if(isAllSelected()){
                    ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                    for(int i=0;i<newsList.size();i++){
                        newsList.get(i).collectState=1;
                    }
                }else{
                    ivSelectAll.setImageResource(R.mipmap.ic_select_collect);
                    for(int i=0;i<newsList.size();i++) {
                        newsList.get(i).collectState = 2;
                    }
                }
                adapter.setNewData(newsList);
                break;
            case R.id.tv_cancel_collect:
                try{
                    // Deletes the database record of each selected row by its id, then rebuilds
                    // the list from the records that remain.
                    for(int i=0;i<newsList.size();i++) {
                        NewsDetail item=newsList.get(i);
                        if(item.collectState==2){
                            DatabaseManager.getInstance().deleteBrowse(item.id);
                        }
                    }
                    newsList=loadBrowseData(true);
                    adapter.setNewData(newsList);
                    ToastUtils.showToast("清除成功");
                    // The finish_edit event lets listeners leave edit mode, and the operation bar
                    // is hidden here directly. Any exception in this block is swallowed, so
                    // nothing after a failure runs.
                    EventBus.getDefault().post(new EventMessage("","finish_edit"));
                    llOpr.setVisibility(View.GONE);
                }catch (Exception e){
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, null);
        ButterKnife.bind(this, view);
        // Assumes the arguments were set, as newInstance does; type must be read before
        // setupViews, which uses it.
        type=getArguments().getInt("type");
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public List<NewsDetail> loadBrowseData(boolean forceRefresh) {
        // Clears and refills newsList in place rather than creating a new list, and resets each
        // parsed item's collectState to 0. A null or empty query result leaves the list empty.
        newsList.clear();
        browseRecords = DatabaseManager.getInstance().queryBrowseHistory(type);
        if (browseRecords != null && browseRecords.size() != 0) {
            for (int i = 0; i < browseRecords.size(); i++) {
                NewsDetail item = HttpClient.getInstance(getActivity()).getGson().fromJson(browseRecords.get(i).getData(), NewsDetail.class);
                item.collectState=0;
                newsList.add(item);
            }
        }
        return newsList;
    }
}
