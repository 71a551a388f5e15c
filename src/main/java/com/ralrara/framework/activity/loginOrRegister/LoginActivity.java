/*
 * Runs the login screen: the user picks a region, types a phone number that is shown partly masked
 * and ticks the agreement box. The login button then asks the server to send an SMS code, and
 * SmsCodeInputActivity opens on success. The real digits live in phoneNumber while the EditText
 * shows a masked copy. TelTextWatcher keeps the two in step and re-evaluates whether the login
 * button is enabled. zoneType, set from the spinner, decides the accepted length and the prefix
 * sent; a login_state event closes the screen, and onDestroy cancels the request in flight.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.FormValidator;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.widgit.Progress;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_regist_prof)
    TextView tvRegistProf;
    @BindView(R.id.img_login_weixin)
    ImageView imgLoginWeixin;
    @BindView(R.id.img_login_qq)
    ImageView imgLoginQq;
    @BindView(R.id.img_login_weibo)
    ImageView imgLoginWeibo;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tel_zone_spinner)
    Spinner spinner;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    private String initialTel = "";
    private String loginType = "11";//默认手机登录
    /**
     * Unmasked digits as typed; the watcher writes maskPhone of this value back into the EditText,
     * so validation and the request read this field rather than the view.
     */
    private String phoneNumber = "";
    /**
     * Matches the spinner position 0 to 3 and selects both the length rule and the mobile prefix
     * used in requestSmsCode.
     */
    private int zoneType = 0;//默认是中国大陆//1是香港，2是澳门，3是台湾
    private boolean fromSubscribeClick;
    /**
     * Kept so onDestroy can cancel an SMS request still running when the screen closes.
     */
    private Call requestCall;
    private Call pendingCall;
    private Progress progress;
    private Context context;

    /**
     * Shared handler for all clickable views bound by the view binder; the view id selects the
     * action.
     */
    @OnClick({R.id.iv_delete, R.id.iv_close, R.id.iv_select, R.id.img_login_weixin, R.id.img_login_qq, R.id.img_login_weibo, R.id.btn_login, R.id.user_tv_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etTel.setText("");
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_select:
                // The image is swapped from the old value before agreed flips, so the icon ends up
                // matching the new state; the button is re-evaluated because isFormValid needs
                // both a valid number and agreement.
                if (agreed) {
                    ivSelect.setImageResource(R.mipmap.ic_unslect);
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;
                btnLogin.setEnabled(isFormValid());
                break;
            case R.id.img_login_weixin:
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                loginType = "1";
                submitLogin();
                break;
            case R.id.img_login_qq:
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                loginType = "2";
                submitLogin();
                break;
            case R.id.img_login_weibo:
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                loginType = "3";
                submitLogin();
                break;
            case R.id.user_tv_regist:
                // Passes the raw phoneNumber, not the masked text, to the registration screen.
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("mobile", phoneNumber);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Reset here because a tap on a social icon may have left loginType at another
                // value.
                loginType = "11";
                submitLogin();
                break;
        }
    }

    /**
     * Only phone login ("11") sends anything. The social icons set loginType to "1", "2" or "3",
     * and the login button sets it back to "11".
     */
    private void submitLogin() {
        if (loginType.equals("11")) {//手机登录
            requestSmsCode();
        }
    }


    /**
     * 请求获取短信验证码
     */
    private <T> void requestSmsCode() {
        // Reads the unmasked digits; the EditText holds only the masked form.
        String mobile = phoneNumber;
        String typeValue = "";
        Map<String, T> map = new HashMap<>();

        // Mainland numbers are sent unchanged with type "1"; the other regions check the length
        // and prepend the code shown in their spinner label, with type "4". Example: zone 1 with
        // 91234567 sends mobile 85291234567.
        switch (zoneType) {
            case 0:
                // A false result ends the method before anything is shown or sent.
                if (!FormValidator.checkMobile(context, mobile)) {
                    return;
                }
                typeValue = "1";
                map.put("mobile", (T) mobile);
                break;

            case 1:
                if (phoneNumber.length() != 8) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                map.put("mobile", (T) ("852" + mobile));
                typeValue = "4";
                break;
            case 2:
                if (phoneNumber.length() != 8) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                map.put("mobile", (T) ("853" + mobile));
                typeValue = "4";
                break;
            case 3:
                if (phoneNumber.length() != 10) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                map.put("mobile", (T) ("886" + mobile));
                typeValue = "4";
                break;
        }
        // A zoneType outside 0 to 3 matches no case, so type is sent as an empty string and no
        // mobile entry is added.
        map.put("type", (T) typeValue);

        // Both callbacks dismiss the progress dialog, so it is hidden whether the call succeeds or
        // fails.
        if (progress != null) {
            progress.show();
        }

        requestCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.smsSend), (Map) map, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLog.logErrorWithTag("devlog", response.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                Gson gson = HttpClient.getInstance(LoginActivity.this).getGson();
                try {
                    // A reply that Gson cannot parse, or that parses to null, ends in the catch
                    // below and shows the generic data error.
                    BaseRespone respone = gson.fromJson(response, BaseRespone.class);
                    if (respone.code == 0) {
                        // code 0 means the server accepted the send; the next screen receives the
                        // raw number and the zone index.
                        Intent intent = new Intent(context, SmsCodeInputActivity.class);
                        intent.putExtra("mobile", phoneNumber);
                        intent.putExtra("zoneType", zoneType);
                        startActivity(intent);
                    } else {//发送短信失败
                        ToastUtils.showToast(respone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }

            }

            @Override
            public void onFailure(String errorMessage, int statusCode) {
                AppLog.logErrorWithTag("devlog", errorMessage.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                ToastUtils.showToast(R.string.no_network_exception);
            }
        });
    }

    /**
     * Agreement checkbox state, toggled by iv_select; false until the first tap.
     */
    boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registers so onEvent can receive login_state messages; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Fields must be bound before initViews, which uses them directly.
        ButterKnife.bind(this);

        initViews();
    }


    private void initViews() {
        context = this;
        progress = new Progress(context, "");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.user_regist_prof));

        // The spans use fixed character offsets into R.string.user_regist_prof, so rewording that
        // string means updating these offsets; setSpan throws if they run past the string's
        // length.
        spannableString.setSpan(new AgreementSpan(this, "注冊"), 27, 42, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AgreementSpan(this, "保護"), 43, 55, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tvRegistProf.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegistProf.setText(spannableString);
        tvRegistProf.setHighlightColor(Color.TRANSPARENT);//点击时背景设为透明

        String[] types = new String[]{"中国大陆 +86", "中国香港 +852", "中国澳门 +853", "中国台湾 +886"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_layout, types);
        adapter.setDropDownViewResource(R.layout.spinner_item_layout);
        spinner.setAdapter(adapter);
        // A change of region clears the field, and through TelTextWatcher that also empties
        // phoneNumber, so digits typed under one region's length rule are not kept for another.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0:
                        zoneType = 0;
                        break;
                    case 1:
                        zoneType = 1;
                        break;
                    case 2:
                        zoneType = 2;
                        break;
                    case 3:
                        zoneType = 3;
                        break;
                }
                etTel.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The watcher is added before setText so initialTel passes through it and fills
        // phoneNumber.
        etTel.addTextChangedListener(new TelTextWatcher());
        etTel.setText(initialTel);
        etTel.setSelection(etTel.length());


        if (getIntent().getExtras() != null && getIntent().getExtras().getString("from_click", "").equals("subscribe_bt_click")) {
            fromSubscribeClick = true;
        }
    }


    /**
     * Checks length only, per region: 11, 8, 8 and 10 digits for zones 0 to 3, and false for any
     * other zone. It controls whether the button is enabled; requestSmsCode checks again before
     * sending.
     */
    public boolean isPhoneValid() {
        boolean isValid = false;
        switch (zoneType) {
            case 0:
                isValid = phoneNumber.length() == 11;
                break;
            case 1:
                isValid = phoneNumber.length() == 8;
                break;
            case 2:
                isValid = phoneNumber.length() == 8;
                break;
            case 3:
                isValid = phoneNumber.length() == 10;
                break;
        }
        return isValid;
    }

    public boolean isFormValid() {
        return isPhoneValid() && agreed;
    }

    /**
     * Edits reported against the displayed text are applied at the same positions to phoneNumber.
     * This works because masking never changes the length.
     */
    class TelTextWatcher implements TextWatcher {
        private String lastText = "";

        /**
         * 将手机号码打码
         */
        private String maskPhone(String realStr) {
            // Replaces characters 3 to 6 with '*', so shorter input is only partly masked.
            // Example: 13812345678 becomes 138****5678, and 1234 becomes 123*.
            String maskStr = new String(realStr);
            char[] cs = maskStr.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                if (i >= 3 && i <= 6) {
                    cs[i] = '*';
                }

            }
            return new String(cs);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Writing the masked text back below re-enters this method; that new text equals
            // lastText, so the second pass returns here without touching phoneNumber.
            if (s.toString().trim().equals(lastText.trim())) {
                return;
            }
            // Deletion is applied first: the before characters at start are removed. Example:
            // backspace on the last of 11 digits gives start 10 and before 1, so phoneNumber loses
            // its last character.
            if (before > 0) {
                String deleteStr = phoneNumber.substring(start, start + before);
                phoneNumber = phoneNumber.substring(0, start) + phoneNumber.substring(start + before);
            }
            // Inserted characters are copied from the new text, so typed digits are stored as
            // typed even when they land among the stars.
            if (count > 0) {
                try {
                    CharSequence addStr = s.subSequence(start, start + count);
                    StringBuilder stringBuilder = new StringBuilder(phoneNumber);
                    stringBuilder.insert(start, addStr);
                    phoneNumber = stringBuilder.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Regions 1 to 3 drop the last character once the length passes their maximum;
            // mainland numbers are not trimmed here.
            switch (zoneType) {
                case 1://中国香港
                    if (phoneNumber.length() > 8) {
                        phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                    }
                    break;
                case 2://中国澳门
                    if (phoneNumber.length() > 8) {
                        phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                    }
                    break;
                case 3://中国台湾
                    if (phoneNumber.length() > 10) {
                        phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                    }
                    break;
            }
            String sb = maskPhone(phoneNumber);
            lastText = sb;
            // The cursor is moved to the end because setText resets it.
            etTel.setText(lastText);
            etTel.setSelection(sb.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs after both the user's edit and the re-entrant setText, so the button state
            // and the delete icon follow the final text.
            btnLogin.setEnabled(isFormValid());
            if (s.toString().length() == 0) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //停止进行中的网络请求
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        // Cancelling requestCall stops an SMS request still in flight when the screen goes away.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // A login_state message from elsewhere in the app closes this screen.
        if ("login_state".equals(messageEvent.getMsgType())) {
            finish();
        }
    }

    public class AgreementSpan extends ClickableSpan {
        private Context context;
        String linkType;

        public AgreementSpan(Context context, String linkType) {
            this.context = context;
            this.linkType = linkType;
        }

        @Override
        public void onClick(View widget) {
            Intent intent;
            // The span created with linkType "注冊" opens the user service agreement; any other
            // linkType opens the privacy policy page.
            if (linkType.equals("注冊")) {
                intent = new Intent(LoginActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.agreementPage);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "深学软件用户服务协议");
                startActivity(intent);
            } else {
                intent = new Intent(LoginActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.privacyPage);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "深学用户隐私保护政策");
                startActivity(intent);
            }


        }

        //重写此方法可改变span文字的颜色以及是否有下划线
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link text is drawn in the theme color with no underline; the color is read through
            // the context passed to the constructor.
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color));
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end here and page start in onResume are reported under the same page name.
        EventTracker.getInstance().onPageEnd(this, "LoginActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "LoginActivity");
    }
}
