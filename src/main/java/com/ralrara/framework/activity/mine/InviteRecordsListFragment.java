/*
 * Shows a paged list of invite records with pull-to-refresh and scroll-to-bottom load-more. The
 * generated binder fills the view fields in onCreateView, and initViews runs afterwards because it
 * uses them. Refresh, load-more and the network callbacks share the page counter, the isLoading
 * and isRefresh flags, and one Handler. Becoming visible, tapping the retry text and refreshing
 * all lead to loadFirstPage, while an idle scroll at the last item calls loadRecords(true). Each
 * callback replaces or appends list data, advances page and toggles the loading, empty, error and
 * no-network views.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.InviteRecordsAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.UserInviteRecordsBean;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class InviteRecordsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Next page to request on load-more, set to one past the last page that returned records.
	 */
	private int page = 1;
	@BindView(R.id.rv_content)
	RecyclerView rvContent;
	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swipeContainer;
	@BindView(R.id.ll_no_network)
	ColorLinearLayout llNoNetLayout;
	@BindView(R.id.tv_no_network)
	ColorTextView tvRefreshData;
	@BindView(R.id.load_more_pb)
	ProgressBar pb;
	@BindView(R.id.gif_loading)
	GifImageView gifLoading;
	@BindView(R.id.rl_error)
	RelativeLayout rlError;
	Unbinder unbinder;
	@BindView(R.id.rl_no_records)
	ColorRelativeLayout rlNoRecords;
	private   Context context;

	/**
	 * The request in flight, kept so onDestroyView or an overriding refresh can cancel it.
	 */
	private okhttp3.Call call;
	private InviteRecordsAdapter adapter;
	/**
	 * True from onRefresh until the first-page request answers, and load-more results arriving in
	 * that window are discarded.
	 */
	private boolean isRefresh;
	/**
	 * True from the start of a request until a callback that does not discard its result clears
	 * it.
	 */
	private boolean isLoading;

	private Handler handler;
	private ArrayList<NewsDetail> newsList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_invite_records_list, container, false);
		unbinder = ButterKnife.bind(this, view);
		initViews();
		return view;
	}

	private void initViews() {
		// Context and handler are created here, so onRefresh and the scroll callbacks work only
		// after onCreateView has run.
		context = getContext();
		handler = new Handler();

		swipeContainer.setOnRefreshListener(this);
		swipeContainer.setColorSchemeResources(R.color.black_3,R.color.black_3,R.color.black_3,R.color.black_3);


		// The distance is given in pixels.
		swipeContainer.setDistanceToTriggerSync(400);// 设置手指在屏幕下拉多少距离会触发下拉刷新
		swipeContainer.setProgressBackgroundColor(R.color.white); // 设定下拉圆圈的背景
		swipeContainer.setSize(SwipeRefreshLayout.DEFAULT); // 设置圆圈的大小


		newsList = new ArrayList<>();

		adapter = new InviteRecordsAdapter(context);
		rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		rvContent.setAdapter(adapter);
		// onScrolled records the last visible position, and onScrollStateChanged reads it once
		// scrolling stops.
		rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				AppLog.logErrorWithTag("InviteRecordsListActivity", "加载");

				AppLog.logErrorWithTag("InviteRecordsListActivity", "上拉加载更多，time=" + System.currentTimeMillis());

				//滚动停止且最后显示的item是最后一项
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount()) {
					// 加载更多功能的代码
					handler.postDelayed(new Runnable() {
						// Reached when scrolling stops with the last item shown, for example 10
						// items with lastVisiblePosition 9, since 9 + 1 equals 10.
						public void run() {
							// The check runs 600 ms later, so a refresh started in that window
							// suppresses this load-more.
							if (!isRefresh) {
								AppLog.logErrorWithTag("InviteRecordsListActivity","加载 isRefresh" + isRefresh);
								loadRecords(true);
							}
						}
					}, 600);

				}
			}


			// Starts at 0 and is overwritten on every scroll event.
			int lastVisiblePosition;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				//获取最后一个可见view的位置
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

			}
		});

	}

	/**
	 * Makes the gif visible and picks day or night artwork from the "isDayNight" preference, using
	 * day artwork when the preference is unset.
	 */
	private void updateLoadingImage() {
		//更新gif
		if (gifLoading.getVisibility() == View.GONE) {
			gifLoading.setVisibility(View.VISIBLE);
		}
		if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
			gifLoading.setImageResource(R.mipmap.loading__gif_day);
		} else {
			gifLoading.setImageResource(R.mipmap.loading_gif_night);
		}

	}

	@OnClick({R.id.tv_immediately_invited, R.id.tv_no_network})
	public void onClick(View view) {
		// The generated binder routes clicks on both ids to this method.
		switch (view.getId()) {
			// Requires the host activity to be InviteFriendsActivity, because the cast fails
			// otherwise.
			case R.id.tv_immediately_invited:
				((InviteFriendsActivity) getActivity()).selectFriendsTab();
				break;
			case R.id.tv_no_network:
				// Without a network only a toast appears, and the no-network layout stays visible.
				if (CommonUtils.isNetworkAvailable(context)) {
					//更新动图
					updateLoadingImage();
					if (llNoNetLayout.getVisibility() == View.VISIBLE) {
						llNoNetLayout.setVisibility(View.GONE);
					}
					loadFirstPage();
				} else {
					ToastUtils.showToast(R.string.no_network_exception);
				}
				break;
		}
	}

	/**
	 * Unbinding nulls the view fields, so any pending request is cancelled here. The shared
	 * handler holds the delayed view updates, which are cleared here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		if (call != null) call.cancel();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one passed to onPageStart in onResume.
		EventTracker.getInstance().onPageEnd(getActivity(), "InviteRecordsListActivity");
	}

	@Override
	public void onRefresh() {
		swipeContainer.setRefreshing(true);
		// Set before the delayed load, so load-more requests already running or triggered
		// meanwhile have their results dropped.
		isRefresh = true;
		if (rlNoRecords.getVisibility() == View.VISIBLE) {
			rlNoRecords.setVisibility(View.GONE);
		}
		AppLog.logErrorWithTag("InviteRecordsListActivity","刷新，time=" + System.currentTimeMillis());

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadFirstPage();
			}
		}, 600);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.getInstance().onPageStart(getActivity(), "InviteRecordsListActivity");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		if (isVisibleToUser) {
			// Without a token the no-records view is shown and no request is sent.
			if (!HttpClient.getInstance(context).hasToken()) {
				rlNoRecords.setVisibility(View.VISIBLE);
				ToastUtils.showToast(R.string.login_state_invalid1);
				return;
			}
			//更新动图
			updateLoadingImage();
			loadFirstPage();
		}
	}

	/**
	 * With loadMore true it requests the page held in page and appends the results, and with false
	 * it requests page 1 and replaces the list. While a load is running, a load-more or a plain
	 * first-page call is ignored, but a refresh cancels the running call and starts again.
	 */
	public void loadRecords(final boolean loadMore) {
		if (loadMore) {
			pb.setVisibility(View.VISIBLE);
		}
		if (isLoading) {
			if (loadMore || !isRefresh) {
				return;
			}
			// The running request assigned call when it set isLoading, so call is set here.
			call.cancel();
			pb.setVisibility(View.GONE);
		}

		// Example: after two successful pages page is 3, so load-more asks for "3" and a refresh
		// asks for "1".
		final int requestPage = loadMore ? page : 1;
		ArrayList<String> paths = new ArrayList<>();
		// The page number and "lst" are passed as path segments in that order.
		paths.add(requestPage + "");
		paths.add("lst");
		isLoading = true;
		call = HttpClient.getInstance(context).
				getWithPathAs(ApiUrls.getEducationSearchUrl(ApiEndpoints.popularizeInviteRecord), UserInviteRecordsBean.class,
						paths, new HttpClient.ResultCallback<Object>() {


							@Override
							public void onFailure(String errorMsg, int errorCode) {
								AppLog.logErrorWithTag("InviteRecordsListActivity", "errorMsg=" + errorMsg);
								// A load-more that fails during a refresh only hides its progress
								// bar, leaving isLoading and the other views to the refresh.
								if (loadMore && isRefresh) {
									pb.setVisibility(View.GONE);
									return;
								}
								if (!loadMore) {
									isRefresh = false;
									swipeContainer.setRefreshing(false);
									//隐藏动图
									if (gifLoading.getVisibility() == View.VISIBLE) {
										gifLoading.setVisibility(View.GONE);
									}
								} else {
									pb.setVisibility(View.GONE);
								}
								isLoading = false;
								// An error message of "401" is treated as an expired login.
								if ("401".equals(errorMsg)) {
									rlNoRecords.setVisibility(View.VISIBLE);
									ToastUtils.showToast(R.string.login_state_invalid);

								} else {
									// A first-page failure with an empty list shows the no-network
									// layout, and any other failure shows the error banner for
									// 1000 ms.
									if (!loadMore && adapter.getItemCount() == 0) {
										llNoNetLayout.setVisibility(View.VISIBLE);
									} else {
										// Reused so onDestroyView can
										// clear its callbacks.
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
							}

							@Override
							public void onSuccess(Object result) {
								UserInviteRecordsBean bean = (UserInviteRecordsBean) result;
								// Same discard rule as onFailure: a load-more answered during a
								// refresh changes nothing but its progress bar.
								if (loadMore && isRefresh) {
									pb.setVisibility(View.GONE);
									return;
								}
								isLoading = false;
								if (loadMore) {
									// The progress bar is hidden 300 ms later on the shared
									// handler.
									handler.postDelayed(new Runnable() {
										public void run() {

											pb.setVisibility(View.GONE);
										}
									}, 300);

								}
								if (!loadMore) {
									if (llNoNetLayout.getVisibility() == View.VISIBLE) {
										llNoNetLayout.setVisibility(View.GONE);
									}

									if (gifLoading.getVisibility() == View.VISIBLE) {
										gifLoading.setVisibility(View.GONE);
									}
									isRefresh = false;
									swipeContainer.setRefreshing(false);
								}
								if (rlNoRecords.getVisibility() == View.VISIBLE) {
									rlNoRecords.setVisibility(View.GONE);
								}

								AppLog.logErrorWithTag("InviteRecordsListActivity", "result=" + HttpClient.getInstance(context).getGson().toJson(result));
								// A nonzero code shows the server message and leaves the list and
								// page unchanged.
								if (bean.code != 0) {
									ToastUtils.showToast(bean.msg);
									return;
								}
								// An empty page shows no-records for a first load, or a toast
								// after 400 ms for load-more, and page is not advanced, so the
								// next load-more asks for the same page.
								if (bean.data.getArr() == null || bean.data.getArr().size() == 0) {
									if (!loadMore) {
										if (rlNoRecords.getVisibility() == View.GONE) {
											rlNoRecords.setVisibility(View.VISIBLE);
										}
									} else {
										// This Handler is separate from the shared one, so
										// onDestroyView does not clear it.
										new Handler().postDelayed(new Runnable() {
											public void run() {
												ToastUtils.showToast("没有更多了哟");
											}
										}, 400);
									}

									return;
								}
								// Example: a successful request for page 1 sets page to 2, and the
								// next load-more asks for 2.
								page = requestPage + 1;
								if (loadMore) {
									adapter.addData(bean.data.getArr());
								} else {
									adapter.setData(bean.data.getArr());// 设置列表数据
								}


							}
						});
	}

	/**
	 * Shared entry for first-page loads from visibility changes, the retry tap and
	 * pull-to-refresh.
	 */
	public void loadFirstPage() {
		loadRecords(false);
	}
}
