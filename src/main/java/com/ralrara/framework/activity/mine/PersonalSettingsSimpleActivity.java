/*
 * Shows the user's nickname, sex and address, read from PreferenceHelper, and lets the user change
 * them. onCreate sets the layout, binds views through ButterKnife and then calls initData, which
 * must follow binding because it writes to the bound views. Row clicks open NickNameChangeActivity
 * or AddressChangeActivity for a result. onActivityResult passes the returned text to
 * updateNickname or updateAddress, which post it to the server and, on response code 0, store it
 * in preferences and show it. Sex is chosen in a bottom dialog and saved only locally, and an
 * EventBus message announces the change.
 */
package com.ralrara.framework.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.mine.setting.AddressChangeActivity;
import com.ralrara.framework.activity.mine.setting.NickNameChangeActivity;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.widgit.Progress;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the sex dialog's buttons share the same onClick as the
 * ButterKnife-bound rows.
 */
public class PersonalSettingsSimpleActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.head_title)
    TextView headTitle;

    @BindView(R.id.img_head_portrait)
    ImageView imgHeadPortrait;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.personal_settings_layout)
    ColorRelativeLayout personalSettingsLayout;
    /**
     * Set to this in initData and used as the context for HttpClient and the progress dialog.
     */
    private Context context;
    private Progress progress;
    /**
     * Holds the most recent form post so that onDestroy can cancel it.
     */
    private Call requestCall;
    /**
     * The nickname as displayed, which initData may truncate; this value is also the extra handed
     * to NickNameChangeActivity.
     */
    private String nickname;
    private String address;
    /**
     * Created on first use by showSexDialog and reused afterwards.
     */
    Dialog sexDialog;

    /**
     * Posts the address as form field linkAddr to the changeBaseInfo endpoint. The preference and
     * the text view change only when the parsed response has code 0, so a rejected or unparsable
     * response leaves the old address shown.
     */
    private void updateAddress(final String address) {
        // The spinner is shown only if it is not already up, so overlapping requests do not show
        // it twice.
        if (progress != null && !progress.isShowing()) progress.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("linkAddr", address);
        requestCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.changeBaseInfo), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String exception, int errorNo) {
                if (progress != null) {
                    progress.dismiss();
                }
                // A network failure shows one generic message, and neither errorNo nor the
                // exception text reaches the user.
                ToastUtils.showToast(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String response) {
                if (progress != null) {
                    progress.dismiss();
                }
                Gson gson = HttpClient.getInstance(PersonalSettingsSimpleActivity.this).getGson();
                try {
                    // A body Gson cannot parse falls into the catch below and shows the
                    // modify-failed message. Any nonzero code shows the server's msg instead.
                    BaseRespone baseRespone = gson.fromJson(response, BaseRespone.class);
                    if (baseRespone.code == 0) {
                        PreferenceHelper.getInstance().putString("address", address);
                        tvAddress.setText(address);
                        ToastUtils.showToast(R.string.modify_address_success);
                    } else {
                        ToastUtils.showToast(baseRespone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.modify_address_failed);
                }
            }
        });
    }

    /**
     * Rejects an empty nickname with a toast. It also skips the request when the name equals the
     * stored nickName, so resubmitting the current name makes no network call.
     */
    private void updateNickname(final String nickname) {
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast(R.string.nick_cannot_empty);
            return;
        }
        if (nickname.equals(PreferenceHelper.getInstance().getString("nickName"))) {
            return;
        }
        if (progress != null && !progress.isShowing()) progress.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickname);
        requestCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.changeNickname), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLog.logErrorWithTag("jdoe", "doRegister=" + response.toString());
                if (progress != null) {
                    progress.dismiss();
                }
                Gson gson = HttpClient.getInstance(PersonalSettingsSimpleActivity.this).getGson();
                try {
                    BaseRespone baseRespone = gson.fromJson(response, BaseRespone.class);
                    // Success stores the new "nickName" and shows it, as the address path does.
                    if (baseRespone.code == 0) {
                        PreferenceHelper.getInstance().putString("nickName", nickname);
                        tvNickname.setText(nickname);
                        ToastUtils.showToast(R.string.modify_nick_success);
                    } else {
                        ToastUtils.showToast(baseRespone.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.modify_nick_failed);
                }
            }

            @Override
            public void onFailure(String exception, int errorNo) {
                if (progress != null) {
                    progress.dismiss();
                }
                ToastUtils.showToast(R.string.no_network_exception);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind because it writes to the bound views. It also creates the
     * progress dialog that both update methods show and dismiss.
     */
    private void initData() {
        context = this;
        progress = new Progress(context, "");
        headTitle.setText(getString(R.string.personal_setting));
        nickname = PreferenceHelper.getInstance().getString("nickName");
        address = PreferenceHelper.getInstance().getString("address");
        // Names longer than eight characters are cut to their first eight plus "...". For example,
        // a ten-character name shows as eight characters and the ellipsis, eleven characters in
        // all, while the preference keeps the full name.
        if (!StringUtils.isEmpty(nickname) && nickname.length() > 8) {
            nickname = nickname.substring(0, 8) + "...";
        }
        tvNickname.setText(nickname);
        tvAddress.setText(address);
        // Sex defaults to true when no preference is stored. True shows the male label and icon,
        // and false shows the female ones.
        if (PreferenceHelper.getInstance().getBoolean("sex", true)) {
            tvSex.setText("男");
            imgHeadPortrait.setImageResource(R.mipmap.icon_male);
        } else {
            tvSex.setText("女");
            imgHeadPortrait.setImageResource(R.mipmap.icon_female);
        }
    }

    /**
     * Fades in from transparent over 300 ms while sliding up from one full view height below its
     * place. The Y offset runs from 1.0 to 0.0 relative to the view's own height.
     */
    private void startPopAnimation(View popView) {
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300);
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        t.setDuration(300);
        set.addAnimation(alpha);
        set.addAnimation(t);
        popView.startAnimation(set);
    }

    /**
     * Builds the dialog only once. Its three buttons call back into this activity's onClick, and
     * the window spans the full width with wrapped height, pinned to the bottom with the
     * AnimBottom window animation.
     */
    private void showSexDialog(View popViewparent) {
        if (sexDialog == null) {
            sexDialog = new Dialog(this, R.style.dialog);
            View view = View.inflate(this, R.layout.popwindow_choose_sex, null);
            TextView male = (TextView) view.findViewById(R.id.take_male);
            TextView female = (TextView) view.findViewById(R.id.take_female);
            TextView cancal = view.findViewById(R.id.cancal_operate);
            male.setOnClickListener(this);
            female.setOnClickListener(this);
            cancal.setOnClickListener(this);
            sexDialog.setContentView(view);
            Window window = sexDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
        }
        // Later calls only re-show the cached dialog instead of inflating it again.
        sexDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This dispatches on resultCode, not requestCode. RESULT_NICKNAME carries a "nickname"
        // extra and RESULT_ADDRESS an "address" extra. Empty or missing values are ignored.
        if (resultCode == NickNameChangeActivity.RESULT_NICKNAME) {
            String nickname = data.getStringExtra("nickname");
            if (!TextUtils.isEmpty(nickname))
                updateNickname(nickname);
        } else if (resultCode == AddressChangeActivity.RESULT_ADDRESS) {
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                updateAddress(address);
            }
        }
    }

    /**
     * Handles both the four rows bound by ButterKnife and the three dialog buttons registered in
     * showSexDialog, telling them apart by view id.
     */
    @Override
    @OnClick({R.id.rl_btn, R.id.rl_nickname, R.id.rl_sex, R.id.rl_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;

            case R.id.rl_nickname:
                Intent intent = new Intent(this, NickNameChangeActivity.class);
                intent.putExtra("nickname", nickname);
                startActivityForResult(intent, 1077);
                break;
            case R.id.rl_sex:
                showSexDialog(personalSettingsLayout);
                break;
            case R.id.rl_address:
                startActivityForResult(new Intent(this, AddressChangeActivity.class), 1080);
                break;
            // Choosing a sex writes the preference and posts a SEX_CHANGE event for other
            // listeners, with no server call. The header icon and label are updated to match, and
            // then the dialog closes.
            case R.id.take_male:
                PreferenceHelper.getInstance().putBoolean("sex", true);
                EventBus.getDefault().post(new EventMessage("", "SEX_CHANGE"));
                imgHeadPortrait.setImageResource(R.mipmap.icon_male);
                tvSex.setText("男");
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;
            case R.id.take_female:
                PreferenceHelper.getInstance().putBoolean("sex", false);
                EventBus.getDefault().post(new EventMessage("", "SEX_CHANGE"));
                imgHeadPortrait.setImageResource(R.mipmap.icon_female);
                tvSex.setText("女");
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;
            // Cancel only closes the dialog and leaves the stored sex unchanged.
            case R.id.cancal_operate:
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_settings_simple);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels the most recent request when the activity is destroyed; earlier requests are not
     * tracked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestCall != null) {
            requestCall.cancel();
        }
    }
}
