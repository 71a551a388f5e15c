/*
 * Shows point-mall products in a two-column staggered grid, loaded page by page from a remote
 * endpoint, with pull-to-refresh, load-more, and loading, no-network, error-banner and empty-list
 * states; tapping an item opens its web page. onCreateView binds the views, then initViews builds
 * the adapter and listeners and starts the first load. Refresh, retry and load-more all go through
 * loadData, whose callbacks update the page counter, the adapter's list and the status views.
 * onDestroyView unbinds the views, drops pending banner-hide posts and cancels the latest request.
 */
package com.ralrara.framework.activity.mine.integral;

import app.network.DeviceUtils;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.ApiEndpoints;
import app.network.HttpClient;
import app.util.CommonUtils;
import app.util.PreferenceHelper;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.model.MallProductBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import pl.droidsonroids.gif.GifImageView;

public class IntegralMalllFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    private Context context;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    /**
     * Next page to load more from. Refresh requests page 1, and this advances only after a
     * response that carries a product list.
     */
    private int page = 1;
    private BaseRecyclerAdapter<MallProductBean.Data.MallProduct> adapter;
    /**
     * Supplies the adapter's initial list and is replaced by each response that carries a product
     * list.
     */
    private MallProductBean.Data pageData = new MallProductBean.Data();

    /**
     * Created lazily on the first failure that shows the transient error banner, and reused for
     * later ones.
     */
    private Handler hideErrorHandler;
    /**
     * Only the most recent request is kept, so onDestroyView can cancel only that one.
     */
    private Call loadCall;

    @OnClick(R.id.tv_no_network)
    public void onViewClicked(View view) {
        // Retry from the full-screen no-network panel: shows the spinner again, hides the panel
        // and reloads from page 1.
        if (view.getId() == R.id.tv_no_network) {
            gifLoading.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            loadData(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_integral_malll, container, false);
        // The returned unbinder is kept so onDestroyView can null the view fields.
        unbinder = ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, so any pending banner-hide Runnable, which
        // touches rlError, is removed before it can run.
        unbinder.unbind();
        if (hideErrorHandler != null) {
            hideErrorHandler.removeCallbacksAndMessages(null);
        }
        if (loadCall!=null){
            loadCall.cancel();
        }
    }

    private void initViews() {
        context = getActivity();
        gifLoading.setVisibility(View.VISIBLE);
        // The "isDayNight" preference picks the loading animation; a missing value counts as false
        // and selects the day GIF.
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(staggeredGridLayoutManager);
        // Square image side: half of the screen width minus 60dp of margins
        final int height = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) DeviceUtils.dpToPx(NyApplication.getInstance(), 60)) / 2;
        // Each item is rendered from the shared item layout: the score with a suffix, the name,
        // the stock with a prefix, and a square cover image.
        adapter = new BaseRecyclerAdapter<MallProductBean.Data.MallProduct>(context, pageData.arr, R.layout.item_ingegral_commodity) {
            @Override
            protected void convert(RecyclerViewHolder holder, int itemViewType, MallProductBean.Data.MallProduct item, String payLoad) {
                ((TextView) holder.getView(R.id.tv_integral_number)).setText(item.productScore + "积分");

                ((TextView) holder.getView(R.id.tv_commodity_name)).setText(item.productName);
                ((TextView) holder.getView(R.id.tv_commodity_inventory)).setText("库存" + item.productStock);
                // The precomputed side is used for both width and height. For example, on a 1080
                // px wide screen at density 3, 60 dp is 180 px, so each side is (1080 - 180) / 2 =
                // 450 px.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(height, height);
                holder.getView(R.id.iv_commodity_img).setLayoutParams(lp);
                // The cover URL is the product's cover path with the 500 thumbnail suffix
                // appended.
                ImageLoaderHelper.getInstance().loadDefaultImage(item.productCover + ApiEndpoints.thumbnailSuffix500, (ImageView) holder.getView(R.id.iv_commodity_img));
            }
        };
        rcv.setAdapter(adapter);
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() { loadData(false); }
        });
        //加载更多
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int dy) {
                loadData(true);
            }
        });
        rcv.setOnItemClickListener(new com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the adapter's current list at click time, so the position maps onto
                // whatever the latest refresh or load-more left there.
                final List<MallProductBean.Data.MallProduct> data = adapter.getData();
                Intent intent = new Intent(context, ExternalWebActivity.class);
                // The page URL is pointsGoodsUrl with the product id appended, and the product
                // name becomes the page title.
                intent.putExtra("mUrl", ApiEndpoints.pointsGoodsUrl + data.get(position).productId);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("mTitle", data.get(position).productName);
                intent.putExtra("isShowTitle", true);
                context.startActivity(intent);
            }
        });
        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes the long press, so nothing else happens on it.
                return true;
            }
        });
        loadData(false);
    }

    private void loadData(final boolean isLoadMore) {
        // A refresh always asks for page 1, and load-more asks for the stored page. For example, a
        // first refresh that succeeds sets page to 2, the next load-more requests 2 and, on
        // success, sets page to 3.
        final int requestPage = isLoadMore ? page : 1;
        // The spinner only covers an empty list, so pulling to refresh over existing items keeps
        // them visible.
        if (!isLoadMore){
            if (adapter.getItemCount()==0){
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        // The path parameters are the page number followed by the literal "lst".
        List<String> params = new ArrayList<>();
        params.add(requestPage + "");
        params.add("lst");
        loadCall = HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(
                ApiEndpoints.routineProduct, MallProductBean.class, params,
                new HttpClient.ResultCallback<MallProductBean>() {
                    @Override
                    public void onFailure(String error, int code) {
                        gifLoading.setVisibility(View.GONE);
                        // A failed refresh with nothing on screen shows the full no-network panel.
                        // Otherwise the existing items stay and the error banner shows for 1000
                        // ms.
                        if (!isLoadMore && adapter.getItemCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {
                            if (hideErrorHandler == null) {
                                hideErrorHandler = new Handler();
                            }
                            rlError.setVisibility(View.VISIBLE);
                            hideErrorHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                        // Both indicators are ended whichever one started the request;
                        // completeLoad(0) reports that no items were added.
                        rcv.completeRefresh();
                        rcv.completeLoad(0);
                    }

                    @Override
                    public void onSuccess(MallProductBean response) {
                        gifLoading.setVisibility(View.GONE);
                        // Only a response with a non-null list advances the page; anything else
                        // falls through to the no-network panel.
                        if (response != null && response.data != null && response.data.arr != null) {
                            page = requestPage + 1;
                            pageData = response.data;
                            // A refresh replaces the list, shows the empty-list text for zero
                            // items and clears any earlier no-more state.
                            if (!isLoadMore) {
                                if (pageData.arr.size() == 0) {
                                    tvNotData.setVisibility(View.VISIBLE);
                                } else {
                                    tvNotData.setVisibility(View.GONE);
                                }
                                adapter.setData(pageData.arr);
                                rcv.completeRefresh();
                                rcv.setNoMore(false);
                            } else {
                                // Load-more appends the page; an empty page switches the footer to
                                // the no-more message so loading stops.
                                adapter.addData(pageData.arr);
                                rcv.completeLoad(pageData.arr.size());
                                //没有更多
                                if (pageData.arr.size() <= 0) {
                                    rcv.setNoMore(true, "更多宝贝，敬请期待");
                                }
                                rcv.completeRefresh();
                            }
                        } else {
                            // A response without a product list is treated like a network failure
                            // and shows the panel, even if items are already listed.
                            llNoNetwork.setVisibility(View.VISIBLE);
                            rcv.completeRefresh();
                            rcv.completeLoad(0);
                        }
                    }
                }
        );
    }

}
