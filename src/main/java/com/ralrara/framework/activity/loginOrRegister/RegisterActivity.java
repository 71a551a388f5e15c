/*
 * Phone-number registration screen. The phone field shows a masked copy, while PhoneTextWatcher
 * rebuilds the real digits in phoneNumber from each edit, and every phone check and request reads
 * phoneNumber rather than the field. Tapping tv_get_sms posts phoneNumber to the SMS-send endpoint
 * and, on response code 0, starts a countdown on tvGetSms. Tapping btn_login checks the number,
 * the SMS code and the agreement toggle, then posts a registration with a random six-digit
 * password; on success it saves the returned profile and opens MainActivity. onDestroy cancels the
 * countdown and any pending SMS or register call.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.FormValidator;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.RegisterBean;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;

import java.security.SecureRandom;
import java.util.HashMap;

import okhttp3.Call;

public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.tv_regist_prof)
    TextView tvRegistProf;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * Starts false, is flipped only by taps on iv_select, and must be true in validateAndRegister
     * before any registration request is sent.
     */
    boolean agreed;
    private Progress progressDialog;
    private Context context;
    private TimeCount countDownTimer;
    private String sentMobile;
    /**
     * Handles of in-flight requests are kept so onDestroy can cancel them; each new request
     * overwrites the previous handle.
     */
    private Call smsCall;
    private Call registerCall;
    /**
     * The unmasked number the user typed, kept in step with the field by PhoneTextWatcher; it
     * starts empty so the watcher's substring arithmetic works on the first edit.
     */
    private String phoneNumber = "";


    @OnClick({R.id.iv_delete, R.id.iv_close, R.id.tv_get_sms, R.id.iv_select, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            case R.id.iv_select:
                // The icon is chosen from the old value before the flip, so a tap while agreed
                // shows the unselected icon and clears agreed.
                if (agreed) {
                    ivSelect.setImageResource(R.mipmap.ic_unslect);
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;
                break;
            case R.id.iv_delete:
                // Clearing the field goes through PhoneTextWatcher, which sees a deletion of the
                // whole text and empties phoneNumber too.
                etTel.setText("");
                break;
            case R.id.btn_login:
                validateAndRegister();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: the real number, then the SMS code text,
     * then the agreement toggle. The request is sent only when all three pass.
     */
    private void validateAndRegister() {
        // Validates phoneNumber, not etTel's text, because the field holds the masked form with
        // asterisks.
        if (!FormValidator.isValidMobile(context, phoneNumber)) {
            return;
        }

        if (!FormValidator.isValidSmsCode(context, etSms.getText().toString())) {
            return;
        }

        if (!agreed) {
            ToastUtils.showToast(R.string.check_the_agreement);
            return;
        }
        doRegister();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the views exist, and must come before the
        // watcher and initViews, which use the bound fields.
        setContentView(R.layout.activity_regist_new);
        ButterKnife.bind(this);
        etTel.addTextChangedListener(new PhoneTextWatcher());//手机号文本监听器
        initViews();
    }

    private void initViews() {
        // context is set first because the progress dialog and the later requests use it.
        context = this;
        progressDialog = new Progress(context, "");
        //设置注册协议和隐私声明的点击事件
        SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.user_regist_prof));
        // The spans cover character offsets 27–42 and 43–55 of the user_regist_prof string, so
        // that string must be at least 55 characters long or setSpan throws. The second argument
        // is only a tag that tells AgreementSpan which page to open.
        spannable.setSpan(new AgreementSpan(this, "注冊"), 27, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreementSpan(this, "保護"), 43, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegistProf.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
        tvRegistProf.setText(spannable);
        tvRegistProf.setHighlightColor(Color.TRANSPARENT);//设置点击后的颜色为透明

    }

    /**
     * A clickable text span that opens NormalWebActivity with a URL and title picked by its tag,
     * and draws in the theme color without an underline.
     */
    public class AgreementSpan extends ClickableSpan {

        private Context context;
        String url;

        public AgreementSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // Only the exact tag "注冊" opens the agreement page; any other tag, including the one
            // on the second span, opens the privacy page.
            if (url.equals("注冊")) {
                //注册协议
                Intent intent = new Intent(RegisterActivity.this, NormalWebActivity.class);
                // The page URL joins the ApiUrls base with an ApiEndpoints path; data is passed as
                // an empty string.
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.agreementPage);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "深学软件用户服务协议");
                startActivity(intent);
            } else {
                //隐私声明
                Intent intent = new Intent(RegisterActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.privacyPage);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "深学用户隐私保护政策");
                startActivity(intent);
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the default link styling first, and the color and underline calls then
            // override it.
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color));
            ds.setUnderlineText(false);    //去掉下划线。
        }

    }


    /**
     * 网络请求获取短信验证码
     */
    private <C> void requestSmsCode() {
        // A snapshot of phoneNumber, used for both the validity check and the request body.
        sentMobile = phoneNumber;
        if (!FormValidator.isValidMobile(context, sentMobile)) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", sentMobile);
        paramsMap.put("type", "1");

        // The dialog is shown before the call and dismissed in both callbacks, so it stays up
        // while this request is pending.
        if (null != progressDialog)
            progressDialog.show();
        smsCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend),
                paramsMap, new HttpClient.ResultCallback<String>() {


                    @Override
                    public void onSuccess(String response) {
                        AppLog.logErrorWithTag("devtag", response.toString());

                        if (null != progressDialog)
                            progressDialog.dismiss();
                        Gson gson = HttpClient.getInstance(RegisterActivity.this).getGson();
                        try {
                            // A null body, or one that fails to parse, throws inside the try and
                            // ends in the dataError toast. Code 0 is the only value that starts
                            // the countdown; any other code shows the server's msg.
                            BaseRespone respone = gson.fromJson(response, BaseRespone.class);
                            if (respone.code == 0) {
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
                        // Any transport failure shows the same no-network toast, whatever the
                        // error code.
                        ToastUtils.showToast(R.string.no_network_exception);
                    }
                });
    }


    /**
     * 注册
     */
    private <C> void doRegister() {
        // The request carries the real number, the typed SMS code and a fresh password from
        // randomPasswd.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phoneNumber);
        paramsMap.put("validCode", etSms.getText().toString());
        paramsMap.put("passwd", randomPasswd());

        if (null != progressDialog)
            progressDialog.show();
        registerCall = HttpClient.getInstance(context).postFormAs(ApiUrls.getEducationApiUrl(ApiEndpoints.mobileRegister), RegisterBean.class,
                paramsMap, new HttpClient.ResultCallback<RegisterBean>() {

                    @Override
                    public void onSuccess(RegisterBean response) {
                        AppLog.logErrorWithTag("devtag", "doRegister=" + response);

                        if (null != progressDialog)
                            progressDialog.dismiss();
                        try {
                            // A null response makes response.code throw, and the catch turns that
                            // into the dataError toast; a success with null data ends the same
                            // way.
                            if (response.code == 0) {
                                // showMobile stores the number as typed, while mobile below stores
                                // the number the server returns in data.
                                PreferenceHelper.getInstance().putString("showMobile", phoneNumber);
                                EventTracker.getInstance().reportEvent(context, "which_accout_login_visit", "duchuang_mobilenum_login");
                                // The saved avatar is reset to empty for the new account.
                                PreferenceHelper.getInstance().setAvatar("");

                                Intent intent = new Intent(context, MainActivity.class);
                                PreferenceHelper.getInstance().putString("mobile", response.data.mobile);
                                PreferenceHelper.getInstance().putString("nickName", response.data.nickName);
                                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                                // MainActivity in the task, and finish removes this screen as
                                // well.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtils.showToast(response.msg);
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
     * Builds a six-character string of decimal digits, one SecureRandom nextInt(10) per position.
     * Leading zeros survive because the digits are appended as text, e.g. draws 0,4,8,2,1,3 give
     * "048213".
     */
    private static String randomPasswd() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvGetSms, then cancels whichever requests
        // were started.
        stopCountDown();
        if (smsCall != null) {
            smsCall.cancel();
        }
        if (registerCall != null) {
            registerCall.cancel();
        }
    }

    /**
     * Cancelling an existing timer before creating the next one keeps a single countdown driving
     * tvGetSms when a code is requested again.
     */
    public void startCountDown() {
        //启动倒计时
        if (null != countDownTimer) {
            countDownTimer.cancelTimeCount();
        }
        // The total is (30 + 31) * 1000 = 61000 ms in 1000 ms steps, bound to tvGetSms.
        countDownTimer = new TimeCount((30 + 31) * 1000, 1000, context, tvGetSms);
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
    protected void onPause() {
        super.onPause();
        // Page end and page start are reported in pairs under the same page name as in onResume.
        EventTracker.getInstance().onPageEnd(this, "RegisterActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "RegisterActivity");
    }


    /**
     * Keeps phoneNumber in step with edits to the masked field and redraws the field in masked
     * form after every change.
     */
    class PhoneTextWatcher implements TextWatcher {
        private String lastText = "";

        /**
         * 打码方法
         */
        private String maskPhone(String realStr) {
            // Positions 3 to 6 become '*' and the rest are kept, so the length never changes and
            // positions in the field match positions in phoneNumber. For example, "13812345678"
            // becomes "138****5678" and "1381" becomes "138*".
            String maskStr = new String(realStr);
            char[] mask = maskStr.toCharArray();
            for (int i = 0; i < mask.length; i++) {
                if (i >= 3 && i <= 6) {
                    mask[i] = '*';
                }
            }

            return new String(mask);
        }

        @Override
        public void onTextChanged(CharSequence str, int start, int before, int count) {
            // 避免循环调用
            if (str.toString().trim().equals(lastText.trim())) {
                return;
            }

            //删除操作(删除时根据start的位置对数据进行删除)
            if (before > 0) {
                // Deletion removes the same range from phoneNumber as from the field, since
                // masking keeps positions aligned. For example, deleting the last character of
                // "138****5" (start 7, before 1) turns "13812345" into "1381234".
                String deleteChar = phoneNumber.substring(start, start + before);
                String newStr = phoneNumber.substring(0, start) + phoneNumber.substring(start + before);
                phoneNumber = newStr;//处理完后重置
            }
            //添加操作
            if (count > 0) {
                // Inserted characters are copied from the field's new text at the same position,
                // so typed digits enter phoneNumber before masking. For example, typing 5 after
                // "138****" (start 7, count 1) turns "1381234" into "13812345". A replacement has
                // both before and count positive, so it runs the deletion and then this insertion.
                CharSequence addedStr = str.subSequence(start, start + count);
                StringBuilder realNumBuilder = new StringBuilder(phoneNumber);
                realNumBuilder.insert(start, addedStr);

                phoneNumber = realNumBuilder.toString();
            }
            //根据原始位数数据打码后，显示给用户，切换数据
            String maskStr = maskPhone(phoneNumber);
            lastText = maskStr;
            etTel.setText(maskStr);
            // setText would otherwise leave the caret at the start, so it is moved to the end of
            // the masked text.
            etTel.setSelection(lastText.length());
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //清除按钮的设置
            if (editable.toString().length() == 0) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }
}
