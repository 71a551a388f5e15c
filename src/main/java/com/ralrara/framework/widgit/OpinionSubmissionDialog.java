/*
 * Shows a download progress dialog that cannot be cancelled, with one button that either opens the
 * package installer for a downloaded APK or ends the process. While downloading, a caller updates
 * the bar through getProgress and the percentage through setTvProgress. When the download ends, it
 * calls setFile and then setButtonEnabled. The click handler reads both mFile and the isDownSuc
 * flag that setButtonEnabled stores, so the file has to be set before a successful result is
 * reported.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyzhg.shenxue.R;

import java.io.File;

public class OpinionSubmissionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTvOk;
    private TextView mTvProgress;
    private ProgressBar mProgress;
    private TextView mTvTitle;
    /**
     * Only setButtonEnabled changes this. Until it is called, a click on the button takes the exit
     * branch.
     */
    private boolean isDownSuc=false;
    private File mFile;

    public OpinionSubmissionDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        // With cancelling turned off, the back key cannot close the dialog, so the button is the
        // only way out.
        setCancelable(false);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_app_progress);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvTitle = (TextView) findViewById(R.id.dialog_title);
        mProgress = (ProgressBar) findViewById(R.id.pb_download);
        initListener();
    }

    private void initListener() {
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDownSuc) {
                    //更新
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // From API 24 on, the APK goes out as a FileProvider content uri. The
                    // authority string must match a provider the app declares, or getUriForFile
                    // throws. Older releases get a plain file uri plus FLAG_ACTIVITY_NEW_TASK.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // setFlags replaces all flags, so on this branch the intent carries only
                        // the read-permission grant.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0添加
                        Uri apkUri = FileProvider.getUriForFile(mContext, "com.cyzhg.shenxue.fileprovider", mFile);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The installer starts only when at least one activity resolves the intent;
                    // otherwise the click has no effect.
                    if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        mContext.startActivity(intent);
                    }
                } else {
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public ProgressBar getProgress() {
        return mProgress;
    }

    /**
     * isEnabled controls whether the button responds, separately from the outcome. Both branches
     * use the same color and differ only in button label and title.
     */
    public void setButtonEnabled(boolean isEnabled, boolean isDownSuc) {
        this.isDownSuc = isDownSuc;
        if(isDownSuc) {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText("安装");
            mTvTitle.setText("下载成功,点击安装.");
        } else {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText("关闭");
            mTvTitle.setText("下载失败,点击退出.");
        }
        mTvOk.setEnabled(isEnabled);
    }

    public void setFile(File file) {
        mFile = file;
    }

    public void setTvProgress(int progress) {
        // The value is shown with a percent sign and no clamping, so 42 shows "42%" and 130 shows
        // "130%".
        mTvProgress.setText(progress + "%");
    }

}
