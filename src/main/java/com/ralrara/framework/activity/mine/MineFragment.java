/*
 * Shows a "mine" page: a header with avatar, user name and description, and a list of rows that
 * each open another screen. Every tap goes through onClick, which picks the target by view id; the
 * profile, coupon and sign-up rows first check for a login token and call the logout helper when
 * there is none. The header is rebuilt from the token state and stored preferences on every
 * onResume. EventBus messages can also swap the avatar or open the invite page. The fragment
 * registers on the bus in onCreateView and unregisters in onDestroyView, so events arrive only
 * while its view exists.
 */
package com.ralrara.framework.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.ObjectCallback;
import app.event.EventMessage;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.PermissionHelper;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.mine.setting.AboutActivity;
import com.ralrara.framework.activity.mine.setting.SettingActivity;
import com.ralrara.framework.widgit.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends Fragment {
    /**
     * These three fields are filled by the ButterKnife binding in onCreateView and are null before
     * that.
     */
    @BindView(R.id.img_head_portrait)
    CircleImageView imgHeadPortrait;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Set to the host activity in onCreateView and used for intents, HttpClient and the permission
     * check; it is null before the view is created.
     */
    private Context context;
    /**
     * Cast from the host in onAttach, so a host activity that does not implement HostCallback
     * fails there with ClassCastException.
     */
    private MineFragment.HostCallback callback;

    private void updateViews() {
    }

    private void initData() {
    }

    /**
     * Requests storage and phone-state access through PermissionHelper, which reports back through
     * a callback with an integer code.
     */
    private void requestInvitePermissions() {
        String[] permisstions = {
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE
        };
        Drawable[] drawables = {
                getResources().getDrawable(R.mipmap.permission_phone)
        };
        String[] titles = {
                getString(R.string.permission_descrition_phone_title)
        };
        String[] descriptions = {
                getString(R.string.permission_descrition_phone_desc)
        };

        PermissionHelper.checkPermissions(context, permisstions, drawables, titles, descriptions, new ObjectCallback() {
            @Override
            public void onResult(Object requestData) {
                // 0 opens the invite page, 1 asks the user to enable the permissions in the settings
                int result = (Integer) requestData;
                switch (result) {
                    case 0:
                        Intent intent = new Intent(context, InviteFriendsActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        ToastUtils.showToast("请去设置中开启“电话”和“存储”权限！");
                        break;
                    // Any other code is ignored, so nothing opens and no toast is shown.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The avatar depends on the token and the "sex" preference, which defaults to true and then
     * shows the male icon; without a token, the generic photo is shown.
     */
    private void refreshHeader() {
        if (HttpClient.getInstance(context).hasToken()) {
            boolean sex = PreferenceHelper.getInstance().getBoolean("sex", true);
            if (sex == true) {
                imgHeadPortrait.setImageResource(R.mipmap.icon_male);
            } else {
                imgHeadPortrait.setImageResource(R.mipmap.icon_female);
            }
        } else {
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
        }
        if (HttpClient.getInstance(context).hasToken()) {
            String nickName = PreferenceHelper.getInstance().getString("nickName");
            if (!StringUtils.isEmpty(nickName)) {
                // A 10-character name such as "abcdefghij" becomes "abcdefgh..."; names of 8 or
                // fewer characters, and empty or null names, are set unchanged.
                if (nickName.length() > 8) {
                    nickName = nickName.substring(0, 8) + "...";
                }
            }
            tvUsername.setText(nickName);
            tvDescribe.setText(R.string.checkout_login);
        } else {
            tvUsername.setText(R.string.no_login);
            tvDescribe.setText(R.string.checkout_login);
        }
        updateViews();
    }

    /**
     * This starts the activity through the stored context instead of through the fragment's own
     * startActivity.
     */
    private void openActivity(Class cl) {
        Intent i = new Intent();
        i.setClass(context, cl);
        context.startActivity(i);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is read through getActivity() rather than the parameter; both refer to the same
        // activity here.
        this.callback = (HostCallback) getActivity();
    }

    @OnClick({R.id.img_head_portrait, R.id.rl_settings, R.id.rl_about, R.id.rl_my_collect, R.id.rl_my_video, R.id.tv_username,
            R.id.rl_video_manager, R.id.tv_describe, R.id.rl_my_book, R.id.rl_my_invite, R.id.rl_my_sign_up, R.id.rl_my_coupon})
    public void onClick(View v) {
        // Only the ids listed in @OnClick reach this method, and an id without a case does
        // nothing.
        switch (v.getId()) {
            case R.id.rl_my_invite:
                requestInvitePermissions();
                break;
            case R.id.img_head_portrait:
            case R.id.tv_username:
            case R.id.tv_describe:
                if (HttpClient.getInstance(context).hasToken()) {
                    startActivity(new Intent(getActivity(), PersonalSettingsSimpleActivity.class));
                } else {
                    // While logged out, tapping the header calls the logout helper instead of
                    // opening the profile screen.
                    LoginHelper.logout(getActivity());
                }
                break;
            case R.id.rl_my_coupon:
                if (HttpClient.getInstance(context).hasToken()) {
                    startActivity(new Intent(getActivity(), MyCouponActivity.class));
                } else {
                    LoginHelper.logout(getActivity());
                }
                break;
            // NewsManagerActivity serves two rows: the "type" extra is 1 for the video manager and
            // 2 for the collection.
            case R.id.rl_video_manager: {
                Intent intent = new Intent(context, NewsManagerActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            case R.id.rl_my_collect: {
                Intent intent = new Intent(context, NewsManagerActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            }
            case R.id.rl_my_sign_up:
                if (HttpClient.getInstance(context).hasToken()) {
                    startActivity(new Intent(getActivity(), MySignUpActivity.class));
                } else {
                    LoginHelper.logout(getActivity());
                }
                break;
            case R.id.rl_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.rl_settings:
                AppLog.logErrorWithTag("devtag", "当前版本");
                Intent intentSettings = new Intent(context, SettingActivity.class);
                startActivity(intentSettings);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout params are not taken from the
        // container.
        View view = inflater.inflate(R.layout.mine_fragment, null);

        // Binding must happen before anything touches the bound views; context is only set after
        // this point.
        ButterKnife.bind(this, view);
        context = getActivity();

        initData();

        // Each registration pairs with the unregister in onDestroyView, so the fragment is
        // registered once per view lifetime.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode, this runs on whichever thread posted the message.
     */
    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        if ("SEX_CHANGE".equals(messageEvent.getMsgType())) {
            // This uses the same preference and default as refreshHeader, so both paths pick the
            // same avatar.
            boolean sex = PreferenceHelper.getInstance().getBoolean("sex", true);
            if (sex == true) {
                imgHeadPortrait.setImageResource(R.mipmap.icon_male);
            } else {
                imgHeadPortrait.setImageResource(R.mipmap.icon_female);
            }
        } else if ("logout_state".equals(messageEvent.getMsgType())) {
            // Logout resets only the avatar here; the name and description are reset on the next
            // onResume.
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
        } else if ("invite_friend_read_phone_state".equals(messageEvent.getMsgType())) {
            Intent intent = new Intent(context, InviteFriendsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end call pairs with the page-start in onResume under the same page name.
        EventTracker.getInstance().onPageEnd(getActivity(), "MineFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "MineFragment");
        // Refreshing on every resume picks up login or profile changes made in other activities
        // while this fragment was paused.
        refreshHeader();
    }

    /**
     * The host activity must implement this interface, because onAttach casts the host to it.
     */
    public interface HostCallback {
        public void onDataChanged();
    }
}
