/*
 * Screen for resetting a password with an SMS code; when launched with the boolean extra "mType"
 * set, the same form is shown under a titled header. onCreate binds the views, and initData picks
 * the layout mode. Taps reach onClick, which either requests an SMS code or validates the phone,
 * code and new password before posting the reset. Both requests show the shared Progress dialog
 * and dismiss it in either callback. A parsed response with code 0 counts as success: the SMS
 * request then starts the resend countdown, and the reset closes the screen. onDestroy stops the
 * countdown and cancels any call still held.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.FormValidator;
import app.util.Md5Util;
import app.util.PasswordRules;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorEditText;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseFragmentActivity {
    @BindView(R.id.et_tel)
    ColorEditText etTel;
    @BindView(R.id.et_sms)
    ColorEditText etSms;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.et_password)
    ColorEditText etPassword;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    private Context context;
    /**
     * Read from the "mType" extra; true shows the header with its title and hides the close
     * button, and false does the reverse.
     */
    private boolean modifyMode = false;
    private Progress progress;

    /**
     * Only one countdown exists at a time; startCountdown cancels the previous one before
     * replacing it.
     */
    private TimeCount timeCount;

    private String phone;
    /**
     * Held so onDestroy can cancel requests still in flight; each is overwritten by the next
     * request of its kind.
     */
    private Call smsCall,submitCall;

    /**
     * 启动倒计时
     */
    public void startCountdown() {
        if (null != timeCount) {
            timeCount.cancelTimeCount();
        }
        // Passes a total of 61000 ms and a 1000 ms step, and hands the SMS button and context to
        // TimeCount.
        timeCount = new TimeCount(1000 * 61, 1000, context, tvGetSms);
        timeCount.startTimeCount();
    }

    /**
     * 终止倒计时
     */
    public void cancelCountdown() {
        if (null != timeCount) {
            try {
                timeCount.cancelTimeCount();
                // Nulling lets a later startCountdown or onDestroy skip the cancel.
                timeCount = null;
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * 点击事件
     * @param view
     */
    @OnClick({R.id.btn_submit, R.id.rl_close, R.id.rl_btn, R.id.tv_get_sms})
    public void onClick(View view) {
        // rl_close and rl_btn both just close the screen; any other id falls to default and does
        // nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            case R.id.btn_submit:
                validateForm();
                break;
            case R.id.rl_close://关闭按钮
                finish();
                break;
            case R.id.rl_btn:
                finish();
                break;
        }
    }

    /**
     * 提交
     */
    private void validateForm() {
        String str = etTel.getText().toString();
        // A false result stops submission at the first failing field, checked in the order phone,
        // code, password; only the password check shows its own toast here.
        if (!FormValidator.isValidPhone(context, str)) {
            return;
        }
        str = etSms.getText().toString();
        if (!FormValidator.isValidSmsCode(context, str)) {
            return;
        }
        str = etPassword.getText().toString();
        // The password needs at least 8 characters and must contain a letter and a digit; for
        // example, "abcdefgh" fails the digit check and shows pop_password.
        if (str == null || str.length() < 8 || !PasswordRules.hasLetter(str) || !PasswordRules.hasDigit(str)) {
            ToastUtils.showToast(R.string.pop_password);
            return;
        }
        resetPassword();
    }

    /**
     * 修改密码
     */
    private <T> void resetPassword() {
        // The dialog is shown only if it is not already visible, but a repeated tap still sends
        // another request.
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("mobile", etTel.getText().toString());
        parameters.put("validCode", etSms.getText().toString());
        // The password goes through Md5Util.stringMd5 before sending, while the phone and code are
        // sent as typed.
        parameters.put("newPasswd", Md5Util.stringMd5(etPassword.getText().toString()));
        submitCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.mobilePasswordForget), parameters, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String e, int errorType) {
                AppLog.logErrorWithTag("gnefeix", e.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                ToastUtils.showToast(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String response) {
                AppLog.logErrorWithTag("gnefeix", "doRegister=" + response.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                // The body is parsed into BaseRespone. Code 0 shows the success toast and
                // finishes, any other code shows the server's msg, and anything thrown while
                // parsing or reading the result shows dataError.
                Gson gson = HttpClient.getInstance(ForgetPasswordActivity.this).getGson();
                try {
                    BaseRespone baseRespone = gson.fromJson(response, BaseRespone.class);
                    if (baseRespone.code == 0) {
                        ToastUtils.showToast(R.string.modifiy_password_success);
                        ForgetPasswordActivity.this.finish();
                    } else {
                        ToastUtils.showToast(baseRespone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private <T> void requestSmsCode() {
        // The phone is stored in the field as well as sent; the request stops here if the number
        // fails validation.
        phone = etTel.getText().toString();
        if (!FormValidator.isValidPhone(context, phone)) {
            return;
        }
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("mobile", phone);
        // "type" is sent as the fixed value "3" for this screen's code request.
        parameters.put("type", "3");
        smsCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), parameters, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String e, int errorType) {
                AppLog.logErrorWithTag("gnefeix", e.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                ToastUtils.showToast(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String response) {
                AppLog.logErrorWithTag("gnefeix", response.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                Gson gson = HttpClient.getInstance(ForgetPasswordActivity.this).getGson();
                try {
                    BaseRespone baseRespone = gson.fromJson(response, BaseRespone.class);
                    if (baseRespone.code == 0) {
                        // The countdown starts only after the server accepts the request, not on
                        // the tap itself.
                        startCountdown();
                    } else {
                        ToastUtils.showToast(baseRespone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }
        });
    }

    private void initData() {
        // context must be set first, because the validators, Progress and the countdown all take
        // it.
        context = this;
        progress = new Progress(context, "");
        // Missing extras leave modifyMode false, which gives the close-button layout.
        if (getIntent().getExtras() != null) {
            modifyMode = getIntent().getExtras().getBoolean("mType", false);
        }
        if (modifyMode) {
            headLayout.setVisibility(View.VISIBLE);
            headTitle.setText(R.string.modifiy_password);
            rlClose.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.GONE);
            rlClose.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView so the required views can be found, and must precede
        // initData, which touches headLayout, headTitle and rlClose.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and cancels pending requests so they do not outlive the screen.
        cancelCountdown();
        if (smsCall !=null){
            smsCall.cancel();
        }
        if (submitCall !=null){
            submitCall.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onPageStart in onResume under the same page name.
        EventTracker.getInstance().onPageEnd(this, "ForgetPasswordActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "ForgetPasswordActivity");
    }
}
