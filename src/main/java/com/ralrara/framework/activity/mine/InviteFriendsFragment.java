/*
 * Shows the signed-in user's invite code and lets the user share it, copy it, open the invite
 * records and show or hide the rules. onResume picks among three panels: not-logged-in when no
 * token exists, logged-in filled from a code cached under the user's id, or a server request
 * through loadInviteCode. The request's success callback shows the logged-in panel and fills the
 * code, falling to the error panel on a nonzero code or unparsable body. Its failure callback
 * shows the not-logged-in panel for 401 and the error panel otherwise. The requesting flag blocks
 * overlapping requests, and onDestroy cancels a pending call.
 */
package com.ralrara.framework.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.CommonUtils;
import app.util.ShareManager;
import app.skin.SkinHelper;
import app.util.EventTracker;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.UserInviteCodeBean;
import com.ralrara.framework.widgit.SharePopWindoew;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

public class InviteFriendsFragment extends Fragment {
    /**
     * Set in onCreateView and read by the static saveQrBitmap, which needs a Context for the files
     * directory, media store and broadcast; saving assumes onCreateView has already run.
     */
    private static Context appContext;
    @BindView(R.id.icon_state_iv)
    ColorImageView ivIconState;
    @BindView(R.id.login_state_layout)
    ColorLinearLayout rlayoutLoginState;
    @BindView(R.id.invite_code)
    ColorTextView tvInviteCode;
    @BindView(R.id.invite_rule)
    ColorTextView tvInviteRule;
    @BindView(R.id.invite_friends_bt)
    ColorTextView tvInviteFriends;
    @BindView(R.id.invite_records)
    ColorTextView tvInviteRecords;
    @BindView(R.id.invite_rule_description)
    ColorRelativeLayout llayoutInviteRuleDescription;
    @BindView(R.id.not_login_state_layout)
    ColorRelativeLayout rlayoutNotLoginState;
    @BindView(R.id.not_login_tips_tv)
    ColorTextView tvNotLoginTips;
    @BindView(R.id.just_login_tv)
    ColorTextView tvJustLogin;

    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetLayout;
    @BindView(R.id.tv_no_network)
    ColorTextView tvRefreshData;
    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;
    @BindView(R.id.tv_no_network_desc)
    ColorTextView tvNoNetworkDesc;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    /**
     * Filled from preferences in onResume or from the server response; while it is empty the share
     * button does nothing.
     */
    private String inviteCode = "";
    /**
     * True from the start of loadInviteCode until either callback runs; meanwhile further
     * loadInviteCode calls return at once.
     */
    private boolean requesting;
    /**
     * Kept only so onDestroy can cancel the most recent request.
     */
    private okhttp3.Call call;
    private SharePopWindoew sharePopWindow;
    /**
     * Handed to the share popup's constructor; its onClick is empty.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private void dismissSharePopup() {
        if (sharePopWindow != null) {
            if (sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
            }
        }
    }

    /**
     * Hides all three panels before requesting, so only the loading animation shows until a
     * callback picks a panel.
     */
    private void reloadData() {
        hideStateViews();
        loadInviteCode();
    }

    private void hideStateViews() {
        if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
            rlayoutLoginState.setVisibility(View.GONE);
        }
        if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
            rlayoutNotLoginState.setVisibility(View.GONE);
        }

        if (llNoNetLayout.getVisibility() == View.VISIBLE) {
            llNoNetLayout.setVisibility(View.GONE);
        }
    }

    private void showNoNetworkState() {
        if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
            rlayoutLoginState.setVisibility(View.GONE);
        }
        if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
            rlayoutNotLoginState.setVisibility(View.GONE);
        }

        llNoNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Serves server and parse errors as well as network failures: it reuses the no-network panel,
     * makes the image invisible while keeping its space, sets a fixed message and toasts
     * errorDesc.
     */
    private void showErrorMessage(String errorDesc) {
        showNoNetworkState();
        if (ivNoNetwork.getVisibility() == View.VISIBLE) {
            ivNoNetwork.setVisibility(View.INVISIBLE);
        }
        if (tvNoNetworkDesc.getVisibility() == View.GONE || tvNoNetworkDesc.getVisibility() == View.INVISIBLE) {
            tvNoNetworkDesc.setVisibility(View.VISIBLE);
        }
        tvNoNetworkDesc.setText("很抱歉，您要访问的页面失联啦！");
        ToastUtils.showToast(errorDesc);
    }

    /**
     * Toggles only between the logged-in and not-logged-in panels and leaves the no-network panel
     * alone. Each call also reattaches a long-press handler on the icon that saves the app_qr
     * image resource.
     */
    private void showLoginState(boolean isLogin) {
        if (isLogin) {
            if (rlayoutLoginState.getVisibility() == View.GONE) {
                rlayoutLoginState.setVisibility(View.VISIBLE);
            }
            if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
                rlayoutNotLoginState.setVisibility(View.GONE);
            }
        } else {
            if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
                rlayoutLoginState.setVisibility(View.GONE);
            }
            if (rlayoutNotLoginState.getVisibility() == View.GONE) {
                rlayoutNotLoginState.setVisibility(View.VISIBLE);
            }
        }
        ivIconState.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                saveQrBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.app_qr));
                ToastUtils.showToast("图片保存成功");
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    private void loadInviteCode() {
        if (requesting) {
            return;
        }
        requesting = true;
        final HashMap<String, String> urlParams = new HashMap<>();
        // The parameter map is sent empty. Both callbacks clear requesting first, so a retry can
        // start even if a later step throws.
        call = HttpClient.getInstance(getActivity()).getWithParams(ApiUrls.getEducationSearchUrl(ApiEndpoints.inviteCodeGet), urlParams, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String errorDesc, int errorCode) {
                requesting = false;
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                AppLog.logErrorWithTag("InviteFriendsFragment", errorDesc);
                // An expired login is recognised by errorDesc equal to the text 401, not by
                // errorCode; it then shows the not-logged-in panel instead of the error panel.
                if ("401".equals(errorDesc)) {
                    showLoginState(false);
                    ToastUtils.showToast(R.string.login_state_invalid);
                } else {
                    showErrorMessage(getString(R.string.no_network_exception));
                }
            }

            @Override
            public void onSuccess(String response) {
                requesting = false;
                if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                    llNoNetLayout.setVisibility(View.GONE);
                }

                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }

                // The logged-in panel is shown before parsing; on a nonzero code or a parse
                // failure showErrorMessage hides it again.
                showLoginState(true);
                Gson mGson = HttpClient.getInstance(getActivity()).getGson();
                try {
                    UserInviteCodeBean bean = mGson.fromJson(response, UserInviteCodeBean.class);
                    // data is read before code is checked; a null bean, or null data when code is
                    // 0, throws a NullPointerException that the catch turns into the data-error
                    // message.
                    UserInviteCodeBean.InviteCodeData data = bean.data;
                    if (bean.code == 0) {
                        inviteCode = data.getInvite_code();
                        AppLog.logErrorWithTag("InviteFriendsFragment", "mShareCodeTitle=" + inviteCode);
                        // the invite code is cached under the current user's id as key
                        PreferenceHelper.getInstance().putString(PreferenceHelper.getInstance().getString("id", ""), inviteCode);
                        tvInviteCode.setText(inviteCode);

                    } else {
                        showErrorMessage(bean.msg);
                    }
                } catch (Exception e) {
                    showErrorMessage(getString(R.string.dataError));
                }
            }
        });
    }

    private void showLoadingState() {
        if (gifLoading.getVisibility() == View.GONE) {
            gifLoading.setVisibility(View.VISIBLE);
        }
        // When the isDayNight preference is false the day image is used, otherwise the night one.
        boolean dayTheme = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (!dayTheme) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
    }

    /**
     * ButterKnife's binder routes all seven click listeners here, and this method dispatches on
     * the clicked view's id.
     */
    @OnClick({R.id.just_login_tv, R.id.invite_friends_bt, R.id.invite_records, R.id.invite_rule, R.id.invite_rule_description, R.id.tv_no_network, R.id.tv_cope})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.just_login_tv:
                LoginHelper.logout(getActivity());
                break;

            case R.id.invite_records:
                Intent intent = new Intent();
                intent.setClass(getActivity(), InviteRecordsListActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.invite_friends_bt:
                // The share link and title both embed the code, so the tap is ignored until a code
                // is loaded.
                if (StringUtils.isEmpty(inviteCode)) {
                    return;
                }
                showSharePopup();
                // showSharePopup assigns sharePopWindow, so it must run before this row of the
                // popup is hidden.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;

            case R.id.invite_rule:
                // The rule text opens the description panel and a tap on the panel closes it; each
                // branch acts only if the panel is in the opposite state.
                if (llayoutInviteRuleDescription.getVisibility() == View.GONE) {
                    llayoutInviteRuleDescription.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.invite_rule_description:
                if (llayoutInviteRuleDescription.getVisibility() == View.VISIBLE) {
                    llayoutInviteRuleDescription.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_no_network:
                // Retry checks connectivity first: with a connection it shows the loading
                // animation and requests again, otherwise it only toasts and leaves the no-network
                // panel up.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                        llNoNetLayout.setVisibility(View.GONE);
                    }
                    showLoadingState();
                    reloadData();
                } else {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
                break;

            case R.id.tv_cope:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever tvInviteCode currently shows, which is empty until a code has
                // been loaded.
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", tvInviteCode.getText().toString()));
                ToastUtils.showToast("复制成功");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops the layout_ attributes of the layout's root view.
        View view = inflater.inflate(R.layout.fragment_invite_code, null);
        ButterKnife.bind(this, view);
        appContext = getContext();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page name is passed to onPageStart in onResume, so the start and end events
        // pair up.
        EventTracker.getInstance().onPageEnd(getActivity(), "InviteCodeFragment_邀请好友");
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
        EventTracker.getInstance().onPageStart(getActivity(), "InviteCodeFragment_邀请好友");
        // For example, if the stored id is 42 and a code ABC was saved under key 42, ABC appears
        // with no request; with no saved code it requests when online and otherwise shows the
        // no-network panel.
        if (!HttpClient.getInstance(getActivity()).hasToken()) {
            showLoginState(false);
        } else {
            inviteCode = PreferenceHelper.getInstance().getString(PreferenceHelper.getInstance().getString("id", ""), "");
            if (!StringUtils.isEmpty(inviteCode)) {
                showLoginState(true);
                tvInviteCode.setText(inviteCode);
            } else {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    showLoadingState();
                    reloadData();
                } else {
                    showNoNetworkState();
                }
            }
        }

        // Reapplies the current theme to the code text on every resume.
        SkinHelper.applyTheme(tvInviteCode, tvInviteCode.getContext().getTheme());
    }

    private void showSharePopup() {
        // A new popup is built on every share tap and replaces the previous reference;
        // showAtLocation places it at the bottom centre of tvInviteFriends' window.
        sharePopWindow = new SharePopWindoew(getActivity(), emptyClickListener);
        sharePopWindow.showAtLocation(tvInviteFriends, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int postion, String type) {
                // Only the socialShare type acts: the popup closes, the link carries inviteCode as
                // a query parameter, the title embeds it in brackets, and postion selects the
                // share target.
                if ("socialShare".equals(type)) {
                    dismissSharePopup();
                    ShareManager shareManager = new ShareManager();
                    String detailUrl = ApiUrls.getShenxueUrl() + "invite/index.html?inviteCode=" + inviteCode;
                    NewsDetail detail = new NewsDetail();
                    detail.title = "邀请码[" + inviteCode + "]下载查看更多精彩内容";
                    detail.summary = "深学客户端";
                    shareManager.shareNewsByPosition(getActivity(), tvInviteFriends, postion, detailUrl, detail);
                }
            }
        });
    }

    //将二维码图片的bitmap保存成本地SD卡的图片
    public static void saveQrBitmap(Bitmap bitmap) {
        // Writes into the app's external Pictures directory under a fixed subfolder; mkdir creates
        // only that last level.
        File appDir = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds names the file, so saves at least a millisecond apart
        // get distinct names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; write errors are only printed and the
            // method continues to the media-store step.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //通知图库更新
        try {
            // insertImage adds the file to the shared image collection under fileName, and the
            // broadcast below passes the saved path to the media scanner.
            MediaStore.Images.Media.insertImage(appContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
    }
}
