/*
 * Lets the user move the account to a new mobile number. A code is requested for each number, and
 * each successful request starts a 61-second countdown on that number's "get code" button. Submit
 * checks both numbers and both codes, then posts all four values. On a zero response code, the
 * typed new number and the server's returned mobile are saved through PreferenceHelper and the
 * screen hands over to PersonalSettingsActivity. The pending calls and both countdown timers are
 * kept in fields so onDestroy can cancel them.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.FormValidator;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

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

public class ChangeBindMobileNoActivity extends BaseFragmentActivity {
    /**
     * Set in initViews and used by the validators, HttpClient and Intents, so it is null until
     * onCreate has run.
     */
    private Context context;

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.et_old_mobile)
    ColorEditText etOldMobile;
    @BindView(R.id.et_old_sms)
    ColorEditText etOldSms;
    @BindView(R.id.tv_get_old_sms)
    TextView tvGetOldSms;
    @BindView(R.id.et_new_mobile)
    ColorEditText etNewMobile;
    @BindView(R.id.et_new_sms)
    ColorEditText etNewSms;
    @BindView(R.id.tv_get_new_sms)
    TextView tvGetNewSms;

    private String pendingOldMobile;
    private TimeCount newSmsTimer;
    private TimeCount oldSmsTimer;
    /**
     * Holds the most recent code request of either type, because requestSmsCode assigns it for
     * both numbers; onDestroy cancels it along with submitCall.
     */
    private Call oldSmsCall;
    private Call submitCall;

    @OnClick({R.id.rl_btn, R.id.tv_get_old_sms, R.id.tv_get_new_sms, R.id.btn_submit})
    public void onClick(View view) {
        // The binder routes all four @OnClick ids here through debouncing listeners, so rapid
        // repeat taps on one button collapse into one call.
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_get_old_sms:
                pendingOldMobile = etOldMobile.getText().toString();
                // Type 1 makes a successful send start the countdown on tvGetOldSms; the
                // new-number case passes 2 and uses tvGetNewSms.
                requestSmsCode(1, pendingOldMobile);
                break;
            case R.id.tv_get_new_sms:
                requestSmsCode(2, etNewMobile.getText().toString());
                break;
            case R.id.btn_submit:
                validateAndSubmit();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_mobile_no);
        // bind must follow setContentView because the views are looked up in the inflated layout,
        // and initViews then reads headTitle.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        context = this;
        headTitle.setText(R.string.change_phone);
    }

    private void validateAndSubmit() {
        String oldMobile = etOldMobile.getText().toString();
        String oldSms = etOldSms.getText().toString();
        String newMobile = etNewMobile.getText().toString();
        String newSms = etNewSms.getText().toString();

        // Checks run in order: old number, new number, old code, new code. The first one returning
        // false stops the submit.
        if (!FormValidator.validateMobile(context, oldMobile)) {
            return;
        }
        if (!FormValidator.validateMobile(context, newMobile)) {
            return;
        }
        if (!FormValidator.validateSmsCode(context, oldSms)) {
            return;
        }
        if (!FormValidator.validateSmsCode(context, newSms)) {
            return;
        }

        doChangeMobile();
    }

    /**
     * Reads the four inputs again at send time; on the main thread these match what
     * validateAndSubmit just checked.
     */
    private <T> void doChangeMobile() {
        final String newMobile = etNewMobile.getText().toString();
        final String originMobile = etOldMobile.getText().toString();
        final String originValidCode = etOldSms.getText().toString();
        final String newValidCode = etNewSms.getText().toString();

        // Values are sent exactly as typed, with no trimming, under the keys the change-binding
        // endpoint receives.
        HashMap<String, String> params = new HashMap<>();
        params.put("originMobile", originMobile);
        params.put("originValidCode", originValidCode);
        params.put("newMobile", newMobile);
        params.put("newValidCode", newValidCode);

        // Kept in submitCall so onDestroy can cancel the request if the screen closes before the
        // reply.
        submitCall = HttpClient.getInstance(context).postForm(
                ApiUrls.getEducationApiUrl(ApiEndpoints.mobileChangeBind),
                params,
                new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        AppLog.logErrorWithTag("applog", "doChangeMobile=" + result.toString());
                        Gson gson = HttpClient.getInstance(ChangeBindMobileNoActivity.this).getGson();
                        try {
                            // Malformed JSON, or a body Gson maps to null, throws here or on the
                            // field reads below; the catch then shows dataError.
                            RegisterBean bean = gson.fromJson(result, RegisterBean.class);
                            if (bean.code == 0) {
                                // "showMobile" gets the number as the user typed it, while
                                // "mobile" gets data.mobile from the server; both are saved before
                                // navigating.
                                PreferenceHelper.getInstance().putString("showMobile", newMobile);
                                PreferenceHelper.getInstance().putString("mobile", bean.data.mobile);
                                Intent intent = new Intent(context, PersonalSettingsActivity.class);
                                startActivity(intent);
                                // Finishing after startActivity takes this screen off the back
                                // stack, so back from settings does not return here.
                                finish();
                            } else {
                                // A nonzero code only shows the server's msg and leaves all inputs
                                // in place for another try.
                                ToastUtils.showToast(bean.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(R.string.dataError);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Transport failures are only logged, so the user sees no message and the
                        // screen stays as it was.
                        AppLog.logErrorWithTag("applog", message.toString());
                    }
                });
    }

    // smsType 1 starts the countdown for the current number, anything else for the new number
    private <T> void requestSmsCode(final int smsType, String mobile) {
        // An invalid number stops here, before any request is sent or any countdown starts.
        if (!FormValidator.validateMobile(context, mobile)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // "type" is "2" for both numbers; smsType is never sent and only picks which button counts
        // down.
        params.put("type", "2");

        oldSmsCall = HttpClient.getInstance(context).postForm(
                ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend),
                params,
                new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        AppLog.logErrorWithTag("applog", result.toString());
                        Gson gson = HttpClient.getInstance(ChangeBindMobileNoActivity.this).getGson();
                        try {
                            BaseRespone respone = gson.fromJson(result, BaseRespone.class);
                            if (respone.code == 0) {
                                EventTracker.getInstance().reportEvent(context, "which_accout_login_visit", "duchuang_mobilenum_login");
                                // smsType is captured as final, so the callback starts the
                                // countdown for the number that was requested even if the other
                                // button is tapped meanwhile.
                                if (smsType == 1) {
                                    startOldSmsCountdown();
                                } else {
                                    startNewSmsCountdown();
                                }
                            } else {
                                ToastUtils.showToast(respone.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(R.string.dataError);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        AppLog.logErrorWithTag("applog", message.toString());
                    }
                });
    }

    public void startNewSmsCountdown() {
        // Any earlier timer for this button is cancelled first, so two timers never drive
        // tvGetNewSms at once.
        if (newSmsTimer != null) {
            newSmsTimer.cancelTimeCount();
        }
        // Runs 61000 ms in 1000 ms steps on tvGetNewSms, which is handed to TimeCount with the
        // context.
        newSmsTimer = new TimeCount(61000L, 1000L, context, tvGetNewSms);
        newSmsTimer.startTimeCount();
    }

    public void startOldSmsCountdown() {
        if (oldSmsTimer != null) {
            oldSmsTimer.cancelTimeCount();
        }
        // Same pattern as the new-number countdown, but on tvGetOldSms, whose earlier timer was
        // cancelled just above.
        oldSmsTimer = new TimeCount(61000L, 1000L, context, tvGetOldSms);
        oldSmsTimer.startTimeCount();
    }

    /**
     * Each timer is cancelled in its own try, so an exception from the first is logged and does
     * not skip the second. A field is nulled only when its cancel succeeded.
     */
    public void cancelCountdowns() {
        if (oldSmsTimer != null) {
            try {
                oldSmsTimer.cancelTimeCount();
                oldSmsTimer = null;
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
        if (newSmsTimer != null) {
            try {
                newSmsTimer.cancelTimeCount();
                newSmsTimer = null;
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns and cancels the stored requests for a screen that is being
        // destroyed.
        cancelCountdowns();
        if (oldSmsCall != null) {
            oldSmsCall.cancel();
        }
        if (submitCall != null) {
            submitCall.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible spell is
        // reported as one page view.
        EventTracker.getInstance().onPageEnd(this, "ChangeBindMobileNoActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "ChangeBindMobileNoActivity");
    }
}
