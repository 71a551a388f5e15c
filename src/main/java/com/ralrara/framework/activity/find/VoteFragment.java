/*
 * Shows a paged list of vote activities fetched from the server, with pull-to-refresh, load-more
 * and retry after failure. onCreateView binds the views, then initViews sets the context and the
 * loading look, then initList builds the adapter, registers the list listeners and starts the
 * first load. This order matters because each step uses the context and views that the earlier
 * steps set. Every fetch goes through loadVotes, which shares the requesting flag and the next
 * page number with the listeners, so only one request runs at a time. Tapping an item opens its
 * vote page in an in-app web activity.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.CommonUtils;
import app.util.PreferenceHelper;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VoteFragment extends Fragment {
    /**
     * Set from getActivity in initViews; the adapter, the HTTP client and item clicks all use it,
     * so it must be set before initList runs.
     */
    private Context context;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * Created lazily on the first failure that shows the error banner; onDestroy clears its
     * pending callbacks.
     */
    private Handler handler;

    /**
     * Computed in initViews as the negation of the stored preference, so an absent preference
     * counts as day mode and selects the day loading gif.
     */
    private boolean isDayNight;//是否为日间模式
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    private BaseRecyclerAdapter adapter;
    @BindView(R.id.layout_not_vote)
    ColorRelativeLayout layoutNotVote;

    /**
     * Set before each request and cleared in both callbacks; loadVotes and the list listeners
     * return early while it is true.
     */
    public boolean requesting;//是否正在请求服务器

    private String text = "";
    /**
     * Holds the last page received; its arr is also the list the adapter is first built with.
     */
    private VoteListBean.DATA data = new VoteListBean.DATA();
    /**
     * Next page to fetch for load-more; it advances only when a response with a list arrives.
     */
    private int page = 1;

    /**
     * A flag of true fetches the next page and appends it; false fetches page 1 and replaces the
     * list.
     */
    private void loadVotes(final boolean flag) {
        if (requesting) {
            return;
        }

        // Example: after a refresh returns page 1, page becomes 2. A load-more then asks for 2 and
        // sets page to 3, while another refresh asks for 1 again and sets page back to 2.
        final int requestPage = flag ? page : 1;
        if (!flag) {
            // The full-screen loading gif appears only when nothing is on screen yet; otherwise
            // the items already shown stay visible without it.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        requesting = true;
        List<String> pathList = new ArrayList<>();
        // The request path is the page number followed by index.json; for example, page 3 gives
        // the segments 3 and index.json.
        pathList.add(requestPage + "");
        pathList.add("index.json");
        HttpClient.getInstance(context).getWithPathAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.signupVoteList), VoteListBean.class, pathList, new HttpClient.ResultCallback<VoteListBean>() {
            @Override
            public void onSuccess(final VoteListBean mVoteListBean) {
                requesting = false;

                gifLoading.setVisibility(View.GONE);
                // A missing body, data or list ends both the refresh and the load states before
                // deciding what to show.
                if (mVoteListBean == null || mVoteListBean.data == null || mVoteListBean.data.arr == null) {
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    // A null response or a nonzero code is treated as a network problem. Code 0
                    // with no list means there are no more activities, which is shown as the
                    // footer message.
                    if (mVoteListBean == null || mVoteListBean.code != 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                    }
                    return;
                }

                data = mVoteListBean.data;
                page = requestPage + 1;

                if (!flag) {
                    // An empty first page shows the no-votes placeholder in place of the list.
                    if (data.arr.size() <= 0) {
                        layoutNotVote.setVisibility(View.VISIBLE);
                    } else {
                        layoutNotVote.setVisibility(View.GONE);
                    }
                    adapter.setData(data.arr);
                    rvContent.completeRefresh();
                    // Refresh clears any earlier no-more state, so load-more can work again.
                    rvContent.setNoMore(false);
                    rvContent.completeLoad(0);
                } else {
                    adapter.addData(data.arr);
                    // The appended count is passed to completeLoad, and a page with zero items
                    // also sets the no-more footer.
                    rvContent.completeLoad(data.arr.size());
                    if (data.arr.size() == 0) {
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                    }
                    rvContent.completeRefresh();
                }

            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                requesting = false;

                gifLoading.setVisibility(View.GONE);
                // With nothing loaded, the no-network panel fills the view. If items are already
                // shown they stay, and an error banner flashes for one second instead.
                if (requestPage == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    // Queued on the handler so that onDestroy can cancel it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // Both the refresh and the load indicators are ended unconditionally here, so the
                // list is not left stuck in a loading state.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }
        });
    }

    private void initList() {
        // Binds each Subject row with its title, a state image chosen by comparing now with the
        // vote start and end times, the formatted end time, and a cover image sized to the screen
        // width.
        adapter = new BaseRecyclerAdapter<VoteListBean.DATA.Subject>(context, data.arr, R.layout.item_vote) {
            @Override
            protected void convert(RecyclerViewHolder holder, int position, VoteListBean.DATA.Subject item, String payLoad) {
                ((TextView) holder.getView(R.id.tv_title)).setText(item.voteName);
                long currentTime = new Date().getTime();
                // Before the start time one image is shown, strictly between start and end a
                // second one, and at any other time the third; both bounds are compared with the
                // current Date.getTime value.
                if (currentTime < item.voteStartTime) {
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_wks);
                } else if (currentTime > item.voteStartTime && currentTime < item.voteEndTime) {
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_jxz);
                } else {
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_yjs);
                }
                ((TextView) holder.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatTime(item.voteEndTime));
                // The width is the full screen width and the height comes from
                // CommonUtils.getImageHeight for that width, so each cover keeps the ratio that
                // helper defines.
                int imageWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(imageWidth, CommonUtils.getImageHeight(NyApplication.getInstance(), imageWidth));
                ((ColorImageView) holder.getView(R.id.tv_img)).setLayoutParams(params);
                // The thumbnail suffix is appended to the item's image URL before loading.
                ImageLoaderHelper.getInstance().loadDefaultImage(item.voteImg + ApiEndpoints.thumbnailSuffix500, ((ImageView) holder.getView(R.id.tv_img)));
            }
        };

        rvContent.setAdapter(adapter);
        //下拉刷新
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull hides the no-network panel first, then skips the fetch while a request is
                // running; loadVotes checks the same flag.
                llNoNetwork.setVisibility(View.GONE);
                if (!requesting) {
                    loadVotes(false);
                }
            }
        });

        //上拉加载
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int loadedCount) {
                if (!requesting) {
                    loadVotes(true);
                }
            }
        });

        //item点击
        rvContent.setOnItemClickListener(new com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Position i indexes the adapter's current data, which load-more extends and
                // refresh replaces.
                List list = adapter.getData();
                Intent intent = new Intent(context, ExternalWebActivity.class);
                // The page URL joins the activity base URL, the vote page path and the item's
                // voteId.
                intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.votePage + ((VoteListBean.DATA.Subject)list.get(i)).voteId);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                context.startActivity(intent);
            }
        });

        //item长按
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int i) {
                // Returning true consumes the long press, so nothing else handles it.
                return true;
            }
        });

        // This first load fetches page 1 and shows the full-screen gif while the list is empty.
        loadVotes(false);
    }

    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = getActivity();
        gifLoading.setVisibility(View.VISIBLE);
        isDayNight = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (isDayNight) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        // The header button is hidden and the title is set for this screen.
        rlBtn.setVisibility(View.GONE);
        headTitle.setText("活动");
    }

    @OnClick({R.id.tv_no_network})
    public void onViewClicked(View view) {
        // Only the retry text is bound here; it shows the loading gif, hides the panel and reloads
        // page 1.
        switch (view.getId()) {
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadVotes(false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout attributes on the root element are not applied.
        View rootView = inflater.inflate(R.layout.fragment_hot_topic, null);
        // The views must be bound before initViews and initList touch them.
        ButterKnife.bind(this, rootView);
        initViews();
        initList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing all callbacks stops the delayed banner hide from running after the fragment
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
