/*
 * Shows the comment list for one news item, received as JSON in the "data" intent extra, with a
 * bottom bar for commenting, toggling a favorite and sharing. onCreate binds views, then initData
 * parses the item and loads the favorite icon and comment count, then setupRecyclerView installs
 * the adapter and starts the first fetch. initData must come first because every fetch reads
 * newsDetail.id. requestMoreCommentDetail serves both pull-to-refresh and load-more: the
 * requesting flag guards it, it turns pageNo into a row offset, and its callbacks update the list,
 * the empty-state panel, the no-network panel and a briefly shown error banner. onDestroy cancels
 * the in-flight call and any pending banner hide.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ApiEndpoints;
import app.util.CollectionHelper;
import app.util.CommentHelper;
import app.util.FavoriteParticles;
import app.util.LoginHelper;
import app.util.ShareManager;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class CommentActivity extends BaseFragmentActivity {

    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.commentNum)
    TextView commentNum;          //评论数
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.layout_not_comment)
    RelativeLayout layoutNotComment;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;


    private Context context;
    /**
     * The 1-based page the next load-more asks for. It advances only after a page that returned
     * rows.
     */
    private int pageNo = 1;
    private CommentRecyclerAdapter commentAdapter;
    private NewsDetail newsDetail;
    /**
     * True while a request is in flight. It is set just before the call and cleared in both
     * callbacks, and it gates both list listeners as well as requestMoreCommentDetail itself.
     */
    private boolean requesting;
    /**
     * Handle of the latest request, kept so onDestroy can cancel it.
     */
    private Call call;
    /**
     * Created lazily the first time a failure shows the rlError banner, and used only to hide that
     * banner later.
     */
    private Handler handler;
    /**
     * Replaced by a fresh popup each time popShareWindow runs.
     */
    private SharePopWindoew sharePopWindow;
    /**
     * Carries only the news id. CollectionHelper uses it to read and toggle the favorite state.
     */
    private Collection collection;
    private String newsJson;
    /**
     * Built on the first comment tap and reused afterwards. Its OK listener is set again on each
     * tap.
     */
    private CommentDialog commentDialog;
    private Progress progress;

    /**
     * Passed to each share popup. Only a view with id img_share acts: it opens a fresh popup and
     * hides that popup's llFontDaynight row, the same steps as the img_share case in
     * onViewClicked.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int viewId = v.getId();
            switch (viewId) {
                case R.id.img_share:
                    popShareWindow();
                    sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Does nothing when no popup has been created yet or the current one is already closed.
     */
    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }


    /**
     * 弹出分享和  字体设置弹窗
     */
    private void popShareWindow() {

        // A new popup is built on every call, so the field always points at the most recently
        // shown one.
        sharePopWindow = new SharePopWindoew(this, shareClickListener);
        // The popup is anchored to rvContent and pinned to the bottom centre of the window.
        sharePopWindow.showAtLocation(rvContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int position, String type) {

                // For a social share, the popup is closed first. The tapped position goes to
                // ShareManager along with a link made from the share base URL plus
                // atlas.html?id=<news id>, so id 42 gives ...atlas.html?id=42.
                if ("socialShare".equals(type)) {
                    dismissPop();
                    ShareManager shareManager = new ShareManager();
                    shareManager.shareNewsByPosition(CommentActivity.this, layoutButtom, position,
                            ApiUrls.getShenxueUrl() + "atlas.html?id=" + newsDetail.id, newsDetail);
                } else if ("fontSetting".equals(type)) {

                }
            }
        });
    }

    private void setupRecyclerView() {
        // Vertical, non-reversed list.
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts without data. The first fetch below fills it through setComments.
        commentAdapter = new CommentRecyclerAdapter(this, null);
        rvContent.setAdapter(commentAdapter);
        rvContent.setLoadEnable(true);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hiding the no-network panel on pull-down makes refreshing the way to retry after
                // a first-page failure.
                llNoNetwork.setVisibility(View.GONE);
                // Pulls made while a request is running start no new request.
                if (!requesting) {
                    requestMoreCommentDetail(false);
                }
            }
        });

        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int skip) {
                // The skip argument is ignored. Paging is driven only by pageNo.
                if (!requesting) {
                    requestMoreCommentDetail(true);
                }
            }
        });

        // The initial fetch is a refresh, so it asks for offset 0 and shows the loading gif while
        // the list is empty.
        requestMoreCommentDetail(false);
    }


    private void initData() {
        // context holds the activity itself. The favorite toggle and the comment dialog use it.
        context = this;
        progress = new Progress(context, "");
        if (getIntent() != null && getIntent().getExtras() != null) {
            newsJson = getIntent().getExtras().getString("data");
            // Parsed with the shared client's Gson, so NewsDetail uses the same field mapping as
            // network responses.
            newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson()
                    .fromJson(newsJson, NewsDetail.class);
        }

        collection = new Collection();
        collection.setId(newsDetail.id);
        // The favorite icon is drawn from the stored state before the user can tap it.
        CollectionHelper.updateCollectionIcons(this, collection, imgCollection, null);
        // The count is loaded separately from the list, straight into the commentNum view.
        CommentHelper.loadCommentCount(newsDetail.id, commentNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so share flows that return through an activity result
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must come before initData, which writes into imgCollection and commentNum.
        ButterKnife.bind(this);
        initData();
        setupRecyclerView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the pending request when the screen goes away.
        if (call != null) {
            call.cancel();
        }
        if (handler != null) {
            // Removes a queued banner hide so it does not run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.tv_comment, R.id.img_collection, R.id.btn_back, R.id.img_share, R.id.img_comment_list,
            R.id.ll_no_network, R.id.rl_error
    })
    public void onViewClicked(View view) {
        // Every bound clickable view lands here. ll_no_network and rl_error have no case and fall
        // into default, so tapping them does nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_collection:             //收藏
                // Plays the burst animation, then toggles the stored favorite, then redraws the
                // icon. The redraw has to follow the toggle to show the new state.
                FavoriteParticles.playBurst(this, view);
                CollectionHelper.toggleCollection(context, collection, newsDetail.categoryId);
                CollectionHelper.updateCollectionIcons(this, collection, imgCollection, null);
                break;
            case R.id.img_share:
                popShareWindow();
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.img_comment_list:
                // Jumps the list back to the first comment.
                rvContent.scrollToPosition(0);
                break;
            case R.id.tv_comment:                 //评论

                NewsDetail.EXT ext = newsDetail.ext;
                // Comments open only when ext exists and is_cmm equals 1. Any other value, or a
                // missing ext, shows the "comment not open" toast instead.
                if (ext != null && ext.is_cmm == 1) {
                    // When the client holds no auth token, LoginHelper.logout is called before the
                    // dialog is set up.
                    if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                        LoginHelper.logout(this);
                    }
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment, "", true);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText v, String mContent) {
                            // The news id is passed as a string, together with the progress
                            // indicator and the edit field the dialog hands back.
                            CommentHelper.submitComment(mContent, newsDetail.id + "", progress, v);
                        }
                    });
                    commentDialog.show();

                } else {
                    ToastUtils.showToast(R.string.comment_not_open);
                }
                break;

            default:
                break;
        }
    }


    /**
     * With requestMore false it reloads from page 1 and replaces the list. With true it fetches
     * page pageNo and appends. A call made while another request runs returns at once.
     */
    public void requestMoreCommentDetail(final boolean requestMore) {
        if (requesting) {
            return;
        }

        // A refresh asks for offset 0. The loading gif shows only when the list is empty, so
        // a refresh over existing rows relies on the pull indicator alone.
        final int requestPage = requestMore ? pageNo : 1;
        if (!requestMore) {
            if (commentAdapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        // The values are passed in the order news id, row offset, then "lst". The offset assumes
        // 20 rows per page: a load-more with pageNo 3 asks for offset 40.
        List<String> params = new ArrayList<>();
        params.add(newsDetail.id + "");
        params.add((requestPage - 1) * 20 + "");  //start offset
        params.add("lst");
        // The flag is raised before the request is sent, so listener callbacks arriving in the
        // meantime are turned away.
        requesting = true;

        call = HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.commentNewsContext), CommentBean.class, params, new HttpClient.ResultCallback<CommentBean>() {
            @Override
            public void onFailure(String errMsg, int errCode) {

                // Both indicators are stopped whichever gesture started the request.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
                gifLoading.setVisibility(View.GONE);
                requesting = false;
                // The full no-network panel is shown only when the first page fails with nothing
                // on screen. Otherwise the rows stay, and rlError is shown for 1000 ms.
                if (requestPage == 1 && commentAdapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onSuccess(CommentBean s) {
                // The loading gif is hidden on every success, including null or malformed
                // responses.
                gifLoading.setVisibility(View.GONE);
                requesting = false;
                if (s != null && s.data != null && s.data.arr != null) {
                    List<CommentBean.Data.Comment> arr = s.data.arr;
                    // pageNo moves past a page only when it returned rows. A refresh with 20 rows
                    // sets pageNo to 2, so the next load-more asks for offset 20, and an empty
                    // load-more leaves pageNo unchanged.
                    if (arr.size() > 0) {
                        pageNo = requestPage + 1;
                    }
                    // A refresh replaces all rows and clears any earlier no-more state, so
                    // load-more works again after reaching the end.
                    if (!requestMore) {
                        if (arr.size() == 0) {
                            layoutNotComment.setVisibility(View.VISIBLE);
                        } else {
                            layoutNotComment.setVisibility(View.GONE);
                        }
                        // An empty refresh both clears the list and shows the empty-state panel.
                        commentAdapter.setComments(arr);
                        rvContent.completeRefresh();
                        rvContent.setNoMore(false);
                        rvContent.completeLoad(0);
                    } else {
                        // Load-more appends the page and reports its row count to the list. An
                        // empty page marks the end of the list with a message.
                        commentAdapter.addComments(arr);
                        rvContent.completeLoad(arr.size());
                        if (arr.size() == 0) {
                            rvContent.setNoMore(true, "已显示全部内容");
                        }
                        rvContent.completeRefresh();
                    }
                } else {
                    // When the response or its arr is null, the empty-state panel is shown but
                    // rows already in the adapter are kept, and pageNo does not change.
                    layoutNotComment.setVisibility(View.VISIBLE);
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                }
            }
        });
    }
}
