/*
 * Lets the user attach a mobile number by entering it, requesting an SMS code and then submitting
 * the number with the code. requestSmsCode checks the number and, on a zero result code, starts a
 * countdown tied to the get-code view. verifyInputs checks both inputs before bindMobile posts
 * them. A successful bind saves the number under the "mobile" preference, opens
 * PersonalSettingsActivity and closes this page. onDestroy stops the countdown and cancels any
 * stored requests.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.FormValidator;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.EventTracker;
import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.mine.PersonalSettingsActivity;
import com.ralrara.framework.colorUI.widget.ColorEditText;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.RegisterBean;
import com.ralrara.framework.widgit.TimeCount;

import java.util.HashMap;

import okhttp3.Call;

public class BindMobileNoActivity extends BaseFragmentActivity{
    /**
     * Set in initViews and used by the validators and requests, so initViews must run before any
     * click is handled.
     */
    private Context context;
    /**
     * The tick interval handed to TimeCount.
     */
    final private int INTERVAL = 1000; //计时器单位间隔
    private TimeCount timeCount;//计时器

    /**
     * Stored so onDestroy can cancel the request if the page closes first.
     */
    private Call sendSmsCall;
    private Call bindCall;
    @BindView(R.id.et_tel)
    ColorEditText etTel;
    @BindView(R.id.et_sms)
    ColorEditText etSms;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.head_title)
    TextView headTitle;

    /**
     * 校验输入并发送绑定请求
     */
    private void verifyInputs() {
        // Checks stop at the first failure, so bindMobile runs only when both the number and the
        // code pass.
        if (!FormValidator.isValidMobile(context, this.etTel.getText().toString())) {
            return;
        }
        if (!FormValidator.isValidSmsCode(context, this.etSms.getText().toString())) {
            return;
        }
        bindMobile();
    }

    /**
     *  发送绑定请求
     */
    private <T> void bindMobile() {
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", this.etTel.getText().toString());
        form.put("validCode", this.etSms.getText().toString());
        // Failures reported through onFailure are only logged, and the user sees no message.
        HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileBind), form, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppLog.logErrorWithTag("gnefeix", "doBindMobile=" + result.toString());
                Gson gson = HttpClient.getInstance(BindMobileNoActivity.this).getGson();
                try {
                    // A null or malformed answer throws inside the try and ends in the dataError
                    // toast.
                    RegisterBean register = (RegisterBean) gson.fromJson(result, RegisterBean.class);
                    if (register.code == 0) {
                        EventTracker.getInstance().reportEvent(context, "which_accout_login_visit", "duchuang_mobilenum_login");
                        //进入个人设置
                        PreferenceHelper.getInstance().putString("mobile", etTel.getText().toString());
                        Intent i = new Intent(context, PersonalSettingsActivity.class);
                        startActivity(i);
                        finish();
                    }else{
                        ToastUtils.showToast(register.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                AppLog.logErrorWithTag("gnefeix", errorMsg.toString());
            }
        });
    }

    /**
     * 发送验证码和倒计时
     */
    private <T> void requestSmsCode(){
        String mobile = etTel.getText().toString();
        if (!FormValidator.isValidMobile(context, mobile)) {
            return;
        }

        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("type", "2");
        // The returned Call is kept in sendSmsCall so onDestroy can cancel it.
        sendSmsCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), form, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppLog.logErrorWithTag("gnefeix", result.toString());
                Gson gson = HttpClient.getInstance(BindMobileNoActivity.this).getGson();
                try {
                    BaseRespone respone = (BaseRespone) gson.fromJson(result, BaseRespone.class);
                    // The countdown starts only on a zero code. Any other code shows the server's
                    // msg instead.
                    if (respone.code  == 0) {
                        startCountdown();
                    }else{
                        ToastUtils.showToast(respone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                AppLog.logErrorWithTag("gnefeix", errorMsg.toString());
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        context = this;
        headTitle.setText(R.string.bind_phone);
    }
    /**
     * 开始短信倒计时
     */
    public void startCountdown(){
        // Any running timer is cancelled first, so two timers never work on tvGetSms at once.
        if (timeCount != null) {
            timeCount.cancelTimeCount();
        }
        // The timer gets a total of 61000 and a step of INTERVAL, and is handed tvGetSms to work
        // on.
        timeCount = new TimeCount(61000,INTERVAL,context,tvGetSms);
        timeCount.startTimeCount();
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown(){
        if (timeCount != null) {
            // Errors from cancelling are logged rather than thrown, so onDestroy goes on to cancel
            // the requests.
            try {
                timeCount.cancelTimeCount();
                timeCount = null;
            } catch (Exception e){
                AppLog.logException(e);
            }
        }
    }

    @OnClick({R.id.rl_btn, R.id.tv_get_sms, R.id.btn_submit})
    public void onClick(View view) {
        // Back closes the page, the get-code view requests an SMS code, and submit validates the
        // inputs and then binds.
        switch (view.getId()) {//按钮点击监听
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            case R.id.btn_submit:
                verifyInputs();
                break;
			default:
				break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_no);
        // bind runs before initViews because initViews writes to headTitle.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped along with the page, before the pending calls are cancelled.
        stopCountdown();
        if (sendSmsCall != null){
            sendSmsCall.cancel();
        }
        if (bindCall != null){
            bindCall.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(this, "BindMobileNoActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "BindMobileNoActivity");

    }
}
