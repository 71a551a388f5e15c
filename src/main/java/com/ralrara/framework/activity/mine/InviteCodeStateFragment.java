/*
 * Shows either a form for entering an inviter's code or a panel naming who invited the user, and
 * switches between them using a cached preference value and two server calls. On resume it reads
 * the "invite_from_which_user" preference, and only when that value is empty does it query the
 * server. A flag of "1" shows the inviter panel and "2" shows the form. A successful submit caches
 * the inviter description and shows the panel, while clearing empties the cache and shows the
 * form. The querying and submitting flags allow one request of each kind at a time, and onDestroy
 * cancels both calls.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.ApiEndpoints;
import app.callback.ObjectStringCallback;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.FormValidator;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.UserMobileInvitedBean;
import com.ralrara.framework.model.UserSubmitInviteBean;
import com.ralrara.framework.widgit.Progress;

import java.util.HashMap;

/**
 * 补充邀请码，或者已经填充邀请码
 **/
public class InviteCodeStateFragment extends Fragment {
	@BindView(R.id.clear_code_tv) ColorTextView tvClearCode;
	@BindView(R.id.input_invite_code) EditText etInputInviteCode;
	@BindView(R.id.submit_tv) ColorTextView tvSubmit;
	@BindView(R.id.invite_from_who) ColorTextView tvInviteFromWho;
	@BindView(R.id.invite_friends_tv) ColorTextView tvInviteFriends;
	@BindView(R.id.state_off_layout) ColorLinearLayout llayoutStateOff;
	@BindView(R.id.state_on_layout) ColorLinearLayout llayoutStateOn;

	/**
	 * Set before the query starts and reset in both callbacks, so repeated resumes do not start
	 * overlapping queries.
	 */
	private boolean querying;
	private boolean submitting;
	/**
	 * Set by the host; when null, the invite-friends click does nothing.
	 */
	private ObjectStringCallback msgListener;
	/**
	 * Both calls are kept only so onDestroy can cancel whichever is still pending.
	 */
	private okhttp3.Call inviteQueryCall;
	private okhttp3.Call submitCall;

	@OnClick({ R.id.invite_friends_tv, R.id.clear_code_tv, R.id.submit_tv })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clear_code_tv:
				clearInviteFrom();
				break;
			case R.id.invite_friends_tv:
				if (msgListener != null) {
					msgListener.onResult("", "Jump_To_InviteFriendsFragment");
				}
				break;
			case R.id.submit_tv:
				// Trims the text and then removes every space, so " AB 12 34 " becomes "AB1234",
				// which has 6 characters and passes the length check below.
				String input_invite_code = etInputInviteCode.getText().toString().trim().replaceAll(" ", "");
				if (StringUtils.isEmpty(input_invite_code)) {
					ToastUtils.showToast("请输入有效邀请码！");
					break;
				}
				if (input_invite_code.length() < 6) {
					ToastUtils.showToast("请输入有效邀请码！");
					return;
				}
				// The own-code check runs only when logged in. The user's own code is read from a
				// preference whose key is the value stored under "id".
				if (HttpClient.getInstance(getActivity()).hasToken()) {
					String myInviteCode = PreferenceHelper.getInstance().getString(PreferenceHelper.getInstance().getString("id", ""), "");
					if (input_invite_code.equals(myInviteCode)) {
						ToastUtils.showToast("不可输入自己的邀请码！");
						return;
					}
				}
				if (!FormValidator.isValidInviteCode(input_invite_code)) {
					ToastUtils.showToast("请输入有效邀请码！");
					return;
				}
				// The code reaches the server only after it is non-empty, at least 6 characters,
				// not the user's own code, and accepted by FormValidator.
				submitInviteCode(input_invite_code);
				break;
			default:
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes from the XML are not
		// applied against the container.
		View contentView = inflater.inflate(R.layout.fragment_invite_code_input, null);
		ButterKnife.bind(this, contentView);
		// With adjust-pan, the window pans instead of resizing when the keyboard opens, so the
		// input stays visible.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (inviteQueryCall != null) {
			inviteQueryCall.cancel();
		}
		if (submitCall != null) {
			submitCall.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EventTracker.getInstance().onPageEnd(getActivity(), "InviteStateFragment_输入邀请码");
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.getInstance().onPageStart(getActivity(), "InviteStateFragment_输入邀请码");
		// Running on every resume re-reads the cache, so a code entered or cleared elsewhere is
		// reflected when the page is shown again.
		restoreInviteState();
	}

	//===========================查询是否已有邀请码===布局跳转==================

	/** 清除已录入的邀请码 */
	private void clearInviteFrom() {
		// An empty cached value makes the next restoreInviteState query the server instead of
		// showing the panel.
		PreferenceHelper.getInstance().putString("invite_from_which_user", "");
		updateStateLayout("2");
	}

	/** 请求查询是否已有邀请码*/
	private void queryInviteState() {
		// A query already in flight makes this call a no-op; its callback will update the layout.
		if (querying) {
			return;
		}
		querying = true;
		HashMap<String, String> params = new HashMap<>();
		inviteQueryCall = HttpClient.getInstance(getActivity()).getWithParams(ApiUrls.getEducationSearchUrl(ApiEndpoints.popularizeInviteCodeHas), params,
				new HttpClient.ResultCallback<String>() {
					@Override
					public void onFailure(String exceptionMsg, int statusCode) {
						AppLog.logErrorWithTag("InviteCodeStateFragment", "onReqFailed");
						querying = false;
						// Any request failure falls back to the input form.
						updateStateLayout("2");
						"401".equals(exceptionMsg);
					}

					@Override
					public void onSuccess(String response) {
						querying = false;
						AppLog.logErrorWithTag("InviteCodeStateFragment", "hasInvitedRequest,result=" + response.toString());
						Gson gson = HttpClient.getInstance(getActivity()).getGson();
						try {
							UserMobileInvitedBean bindAreaResultBean = gson.fromJson(response,
									UserMobileInvitedBean.class);
							UserMobileInvitedBean.MobileInviteData data = bindAreaResultBean.data;
							// Code 0 means success, and the flag then picks the layout. Only "1"
							// caches the description, so flag "2" leaves the cache untouched.
							if (bindAreaResultBean.code == 0) {
								String bindFlag = data.getFlag();
								if (bindFlag.equals("1")) {
									PreferenceHelper.getInstance().putString("invite_from_which_user", data.getDesc());
									tvInviteFromWho.setText(data.getDesc());
								}
								updateStateLayout(data.getFlag());
							} else {
								updateStateLayout("2");
								ToastUtils.showToast(bindAreaResultBean.msg);
							}
						} catch (Exception e) {
							ToastUtils.showToast(R.string.dataError);
						}
					}
				});
	}

	/** 重新进入页面，恢复已暂存的邀请码状态，若无，则重新查询 */
	private void restoreInviteState() {
		String inviteFromWho = PreferenceHelper.getInstance().getString("invite_from_which_user", "");
		if (!StringUtils.isEmpty(inviteFromWho)) {
			// A non-empty cache shows the panel without any network call.
			updateStateLayout("1");
			tvInviteFromWho.setText(inviteFromWho);
		} else {
			queryInviteState();
		}
	}

	/**
	 * 用户是否存在邀请码，更新不同的界面布局
	 * @param bindFlag flag为1状态，已输入邀请码布局
	 */
	private void updateStateLayout(String bindFlag) {
		// Only "1" and "2" are acted on; any other value leaves both layouts as they are. Each
		// view is switched only between VISIBLE and GONE.
		if (bindFlag.equals("1")) {
			if (llayoutStateOn.getVisibility() == View.VISIBLE) {
				llayoutStateOn.setVisibility(View.GONE);
			}
			if (llayoutStateOff.getVisibility() == View.GONE) {
				llayoutStateOff.setVisibility(View.VISIBLE);
			}
		} else if (bindFlag.equals("2")) {// 2 未输入邀请码
			if (llayoutStateOn.getVisibility() == View.GONE) {
				llayoutStateOn.setVisibility(View.VISIBLE);
			}
			if (llayoutStateOff.getVisibility() == View.VISIBLE) {
				llayoutStateOff.setVisibility(View.GONE);
			}
		}
	}

	//===========================用户输入邀请码===布局跳转==========================

	private void submitInviteCode(String inviteCode) {
		// A submit already in flight ignores further taps, alongside the debounced click listener.
		if (submitting) {
			return;
		}
		submitting = true;
		// A fresh progress dialog is shown for each submission and dismissed in both callbacks.
		final Progress progress = new Progress(getActivity(), "");
		HashMap<String, String> params = new HashMap<>();
		params.put("invite_code", inviteCode);
		progress.show();
		submitCall = HttpClient.getInstance(getActivity()).postForm(ApiUrls.getEducationSearchUrl(ApiEndpoints.popularizeInviteCodeInput), params,
				new HttpClient.ResultCallback<String>() {
					@Override
					public void onFailure(String exceptionMsg, int statusCode) {
						submitting = false;
						progress.dismiss();
						// The failure message "401" is shown as an invalid login, and any other
						// failure as a network error.
						if ("401".equals(exceptionMsg)) {
							ToastUtils.showToast(R.string.login_state_invalid);
						} else {
							ToastUtils.showToast(R.string.no_network_exception);
						}
					}

					@Override
					public void onSuccess(String response) {
						AppLog.logErrorWithTag("InviteCodeStateFragment", "提交邀请码,result=" + response.toString());
						progress.dismiss();
						submitting = false;
						Gson gson = HttpClient.getInstance(getActivity()).getGson();
						try {
							UserSubmitInviteBean bindAreaResultBean = gson.fromJson(response,
									UserSubmitInviteBean.class);
							UserSubmitInviteBean.SubmitInviteBean data = bindAreaResultBean.data;
							if (bindAreaResultBean.code == 0) {
								String inviterDesc = data.getInvite_desc();
								// Caching the inviter description lets later resumes show the
								// panel without querying again.
								PreferenceHelper.getInstance().putString("invite_from_which_user", inviterDesc);
								updateStateLayout("1");
								tvInviteFromWho.setText(inviterDesc);
							} else {
								ToastUtils.showToast(bindAreaResultBean.msg);
							}
						} catch (Exception e) {
							ToastUtils.showToast(R.string.dataError);
						}
					}
				});
	}

	/**
	 * Called by the host activity to receive the "Jump_To_InviteFriendsFragment" message when the
	 * invite-friends view is tapped.
	 */
	public void setMsgListener(ObjectStringCallback msgListener) {
		this.msgListener = msgListener;
	}
}
