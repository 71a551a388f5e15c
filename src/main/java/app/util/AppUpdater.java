/*
 * Checks a server for a newer app version and leads the user from a prompt dialog, through a
 * storage permission request, to an APK download. checkVersion fills the shared fields versionId,
 * forceUpdate, versionUrl and versionInfo from the response, and every later dialog and
 * startDownload read them. A forced update uses the prompt kept in updateDialog. An optional
 * update uses a prompt that can be declined, and the declined id is recorded. When permission is
 * granted, only an EventBus message is posted; the download itself starts when startUpdate is
 * called, which first asks for confirmation on a mobile network.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.ChoiceUpdateDialog;
import com.ralrara.framework.widgit.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.ApiEndpoints;
import app.callback.ObjectCallback;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.DeviceUtils;
import app.network.HttpClient;

public class AppUpdater {

    /**
     * Set only by the forced prompt, so startUpdate can dismiss it and the download confirmation
     * can show it again when the download is declined.
     */
    private ChoiceUpdateDialog updateDialog;
    /**
     * Server build number compared against the installed version code; it stays 0 when the
     * response lacks it, which is not newer than any positive installed code.
     */
    private int versionId = 0 ;
    private String versionInfo = "";//描述
    private String versionUrl = "" ;//版本下载地址
    /**
     * Selects the forced prompt and the download that shows a progress dialog.
     */
    private boolean forceUpdate = false ; //强制更新

    private FragmentActivity activity ;
    private Handler handler ;

    /**
     * Starts the network check at once, so constructing this object is enough to begin the whole
     * flow.
     */
    public AppUpdater(FragmentActivity activity, Handler handler) {
        this.activity = activity ;
        this.handler = handler ;
        checkVersion();
    }

    /**
     * Skips the server check and prompts straight away with the given URL and id; forceUpdate
     * keeps its initial false, so the optional prompt is used.
     */
    public AppUpdater(FragmentActivity activity, Handler handler,String versionUrl,
                      int versionId) {
        this.activity = activity ;
        this.handler = handler ;
        this.versionUrl = versionUrl ;
        this.versionId = versionId ;
        showUpdateDialog();
    }

    /**
     * Both branches save to the same file name; only the forced path hands a progress dialog to
     * the downloader and shows it. Any exception is printed and no download happens.
     */
    private void startDownload(){
        try {
            if(forceUpdate){
                ProgressDialog pd = new ProgressDialog(activity);
                AppFileDownloader loader = new AppFileDownloader(activity,handler,
                        versionUrl,"appupdate.apk",pd);
                loader.start();
                pd.show();
            }else{
                AppFileDownloader loader = new AppFileDownloader(activity,handler,
                        versionUrl,"appupdate.apk");
                loader.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 检查更新*/
    private  <T> void checkVersion(){
        // Path segments go in this order: two fixed values, then the installed version code.
        List<String> params = new ArrayList<String>();
        params.add("1");
        params.add("1");
        params.add(""+ DeviceUtils.getVersionCode(activity));
        HttpClient.getInstance(activity).getWithPathSegments(ApiUrls
                .getEducationApiUrl(ApiEndpoints.aboutUpdate),params,new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLog.logErrorWithTag("updateApp",response);
                activity.isFinishing();
                try {
                    JSONObject object = new JSONObject(response);
                    // The data field is parsed again from its string form; if it is absent, get
                    // throws JSONException, which is caught, so no dialog appears.
                    JSONObject data = new JSONObject(object.get("data").toString());
                    // These opt calls fall back to defaults (0, false, empty) for missing keys
                    // instead of throwing.
                    versionId = data.optInt("versionId");
                    forceUpdate = data.optBoolean("versioForce");
                    versionUrl = data.optString("versionUrl");
                    versionInfo = data.optString("versionInfo");
                    // No dialog unless the server build is newer; forced and optional updates then
                    // use different prompts.
                    if(isNewerVersion()) {
                        if(forceUpdate){
                            showForceUpdateDialog();
                        }else{
                            showUpdateDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                activity.isFinishing();
                AppLog.logErrorWithTag("UpdateApp",errorMessage);
            }
        });
    }



    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE
                ,android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Drawable[] drawable = new Drawable[]{activity.getResources()
                .getDrawable(R.mipmap.permission_storage)};
        String[] title = new String[]{activity.getResources()
                .getString(R.string.permission_descrition_read_write_title)};
        String[] contents = new String[]{activity.getResources()
                .getString(R.string.permission_descrition_read_write_desc)};
        PermissionHelper.checkPermissions(activity, permissions, drawable, title, contents, (Object request) -> {
            switch ((Integer) request) {
                case 0:
                    if (activity.getClass().getName().contains("MainActivity")) {
                        EventBus.getDefault().post(new EventMessage("","main_storage"));
                    } else {
                        EventBus.getDefault().post(new EventMessage("","setting_storage"));
                    }
                    break;
                case 1:
                    ToastUtils.showToast(R.string.forbid_storage_permission_tips);
                    break;
            }
        });
    }

    private String getVersionInfo(){
        return versionInfo;
    }


    /**
     * Example: installed code 5 and server id 7 give true; equal codes give false; an installed
     * code of 1 gives false whatever the server sends.
     */
    private boolean isNewerVersion(){
        int versionCode = DeviceUtils.getVersionCode(activity);
        if(versionId > versionCode && versionCode!= 1){
            return true;
        }else{
            return false;
        }
    }
    private void showForceUpdateDialog(){
        updateDialog = new ChoiceUpdateDialog(activity, getVersionInfo(),
            "发现新版本", "立即更新");
        updateDialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {

            @Override
            public void onFinish(View v) {
                // Marks the update flow as started before asking for permission; this prompt is
                // left open here and is closed later by startUpdate.
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                requestStoragePermission();
            }

            @Override
            public void onCancel(View v) {
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                // The isFinishing checks around show and dismiss keep dialogs off an activity that
                // is already closing.
                if (!activity.isFinishing()) {
                    updateDialog.dismiss();
                }
            }
        });
        if(!activity.isFinishing()){
            updateDialog.show();
        }
    }

    /**
     * Called only from startUpdate on a mobile connection, to confirm the download before mobile
     * data is used.
     */
    private void showDownloadConfirmDialog(){
        String netMsg  = activity.getString(R.string.download_net_msg);

        ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(activity, netMsg,
                "温馨提示", "确定下载", "取消下载", false);

        dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {
            @Override
            public void onFinish(View v) {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the download starts, so a forced download's
                // progress dialog is not covered by it.
                startDownload();
            }
            @Override
            public void onCancel(View v) {
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                // Declining a forced download shows a toast and brings back the forced prompt that
                // startUpdate dismissed.
                if (forceUpdate) {
                    ToastUtils.showToast(R.string.download_tip_for_update);
                    try {
                        if (updateDialog != null && !updateDialog.isShowing()) {
                            updateDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if(!activity.isFinishing()){
            dialog.show();
        }
    }

    private void showUpdateDialog() {
        ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(activity, getVersionInfo(), "发现新版本",
                "立即更新", "以后再说", false);

        dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {
            @Override
            public void onFinish(View v) {
                // Marks the flow as started; the prompt is closed first, so the permission
                // explanation dialog appears on its own.
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                try {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    requestStoragePermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel(View v) {
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                // Stores the declined server id under CancelUpdateVersion, next to clearing the
                // in-progress flag.
                PreferenceHelper.getInstance().putInt("CancelUpdateVersion", versionId);
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Closes the forced prompt if one exists, then downloads directly on a non-mobile network or
     * asks first on a mobile one.
     */
    public void startUpdate() {
        try {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only NETWORK_MOBILE triggers the confirmation; every other network type goes straight to
        // the download.
        int currentNetType = CommonUtils.getNetworkType(activity);
        if(currentNetType == CommonUtils.NETWORK_MOBILE){
            showDownloadConfirmDialog();
        }else{
            startDownload();
        }
    }
}
