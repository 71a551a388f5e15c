/*
 * Shows and edits the signed-in user's profile settings: nickname, mobile number, avatar, one
 * linked social account, and logout. onCreate binds the views, then initViews fills them from
 * PreferenceHelper and loadBindState asks the server which social account is linked. Binding runs
 * from a click through shareApi.getPlatformInfo and authListener to loginWithThirdParty; switching
 * accounts first goes through showUnbindDialog and unbindAccount. The avatar path is popup, camera
 * or album, system crop, onActivityResult, requestBucketInfo, uploadAvatar, then reportAvatarUrl.
 * boundAccountType, pendingAccountType, openId and imagePath are shared across these callbacks,
 * and onDestroy cancels the stored HTTP calls.
 */
package com.ralrara.framework.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.common.ApiEndpoints;
import app.callback.ObjectCallback;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.PermissionHelper;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.oss.OssEndpoint;
import app.network.HttpClient;
import app.support.helper.ActivityHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.ForgetPasswordActivity;
import com.ralrara.framework.activity.mine.setting.BindMobileNoActivity;
import com.ralrara.framework.activity.mine.setting.ChangeBindMobileNoActivity;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.BindLitsBean;
import com.ralrara.framework.model.BucketInfoBean;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.ModifiedNicknameDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人设置模块的主界面
 */
public class PersonalSettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.img_head_portrait)
    ImageView imgHeadPortrait;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.cb_bind_tencent)
    ImageView cbBindTencent;
    @BindView(R.id.cb_bind_weChat)
    ImageView cbBindWeChat;
    @BindView(R.id.cb_bind_sina)
    ImageView cbBindSina;
    @BindView(R.id.rl_modifiy_password)
    RelativeLayout rlModifiyPassword;
    @BindView(R.id.personal_settings_layout)
    ColorRelativeLayout personalSettingsLayout;
    /**
     * Created in initViews; each request shows it only if it is not already showing and dismisses
     * it in both the success and failure callbacks.
     */
    private Progress progressDialog;

    /**
     * Each field keeps only the most recent call of its kind, because a new request overwrites it;
     * onDestroy cancels whatever each one holds.
     */
    private Call bindListCall, thirdLoginCall, unbindCall, nicknameCall, logoutCall,
            bucketInfoCall, avatarCall;
    ActivityHelper helper;
    /**
     * Assigned in initViews, so dialogs, toasts and HTTP calls that use it must run after
     * initViews.
     */
    private Context context;
    private UMShareAPI shareApi = null;
    /**
     * Codes follow the mapping used by unbindAccount and logout: 1 is WEIXIN, 2 is QQ, 3 is SINA,
     * and 0 means no linked account.
     */
    private int boundAccountType = 0;// 已绑定的账号类型
    /**
     * Set by a bind-icon click before authorization starts; loginWithThirdParty reads it to pick
     * the id key, and unbindAccount compares it with boundAccountType.
     */
    private int pendingAccountType = 0;// 正在绑定的账号类型
    /**
     * Comes from loadBindState or a successful bind, is sent with the unbind request, and is reset
     * to empty once an unbind succeeds.
     */
    private String openId = "";// 第三方账号登录的唯一标识
    /**
     * nickname may hold the shortened display form set in initViews; mobile decides which phone
     * screen rl_mobile opens.
     */
    private String nickname, mobile;
    /**
     * Holds the camera capture, or the crop destination for an album pick; its path becomes
     * imagePath.
     */
    private File tempPhotoFile;
    private LayoutInflater inflater;
    private PopupWindow avatarPopup;
    /**
     * The three request codes are distinct so onActivityResult can tell camera, album and crop
     * results apart; any other code goes to shareApi.
     */
    private int cameraRequestCode = 1001;
    private int albumRequestCode = 1002;
    private int cropRequestCode = 1003;
    /**
     * Local file that uploadAvatar sends; it is set when the crop is started, before the crop
     * result arrives.
     */
    private String imagePath;
    /**
     * Kept alongside the shared "isLoadingActivity" preference; failure paths in the upload chain
     * reset both together.
     */
    private boolean loading = false;

    /**
     * 调用系统裁剪图片
     */
    private void startCrop(Uri uri, boolean isFromAblum, Uri outuri) {
        // Sends a crop request with a 1:1 aspect and a fixed 250 by 250 output, so any picked or
        // captured image ends up square at that size.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        // Album picks are cropped into outuri, a fresh temp file, which leaves the picked image
        // untouched; camera shots are cropped over the captured uri, so imagePath can keep naming
        // the captured file.
        if (isFromAblum) {
            intent.putExtra("output", outuri);
        } else {
            intent.putExtra("output", uri);
        }
        // With return-data off, the cropped image is only written to the output uri, not returned
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The result returns to onActivityResult under cropRequestCode, which starts the upload.
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * One listener is passed both to getPlatformInfo and to deleteOauth, so its callbacks run for
     * authorizations and for revocations alike.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            // Only a non-null profile map leads to a bind request; the map's keys are read in
            // loginWithThirdParty.
            if (data != null) {
                loginWithThirdParty(data);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Uses context, so it relies on initViews having run before any authorization starts.
            Toast.makeText(context, "失败：" + t.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 发起第三方账号绑定
     *
     * @param data
     */
    private void loginWithThirdParty(final Map<String, String> data) {
        // A "gender" value of "男" or "1" is sent as "1"; any other value, for example "0", is sent
        // as "2".
        String gender = data.get("gender").equals("男") || data.get("gender").equals("1") ? "1" : "2";
        String openId = "";
        // Type 1 uses the "unionid" entry as the account id; types 2 and 3 use "uid".
        if (pendingAccountType == 1) {
            openId = data.get("unionid");
        } else {
            openId = data.get("uid");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "" + pendingAccountType);
        params.put("openId", openId);
        params.put("accessToken", data.get("access_token"));
        params.put("nickName", data.get("screen_name"));
        params.put("sex", gender);
        params.put("headImg", data.get("profile_image_url"));
        params.put("ext", "111");
        // The profile's screen name is kept now so the success callback can show it if the user
        // signed in through a third party.
        nickname = data.get("screen_name");
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The local id is captured for the callback; the openId field changes only after the
        // server accepts the bind.
        final String finalOpenId = openId;
        thirdLoginCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.socialBindMain), params, new HttpClient.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                try {
                    BaseRespone bean = gson
                            .fromJson(response, BaseRespone.class);
                    // An empty or unparsable body ends in the catch with the dataError toast, and
                    // the binding state is left unchanged.
                    if (response != null && bean.code == 0) {
                        PersonalSettingsActivity.this.openId = finalOpenId;
                        // Order matters: the pending type becomes the bound type before pending is
                        // reset to 0, and updateBindIcon then lights the icon for that type.
                        boundAccountType = pendingAccountType;
                        pendingAccountType = 0;
                        // The nickname text is replaced only when the "thirdLogin" preference is
                        // set, meaning the session itself came from a social login.
                        if (PreferenceHelper.getInstance().getBoolean("thirdLogin", false)){
                            tvNickname.setText(nickname);
                        }
                        updateBindIcon(boundAccountType);
                    } else {
                        ToastUtils.showToast(bean.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.showToast(R.string.no_network_exception);
                AppLog.logErrorWithTag("gnefeix", errorMsg.toString());
            }
        });
    }

    /**
     * 加载绑定状态
     */
    private void loadBindState() {
        // Sends no parameters; the server returns the account type and openId linked to the
        // current session.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        bindListCall = HttpClient.getInstance(context).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.socialBindList), BindLitsBean.class, params, new HttpClient.ResultCallback<BindLitsBean>() {

            @Override
            public void onSuccess(BindLitsBean bean) {
                AppLog.logErrorWithTag("gnefeix", "doRegister=" + bean);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    if (bean.code == 0) {
                        // A type other than 1, 2 or 3 lights no icon, because updateBindIcon
                        // ignores other values.
                        boundAccountType = bean.data.accountType;
                        openId = bean.data.openId;
                        updateBindIcon(boundAccountType);
                        // Shows the nickname loaded in initViews, which may be the shortened form,
                        // so the label appears only after this request succeeds.
                        tvNickname.setText(nickname);
                    } else {
                        ToastUtils.showToast(bean.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only the exact error text "401" logs the user out; any other failure just shows
                // the network toast.
                if (errorMsg.equals("401")) {
                    exitToLogin();
                } else {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
                AppLog.logErrorWithTag("gnefeix", errorMsg);

            }
        });
    }

    /**
     * 解绑第三方账号
     *
     * @param accountType
     */
    @TargetApi(16)
    private void unbindAccount(final int accountType) {
        // accountType is the currently bound type passed from showUnbindDialog; the request sends
        // it with the stored openId.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "" + accountType);
        params.put("openId", openId);
        unbindCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.socialBindCancel), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                try {
                    LoginBean bean = gson
                            .fromJson(response, LoginBean.class);
                    if (response != null && bean.code == 0) {
                        // Turns all three icons off, because at most one account is linked at a
                        // time.
                        cbBindWeChat
                                .setBackground(getResources().getDrawable(R.mipmap.icon_off));
                        cbBindTencent
                                .setBackground(getResources().getDrawable(R.mipmap.icon_off));
                        cbBindSina
                                .setBackground(getResources().getDrawable(R.mipmap.icon_off));
                        openId = "";
                        // Revokes the local authorization of the platform that was bound, using
                        // the type before it is reset below.
                        if (boundAccountType == 1) {
                            shareApi.deleteOauth(
                                    (PersonalSettingsActivity) context,
                                    SHARE_MEDIA.WEIXIN, authListener);

                        } else if (boundAccountType == 2) {
                            shareApi.deleteOauth(
                                    (PersonalSettingsActivity) context,
                                    SHARE_MEDIA.QQ, authListener);
                        } else if (boundAccountType == 3) {
                            shareApi.deleteOauth(
                                    (PersonalSettingsActivity) context,
                                    SHARE_MEDIA.SINA, authListener);
                        }
                        // Example: with WEIXIN bound (1), tapping the WEIXIN icon sets pending to
                        // 1, so this branch only unbinds; tapping the QQ icon sets pending to 2
                        // and takes the else branch.
                        if (boundAccountType == pendingAccountType) {// 解绑当前帐号
                            boundAccountType = 0;
                            // Unlinking the account the session was signed in with also logs the
                            // user out.
                            if (PreferenceHelper.getInstance().getBoolean("thirdLogin", false)){
                                logout();
                            }
                        } else {// 解绑并绑定新账号
                            // pendingAccountType is kept, so the new authorization's onComplete
                            // reaches loginWithThirdParty with the newly chosen type.
                            boundAccountType = 0;
                            if (pendingAccountType == 1) {
                                shareApi.getPlatformInfo(
                                        (PersonalSettingsActivity) context,
                                        SHARE_MEDIA.WEIXIN, authListener);
                            } else if (pendingAccountType == 2) {
                                shareApi.getPlatformInfo(
                                        (PersonalSettingsActivity) context,
                                        SHARE_MEDIA.QQ, authListener);
                            } else if (pendingAccountType == 3) {
                                shareApi.getPlatformInfo(
                                        (PersonalSettingsActivity) context,
                                        SHARE_MEDIA.SINA, authListener);
                            }
                        }
                    } else {
                        ToastUtils.showToast(bean.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.showToast(R.string.no_network_exception);
                AppLog.logErrorWithTag("gnefeix", errorMsg.toString());
            }
        });
    }

    /**
     * 修改昵称
     *
     * @param nickName
     */
    private void modifyNickname(final String nickName) {
        // An empty name shows a toast; a name equal to the stored one returns silently with no
        // request.
        if (StringUtils.isEmpty(nickName)) {
            ToastUtils.showToast(R.string.nick_cannot_empty);
            return;
        }
        if (nickName.equals(PreferenceHelper.getInstance().getString("nickName"))) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickName", nickName);
        nicknameCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.changeNickname), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLog.logErrorWithTag("gnefeix", "doRegister=" + response.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                try {
                    BaseRespone bean = gson
                            .fromJson(response, BaseRespone.class);

                    if (bean.code == 0) {
                        // The full name is stored and shown on success; it is not shortened the
                        // way initViews shortens it.
                        PreferenceHelper.getInstance().putString("nickName", nickName);
                        nickname = nickName;
                        tvNickname.setText(nickName);
                        ToastUtils.showToast(R.string.modify_nick_success);
                    } else {
                        ToastUtils.showToast(bean.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.modify_nick_failed);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.showToast(R.string.no_network_exception);
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The platform authorization is revoked before the server request, so it is gone even if
        // the request fails.
        if (boundAccountType == 1) {
            shareApi.deleteOauth(PersonalSettingsActivity.this,
                    SHARE_MEDIA.WEIXIN, authListener);

        } else if (boundAccountType == 2) {
            shareApi.deleteOauth(PersonalSettingsActivity.this,
                    SHARE_MEDIA.QQ, authListener);
        } else if (boundAccountType == 3) {
            shareApi.deleteOauth(PersonalSettingsActivity.this,
                    SHARE_MEDIA.SINA, authListener);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        logoutCall = HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.userLogout), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // These steps run on any response that reaches onSuccess, before the code is
                // checked: the logout event, the cleared token and the cleared invite value.
                EventBus.getDefault().post(new EventMessage("personal_setting_logout", "logout_state"));
                PreferenceHelper.getInstance().setToken("");
                PreferenceHelper.getInstance().getAvatar();
                // The stored user id value is itself used as the preference key, and that entry is
                // emptied.
                PreferenceHelper.getInstance().putString(PreferenceHelper.getInstance().getString("id", ""), "");
                PreferenceHelper.getInstance().putString("invite_from_which_user","");
                AppLog.logErrorWithTag("PersonalSettingsActivity","getUserAvaterUrl()="+PreferenceHelper.getInstance().getAvatar());
                AppLog.logErrorWithTag("gnefeix", "doRegister=" + response.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                try {
                    BaseRespone bean = gson
                            .fromJson(response, BaseRespone.class);

                    // Only code 0 leads to exitToLogin and finishing the screen; any other code
                    // leaves the user here with the server message.
                    if (bean.code == 0) {
                        exitToLogin();
                    } else {
                        ToastUtils.showToast(bean.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (errorMsg.equals("401")) {
                    exitToLogin();
                } else {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
                AppLog.logErrorWithTag("gnefeix", errorMsg);
            }
        });
    }

    /**
     * 退出弹出的提示框是否隐藏
     */
    private void dismissAvatarPopup() {
        // Safe to call whether or not the popup was ever created.
        if (null != avatarPopup && avatarPopup.isShowing()) {
            avatarPopup.dismiss();
        }
    }

    private void initViews() {

        // Must come first: the Progress dialog, UMShareAPI and the later requests all use context.
        context = this;

        progressDialog = new Progress(context,"");
        shareApi = UMShareAPI.get(context);

        headTitle.setText(getString(R.string.personal_setting));
        mobile = PreferenceHelper.getInstance().getString("mobile");
        // An 11-character value beginning with "1" shows the number and reveals the
        // change-password row; a 10-character value, or one beginning with another digit, leaves
        // both hidden.
        if (mobile.length() == 11 && mobile.startsWith("1")) {
            tvMobile.setText(mobile);
            rlModifiyPassword.setVisibility(View.VISIBLE);
        }
        nickname = PreferenceHelper.getInstance().getString("nickName");
        // Names over 8 characters are cut for display: a 10-character name becomes its first 8
        // characters plus "...", 11 characters in all.
        if (!StringUtils.isEmpty(nickname) && nickname.length() > 8) {
            nickname = nickname.substring(0, 8) + "...";
        }
        // With no stored avatar URL, the default user photo is set as the background; otherwise
        // the image loader fetches the URL into the view.
        if (StringUtils.isEmpty(PreferenceHelper.getInstance().getAvatar())) {
            imgHeadPortrait.setBackgroundResource(R.mipmap.icon_userphoto);
        } else {
            ImageLoaderHelper.getInstance().loadDefaultImage(PreferenceHelper.getInstance().getAvatar(), imgHeadPortrait);

        }
        // Runs last because its success callback writes the nickname prepared above into
        // tvNickname.
        loadBindState();

    }

    /**
     * 显示是否解绑
     *
     * @param accountType
     */
    private void showUnbindDialog(final int accountType) {
        // OK unbinds the given type; cancel does nothing, and pendingAccountType keeps the value
        // set by the click.
        PromptDialog promptDialog = new PromptDialog(context, getString(R.string.unbound), getString(R.string.sure), getString(R.string.cancel));
        promptDialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View v) {
                unbindAccount(accountType);
            }
        });
        promptDialog.show();
    }

    private void exitToLogin() {
        // Clears cookies, the nickname, the address and the token before LoginHelper.logout, then
        // closes this screen.
        HttpClient.getInstance(context).clearCookies();
        PreferenceHelper.getInstance().putString(
                "nickName", "");
        PreferenceHelper.getInstance().putString(
                "address", "");
        PreferenceHelper.getInstance().setToken("");
        LoginHelper.logout(this);
        PersonalSettingsActivity.this.finish();
    }

    private void takePhoto(File tempFile) {
        // From API 24 a FileProvider content uri replaces the file uri, because the platform
        // rejects file uris passed to other apps there; any failure, such as no camera app, is
        // only printed.
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT < 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            } else {
                Uri uri = FileProvider.getUriForFile(context,
                        "com.cyzhg.shenxue.fileprovider", tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(intent, cameraRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestBucketInfo() {
        AppLog.logErrorWithTag("PersonalSettingsActivity","requestAliyunBucketInfo");
        // The request path carries the single segment "1".
        ArrayList<String> pathList = new ArrayList<String>();
        pathList.add("1");
        bucketInfoCall = HttpClient.getInstance(this).getWithPathAs( ApiUrls.getEducationApiUrl(ApiEndpoints.ossBucket), BucketInfoBean.class, pathList, new HttpClient.ResultCallback<Object>() {

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                loading = false;
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                AppLog.logErrorWithTag("从后台取得桶的信息", "onReqFailed failed ");
                if (errorMsg.equals("401")) {
                    exitToLogin();
                } else {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(Object result) {
                BucketInfoBean bucketInfo = (BucketInfoBean) result;
                // A missing body or data resets loading and the preference, so the screen is not
                // left in the loading state.
                if (bucketInfo == null || bucketInfo.data == null) {
                    loading = false;
                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                    ToastUtils.showToast(R.string.no_network_exception);
                    return;
                }
                // The bucket info is saved before its fields are checked, so it is stored even
                // when the upload cannot start.
                PreferenceHelper.getInstance().saveBucketInfo(bucketInfo);
                BucketInfoBean.BucketData data = bucketInfo.data;
                String key = data.key;
                String secret = data.secret;
                String bucketName = data.bucketName;
                String token = data.token;
                // All four values are required to build the credentials; any null one stops the
                // chain with the network toast.
                if (key != null && secret != null && bucketName != null && token != null) {
                    AppLog.logErrorWithTag("从后台取得桶的信息", "onReqSuccess success");
                    uploadAvatar(key, secret, bucketName, token);
                } else {
                    loading = false;
                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                    AppLog.logErrorWithTag("从后台取得桶的信息", "onReqSuccess failed empty");
                    ToastUtils.showToast(R.string.no_network_exception);

                }
            }
        });
    }

    private void uploadAvatar(String key, String secret, String bucketName, String token) {
        // Builds a client from temporary key, secret and token credentials, at an endpoint derived
        // from the image base URL.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(key, secret, token);
        OSS oss = new OSSClient(getApplicationContext(), OssEndpoint.of(ApiUrls.getImageUrl()), credentialProvider, OssEndpoint.config());
        StringBuilder avatarPathBuilder = new StringBuilder("header/image/");
        // Object key example: user id "42" at time 123 gives "header/image/42_123.jpg", so each
        // upload gets a new key.
        avatarPathBuilder.append(PreferenceHelper.getInstance().getString("id")).append("_").append(System.currentTimeMillis()).append(".jpg");
        final StringBuilder finalAvatarPathBuilder = avatarPathBuilder;
        // Uploads the local file named by imagePath, set when the crop was started.
        PutObjectRequest put = new PutObjectRequest(bucketName, finalAvatarPathBuilder.toString(), imagePath);

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                AppLog.logErrorWithTag("onSuccess", "上传头像到Ali云上body=,,,code=" + result.getStatusCode());
                //Avatar URL
                String avatarUrl = ApiUrls.getImageUrl() + "/" + finalAvatarPathBuilder.toString();
                AppLog.logErrorWithTag("onSuccess", "头像全地址 avatarUrl=" + avatarUrl);
                reportAvatarUrl(avatarUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure resets loading and the preference; a client-side exception is also
                // printed.
                ToastUtils.showToast(R.string.pload_avatar_failed);
                loading = false;
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    private void reportAvatarUrl(final String avatarUrl) {
        // Reports the uploaded image URL to the server so it becomes the profile avatar.
        AppLog.logErrorWithTag("onSuccess", "将从阿里云返回过来的头像URL发给后台 avatarUrl=" + avatarUrl);
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", avatarUrl);
        avatarCall = HttpClient.getInstance(this).postFormAs( ApiUrls.getEducationApiUrl(ApiEndpoints.changeHeadImage), BaseRespone.class, params, new HttpClient.ResultCallback<BaseRespone>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                loading = false;
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                if (errorMsg.equals("401")) {
                    exitToLogin();
                } else if(errorCode == 10000){
                    ToastUtils.showToast(R.string.pload_avatar_failed);
                }else {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(BaseRespone result) {
                AppLog.logErrorWithTag("requestAvatarUrl", "将从阿里云返回过来的头像URL发给后台 url=" + avatarUrl);
                HttpClient.getInstance(PersonalSettingsActivity.this).getGson();
                try {
                    // A null result falls to result.msg, which throws into the catch and shows the
                    // upload-failed toast.
                    if (result != null && result.code == 0) {
                        ToastUtils.showToast(R.string.upload_success);
                    } else {
                        ToastUtils.showToast(result.msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.pload_avatar_failed);
                }
            }
        });

    }

    /**
     * 更新已绑定账号的图标，首次绑定时提示绑定成功
     */
    @TargetApi(16)
    private void updateBindIcon(int accountType) {

        // Lights the icon for type 1, 2 or 3; the success toast shows only the first time per
        // type, tracked by a preference flag that defaults to true.
        if (accountType == 1) {
            // Example: on the first WEIXIN bind the flag is true, so the toast shows and the flag
            // becomes false; later binds only set the icon.
            if (PreferenceHelper.getInstance().getBoolean("bind_weChat", true)){
                PreferenceHelper.getInstance().putBoolean("bind_weChat", false);
                ToastUtils.showToast(getString(R.string.bind_success) + getString(R.string.bind_weChat));
            }
            cbBindWeChat.setBackground(getResources().getDrawable(R.mipmap.icon_on));
        } else if (accountType == 2) {
            if (PreferenceHelper.getInstance().getBoolean("bind_tencent", true)){
                PreferenceHelper.getInstance().putBoolean("bind_tencent", false);
                ToastUtils.showToast(getString(R.string.bind_success) + getString(R.string.bind_tencent));
            }
            cbBindTencent.setBackground(getResources().getDrawable(R.mipmap.icon_on));
        } else if (accountType == 3) {
            if (PreferenceHelper.getInstance().getBoolean("bind_sina", true)){
                PreferenceHelper.getInstance().putBoolean("bind_sina", false);
                ToastUtils.showToast(getString(R.string.bind_success) + getString(R.string.bind_sina));
            }
            cbBindSina.setBackground(getResources().getDrawable(R.mipmap.icon_on));
        }
    }

    /**
     * From API 24 read permission is granted on the uri and write permission is added when
     * readAndWriteFlag is true; below that only the data and type are set.
     */
    public static void setIntentUri(Intent intent, String type, Uri uri,
                                    boolean readAndWriteFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 设置读权限
            if (readAndWriteFlag) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 设置写权限
            }
        } else {
            intent.setDataAndType(uri, type);
        }
    }

    private void showAvatarPopup() {

        // The inflater is fetched once and reused.
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View inflate = inflater.inflate(R.layout.popwindow_photograph_album, null);
        TextView cameraText = inflate.findViewById(R.id.take_pictures_avatar);
        cameraText.setOnClickListener(this);
        TextView uploadText = inflate.findViewById(R.id.upload_album_avatar);
        uploadText.setOnClickListener(this);
        TextView cancalText = inflate.findViewById(R.id.cancal_operate);
        cancalText.setOnClickListener(this);
        // The popup is built on the first call only, with -1 (MATCH_PARENT) width and height, so
        // it covers the screen.
        if (avatarPopup == null) {
            avatarPopup = new PopupWindow(inflate, -1, -1);
        }
        // Being focusable and touchable outside lets a touch off the popup or Back dismiss it.
        avatarPopup.setFocusable(true);
        avatarPopup.setOutsideTouchable(true);
        avatarPopup.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        // Anchored to the root layout and placed at the bottom centre.
        avatarPopup.showAtLocation(personalSettingsLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Starts the upload chain; uploadAvatar later reads imagePath, so that path must be set first.
     */
    private void uploadCroppedAvatar() {
        // 去请求 阿里云的 bucket 信息
        requestBucketInfo();
    }

    @Override
    @OnClick({R.id.rl_btn, R.id.rl_head_portrait, R.id.rl_nickname, R.id.rl_mobile, R.id.btn_exit_login,
            R.id.cb_bind_tencent, R.id.cb_bind_weChat, R.id.cb_bind_sina, R.id.rl_modifiy_password,
            R.id.personal_setting_bg})
    public void onClick(View v) {

        // Handles both the bound screen views and the popup items, which use this activity as
        // their listener.
        switch (v.getId()) {
            case R.id.personal_setting_bg:
                dismissAvatarPopup();
                break;
            case R.id.rl_btn:
                dismissAvatarPopup();
                // Closes any open popup first so it does not outlive the finishing activity.
                finish();
                break;
            case R.id.rl_modifiy_password:
                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                // Opens the password screen with "mType" set to true.
                intent.putExtra("mType", true);
                startActivity(intent);
                break;
            case R.id.rl_head_portrait:
                showAvatarPopup();
                break;
            case R.id.rl_nickname:
                // The dialog's text is passed to modifyNickname, which drops empty and unchanged
                // names.
                ModifiedNicknameDialog modifiedDialog = new ModifiedNicknameDialog(context, null, true);
                modifiedDialog.setListenerAtOk1(new ModifiedNicknameDialog.OnClickListenerAtOk1() {

                    @Override
                    public void onFinish(View v, String mContent) {
                        modifyNickname(mContent);
                    }
                });
                modifiedDialog.show();
                break;
            case R.id.rl_mobile:
                // With no stored mobile number, the bind screen opens; otherwise the change-number
                // screen opens.
                if (StringUtils.isEmpty(mobile)) {
                    startActivity(new Intent(context, BindMobileNoActivity.class));
                } else {
                    startActivity(new Intent(context, ChangeBindMobileNoActivity.class));
                }
                break;
            case R.id.cb_bind_weChat:
                // The chosen type is recorded before branching, so both the bind path and the
                // unbind path see it.
                pendingAccountType = 1;
                // 一次只能绑定一个
                if (boundAccountType == 0) {// 未绑定
                    shareApi.getPlatformInfo(
                            PersonalSettingsActivity.this,
                            SHARE_MEDIA.WEIXIN, authListener);
                } else {// 已绑定
                    // The bound type, not the tapped one, goes to the dialog, because the current
                    // account has to be unlinked before another can be linked.
                    showUnbindDialog(boundAccountType);
                }
                break;
            case R.id.cb_bind_tencent:
                pendingAccountType = 2;
                if (boundAccountType == 0) {
                    shareApi.getPlatformInfo(PersonalSettingsActivity.this,
                            SHARE_MEDIA.QQ, authListener);
                } else {
                    // 已绑定时先解绑
                    showUnbindDialog(boundAccountType);
                }
                break;
            case R.id.cb_bind_sina:
                pendingAccountType = 3;
                // 一次只能绑定一个
                if (boundAccountType == 0) {// 未绑定
                    shareApi.getPlatformInfo(
                            PersonalSettingsActivity.this, SHARE_MEDIA.SINA,
                            authListener);
                } else {// 已绑定
                    showUnbindDialog(boundAccountType);
                }
                break;
            case R.id.btn_exit_login:
                logout();
                break;
            case R.id.upload_album_avatar:
                // A result of 0 from the permission check lets the album open; loading and the
                // preference are set before it launches.
                PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Drawable[]{getDrawable(R.mipmap.permission_storage)}, new String[]{getString(R.string.permission_descrition_read_write_title)}, new String[]{getString(R.string.permission_descrition_read_write_desc)}, new ObjectCallback() {
                    @Override
                    public void onResult(Object requestData) {
                        int result = (Integer) requestData;
                        if (result == 0) {
                            loading = true;
                            PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                            openAlbum();
                            dismissAvatarPopup();
                        }
                    }
                });
                break;
            case R.id.take_pictures_avatar:
                PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new Drawable[]{getDrawable(R.mipmap.permission_storage), getDrawable(R.mipmap.permission_phone)}, new String[]{getString(R.string.permission_descrition_read_write_title), getString(R.string.permission_descrition_camera_title)}, new String[]{getString(R.string.permission_descrition_read_write_desc), getString(R.string.permission_descrition_camera_desc)}, new ObjectCallback() {
                    @Override
                    public void onResult(Object requestData) {
                        int result = (Integer) requestData;
                        if (result == 0) {
                            try {
                                // Creates the capture file first; if it is null, no camera intent
                                // starts and the popup stays open.
                                tempPhotoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                                if (null != tempPhotoFile) {
                                    takePhoto(tempPhotoFile);
                                    dismissAvatarPopup();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.cancal_operate:
                dismissAvatarPopup();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logErrorWithTag("PersonalSettingsActivity","onCreate");
        // The layout must be set before ButterKnife.bind, and bind must run before initViews,
        // which uses the bound views.
        setContentView(R.layout.activity_personal_settings);
        helper = new ActivityHelper(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, each stored call is cancelled so its callback does not touch views
        // of a destroyed activity.
        EventBus.getDefault().unregister(this);
        dismissAvatarPopup();
        if (null != bindListCall) {
            bindListCall.cancel();
        }
        if (null != thirdLoginCall) {
            thirdLoginCall.cancel();
        }
        if (null != unbindCall) {
            unbindCall.cancel();
        }
        if (null != nicknameCall) {
            nicknameCall.cancel();
        }
        if (null != logoutCall) {
            logoutCall.cancel();
        }
        if (null != bucketInfoCall) {
            bucketInfoCall.cancel();
        }
        if (null != avatarCall) {
            avatarCall.cancel();
        }
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent){
        // "personal_settings_camera" asks for storage permissions and names
        // "personal_settings_camera_storage" as the event for the granted case, which the next
        // branch handles.
        if ("personal_settings_camera".equals(messageEvent.getMsgType())) {
            //请求存储和读写权限
            app.event.PermissionHelper.requestPermissions(this, "personal_settings_camera_storage", getString(R.string.forbid_storage_permission_tips2), true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else if ("personal_settings_camera_storage".equals(messageEvent.getMsgType())){
            //权限申请通过
            try {
                // Same capture start as the popup's camera path, with loading marked before the
                // camera opens.
                tempPhotoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                if (null != tempPhotoFile) {
                    loading = true;
                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                    takePhoto(tempPhotoFile);
                    dismissAvatarPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("personal_settings_storage".equals(messageEvent.getMsgType())){
            //存储权限
        }
    }

    /**
     * 根据Uri返回文件绝对路径
     * 兼容了file:///开头的 和 content://开头的情况
     */
    public String getRealPathFromUri(final Context context, final Uri uri) {
        // A null uri returns null; a uri with no scheme or a file scheme returns its path
        // directly.
        if (uri == null) return null;
        String ret = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            ret = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            ret = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For a content uri, the DATA column of the first row is read; no row or no such
            // column gives null, and the cursor is closed either way.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        ret = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        // Any other scheme returns null.
        return ret;

    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        Intent intent = new Intent();
        // Asks any picker for an image; the chosen uri returns under albumRequestCode.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, albumRequestCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The image is decoded from a resource id stored under "img_head", or the logo when none
        // is stored.
        imgHeadPortrait.setImageBitmap(BitmapFactory.decodeResource(
                getResources(), PreferenceHelper.getInstance().getInt("img_head", R.mipmap.icon_logo)));
        mobile = PreferenceHelper.getInstance().getString("mobile");
        // Same 11-character, leading "1" check as initViews, so a newly bound number is shown when
        // the activity is brought back.
        if (mobile.length() == 11 && mobile.startsWith("1")) {
            tvMobile.setText(mobile);
            rlModifiyPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks loading before resultCode is checked, so even a cancelled result sets the flag and
        // the preference.
        loading = true;
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
        if (resultCode == RESULT_OK) {
            if (requestCode == albumRequestCode) {
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        // A new temp file is the crop destination for the picked image.
                        tempPhotoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                        if (tempPhotoFile != null) {
                            Uri outUri = Uri.fromFile(tempPhotoFile);
                            startCrop(uri, true, outUri);
                            // outUri is a file uri, so the lookup returns the temp file's own
                            // path.
                            imagePath = getRealPathFromUri(context, outUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == cameraRequestCode) {
                // Proceeds only if the capture file exists; the crop then writes over it in place.
                if (null != tempPhotoFile && tempPhotoFile.exists()) {
                    Uri originuri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        originuri = FileProvider.getUriForFile(this,
                                "com.cyzhg.shenxue.fileprovider",
                                tempPhotoFile);
                    } else {
                        originuri = Uri.fromFile(tempPhotoFile);
                    }
                    startCrop(originuri, false, originuri);
                    imagePath = tempPhotoFile.toString();
                }
            } else if (requestCode == cropRequestCode) {
                // Both branches start the upload, which reads imagePath rather than the crop
                // result's uri.
                if (data != null && data.getData() != null) {
                    uploadCroppedAvatar();
                } else {
                    //uri 出错
                    uploadCroppedAvatar();
                }
            } else {
                // Codes other than the three above go to shareApi so its authorizations can
                // finish, and only for RESULT_OK.
                shareApi.onActivityResult(requestCode, resultCode,
                        data);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onPageStart call in onResume.
        EventTracker.getInstance().onPageEnd(this,"PersonalSettingsActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When loading is set, the shared preference is written back to false while the loading
        // field itself stays true.
        if (loading) {
            loading = true;
            PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
        }
        EventTracker.getInstance().onPageStart(this,"PersonalSettingsActivity");
    }
}
