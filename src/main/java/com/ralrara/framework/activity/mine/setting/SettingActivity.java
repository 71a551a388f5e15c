/*
 * Drives the settings screen: it shows the image cache size, the chosen font size, the mobile-data
 * video switch and the system notification state, and reacts to taps through one onClick dispatch.
 * Logout and account deletion each post a form request through HttpClient, show the shared
 * progress dialog, and on success clear the login data in PreferenceHelper before closing.
 * EventBus messages tie in other screens: "setting_storage" starts a pending app update, and
 * "agree_destory" asks for final confirmation before deleting the account. Settings are read from
 * and written to PreferenceHelper keys, and onDestroy unregisters from EventBus and cancels any
 * request still running.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.network.ApiUrls;
import app.network.DeviceUtils;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.AppFileDownloader;
import app.util.AppLog;
import app.util.AppUpdater;
import app.util.EventTracker;
import app.util.NetworkProbeTask;
import app.common.core.util.NotificationUtils;
import app.util.PreferenceHelper;
import app.util.SharedPrefsHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.DestoryAmountDialog;
import com.ralrara.framework.widgit.DestorySucDialog;
import com.ralrara.framework.widgit.FontSizeDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *设置页面*/
public class SettingActivity extends BaseFragmentActivity {
	/**
	 * Set to this activity in initViews and used for dialogs, resources and HttpClient, so it is
	 * null until initViews runs.
	 */
	private Context context;
	@BindView(R.id.head_title)TextView headTitle;
	@BindView(R.id.tv_clear_cache)TextView tvClearCache;
	@BindView(R.id.tv_font_size) ColorTextView tvFontSize;
	@BindView(R.id.on_off_flow) ColorImageView onOffMobileFlowIv;
	@BindView(R.id.on_off_push) ImageView onOffPush;
	@BindView(R.id.rl_font_size) ColorRelativeLayout rlFontSize;
	@BindView(R.id.manage_flow) ColorRelativeLayout manageFlowRlayout;
	@BindView(R.id.card_logout) View viewLogout;
	@BindView(R.id.card_destory_amount) View viewDestoryAmount;// 注销账户
	private FontSizeDialog fontSizeFragment;//设置字体
	private File cacheFile;
	private Progress progressDialog;
	/**
	 * Created only by checkNetworkAndUpdate when the network probe succeeds; until then a
	 * "setting_storage" event does nothing.
	 */
	private AppUpdater updateDialog;
	private int updateVersion;
	private String updateUrl;
	private String picassoCacheName="picasso-cache";
	/**
	 * Kept so onDestroy can cancel a logout request whose callback would otherwise touch a
	 * finished activity.
	 */
	private Call logoutCall;
	private Call destroyAccountCall;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		// Must follow ButterKnife.bind because initViews writes to the bound views.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if(logoutCall!=null){
			logoutCall.cancel();
		}
		if(destroyAccountCall!=null){
			destroyAccountCall.cancel();
		}
	}

	@Subscribe
	public void onEvent(EventMessage messageEvent) {
		// "setting_storage" starts the pending update; "agree_destory" opens the final
		// account-deletion prompt.
		if("setting_storage".equals(messageEvent.getMsgType())){
			if(updateDialog!=null){
				updateDialog.startUpdate();
			}
		}else if ("agree_destory".equals(messageEvent.getMsgType())){
			PromptDialog	promptDialog = new PromptDialog("提示", context, "确认注销“深学”账号吗？", context.getResources().getString(R.string.sure), context.getResources().getString(R.string.cancel));
			promptDialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {

				@Override
				public void onFinish(View v) {
						destroyAccount();
					promptDialog.dismiss();
				}
			});
			// Subscribers run on the thread that posted the event, so the dialog is shown through
			// the view's message queue to put it on the UI thread.
			viewDestoryAmount.post(new Runnable() {
				@Override
				public void run() {
					promptDialog.show();
				}
			});
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		EventTracker.getInstance().onPageEnd(this, "SettingActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.getInstance().onPageStart(this, "SettingActivity");
		// Runs on each resume so the push icon follows any change made in the system notification
		// settings opened from on_off_push.
		refreshPushSwitch();
	}

	/***注销******/
	private void requestLogout() {
		// Shows the dialog only when it is not already visible, so repeated taps do not stack
		// dialogs.
		if(progressDialog!=null && !progressDialog.isShowing()){
			progressDialog.show();
		}
		Map<String, String> params = new HashMap<>();
		logoutCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.userLogout), params, new HttpClient.ResultCallback<String>() {
			@Override
			public void onFailure(String msg, int code) {
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				// A failure message of "401" means the server rejected the session, so local login
				// data is cleared and the screen closes; any other failure shows a network error
				// toast.
				if(msg.equals("401")){
					clearLoginState();
				}else{
					ToastUtils.showToast( R.string.no_network_exception);
				}
				AppLog.logErrorWithTag("gnefeix",msg);
			}
			@Override
			public void onSuccess(String result) {
				// The logout event is broadcast and the token is cleared before the response body
				// is parsed, so both happen even when the server returns a nonzero code.
				EventBus.getDefault().post(new EventMessage("personal_setting_logout", "logout_state"));
				PreferenceHelper.getInstance().setToken("");
				PreferenceHelper.getInstance().getAvatar();
				// The key is the stored user id itself; for a stored id "42" this writes an empty
				// string under key "42".
				PreferenceHelper.getInstance().putString(PreferenceHelper.getInstance().getString("id", ""),"");
				PreferenceHelper.getInstance().putString("invite_from_which_user", "");
				AppLog.logErrorWithTag("PersonalSettingsActivity","getUserAvaterUrl()="+PreferenceHelper.getInstance().getAvatar());
				AppLog.logErrorWithTag("gnefeix","doRegister="+result.toString());
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				Gson gson= HttpClient.getInstance(SettingActivity.this).getGson();
				try {
					BaseRespone baseModel =  gson.fromJson(result, BaseRespone.class);
					// A code of 0 means the server accepted the logout; any other code shows the
					// server's message instead.
					if (baseModel.code==0) {
						clearLoginState();
					} else {
						ToastUtils.showToast(baseModel.msg);
					}
				} catch (Exception e) {
					ToastUtils.showToast(R.string.dataError);
				}
			}
		});
	}

	private void initViews() {
		context=this;
		progressDialog=new Progress(context,"");
		headTitle.setText(R.string.settings);
		tvClearCache.setText(ImageLoaderHelper.getInstance().getCacheSize(context));
		// Maps the saved mode to a label: "CKFontSizeKeyNormal" shows big, "CKFontSizeKeyBig"
		// shows large, and anything else, including the default "CKFontSizeKeySmall", shows
		// standard.
		String fontSize= PreferenceHelper.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
		if(fontSize.equals("CKFontSizeKeyNormal")){
			tvFontSize.setText(R.string.big);
		}else if(fontSize.equals("CKFontSizeKeyBig")){
			tvFontSize.setText(R.string.large);
		}else{
			tvFontSize.setText(R.string.standard);
		}
		if(PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow",false)){
			onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_on);
		}else{
			onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_off);
		}


		// The saved update version and URL are the inputs checkNetworkAndUpdate passes to
		// AppUpdater.
		updateVersion=PreferenceHelper.getInstance().getInt("UpdateVersion", 0);
		updateUrl=PreferenceHelper.getInstance().getString("UpdateUrl", "");
		DeviceUtils.getVersionCode(context);

		// The logout and delete-account cards appear only when HttpClient holds a token.
		if(HttpClient.getInstance(context).hasToken()){
			viewLogout.setVisibility(View.VISIBLE);
			viewDestoryAmount.setVisibility(View.VISIBLE);
		}else{
			viewLogout.setVisibility(View.GONE);
			viewDestoryAmount.setVisibility(View.GONE);
		}
	}

	/**
	 * Only creates the updater; the download starts later when a "setting_storage" event calls
	 * startUpdate.
	 */
	private void checkNetworkAndUpdate() {
		// 根据网络检测结果提示或创建更新器
		NetworkProbeTask.start(context, new NetworkProbeTask.ConnectionCallback() {
			@Override
			public void onResult(int result) {
				// RESULT_NO_NETWORK does nothing and RESULT_PORTAL shows an authentication toast.
				// Every other value creates the updater.
				switch (result) {
					case NetworkProbeTask.RESULT_NO_NETWORK:
						break;
					case NetworkProbeTask.RESULT_PORTAL:
						ToastUtils.showToast(R.string.authentication_connection);
						break;
					default:
						updateDialog = new AppUpdater(SettingActivity.this, new Handler(), updateUrl, updateVersion);
						break;
				}
			}
		});
	}
	/**
	 * Clears cookies, nickname, address and token, then closes the settings screen.
	 */
	private void clearLoginState() {
		HttpClient.getInstance(context).clearCookies();
		PreferenceHelper.getInstance().putString("nickName", "");
		PreferenceHelper.getInstance().putString("address", "");
		PreferenceHelper.getInstance().setToken("");
		this.finish();
	}


	/****注销账号****/
	private void destroyAccount() {
		Map<String, String> params=new HashMap<String, String>();
		if (progressDialog != null) {
			progressDialog.show();
		}
		// On failure the callback only hides the progress dialog and shows no message.
		destroyAccountCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.userLogoff), params, new HttpClient.ResultCallback<String>() {
			@Override
			public void onFailure(String msg, int code) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(String result) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					BaseRespone baseModel = HttpClient.getInstance(SettingActivity.this).getGson().fromJson(result, BaseRespone.class);
					// A nonzero code or an unparsable body shows a toast and returns before any
					// local login data is cleared.
					if (baseModel.code != 0) {
						ToastUtils.showToast(baseModel.msg);
						return;
					}
				} catch (Exception e) {
					ToastUtils.showToast(R.string.dataError);
					return;
				}
				EventBus.getDefault().post(new EventMessage("personal_setting_logout", "logout_state"));
				PreferenceHelper.getInstance().getAvatar();
				PreferenceHelper.getInstance().putString(PreferenceHelper.getInstance().getString("id", ""),"");
				PreferenceHelper.getInstance().putString("invite_from_which_user", "");
				// Besides the fields cleared on logout, deletion also resets isFirstRequst to
				// true.
				PreferenceHelper.getInstance().putBoolean("isFirstRequst",true);
				HttpClient.getInstance(SettingActivity.this.context).clearCookies();
				PreferenceHelper.getInstance().putString("nickName", "");
				PreferenceHelper.getInstance().putString("address", "");
				PreferenceHelper.getInstance().setToken("");
				DestorySucDialog	loginOutDialog = new DestorySucDialog(SettingActivity.this);
				loginOutDialog.setListenerAtOk1(new DestorySucDialog.OnClickListenerAtOk1() {
					@Override
					public void onFinish(View v) {
						// Closing the success dialog finishes this screen and every tracked
						// activity, then System.exit(0) ends the process.
						finish();
						NyApplication.getInstance().finishAllActivity();
						System.exit(0);
					}
				});
				// Because the dialog is cancelable, dismissing it without pressing OK leaves the
				// app running with the login data already cleared.
				loginOutDialog.setCancelable(true);
				loginOutDialog.show();

			}
		});
	}


	/**
	 * Single handler for all seven clickable views bound in onCreate; the case is chosen by the
	 * view id.
	 */
	@OnClick({R.id.rl_clear_cache,R.id.rl_btn,R.id.manage_flow,R.id.on_off_push,R.id.tv_logout,R.id.rl_font_size,R.id.tv_destory_amount})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_clear_cache:
				// The hint embeds the current cache size, for example "清空缓存可以节省1.2MB空间".
				String hint="清空缓存可以节省"+ImageLoaderHelper.getInstance().getCacheSize(context)+"空间";
				PromptDialog promptDialog = new PromptDialog("要清空全部缓存吗？", context, hint,"清空", context.getResources().getString(R.string.cancel));
				promptDialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
					@Override
					public void onFinish(View v) {
						// On confirmation the image loader is initialised again and
						// SharedPrefsHelper is cleared; the label is set to "0.00KB" directly
						// rather than measured again.
						ImageLoaderHelper.getInstance().init(context);
						SharedPrefsHelper.getInstance().clear();
						tvClearCache.setText("0.00KB");
						promptDialog.dismiss();
					}
				});
				promptDialog.show();
				break;
			case R.id.rl_btn:
				finish();
				break;
			case R.id.rl_font_size:
				// Request code 1075 is matched in onActivityResult, which applies the result only
				// when the result code is 1076.
				startActivityForResult(new Intent(context,FontSizeActivity.class),1075);
				break;
			case R.id.manage_flow:
				// Flips the SwitchVideoFlow preference and swaps the icon to match the new value.
				if(PreferenceHelper.getInstance().getBoolean("SwitchVideoFlow",false)){
					onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_off);
					PreferenceHelper.getInstance().putBoolean("SwitchVideoFlow",false);
				}else{
					onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_on);
					PreferenceHelper.getInstance().putBoolean("SwitchVideoFlow",true);
				}
				break;

			case R.id.on_off_push:
				NotificationUtils.openNotificationSettings(this);
				break;

			case R.id.tv_logout:
				requestLogout();
				break;
			// This dialog only opens the deletion agreement page; the account is deleted later,
			// through the "agree_destory" event and its confirmation prompt.
			case R.id.tv_destory_amount:
				DestoryAmountDialog loginOutDialog = new DestoryAmountDialog(context);
				loginOutDialog.setListenerAtOk1(new DestoryAmountDialog.OnClickListenerAtOk1() {
					@Override
					public void onFinish(View v) {
						Intent intent1=new Intent(SettingActivity.this, NormalWebActivity.class);
						intent1.putExtra("isAgreeType",true);
						intent1.putExtra("mUrl", ApiUrls.getShenxueUrl()+ApiEndpoints.logoffPage);
						intent1.putExtra("data","");
						intent1.putExtra("mTitle","深学软件用户服务协议");
						startActivity(intent1);
					}
				});
				loginOutDialog.show();
				break;

			default:
				break;
		}
	}


	/**
	 * Reads the live system notification permission instead of a stored preference, so the icon
	 * always reflects the current setting.
	 */
	public void refreshPushSwitch(){
		if(NotificationUtils.isNotificationEnabled(this)){
			onOffPush.setBackgroundResource(R.mipmap.icon_on);
		}else{
			onOffPush.setBackgroundResource(R.mipmap.icon_off);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 1074 the flag is saved, and the APK at the stored INSTALL_PACKAGES path is
		// installed only if the path is non-empty and the file exists.
		if(requestCode == 1074){
			PreferenceHelper.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES", true);
			String installFilePath = PreferenceHelper.getInstance().getString("INSTALL_PACKAGES");
			if(!StringUtils.isEmpty(installFilePath)){
				File apkFile = new File(installFilePath);
				if(apkFile.exists()){
					new AppFileDownloader(context).installApk(apkFile);
				}
			}
		}else if(requestCode== 1075 &&resultCode==1076){
			// A recognised "type" value updates the label; an unknown or empty value leaves it
			// unchanged, but the value is still saved under ViewFontMode.
			String data1 = data.getStringExtra("type");
			if(!TextUtils.isEmpty(data1)){
				if(data1.equals("CKFontSizeKeyNormal")){
					tvFontSize.setText(R.string.big);
				}else if(data1.equals("CKFontSizeKeyBig")){
					tvFontSize.setText(R.string.large);
				}else if(data1.equals("CKFontSizeKeySmall")){
					tvFontSize.setText(R.string.standard);
				}
			}
			PreferenceHelper.getInstance().putString("ViewFontMode", data1);
		}
	}

	/**
	 * Maps the checked radio button to a font mode, with any button other than the middle or large
	 * one falling back to "CKFontSizeKeySmall", then saves the mode and closes the dialog.
	 */
	private RadioGroup.OnCheckedChangeListener fontSizeCheckListener=new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			String type=null;
			if(fontSizeFragment.rbMiddle!=null&&checkedId==fontSizeFragment.rbMiddle.getId()){
				tvFontSize.setText(R.string.big);
				type="CKFontSizeKeyNormal";
			}else if(fontSizeFragment.rbLarge!=null&&checkedId==fontSizeFragment.rbLarge.getId()){
				tvFontSize.setText(R.string.large);
				type="CKFontSizeKeyBig";
			}else{
				tvFontSize.setText(R.string.standard);
				type="CKFontSizeKeySmall";
			}
			// The event label joins the mode and a suffix, for example "CKFontSizeKeyBig_字体大小".
			EventTracker.getInstance().reportEvent(context, "news_detail_fonts_size",type+"_字体大小");
			PreferenceHelper.getInstance().putString("ViewFontMode", type);
			fontSizeFragment.dismiss();
		}
	};
}
