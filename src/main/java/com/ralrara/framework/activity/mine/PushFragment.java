/*
 * Shows stored push notification records from the local database in a list that supports pull to
 * refresh and pull to load more. onCreateView binds the views, wires the adapter and listeners in
 * setupList, and then loads page 1. Refresh resets the page counter and replaces the list, while
 * load-more increments the counter and appends. Each row shows a title, message, time, an image
 * chosen by push type and an unread marker. In edit mode each row offers a delete button, and
 * tapping a row marks it read and hands a type string and the record to the application's
 * jumpNotifi.
 */
package com.ralrara.framework.activity.mine;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.EventTracker;
import app.util.CommonUtils;
import app.util.StringUtils;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

import app.database.DatabaseManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.cyzhg.shenxue.receiver.JumpNotifyCache;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PushFragment extends Fragment {

    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    private BaseRecyclerAdapter adapter;
    /**
     * This is the one list instance shared with the adapter: refresh clears and refills it,
     * load-more appends to it, delete removes from it, and item clicks index into it by position.
     */
    private List<ReceiverBean> pushList = new ArrayList<>();
    /**
     * Re-entry guard for loadPage. It is cleared before loadPage returns, so it covers the
     * synchronous query but not the delayed UI update.
     */
    private boolean loading;
    /**
     * The 1-based page number passed to queryOtherReceivers. It is reset to 1 on view creation and
     * on refresh, and incremented before each load-more query, so after two load-mores it is 3.
     */
    private int page = 1;
    /**
     * Controls whether rows show the delete icon. It is read only when rows are bound, which is
     * why setEditMode forces a redraw.
     */
    private boolean editMode = false;

    /**
     * The image area is made visible first and hidden only for push type "1", so a recycled row
     * from a type "1" item does not stay hidden. Types "2" to "5" load the cover image, types
     * "3" to "5" also set a small badge, and type "2" clears it.
     */
    private void bindPushItem(RecyclerViewHolder holder, ReceiverBean bean) {
        ((RelativeLayout) holder.getView(R.id.rl_image)).setVisibility(View.VISIBLE);
        // Comparing from the literal means a null push type matches no branch, so the image area
        // stays visible and neither image is changed from what the recycled row held.
        if ("1".equals(bean.getPush_type())) {
            ((RelativeLayout) holder.getView(R.id.rl_image)).setVisibility(View.GONE);
        } else if ("2".equals(bean.getPush_type())) {
            ImageLoaderHelper.getInstance().loadDefaultImage(JumpNotifyCache.getImageUrl(bean), (ImageView) holder.getView(R.id.iv_content));
            ((ImageView) holder.getView(R.id.iv_log)).setImageDrawable(null);
        } else if ("3".equals(bean.getPush_type())) {
            ImageLoaderHelper.getInstance().loadDefaultImage(JumpNotifyCache.getImageUrl(bean), (ImageView) holder.getView(R.id.iv_content));
            ((ImageView) holder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_shipin_small);
        } else if ("4".equals(bean.getPush_type())) {
            ImageLoaderHelper.getInstance().loadDefaultImage(JumpNotifyCache.getImageUrl(bean), (ImageView) holder.getView(R.id.iv_content));
            ((ImageView) holder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_yinpin_small);
        } else if ("5".equals(bean.getPush_type())) {
            ImageLoaderHelper.getInstance().loadDefaultImage(JumpNotifyCache.getImageUrl(bean), (ImageView) holder.getView(R.id.iv_content));
            ((ImageView) holder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_tuji_small);
        }

        // The unread marker is shown only for unread items. INVISIBLE keeps its space in the
        // layout, so row content does not shift when an item becomes read.
        if (bean.getHas_read()) {
            ((ImageView) holder.getView(R.id.iv_read)).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) holder.getView(R.id.iv_read)).setVisibility(View.VISIBLE);
        }
    }

    private void setupList() {
        rcv.setLayoutManager(new PTLLinearLayoutManager(1));
        // The adapter receives the same pushList instance, and convert fills one push_item row per
        // ReceiverBean.
        adapter = new BaseRecyclerAdapter<ReceiverBean>(getActivity(), pushList, R.layout.push_item) {
            @Override
            protected void convert(RecyclerViewHolder holder, final int position, final ReceiverBean bean, String type) {
                // Visibility is set on every bind in both directions, because recycled rows keep
                // whatever state they had last.
                if (editMode) {
                    ((ImageView) holder.getView(R.id.iv_del_item)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) holder.getView(R.id.iv_del_item)).setVisibility(View.GONE);
                }

                ((TextView) holder.getView(R.id.tv_title)).setText(bean.getTitle());
                ((TextView) holder.getView(R.id.tv_content)).setText(bean.getMessage());
                ((TextView) holder.getView(R.id.tv_time)).setText(CommonUtils.formatTime(bean.getPush_time()));

                bindPushItem(holder, bean);

                ((ImageView) holder.getView(R.id.iv_del_item)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the record from the database first, then drops the same object
                        // from the in-memory list, then pushes the list back into the adapter and
                        // redraws. The bean is the one captured when this row was bound.
                        DatabaseManager.getInstance().deleteReceiver(bean);
                        pushList.remove(bean);
                        adapter.setData(pushList);
                        rcv.notifyDataChanged();
                    }
                });

            }
        };
        rcv.setAdapter(adapter);
        rcv.setOnRefreshListener(new com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 and replaces the list rather than appending
                // to it.
                page = 1;
                loadPage(false);
            }
        });
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onLoad(int currentPage) {
                // The currentPage argument is ignored; the fragment's own page counter decides
                // which page is queried.
                loadPage(true);
            }
        });

        rcv.setOnItemClickListener(new com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String type = "4";//已读点击图片，不重复添加已读
                if (pushList.get(position).getHas_read()) {
                } else {
                    //点击图片，添加已读,未读第一次点击已读
                    ((ReceiverBean) pushList.get(position)).setHas_read(true);
                    rcv.notifyDataChanged();
                    // On the first click on an unread item, the bean is marked read in memory and
                    // the list is redrawn to hide the marker, and jumpNotifi receives type "3"
                    // instead of "4".
                    type = "3";
                }
                NyApplication.getInstance().jumpNotifi(type, (ReceiverBean) pushList.get(position));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push, null);
        // Binding must happen before setupList, because setupList uses rcv.
        ButterKnife.bind(this, view);
        setupList();
        // Starts from the first page, because loadData itself does not reset the counter.
        page = 1;
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends page tracking under the same label that onResume starts it with, so the two calls
        // pair up.
        EventTracker.getInstance().onPageEnd(getActivity(), "PushFragment_推送记录");

    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "PushFragment_推送记录");
    }

    /**
     * Needs the view to exist, since it redraws rcv immediately.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        rcv.notifyDataChanged();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void loadData() {
        // Loads whatever page the counter currently holds and replaces the list with it. After
        // load-mores, this reloads the latest page number rather than page 1.
        loadPage(false);
    }

    /**
     * With isMore false, the current page is queried and replaces the list at once, for example
     * page 1 after a refresh. With isMore true, page becomes page+1 and that page's rows are
     * appended. In both cases the adapter and footer update runs 300 ms later on the handler.
     */
    public void loadPage(final boolean isMore) {

        if (loading) {
            return;
        }
        loading = true;
        final ArrayList<ReceiverBean> receivers;
        if (isMore) {
            page++;
            // The database query runs synchronously on the calling thread; only the UI update is
            // delayed.
            receivers = DatabaseManager.getInstance().queryOtherReceivers(page);

            // A Handler built without a looper argument uses the current thread's looper, so this
            // must be called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushList.addAll(receivers);
                    adapter.setData(pushList);
                    rcv.completeLoad(receivers.size());
                    // An empty page means the end has been reached, so further loads are disabled.
                    if (receivers.size() <= 0) {
                        rcv.setNoMore(true);
                    }
                    rcv.notifyDataChanged();
                }
            }, 300);

        } else {
            receivers = DatabaseManager.getInstance().queryOtherReceivers(page);
            // The list is replaced immediately, before the delayed adapter update runs.
            pushList.clear();
            pushList.addAll(receivers);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(pushList);
                    rcv.completeRefresh();
                    // After a refresh, loading more is allowed again even if an earlier load-more
                    // had hit the end.
                    rcv.setNoMore(false);
                    rcv.notifyDataChanged();
                    rcv.completeLoad(0);
                }
            }, 300);
        }
        loading = false;
    }
}
