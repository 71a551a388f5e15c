/*
 * Background thread that downloads an APK into external storage and hands it to the system
 * installer. run() checks that storage is mounted, sends MSG_DOWNLOADING to the handler, builds
 * the target file and calls startDownload. startDownload shows a progress notification and starts
 * an HttpClient download whose callbacks drive the rest: progress updates the dialog and the
 * notification, success restores the dialog buttons and starts installation, and failure restores
 * them and clears a preference flag. showNotification must run before updateProgress or
 * updateDialogState, because it creates the notification manager and the builder that they use.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.widgit.ProgressDialog;

import app.network.HttpClient;

import java.io.File;

public class AppFileDownloader extends Thread {
    /**
     * These are the what codes for messages sent to the handler.
     */
    public static final int MSG_NOT_STARTED = 0;
    public static final int MSG_DOWNLOADING = 1;
    public static final int MSG_FINISHED = 2;
    public static final int MSG_FAILED = 3;
    /**
     * run() combines these into external storage root/example/download/apkFile/fileName.
     */
    private final String downloadDir = "example/download";
    private final String apkDirName = "apkFile";
    /**
     * Only the longer constructors create this message and set handler; run() needs both, so the
     * Context-only constructor cannot be used to run the thread.
     */
    private Message message;
    private Handler handler;
    private String downloadUrl;
    private File apkFile;
    private ProgressDialog progressDialog;
    private Context context;
    private String fileName;
    /**
     * This is the last percentage shown; the notification is refreshed only when a new value is
     * larger.
     */
    private int lastProgress = 0;
    private NotificationManager notificationManager;
    /**
     * A fixed id means every notify replaces the same entry and cancel removes it.
     */
    private int notificationId = 1000;
    /**
     * showNotification sets exactly one of these builders, chosen by API level, and updateProgress
     * picks the same branch.
     */
    private Notification.Builder notificationBuilder;
    private NotificationCompat.Builder compatNotification;

    public AppFileDownloader(Context ctx) {
        this.context = ctx;
    }

    public AppFileDownloader(Context ctx, Handler handler, String downloadUrl, String mFileName) {
        this.context = ctx;
        this.handler = handler;
        this.downloadUrl = downloadUrl;
        this.fileName = mFileName;
        message = new Message();
    }

    public AppFileDownloader(Context ctx, Handler handler, String downloadUrl, String mFileName, ProgressDialog progressDialog) {
        this.context = ctx;
        this.handler = handler;
        this.downloadUrl = downloadUrl;
        this.fileName = mFileName;
        this.progressDialog = progressDialog;
        message = new Message();
    }


    private void startDownload() {
        showNotification();
        // Any earlier file with the same name is deleted first, so the download starts from an
        // empty target.
        if (this.apkFile.exists()) {
            ImageSaver.deleteFile(apkFile);
        }
        HttpClient.getInstance(context).downloadFileCached(downloadUrl, "", this.apkFile.getPath(), new HttpClient.ProgressCallback<File>() {
            @Override
            public void onSuccess(File file) {
                updateDialogState(true);
                installOrRequestPermission(apkFile);
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                updateDialogState(false);
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity",false);

            }

            @Override
            public void onProgress(long total, long progress) {
                // The percentage comes from bytes: 512 of 2048 gives 25, and progress equal to
                // total gives 100. The float cast matters, because with long division 512/2048
                // would be 0 before the multiply.
                int per = 0;
                if (progress == total || progress == 0) {
                    per = 100;
                } else {
                    per = (int) (((float) progress) / total * 100);
                }
                updateProgress(per);
            }
        });
    }

    //下载失败/成功恢复状态
    public void updateDialogState(boolean isDownSuccess) {
        if (progressDialog != null) {
            //dialog的确定按钮
            progressDialog.setButtonEnabled(true, isDownSuccess);
        }

        // This relies on showNotification having set notificationManager, and it runs on both
        // success and failure, so the progress entry disappears either way.
        notificationManager.cancel(notificationId);
    }

    //显示下载进度notification
    @TargetApi(Build.VERSION_CODES.O)
    public void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; this one is silenced, with no lights,
            // badge, vibration or sound.
            NotificationChannel channel_chat = new NotificationChannel("com.cyzhg.shenxue", "深学", NotificationManager.IMPORTANCE_DEFAULT);
            channel_chat.enableLights(false);
            channel_chat.setShowBadge(false);
            channel_chat.enableVibration(false); //震动
            channel_chat.setSound(null, null);//静音
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel_chat);
            notificationBuilder = new Notification.Builder(context, "com.cyzhg.shenxue");
            notificationBuilder.setSmallIcon(R.mipmap.icon_logo)
                    .setContentText(0 + "%")
                    .setContentTitle(context.getString(R.string.download_app_str))
                    .setProgress(100, 0, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } else {
            compatNotification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setContentText(0 + "%")
                    .setContentTitle(context.getString(R.string.download_app_str))
                    .setProgress(100, 0, false);
            notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, compatNotification.build());
        }

    }


    //安装应用
    public void installApk(File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI cannot be handed to another app, so a FileProvider content
            // URI is used; the authority must match a provider declared in the manifest, and the
            // read grant lets the installer open the file.
            Uri dataUri = FileProvider.getUriForFile(context,
                    "com.cyzhg.shenxue.fileprovider",
                    apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(dataUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void installOrRequestPermission(final File apkFile) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // From Android O, installing needs the per-app unknown-sources permission; without it the
        // user is sent to that settings page instead of to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !NyApplication.getInstance().getPackageManager().canRequestPackageInstalls()) {
            try {
                // The APK path is saved under INSTALL_PACKAGES, and 1074 is the request code a
                // result handler must match; nothing in this class installs after that screen
                // returns.
                PreferenceHelper.getInstance().putString("INSTALL_PACKAGES", apkFile.getPath());
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                // context must be an Activity; with any other context the cast fails and the
                // exception is only printed.
                Intent packageIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                ((Activity) context).startActivityForResult(packageIntent, 1074);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            installApk(apkFile);
        }
    }


    public void updateProgress(long progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int p = (int) progress;
            if (progressDialog != null) {
                progressDialog.getProgress().setProgress(p);
                progressDialog.setTvProgress(p);
            }
            // Only a rising percentage reaches the notification, which cuts repeated notify calls;
            // the dialog is updated every time.
            if (lastProgress < p) {

                notificationBuilder.setContentText(progress + "%");
                notificationBuilder.setProgress(100, p, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
            lastProgress = p;
        } else {
            int p = (int) progress;
            if (progressDialog != null) {
                progressDialog.getProgress().setProgress(p);
                progressDialog.setTvProgress(p);
            }
            if (lastProgress < p) {
                compatNotification.setContentText(progress + "%");
                compatNotification.setProgress(100, p, false);
                notificationManager.notify(notificationId, compatNotification.build());
            }
            lastProgress = p;
        }

    }

    @Override
    public void run() {
        try {
            // When external storage is not mounted, the storage state is shown as a toast and the
            // final message gets MSG_FAILED.
            boolean flag = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);// 判断SD卡是否挂载
            if (flag) {
                Message startMessage = new Message();
                startMessage.what = MSG_DOWNLOADING;
                handler.sendMessage(startMessage);
                File download = new File(Environment
                        .getExternalStorageDirectory().toString()
                        + File.separator + downloadDir + File.separator + apkDirName);
                if (!download.exists()) {
                    download.mkdirs();
                }
                apkFile = new File(download, fileName);
                startDownload();
            } else {
                ToastUtils.showToast( Environment.getExternalStorageState());
                message.what = MSG_FAILED;
            }
        } catch (Exception e) {
            AppLog.logErrorWithTag("版本更新", "AppFileDownUtils catch Exception:" + e);
            message.what = MSG_FAILED;
        } finally {
            // This message is sent once startDownload returns, whatever the outcome; its what
            // stays 0 (MSG_NOT_STARTED) unless an error path set MSG_FAILED.
            handler.sendMessage(message);
        }
    }


}
