/*
 * SMS-code login screen. It reads the mobile number and zoneType from the launching Intent, shows
 * the number masked, and starts a countdown on tvGetSms at once. VerifyCodeView enables the login
 * button only at four characters. Login sends the number, prefixed according to zoneType, with the
 * code to the mobile-login endpoint; on code 0 it saves the returned account fields and token,
 * posts a login EventMessage on EventBus and closes. tv_get_sms requests an SMS code again and
 * restarts the countdown on a zero response code.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.FormValidator;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.analytics.sdk.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;
import com.ralrara.framework.widgit.VerifyCodeView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;

public class SmsCodeInputActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.edt_verify)
    VerifyCodeView edtVerify;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.user_tv_login)
    TextView btnLogin;
    private Context context;
    private String phone;
    /**
     * An Intent extra that defaults to 0; doLogin reads it to choose the number prefix.
     */
    private int zoneType;
    private TimeCount countDownTimer;
    Call loginCall;

    @OnClick({R.id.iv_close, R.id.user_tv_login, R.id.tv_get_sms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            case R.id.user_tv_login:
                doLogin();
                break;
            case R.id.iv_close:
                finish();
                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_sms_code_input);
        ButterKnife.bind(this);
        initViews();
        // The countdown starts in onCreate, before any tap on tv_get_sms.
        startCountDown();
    }
    private Progress progressDialog;

    private void initViews() {
        context = this;
        progressDialog = new Progress(context, "");
        // The "mobile" extra must be present and at least 7 characters long, because the masking
        // below calls substring on it; e.g. "13812345678" is shown as "138****5678".
        phone = getIntent().getStringExtra("mobile");
        zoneType = getIntent().getIntExtra("zoneType", 0);
        String mMobile = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());

        tvMobile.setText(mMobile);
        edtVerify.setListener(new VerifyCodeView.OnTextChangListener() {
            @Override
            public void afterTextChanged(String text) {
                // Exactly four characters enable login and any other length disables it, so a
                // shorter or cleared code turns the button off again.
                if (text.length() == 4) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });


    }

    /**
     * 短信验证登陆
     */
    private <T> void doLogin() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // zoneType 0 sends phone as it is, and 1, 2 and 3 prepend a three-digit prefix; e.g.
        // zoneType 1 with "61234567" sends "85261234567". Any other value puts no mobile into the
        // request.
        switch (zoneType) {
            case 0:
                paramsMap.put("mobile", phone);
                break;
            case 1:
                paramsMap.put("mobile", "852" + phone);
                break;
            case 2:
                paramsMap.put("mobile", "853" + phone);
                break;
            case 3:
                paramsMap.put("mobile", "886" + phone);
                break;
        }
        paramsMap.put("validCode", edtVerify.getText());
        // For a code login, passwd is sent empty and type is sent as "1".
        paramsMap.put("passwd", "");
        paramsMap.put("type", "1");

        if (null != progressDialog)
            progressDialog.show();
        // The request is a GET with the map as parameters and the body parsed as LoginBean; the
        // handle is kept so onDestroy can cancel it.
        loginCall = HttpClient.getInstance(context).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileLogin), LoginBean.class,
                paramsMap, new HttpClient.ResultCallback<T>() {

                    @Override
                    public void onSuccess(T response) {
                        if (null != progressDialog)
                            progressDialog.dismiss();
                        // The callback is typed by the method's type parameter, so the response is
                        // cast to LoginBean; a null result is treated as a network error.
                        LoginBean bean = (LoginBean) response;
                        if (bean == null) {
                            ToastUtils.showToast(R.string.no_network_exception);
                            return;
                        }
                        if (bean.code == 0) {
                            Analytics.onLogin();
                            PreferenceHelper.getInstance().putString("showMobile", phone);
                            EventTracker.getInstance().reportEvent(context, "which_accout_login_visit", "duchuang_mobilenum_login");

                            // thirdLogin is set false, then the profile fields and token from
                            // bean.data are stored; id is stored as text through string
                            // concatenation.
                            PreferenceHelper.getInstance().putBoolean("thirdLogin", false);
                            PreferenceHelper.getInstance().putString("mobile", bean.data.mobile);//手机号
                            PreferenceHelper.getInstance().putString("nickName", bean.data.nickName);//名称
                            PreferenceHelper.getInstance().putString("address", bean.data.linkAddr);//地址
                            PreferenceHelper.getInstance().putString("id", "" + bean.data.id);//账号id

                            PreferenceHelper.getInstance().setAvatar(bean.data.headImg);
                            PreferenceHelper.getInstance().putString("token", bean.data.token);//token
                            // The login is announced on the default EventBus before this screen
                            // closes.
                            EventMessage eventMessage = new EventMessage("dc_accout_login", "login_state");
                            EventBus.getDefault().post(eventMessage);
                            SmsCodeInputActivity.this.finish();
                        } else {
                            ToastUtils.showToast(bean.msg);
                        }
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        if (null != progressDialog)
                            progressDialog.dismiss();
                        ToastUtils.showToast(R.string.no_network_exception);
                        AppLog.logErrorWithTag("devtag", error.toString());
                    }
                });
    }

    /**
     * 网络请求获取短信验证码
     */
    private <C> void requestSmsCode() {
        // The SMS request sends phone as read from the Intent, with no zoneType prefix.
        String sentMobile = phone;
        if (!FormValidator.isValidMobile(context, sentMobile)) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", sentMobile);
        paramsMap.put("type", "1");

        if (null != progressDialog)
            progressDialog.show();
        HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend),
                paramsMap, new HttpClient.ResultCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        if (null != progressDialog)
                            progressDialog.dismiss();
                        Gson gson = HttpClient.getInstance(SmsCodeInputActivity.this).getGson();
                        try {
                            // A null or unparsable body ends in the catch and shows dataError;
                            // only code 0 restarts the countdown.
                            BaseRespone respone = gson.fromJson(response, BaseRespone.class);
                            if (respone.code == 0) {
                                //倒计时开始
                                startCountDown();
                            } else {
                                ToastUtils.showToast(respone.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(R.string.dataError);
                        }
                    }

                    @Override
                    public void onFailure(String error, int code) {
                        AppLog.logErrorWithTag("devtag", error.toString());

                        if (null != progressDialog)
                            progressDialog.dismiss();
                        ToastUtils.showToast(R.string.no_network_exception);
                    }
                });
    }


    /**
     * Any running timer is cancelled first, so a new request leaves just one countdown on
     * tvGetSms.
     */
    public void startCountDown() {
        //启动倒计时
        if (null != countDownTimer) {
            countDownTimer.cancelTimeCount();
        }
        // The total is (60 + 1) * 1000 = 61000 ms in 1000 ms steps, and "S" is passed to TimeCount
        // as well.
        countDownTimer = new TimeCount((60 + 1) * 1000, 1000, context, tvGetSms, "S");
        countDownTimer.startTimeCount();
    }

    public void stopCountDown() {
        //停止倒计时
        if (null != countDownTimer) {
            try {
                countDownTimer.cancelTimeCount();
                // Nulling the field makes later calls do nothing.
                countDownTimer = null;
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and cancels the pending login request when the screen is destroyed.
        stopCountDown();
        if (loginCall != null) {
            loginCall.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and page start reports pair up under the same page name.
        EventTracker.getInstance().onPageEnd(this, "SmsCodeInputActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "SmsCodeInputActivity");
    }
}
