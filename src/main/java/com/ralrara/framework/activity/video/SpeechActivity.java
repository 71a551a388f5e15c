/*
 * Shows a category's news list, plays it through the shared VoicePlayer singleton and keeps the
 * play/pause controls in step with it. initView registers a player listener, then either reuses
 * the player's list when the "categoryId" extra matches its title, or resets the player and calls
 * loadNews. loadNews fetches a batch over HTTP, filters it with filterNews and hands it to the
 * player, with the requesting flag allowing one request at a time. The adapter reads rows directly
 * from the player's newsList, so notifyDataSetChanged is how changes become visible; onDestroy
 * drops the listener and cancels both calls.
 */
package com.ralrara.framework.activity.video;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.EventTracker;
import app.util.ToastUtils;
import app.util.VoicePlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：语音广播
 */
public class SpeechActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SpeechAdapter adapter;

    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.btn_back)
    ColorImageView btnBack;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.swipe_container)
    IndexSwipRefreshLayout swipeContainer;
    /**
     * Set when loadNews starts a request and cleared in either callback; while true, further
     * loadNews calls from the button or a refresh return immediately.
     */
    public boolean requesting;
    private VoicePlayer.PlayerListener playerListener;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.iv_play)

    ImageView ivPlay;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    /**
     * Held so onDestroy can cancel whatever is pending; each field is overwritten by the next
     * request of its kind.
     */
    private Call newsCall, subNewsCall;

    /**
     * Returns a new list in source order without items whose newsType is 4, 6, 7, 8 or 10; for
     * types [1, 4, 2] the result holds the first and third items, and the input is left unchanged.
     */
    public List<NewsDetail> filterNews(List<NewsDetail> arr) {

        List<NewsDetail> list = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).newsType != 4 && arr.get(i).newsType != 6
                    && arr.get(i).newsType != 7 && arr.get(i).newsType != 8
                    && arr.get(i).newsType != 10) {
                list.add(arr.get(i));
            }
        }


        return list;
    }

    public void initView() {
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3, R.color.black_3, R.color.black_3);
        // Sets the pull distance, in pixels, that must be reached before onRefresh fires.
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);
        headTitle.setText(R.string.news_broadcast);


        // These callbacks touch this activity's views, which is why onDestroy sets the player
        // listener back to null.
        playerListener = new VoicePlayer.PlayerListener() {


            @Override
            public void onLoading() {

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                ivPlay.setVisibility(View.INVISIBLE);
                ivPause.setVisibility(View.VISIBLE);
                tvCurrent.setText(VoicePlayer.getInstance().newsList.get(VoicePlayer.getInstance().newsIndex).title);
            }

            @Override
            public void onPause() {
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                tvCurrent.setText(VoicePlayer.getInstance().newsList.get(VoicePlayer.getInstance().newsIndex).title);
            }

            @Override
            public void onNext() {

            }
        };
        VoicePlayer.getInstance().setListener(playerListener);

        // The extra must be present, since equals is called on it; a match with the player's title
        // means this category is already loaded, so the list is shown as is and only the buttons
        // are synced.
        String newsType = getIntent().getStringExtra("categoryId");
        if (newsType.equals(VoicePlayer.getInstance().title)) {
            VoicePlayer.getInstance().title = newsType;
            adapter = new SpeechAdapter();
            lvContent.setAdapter(adapter);
            refreshPlayState();
        } else {
            // Otherwise the player is reset before the new title is stored, and the adapter is set
            // before loadNews so the response's notifyDataSetChanged has a list to update.
            VoicePlayer.getInstance().resetAll();
            VoicePlayer.getInstance().title = newsType;
            adapter = new SpeechAdapter();
            lvContent.setAdapter(adapter);
            loadNews();
        }
        lvContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when row 0 is first and its top edge sits
                // exactly at the list top; with no rows it stays disabled, so a downward swipe in
                // a scrolled list scrolls it instead of refreshing.
                boolean enable = false;
                if (lvContent != null && lvContent.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvContent.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvContent.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeContainer.setEnabled(enable);
            }
        });
    }

    /**
     * Keeps no data of its own: the count and titles come from the player's newsList on each call,
     * and getItem and getItemId return fixed values.
     */
    private class SpeechAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return VoicePlayer.getInstance().newsList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A fresh row is inflated on every call; convertView is not reused.
            convertView = LayoutInflater.from(SpeechActivity.this).inflate(R.layout.speech_item, null);

            ColorTextView tvTitle = convertView.findViewById(R.id.tv_speech_title);
            tvTitle.setText(VoicePlayer.getInstance().newsList.get(position).title);
            // The row at the player's newsIndex gets the highlight color, and drawing it also
            // stops the main activity's player helper, so that stop repeats on every redraw of
            // that row.
            if (position == VoicePlayer.getInstance().newsIndex) {

                tvTitle.setTextColor(Color.parseColor("#d32f24"));
                NyApplication.getInstance().getMainActivity().getPlayerHelper().stopPlayer();
            }
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoicePlayer.getInstance().playFrom(position);

                }
            });
            return convertView;
        }
    }

    /**
     * Does nothing while the list is empty or the current item is null, leaving the buttons as
     * they were; otherwise isPlaying true shows ivPause and hides ivPlay, and false does the
     * reverse.
     */
    public void refreshPlayState() {

        if (VoicePlayer.getInstance().newsList.size() == 0) {
            return;
        }
        if (VoicePlayer.getInstance().newsList.get(VoicePlayer.getInstance().newsIndex) == null) {
            return;
        }
        if (VoicePlayer.getInstance().isPlaying) {
            ivPlay.setVisibility(View.INVISIBLE);
            ivPause.setVisibility(View.VISIBLE);
            tvCurrent.setText(VoicePlayer.getInstance().newsList.get(VoicePlayer.getInstance().newsIndex).title);

        } else {
            ivPlay.setVisibility(View.VISIBLE);
            ivPause.setVisibility(View.INVISIBLE);
            tvCurrent.setText(VoicePlayer.getInstance().newsList.get(VoicePlayer.getInstance().newsIndex).title);
        }
    }

    public void loadNews() {
        if (requesting) {
            return;
        }
        requesting = true;
        // Category "1" uses the newsListV1 endpoint with an extra leading "1" segment; others use
        // subNewsList. With title "1" and repeatMode 2 the segments are 1/1/2/index.json; with
        // title "25" and repeatMode 0 they are 25/0/index.json.
        if ("1".equals(VoicePlayer.getInstance().title)) {
            List<String> paths = new ArrayList();
            paths.add("1");
            paths.add(VoicePlayer.getInstance().title);
            paths.add("" + VoicePlayer.getInstance().repeatMode);
            paths.add("index.json");
            requesting = true;
            newsCall = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsListV1), RecommendBean.class, paths, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onFailure(String str, int code) {
                    requesting = false;
                    ToastUtils.showToast(R.string.no_network_exception);
                }

                @Override
                public void onSuccess(Object result) {
                    RecommendBean response = (RecommendBean) result;
                    // Cleared before the empty check so a null or empty response still allows the
                    // next request.
                    requesting = false;
                    List<NewsDetail> arr = response == null || response.data == null ? null : response.data.arr;
                    if (arr == null || arr.size() == 0) {
                        return;
                    }
                    // repeatMode rises only after a non-empty response, so the next loadNews asks
                    // for the next path value while a failed or empty one repeats the same value.
                    VoicePlayer.getInstance().repeatMode++;
                    // If filtering removes every item the player still receives the empty list,
                    // and the rows are redrawn from its newsList.
                    VoicePlayer.getInstance().playNewsList(filterNews(response.data.arr));
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            List<String> paths = new ArrayList();
            paths.add(VoicePlayer.getInstance().title);
            paths.add("" + VoicePlayer.getInstance().repeatMode);
            paths.add("index.json");
            subNewsCall= HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.subNewsList), SubNews.class, paths, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onFailure(String str, int code) {
                    requesting = false;
                    ToastUtils.showToast(R.string.no_network_exception);
                }

                @Override
                public void onSuccess(Object result) {
                    SubNews response = (SubNews) result;
                    requesting = false;
                    List<NewsDetail> arr = response == null || response.data == null ? null : response.data.arr;
                    if (arr == null || arr.size() == 0) {
                        return;
                    }
                    VoicePlayer.getInstance().repeatMode++;
                    VoicePlayer.getInstance().playNewsList(filterNews(response.data.arr));
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Pause and play switch the icons at once instead of waiting for player callbacks; play also
     * stops the main activity's player helper, as the highlighted row does.
     */
    @OnClick({R.id.iv_pause, R.id.iv_play, R.id.rl_btn, R.id.tv_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_change:
                // Requests the next batch using the already incremented repeatMode; ignored while
                // a request is pending.
                loadNews();
                break;
            case R.id.iv_pause:
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                VoicePlayer.getInstance().pause();
                break;
            case R.id.iv_play:
                ivPause.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.INVISIBLE);
                VoicePlayer.getInstance().resume();
                NyApplication.getInstance().getMainActivity().getPlayerHelper().stopPlayer();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech);
        // Binding must come before initView, which uses the bound views immediately.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the player would keep calling into this destroyed activity's views.
        VoicePlayer.getInstance().setListener(null);


        if (newsCall != null) {
            newsCall.cancel();
        }
        if (subNewsCall != null) {
            subNewsCall.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(this, "SpeechActivity");
    }

    @Override
    public void onRefresh() {
        // After a 600 ms delay the playback is reset, rows are redrawn, the spinner stops and a
        // new batch is requested; if a request is still pending loadNews returns at once, leaving
        // the reset list until that request completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {//重置播放
                VoicePlayer.getInstance().resetPlayback();
                adapter.notifyDataSetChanged();
                swipeContainer.setRefreshing(false);
                loadNews();
            }
        }, 600);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "SpeechActivity");
    }
}
