/*
 * Shows the user's subscribed authors in a pull-to-refresh, pull-to-load list, pages through an
 * attention-list endpoint, and lets the user unsubscribe from an item or open its detail screen.
 * onCreate binds views, builds the adapter, attaches listeners and starts a fresh load; refresh,
 * retry and the removeAllItem click restart at page 1, while pulling up asks for pageIndex. The
 * loading and unfollowing flags keep one list request and one unsubscribe in flight at a time, and
 * the outcomes of those requests show or hide the loading gif, no-network panel, empty panel and
 * error banner. onDestroy cancels pending calls and delayed tasks.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.SubscribeAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.model.SubscribeListBean;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class MySubscribeActivity extends BaseFragmentActivity {
	private Context context;

	@BindView( R.id.head_title )
	TextView mHeadTitle;
	@BindView( R.id.rl_btn )
	ColorRelativeLayout mBackBt;
	@BindView( R.id.btn_operate )
	ColorImageView mSubscribeToDynamicListBt;
	@BindView( R.id.no_subscribe_layout )
	ColorRelativeLayout mNoSubscribeDataLayout;
	@BindView( R.id.ptl_recyclerview_list )
	PullToLoadRecyclerView mPtlRecyclerView;
	@BindView( R.id.ll_no_network )
	ColorLinearLayout llNoNetwork;
	@BindView( R.id.tv_no_network )
	ColorTextView tvNoNetwork;
	@BindView( R.id.gif_loading )
	GifImageView gifLoading;
	@BindView( R.id.rl_error )
	RelativeLayout rlError;
	/**
	 * Created on the first failed load that shows the error banner; onDestroy removes its pending
	 * hide task.
	 */
	private Handler handler;

	private SubscribeAdapter adapter;
	/**
	 * Holds the bean of the latest unsubscribe so the success callback can pass it to the adapter
	 * along with the position.
	 */
	private SubscribeBean pendingBean;
	private SubscribeListBean listBean;
	private Call listCall, unfollowCall;
	/**
	 * Next page for load-more; starts at 1 and moves past a page only once that page returns
	 * items.
	 */
	private int pageIndex = 1;
	/**
	 * Each flag is set before its request and cleared in both callbacks, so an overlapping call is
	 * ignored, not queued.
	 */
	private boolean loading, unfollowing;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.activity_my_subscribe);
		context = this;
		ButterKnife.bind( this );

		// initViews must run before bindListeners, which sets the click listener on the adapter
		// created here.
		initViews();

		bindListeners();

		loadSubscribes(false);
	}

	private void bindListeners() {
		mPtlRecyclerView.setOnRefreshListener( new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The empty panel is hidden before refreshing; the success path shows it again
				// only if page 1 comes back empty.
				mNoSubscribeDataLayout.setVisibility(View.GONE);
				loadSubscribes(false);
			}
		} );
		mPtlRecyclerView.setLoadEnable(true);
		mPtlRecyclerView.setOnLoadListener( new OnLoadListener() {

			@Override
			public void onLoad( int skip ) {
				loadSubscribes(true);
			}
		} );

		adapter.setOnSubscribeClickListener( new SubscribeAdapter.OnSubscribeClickListener() {
			@Override
			public void onItemClick( SubscribeBean bean, String clickType, int position ) {
				// Without a token every click type logs the user out instead of acting.
				if (!HttpClient.getInstance( MySubscribeActivity.this ).hasToken()) {
					LoginHelper.logout( MySubscribeActivity.this );
				} else {
					// A button click acts only on a subscribed item; the gif shown here is hidden
					// by unsubscribe's callbacks.
					if ("btClick".equals( clickType )) {
						if (bean.isAttention()) {
							AppLog.logErrorWithTag( "jdoe", "点击Item时的position=" + position );
							gifLoading.setVisibility(View.VISIBLE);
							unsubscribe(bean, position);
						}
					} else if ("itemClick".equals( clickType )) {
						if (bean != null) {
							Intent intent = new Intent();
							intent.putExtra( "pgcId", bean.getId() );
							intent.putExtra( "pgcRegName", bean.getPgcRegName() );
							intent.putExtra( "pgcNickName", bean.getPgcNickName() );
							intent.putExtra( "pgcHeadImg", bean.getPgcHeadImg() );
							intent.putExtra( "pgcSignature", bean.getPgcSignature() );
							intent.putExtra( "attention", bean.isAttention() );
							intent.setClass( MySubscribeActivity.this, PgcAuthorDetailActivity.class );
							startActivity( intent );
						} else {
							ToastUtils.showToast( "数据异常，请稍候再试！" );
							return;
						}

					} else if ("removeAllItem".equals( clickType )) {
						gifLoading.setVisibility(View.VISIBLE);
						loadSubscribes(false);
					}
				}
			}
		} );
	}

	private void initViews() {
		mHeadTitle.setText("我的订阅");
		adapter = new SubscribeAdapter( this );
		mPtlRecyclerView.setLayoutManager( new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false ) );
		mPtlRecyclerView.setAdapter( adapter );

		gifLoading.setVisibility(View.VISIBLE);
		// The isDayNight preference, false when unset, selects the night gif when true.
		if (!PreferenceHelper.getInstance().getBoolean( "isDayNight", false )) {
			gifLoading.setImageResource(R.mipmap.loading__gif_day);
		} else {
			gifLoading.setImageResource(R.mipmap.loading_gif_night);
		}
	}

	@OnClick( {R.id.rl_btn, R.id.btn_operate, R.id.tv_no_network} )
	public void onClick( View view ) {
		switch (view.getId()) {
			case R.id.rl_btn:
				finish();
				break;
			case R.id.btn_operate:
				// An EventMessage tagged with this class's name is posted before finishing, for
				// any EventBus subscriber to act on.
				EventBus.getDefault().post( new EventMessage( "MySubscribeActivity", "subscribe_jump_mainactivity" ) );
				finish();
				break;
			case R.id.tv_no_network:    // 重试按钮
				gifLoading.setVisibility(View.VISIBLE);
				llNoNetwork.setVisibility(View.GONE);
				loadSubscribes(false);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unfollowCall != null) {
			unfollowCall.cancel();
		}
		if (listCall != null) {
			listCall.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages( null );
		}
	}

	public void loadSubscribes(final boolean loadMore) {
		// A call made while a request is in flight is ignored, so a refresh during a load-more is
		// dropped and the running request's callback settles the list.
		if (loading) return;

		// The path is the page number followed by "lst", e.g. page 2 gives segments "2", "lst".
		// A fresh load asks for page 1.
		final int requestPage = loadMore ? pageIndex : 1;
		ArrayList<String> pathMedias = new ArrayList<>();
		pathMedias.add( "" + requestPage );
		pathMedias.add( "lst" );

		// Set just before the request and cleared first in both callbacks.
		loading = true;

		listCall = HttpClient.getInstance( this ).getWithPathAs( ApiUrls.getEducationApiUrl( ApiEndpoints.pgcAttentionList ), SubscribeListBean.class, pathMedias, new HttpClient.ResultCallback<Object>() {

			@Override
			public void onFailure( String errorMsg, int errorCode ) {
				// A 401 arriving as the error message logs the user out, and the list state is
				// still reset below.
				if ("401".equals( errorMsg )) {
					LoginHelper.logout( MySubscribeActivity.this );
				}
				loading = false;
				gifLoading.setVisibility(View.GONE);	// 隐藏loading gif图
				mPtlRecyclerView.completeRefresh();
				mPtlRecyclerView.completeLoad( 0 );
				// The full no-network panel appears only for a failed fresh load with an empty
				// list; otherwise existing rows stay and a banner shows for 1000 ms, so a failed
				// page 3 keeps pages 1 and 2 visible.
				if (loadMore == false && adapter.getItemCount() == 0) {
					llNoNetwork.setVisibility(View.VISIBLE);
				} else {
					//展示 通用刷新提示
					if (handler == null) {
						handler = new Handler();
					}
					rlError.setVisibility(View.VISIBLE);
					handler.postDelayed( new Runnable() {
						@Override
						public void run() {
							rlError.setVisibility(View.GONE);
						}
					}, 1000 );
				}
			}

			@Override
			public void onSuccess( Object result ) {
				loading = false;
				llNoNetwork.setVisibility(View.GONE);
				gifLoading.setVisibility(View.GONE);	// 隐藏loading gif图
				listBean = (SubscribeListBean) result;
				// A null body or null data is treated as a data fault: a fresh load shows the
				// no-network panel, while a load-more only ends its spinners.
				if (listBean == null || listBean.data == null || listBean.getData() == null) {	// 数据异常
					if (loadMore == false) {
						llNoNetwork.setVisibility(View.VISIBLE);
					}
					mPtlRecyclerView.completeRefresh();
					mPtlRecyclerView.completeLoad( 0 );
					return;
				}

				// A nonzero code shows the server message and leaves the rows and pageIndex
				// unchanged.
				if (listBean.code != 0) {
					ToastUtils.showToast( listBean.msg );
					mPtlRecyclerView.completeRefresh();
					mPtlRecyclerView.completeLoad( 0 );
					return;
				}

				// Example: a fresh load returning 10 items sets pageIndex to 2, so the next pull
				// asks for page 2; an empty page leaves pageIndex where it was.
				if (listBean.getData().size() > 0) {
					pageIndex = requestPage + 1;
				}
				// Load-more appends the rows and reports the new total; an empty page also marks
				// the list as having no more.
				if (loadMore) {
					adapter.addData( listBean.getData() );
					mPtlRecyclerView.completeLoad( adapter.getDataSize() );
					if (listBean.getData().size() == 0) {
						mPtlRecyclerView.setNoMore( true );
					}
					mPtlRecyclerView.completeRefresh();
				} else {
					// A fresh load replaces every row and clears the no-more mark so paging can
					// start again; an empty result also shows the empty panel.
					mPtlRecyclerView.completeRefresh();
					mPtlRecyclerView.setNoMore( false );
					mPtlRecyclerView.completeLoad( 0 );
					if (listBean.getData().size() == 0) {
						adapter.setData( listBean.getData() );
						mNoSubscribeDataLayout.setVisibility( View.VISIBLE );
					} else {
						adapter.setData( listBean.getData() );
					}
				}
			}
		} );
	}

	/**
	 * Sends a POST with an empty form to the pgcMy URL followed by "/", the bean id and
	 * "/unfollow"; a call made while one is running is ignored.
	 */
	public void unsubscribe(final SubscribeBean bean, final int position) {
		if (unfollowing) return;
		pendingBean = bean;

		Map<String, String> medias = new HashMap<>();

		String url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy);
		long id = bean.getId();

		unfollowing = true;

		unfollowCall = HttpClient.getInstance( this ).postFormAsDefault(url + "/"+ id +"/unfollow", SubscibeUnscribeBean.class, medias, new HttpClient.ResultCallback<Object>() {
			@Override
			public void onFailure( String errorMsg, int errorCode ) {
				unfollowing = false;
				gifLoading.setVisibility(View.GONE);
				// On failure the list is untouched; a 401 logs the user out, and any other error
				// shows a retry toast.
				if ("401".equals( errorMsg )) {
					LoginHelper.logout( MySubscribeActivity.this );
				} else {
					ToastUtils.showToast( "取消订阅失败，请重试！" );
				}
			}

			@Override
			public void onSuccess( Object result ) {
				unfollowing = false;
				gifLoading.setVisibility(View.GONE); // 隐藏loading gif图
				SubscibeUnscribeBean bean = (SubscibeUnscribeBean) result;
				if (bean == null || bean.getData() == null) {
					ToastUtils.showToast( "取消订阅失败，请重试！" );
					return;
				}
				// Only a true flag removes the row: an event is posted first, then the adapter and
				// the list view drop the item at the position captured when it was clicked.
				if(bean.getData().isFlag()) {
					EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
					adapter.removeItem(position, pendingBean);
					mPtlRecyclerView.onItemRemoved(position);
					AppLog.logErrorWithTag( "jdoe", "删除Item时的position=" + position );
				} else {
					ToastUtils.showToast(bean.msg);
				}
			}
		} );
	}
}
