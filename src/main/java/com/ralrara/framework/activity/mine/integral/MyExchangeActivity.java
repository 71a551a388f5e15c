/*
 * Lists the user's points-mall exchanges in a pull-to-load list. initViews sets the title and the
 * loading gif for day or night mode. It also builds an adapter that shows each exchange's cover,
 * name, time and shipping state, and routes both pull-to-refresh and load-more to loadExchanges.
 * loadExchanges requests one page: a refresh fetches page 1 and replaces the rows, while load-more
 * fetches the next page and appends them. The shared page field is advanced only by responses that
 * carry a list. Failures show a no-network panel when nothing is listed yet, or otherwise a
 * one-second error banner whose pending hide is removed in onDestroy.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.network.HttpClient;
import app.util.CommonUtils;
import app.util.PreferenceHelper;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.MallExchangeBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MyExchangeActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * Created over exchangeData.arr; later responses supply rows through setData or addData.
     */
    private BaseRecyclerAdapter<MallExchangeBean.Data.MallExchange> adapter;
    /**
     * Holds only the latest response's data, not the accumulated rows shown in the list.
     */
    private MallExchangeBean.Data exchangeData = new MallExchangeBean.Data();
    /**
     * Created on the first failure that shows the error banner; it is used to hide the banner
     * later.
     */
    private Handler handler;
    private Context context;
    /**
     * Next page to load more from. A refresh requests page 1. It only advances after a response
     * that carries a list.
     */
    public int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange);
        ButterKnife.bind(this);
        initViews();
    }
    private void initViews(){
        context=this;
        headTitle.setText(R.string.my_exchange);
        gifLoading.setVisibility(View.VISIBLE);
        // A true "isDayNight" preference selects the night variant of the loading animation.
        if(!PreferenceHelper.getInstance().getBoolean("isDayNight",false)){
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }else{
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        adapter=new BaseRecyclerAdapter<MallExchangeBean.Data.MallExchange>(this, exchangeData.arr, R.layout.item_my_exchange) {
            @Override
            protected void convert(RecyclerViewHolder holder, int viewType, MallExchangeBean.Data.MallExchange item, String tag) {
                // The cover URL gets a fixed thumbnail suffix appended before loading into the row
                // image.
                ImageLoaderHelper.getInstance().loadDefaultImage(item.productCover + ApiEndpoints.thumbnailSuffix500, (ImageView) holder.getView(R.id.iv_commodity));
                ((TextView)holder.getView(R.id.tv_commodity_name)).setText(item.productName);
                ((TextView)holder.getView(R.id.tv_time)).setText(CommonUtils.formatTime(item.exchangeTime));
                // exchangeFlag 1, 2 and 3 map to to-be-sent, shipped (drawn in red) and refused.
                // Any other value leaves the status text as the row already had it.
                switch (item.exchangeFlag){
                    case 1:
                        ((TextView)holder.getView(R.id.tv_shipping_status)).setText(R.string.To_send_the_goods);
                        break;
                    case 2:
                        ((TextView)holder.getView(R.id.tv_shipping_status)).setText(R.string.shipped);
                        ((TextView)holder.getView(R.id.tv_shipping_status)).setTextColor(getResources().getColor(R.color.color_C9323B));
                        break;
                    case 3:
                        ((TextView)holder.getView(R.id.tv_shipping_status)).setText(R.string.refuse);
                        break;
                }
            }
        };
        rcv.setAdapter(adapter);
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1.
                loadExchanges(false);
            }
        });
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int i) {
                // Load-more requests the page stored in the page field.
                loadExchanges(true);
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<MallExchangeBean.Data.MallExchange> data = exchangeData.arr;
            }
        });

        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // The first load is a refresh, so it fetches page 1 and fills the list.
        loadExchanges(false);
    }

    private void loadExchanges(final boolean isLoadMore) {
        // Load-more uses the stored page, while a refresh always uses 1. For example, with page=3
        // a load-more requests page 3 and success sets page to 4; a refresh requests page 1 and
        // sets page to 2.
        final int requestPage = isLoadMore ? page : 1;
        // The full-screen loading gif appears only for a refresh while the list is empty.
        if(!isLoadMore) {
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        List<String> params = new ArrayList<>();
        // The page number and "lst" are passed in this order as the request's params list.
        params.add(requestPage + "");
        params.add("lst");
        HttpClient.getInstance(this).getWithPathAs(ApiEndpoints.routineExchange,
                MallExchangeBean.class, params, new HttpClient.ResultCallback<MallExchangeBean>() {
                    @Override
                    public void onSuccess(MallExchangeBean response) {
                        gifLoading.setVisibility(View.GONE);
                        if(response != null && response.data != null && response.data.arr != null){
                            // The page advances only when the response has a list, so a failed or
                            // empty-bodied response keeps the same page for the next attempt.
                            page = requestPage + 1;
                            exchangeData = response.data;
                            if (isLoadMore == false) {
                                // An empty first page shows the no-data text, and a non-empty one
                                // hides it.
                                if(exchangeData.arr.size() == 0){
                                    tvNotData.setVisibility(View.VISIBLE);
                                }else{
                                    tvNotData.setVisibility(View.GONE);
                                }
                                adapter.setData(exchangeData.arr);
                                rcv.completeRefresh();
                                // A refresh re-enables loading more, in case an earlier empty page
                                // had set noMore.
                                rcv.setNoMore(false);
                            } else {
                                adapter.addData(exchangeData.arr);
                                // completeLoad receives the appended count. A page with zero items
                                // marks the end, so no further load-more is triggered.
                                rcv.completeLoad(exchangeData.arr.size());
                                if(exchangeData.arr.size() == 0){
                                    rcv.setNoMore(true);
                                }
                                rcv.completeRefresh();
                            }
                        }else{
                            // A response without a list shows the no-network panel in both modes
                            // and ends both indicators, leaving page unchanged.
                            llNoNetwork.setVisibility(View.VISIBLE);
                            rcv.completeRefresh();
                            rcv.completeLoad(0);
                        }
                    }
                    @Override
                    public void onFailure(String msg, int retCode) {
                        gifLoading.setVisibility(View.GONE);
                        // The no-network panel replaces the list only when a refresh fails with no
                        // rows shown. Otherwise the existing rows stay and the error banner shows
                        // for 1000 ms.
                        if (isLoadMore == false && adapter.getItemCount() == 0) {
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
                            }, 1 * 1000);
                        }
                        // Both completion calls run, so whichever indicator is active stops.
                        rcv.completeRefresh();
                        rcv.completeLoad(0);
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Removes a pending banner-hide runnable so it cannot run after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                // Retry shows the loading gif, hides the panel and reloads from page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadExchanges(false);
                break;
        }
    }
}
