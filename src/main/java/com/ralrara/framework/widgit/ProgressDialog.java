/*
 * Shows a download progress dialog that cannot be cancelled, with a single button that installs
 * the downloaded APK on success or ends the process on failure. The caller updates the bar and
 * percentage while downloading, then calls setFile and setButtonEnabled. The click handler depends
 * on both. Button and title texts come from string resources.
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

public class ProgressDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTvOk;
    private TextView mTvProgress;
    private ProgressBar mProgress;
    private TextView mTvTitle;
    /**
     * Stays false until setButtonEnabled reports a result, so an earlier click goes to the exit
     * branch.
     */
    private boolean isDownSuc=false;
    private File mFile;

    public ProgressDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        // The back key cannot dismiss the dialog, so the button is the only way to leave it.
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
                    // NEW_TASK is set on every API level, which lets the activity start even when
                    // mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From Android 7 a file: uri may not leave the app, so the file goes out through
                    // the app's FileProvider, read access granted, as AppFileDownloader.installApk does.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // On API 24 and up, the uri is a content uri under the given FileProvider
                    // authority; below that it is a file uri for the same path. In both cases
                    // mFile must be non-null.
                    Uri apk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(mContext, "com.cyzhg.shenxue.fileprovider", mFile)
                            : Uri.fromFile(mFile);
                    intent.setDataAndType(apk, "application/vnd.android.package-archive");
                    // Nothing checks first whether an installer resolves the intent, so if none
                    // exists startActivity throws ActivityNotFoundException.
                    mContext.startActivity(intent);
                } else {
                    // Terminates the whole process, not just the dialog.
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
     * The stored flag decides what the next click does. isEnabled only toggles whether the button
     * reacts; the color is the same in both branches.
     */
    public void setButtonEnabled(boolean isEnabled, boolean isDownSuc) {
        this.isDownSuc = isDownSuc;
        if(isDownSuc) {

            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText(R.string.install);
            mTvTitle.setText(R.string.check_install);
        } else {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText(R.string.close);
            mTvTitle.setText(R.string.check_exit);
        }
        mTvOk.setEnabled(isEnabled);
    }

    public void setFile(File file) {
        mFile = file;
    }

    public void setTvProgress(int progress) {
        // Shows the value followed by a percent sign, for example 75 as "75%".
        mTvProgress.setText(progress + "%");
    }

}
