/*
 * Lists the saved entries of one kind, read from the local database, and lets the user select and
 * delete them. Each stored Collection holds JSON, which is decoded into a NewsDetail. The item's
 * collectState controls how its row looks and whether it is selected. setEditMode, the pick-all
 * button and per-row taps change those states. The cancel button deletes the selected rows and
 * reloads. A single items list is shared by the adapter and by every handler, and loadItems
 * refills that same list in place.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseManager;
import app.event.EventMessage;
import app.network.HttpClient;
import app.util.CommonUtils;
import app.util.NewsItemRouter;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.video.CoursePlayerActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.adapter.NewsCollectAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectFragment extends Fragment {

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

    //1视频收藏 2资讯收藏
    int collectType;
    private NewsCollectAdapter collectAdapter;
    /**
     * The same list instance is reused throughout: loadItems clears and refills it and returns it,
     * so the adapter and the click handlers always see the current rows.
     */
    private List<NewsDetail> items = new ArrayList<>();
    /**
     * Holds the most recent database query result; it is overwritten on every loadItems call.
     */
    List<Collection> collections;

    /**
     * The type is stored in the arguments Bundle, and onCreateView reads it back. Creating the
     * fragment without this factory leaves getArguments null.
     */
    public static CollectFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-empty courseId routes the item to CoursePlayerActivity with its ids. Otherwise the
     * whole item is serialized with the shared Gson and sent to PlayerActivity as "data".
     */
    private void openDetail(NewsDetail item) {
        if (!TextUtils.isEmpty(item.courseId)) {
            Intent intent = new Intent(getActivity(), CoursePlayerActivity.class);
            intent.putExtra("newsId", String.valueOf(item.id));
            intent.putExtra("courseId", item.courseId);
            intent.putExtra("subChannelID", item.categoryIdStr);
            intent.putExtra("nativeItem", false);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("vr", false);
            intent.putExtra("categoryId", "30");
            intent.putExtra("nativeItem", true);
            intent.putExtra("data", HttpClient.getInstance(getActivity()).getGson().toJson(item));
            getActivity().startActivity(intent);
        }
    }

    /**
     * collectState: 0 普通，1 编辑未选中，2 已选中
     */
    public void setEditMode(boolean edit) {
        // Entering edit mode marks every row unselected-editable (1) and shows the operation bar
        // only when the list has rows. Leaving edit mode resets every row to 0 and always hides
        // the bar. The select-all icon is not reset here.
        if (edit) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).collectState = 1;
            }
            collectAdapter.setNewData(items);
            if (items.size() > 0) {
                llOpr.setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).collectState = 0;
            }
            collectAdapter.setNewData(items);
            llOpr.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for an empty list, because the loop never runs. With states 2, 2, 1 it returns
     * false at the third row.
     */
    public boolean isAllSelected() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).collectState != 2) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.ll_pick_all, R.id.tv_cancel_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pick_all:
                // Select-all is a toggle. With states 2, 1, 2 not every row is selected, so all
                // three become 2 and the icon shows selected. Pressing again finds every row at 2
                // and sets them all back to 1.
                if (!isAllSelected()) {
                    ivSelectAll.setImageResource(R.mipmap.ic_select_collect);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).collectState = 2;
                    }
                } else {
                    ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).collectState = 1;
                    }
                }
                collectAdapter.setNewData(items);

                break;
            case R.id.tv_cancel_collect:
                // Only rows in state 2 are deleted, each by its id. The list is then reloaded,
                // which resets every state to 0. If anything in this block throws, the reload,
                // toast, "finish_edit" event and bar hiding are all skipped.
                try {
                    for (int i = 0; i < items.size(); i++) {
                        NewsDetail detail = items.get(i);
                        if (detail.collectState == 2) {
                            DatabaseManager.getInstance().deleteCollection(detail.id);
                        }
                    }
                    items = loadItems(true);
                    collectAdapter.setNewData(items);
                    ToastUtils.showToast("取消成功");
                    // Posts the "finish_edit" message on the default EventBus, so subscribers can
                    // leave edit mode together with this list.
                    EventBus.getDefault().post(new EventMessage("", "finish_edit"));
                    llOpr.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so any layout params set on the root view in XML are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_collection, null);
        ButterKnife.bind(this, view);
        // The type must be read before initViews, which uses it to build the adapter and the empty
        // view.
        collectType = getArguments().getInt("type");
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the shared items list and a flag that is true only for type 1.
        collectAdapter = new NewsCollectAdapter(getActivity(), items, collectType == 1);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.collect_news_empty, null);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvDesc = emptyView.findViewById(R.id.tv_desc);
        TextView tvGo = emptyView.findViewById(R.id.tv_go);
        tvTitle.setText("暂无收藏");

        if (collectType == 1) {//视频收藏
            ivEmpty.setImageResource(R.mipmap.ic_video_empty);
            tvDesc.setText("目前还无收藏过的视频哦～");
            tvGo.setText("去看视频");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    EventBus.getDefault().post(new EventMessage("", "jump_integral_main_videoFragment"));
                }
            });
        } else {
            ivEmpty.setImageResource(R.mipmap.ic_news_empty);
            tvDesc.setText("目前还无收藏过的内容哦～");
            tvGo.setText("查看资讯");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    EventBus.getDefault().post(new EventMessage("", "jump_integral_main_firstFragment"));
                }
            });
        }
        collectAdapter.setEmptyView(emptyView);
        // This must run after setEmptyView: the view was inflated without a parent, so it only has
        // layout params once the adapter has attached it. The cast assumes the adapter's container
        // is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        // The height is the screen height minus 50 dp converted to pixels, so the empty message
        // fills most of the screen.
        params.height = CommonUtils.getScreenHeight(getActivity()) - DeviceUtils.dpToPx(getActivity(), 50);
        emptyView.setLayoutParams(params);
        recyclerView.setAdapter(collectAdapter);
        items = loadItems(false);
        collectAdapter.setNewData(items);
        // Pull-to-refresh and load-more are both turned off, so the refresh listener below only
        // fires if refresh is enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                items = loadItems(false);
                collectAdapter.setNewData(items);
                refreshLayout.finishRefresh();
            }
        });

        // Only type 2 rows respond to a whole-row click, which goes through NewsItemRouter. Image
        // and parent child views open openDetail for both types.
        if (collectType == 2) {
            collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewsDetail item = items.get(position);
                    NewsItemRouter.openNewsItem(getActivity(), item, -11);
                }
            });
        }

        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsDetail item = items.get(position);
                // Tapping the select icon flips a row between 1 and 2; a row in state 0 becomes 1.
                // Only that row is redrawn, and the select-all icon is recomputed from every row.
                if (view.getId() == R.id.iv_select) {
                    if (item.collectState == 1)
                        item.collectState = 2;
                    else
                        item.collectState = 1;

                    adapter.notifyItemChanged(position);

                    if (isAllSelected())
                        ivSelectAll.setImageResource(R.mipmap.ic_select_collect);
                    else
                        ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);

                } else if (view.getId() == R.id.iv_img) {
                    openDetail(item);
                } else if (view.getId() == R.id.cl_parent) {
                    openDetail(item);
                }
            }
        });
    }

    /**
     * The isReference parameter does not affect the result. Every loaded item starts in state 0,
     * so a reload also clears any selection.
     */
    public List<NewsDetail> loadItems(boolean isReference) {
        items.clear();
        collections = DatabaseManager.getInstance().queryCollectionsByType(collectType);
        if (collections == null || collections.size() != 0) {
            // Each stored Collection's data string is parsed by the shared Gson into a NewsDetail
            // and appended in query order.
            for (int i = 0; i < collections.size(); i++) {
                NewsDetail detail = HttpClient.getInstance(getActivity()).getGson().fromJson(collections.get(i).getData(), NewsDetail.class);
                detail.collectState = 0;
                items.add(detail);
            }
        }

        return items;
    }
}
