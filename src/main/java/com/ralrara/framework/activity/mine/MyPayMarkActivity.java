/*
 * Lets the user view, or pick and upload, a payment voucher image for one signup record passed in
 * the launching intent under "data". On create it binds the views, shows the record's stored
 * voucher URL through Glide if it has one, and keeps the record id. The pick button opens a popup
 * to take a photo or choose from the album; after permission checks the camera or picker reports
 * back through onActivityResult, which stores the file path in imagePath and previews it. The
 * operate button then fetches temporary OSS credentials, uploads the file, and posts the resulting
 * URL with the signup id; success hides the upload controls and posts a sign_up_update event.
 */
package com.ralrara.framework.activity.mine;

import app.network.DeviceUtils;
import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.common.ApiEndpoints;
import app.callback.ObjectCallback;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.PermissionHelper;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.oss.OssEndpoint;
import app.network.HttpClient;
import app.view.presenter.ActivityPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.model.BucketInfoBean;
import com.ralrara.framework.model.SignupInfoListBean;
import com.ralrara.framework.widgit.Progress;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All click handling, for the back button, the operate button, the pick button and the three popup
 * entries, goes through the single onClick below, keyed by view id.
 */
public class MyPayMarkActivity extends BaseFragmentActivity implements View.OnClickListener {
    ActivityPresenter presenter;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.img_not_content)
    ImageView imageNotContent;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.layout_parent)
    ColorRelativeLayout layout_parent;
    @BindView(R.id.ll_toast)
    LinearLayout llToast;
    @BindView(R.id.btn_operate)
    TextView btnOperate;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * Local file path of the captured or picked image; showSelectedImage decodes it for the
     * preview and uploadToOss sends it as the upload source.
     */
    private String imagePath;
    /**
     * Prepared before the camera is launched so onActivityResult can find the file the camera
     * wrote into.
     */
    private File photoFile;
    /**
     * Set when a pick result arrives or album permission is granted, and cleared on each failed
     * step of the upload chain.
     */
    private boolean uploading = false;
    Progress progressDialog;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell a camera capture
     * (1001) from an album pick (1002).
     */
    private int requestCapture = 1001;
    private int requestAlbum = 1002;
    private int requestExtra = 1003;
    /**
     * Empty until onCreate fills it from the intent record; submitVoucher sends it as
     * signupInfoId.
     */
    String signupId = "";

    /**
     * Does nothing when the popup was never built or is already hidden, so every popup action can
     * call it unconditionally.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only a record with a non-empty payVoucher switches the screen to the stored voucher; with no
     * record or an empty URL the empty-state views stay as laid out.
     */
    private void showExistingVoucher() {
        SignupInfoListBean.Data.SignupInfo signupInfo = (SignupInfoListBean.Data.SignupInfo) getIntent().getSerializableExtra("data");
        if (signupInfo != null && !TextUtils.isEmpty(signupInfo.payVoucher)) {
            loadVoucherImage(signupInfo.payVoucher);
        }
    }


    /**
     * The remaining click targets are wired in onCreate after this returns, which is why only the
     * operate button is set here.
     */
    private void initViews() {
        headTitle.setText("缴费凭证");

       btnOperate.setOnClickListener(this);


    }

    /**
     * Below API 24 the camera gets a plain file URI; from 24 on the file is exposed through the
     * app's FileProvider authority, because passing a file URI in an intent fails there. Any
     * exception is printed and no camera starts.
     */
    private void openCamera(File photoFile) {
        try {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT < 24) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.cyzhg.shenxue.fileprovider", photoFile));
                }
                startActivityForResult(intent, requestCapture);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

        }


    }

    /**
     * First step of an upload: requests bucket credentials with the single path parameter "2" and,
     * if all are present, hands them to uploadToOss. Each failure clears uploading and the
     * isLoadingActivity preference and dismisses the progress dialog so the user can try again; a
     * missing body or credential field also shows the network-error toast, while a failed request
     * does not.
     */
    private void fetchUploadToken() {
        ArrayList<String> pathParams = new ArrayList<>();
        pathParams.add("2");
        String url = ApiUrls.getEducationApiUrl(ApiEndpoints.ossBucket);
        HttpClient.getInstance(this).getWithPathAs(url, BucketInfoBean.class, pathParams, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                BucketInfoBean bucketInfoBean = (BucketInfoBean) result;
                if (bucketInfoBean == null || bucketInfoBean.data == null) {
                    uploading = false;
                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                    ToastUtils.showToast(R.string.no_network_exception);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return;
                }
                // The response is stored before its fields are checked, so a reply with a missing
                // field still overwrites the saved bucket info.
                PreferenceHelper.getInstance().saveBucketInfo(bucketInfoBean);
                // All four of key, secret, bucket name and token must be non-null to continue; the
                // image domain is taken from ApiUrls, not from the response.
                String key = bucketInfoBean.data.key;
                String secret = bucketInfoBean.data.secret;
                String bucketName = bucketInfoBean.data.bucketName;
                String token = bucketInfoBean.data.token;
                String imageDomain = ApiUrls.getImageUrl();
                if (key != null && secret != null && bucketName != null && token != null) {
                    AppLog.logErrorWithTag("从后台取得桶的信息", "onReqSuccess success");
                    uploadToOss(key, secret, bucketName, token, imageDomain);
                } else {
                    uploading = false;
                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                    AppLog.logErrorWithTag("从后台取得桶的信息", "onReqSuccess failed empty");
                    ToastUtils.showToast(R.string.no_network_exception);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }

            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                uploading = false;
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                AppLog.logErrorWithTag("从后台取得桶的信息", "onReqFailed failed ");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds an OSS client from the temporary key, secret and token and uploads the file at
     * imagePath into the given bucket asynchronously.
     */
    private void uploadToOss(String key, String secret, String bucketName, String token, String domain) {
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(key, secret, token);


        final OSS oss = new OSSClient(getApplicationContext(), OssEndpoint.of(domain), credentialProvider, OssEndpoint.config());

        // Object key is signupactivity/voucher/<stored id>_<current millis>.jpg; for stored id 42
        // at millis 123 that gives signupactivity/voucher/42_123.jpg, and the millis suffix keeps
        // repeated uploads by one user apart.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("signupactivity/voucher/");
        stringBuilder.append(PreferenceHelper.getInstance().getString("id"));
        stringBuilder.append("_");
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append(".jpg");
        PutObjectRequest put = new PutObjectRequest(bucketName, stringBuilder.toString(), imagePath);

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                Log.e("onSuccess", "上传头像到Ali云上body=,,,code=" + result.getStatusCode());
                // The public URL is the image domain plus the same object key, for example
                // <domain>/signupactivity/voucher/42_123.jpg.
                final String avatarUrl = ApiUrls.getImageUrl() + "/" + stringBuilder.toString();
                AppLog.logErrorWithTag("onSuccess", "头像全地址 avatarUrl=" + avatarUrl);
                // Posting through a view runs submitVoucher on the UI thread, where it can touch
                // the progress dialog and views.
                btnOperate.post(new Runnable() {
                    @Override
                    public void run() {
                        submitVoucher(signupId, avatarUrl);
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                Log.e("onFailure", "上传头像到Ali云上body=,,,code=" + clientExcepion);
                // Clears only the busy flag and the dialog; unlike the token step's failures it
                // shows no toast and does not reset the isLoadingActivity preference.
                uploading = false;
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * A fresh layout is inflated and wired to this activity on every call, but the PopupWindow
     * itself is built only once, with the first inflated layout as its content, and reused
     * afterwards.
     */
    private void showPhotoPopup() {
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        final View parent = inflater.inflate(R.layout.popwindow_photograph_album, null);
        TextView photograph = (TextView) parent
                .findViewById(R.id.take_pictures_avatar); // 拍照
        TextView avatar = (TextView) parent
                .findViewById(R.id.upload_album_avatar); // 从相册选择
        TextView cancel = (TextView) parent
                .findViewById(R.id.cancal_operate); // 取消
        photograph.setOnClickListener(this);
        avatar.setOnClickListener(this);
        cancel.setOnClickListener(this);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(parent,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Focusable and outside-touchable so the back key or a touch outside the content dismisses
        // it; the translucent color fills the full-screen window behind the menu.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));

        popupWindow.showAtLocation(layout_parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Shows the dialog and starts the chain fetchUploadToken, uploadToOss, submitVoucher; each end
     * of that chain, success or failure, dismisses the dialog again.
     */
    private void startUpload() {
        if (progressDialog != null) {
            progressDialog.show();
        }

        fetchUploadToken();
    }

    public String getFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uploading = true;
        // A result other than RESULT_OK, such as the user backing out, leaves imagePath and the
        // preview untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestAlbum) {

                if (data != null) {
                    Uri photoUri = data.getData();
                    try {
                        // The picked image's path is resolved only after a new image file is
                        // created; if creation throws or returns null, imagePath keeps its earlier
                        // value.
                        photoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                        if (photoFile != null) {
                            Uri uri = Uri.fromFile(photoFile);
                            imagePath = getFilePathFromUri(MyPayMarkActivity.this, photoUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs even when no data came back; showSelectedImage hides the empty texts before
                // it checks whether the path decodes.
                showSelectedImage();

            } else if (requestCode == requestCapture) {

                // The camera wrote into the photoFile prepared before launch, so its path becomes
                // imagePath; if that file does not exist, imagePath stays as it was.
                if (photoFile != null && photoFile.exists()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        FileProvider.getUriForFile(MyPayMarkActivity.this, "com.cyzhg.shenxue.fileprovider", photoFile);
                    } else {
                        Uri uri = Uri.fromFile(photoFile);
                    }
                    imagePath = photoFile.toString();
                }
                showSelectedImage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_btn:
                finish();
                break;
            case R.id.btn_operate:
                startUpload();
                break;
            case R.id.upload_album_avatar:
                // Album picking needs storage read and write; the flow continues only when the
                // callback reports 0, then marks the busy flag and preference before the picker
                // opens and the popup closes.
                PermissionHelper.checkPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new Drawable[]{getDrawable(R.mipmap.permission_storage)},
                        new String[]{getString(R.string.permission_descrition_read_write_title)},
                        new String[]{getString(R.string.permission_descrition_read_write_desc)},
                        new ObjectCallback() {
                            @Override
                            public void onResult(Object requestData) {
                                int result = (int) requestData;
                                if (result == 0) {
                                    uploading = true;
                                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                                    openAlbum();
                                    dismissPopup();
                                }
                            }
                        });
                break;
            case R.id.take_pictures_avatar:
                // Taking a photo needs storage plus CAMERA; on a 0 result a new image file is
                // created and handed to openCamera, and the popup closes only when that file was
                // created.
                PermissionHelper.checkPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        new Drawable[]{getDrawable(R.mipmap.permission_storage),
                                getDrawable(R.mipmap.permission_phone)},
                        new String[]{getString(R.string.permission_descrition_read_write_title),
                                getString(R.string.permission_descrition_camera_title)},
                        new String[]{getString(R.string.permission_descrition_read_write_desc),
                                getString(R.string.permission_descrition_camera_desc)},
                        new ObjectCallback() {
                            @Override
                            public void onResult(Object requestData) {
                                int result = (int) requestData;
                                if (result == 0) {
                                    try {
                                        photoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                                        if (photoFile != null) {
                                            openCamera(photoFile);
                                            dismissPopup();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            case R.id.cancal_operate:
                dismissPopup();
                break;
            // The pick button; its popup entries come back into this same switch.
            case R.id.tv_go:
                this.showPhotoPopup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mark);
        presenter = new ActivityPresenter(this);
        // Must come after setContentView, which creates the views, and before initViews and
        // showExistingVoucher, which use the bound fields.
        ButterKnife.bind(this);
        initViews();
        showExistingVoucher();
        // The same intent record is read again for its id; without a record signupId stays empty.
        SignupInfoListBean.Data.SignupInfo signupInfo = (SignupInfoListBean.Data.SignupInfo) getIntent().getSerializableExtra("data");
        if (signupInfo != null) {
            signupId = String.valueOf(signupInfo.signupInfoId);
        }


        // Created after the views are set up, so the null checks on progressDialog elsewhere only
        // matter for calls made before this line.
        progressDialog = new Progress(this, "");
        tvGo.setOnClickListener(this);
        rlBtn.setOnClickListener(this);


    }

    public void openAlbum() {
        Intent albumIntent = new Intent();
        albumIntent.setType("image/*");
        albumIntent.setAction(Intent.ACTION_PICK);
        albumIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(albumIntent, requestAlbum);

    }

    /**
     * Hides the empty-state and upload controls first, then loads the URL as a bitmap through
     * Glide with the application context and sizes the image view when the bitmap arrives.
     */
    public void loadVoucherImage(String loadUrl) {
        tvEmptyTitle.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.GONE);
        tvGo.setVisibility(View.GONE);
        btnOperate.setVisibility(View.GONE);
        llToast.setVisibility(View.INVISIBLE);
        Glide.with(NyApplication.getInstance())
                .asBitmap()
                .load(loadUrl)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull @org.jetbrains.annotations.NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                        int realImageWidth = resource.getWidth();
                        int realImageHeight = resource.getHeight();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageNotContent.getLayoutParams();
                        // Available width is the screen width minus 32dp. A wider image is scaled
                        // to that width keeping its aspect ratio, e.g. 1080px available and a
                        // 2000x1500 bitmap gives 1080x810 (integer division drops any fraction); a
                        // narrower image keeps its own size.
                        int width = CommonUtils.getScreenWidth(MyPayMarkActivity.this) - DeviceUtils.dpToPx(MyPayMarkActivity.this, 32);
                        if (width <= realImageWidth) {
                            layoutParams.width = width;
                            layoutParams.height = width * realImageHeight / realImageWidth;

                        } else {
                            layoutParams.width = realImageWidth;
                            layoutParams.height = realImageHeight;
                        }
                        imageNotContent.setLayoutParams(layoutParams);
                        imageNotContent.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {

                    }


                });
    }

    /**
     * Makes the same visibility changes as loadVoucherImage; used after a successful submit so the
     * pick and upload controls disappear.
     */
    public void hideEmptyViews() {
        tvEmptyTitle.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.GONE);
        tvGo.setVisibility(View.GONE);
        btnOperate.setVisibility(View.GONE);
        llToast.setVisibility(View.INVISIBLE);
    }

    /**
     * Previews imagePath using the same sizing rule as loadVoucherImage; the pick button is
     * relabelled to re-upload right away, while the upload button becomes visible only once a
     * bitmap actually decodes.
     */
    public void showSelectedImage() {

        tvEmptyTitle.setVisibility(View.GONE);
        tvEmptyContent.setVisibility(View.GONE);
        tvGo.setText("重新上传");

        Bitmap resource = BitmapFactory.decodeFile(imagePath);
        // No path or an undecodable file leaves nothing to show
        if (resource == null) {
            return;
        }
        int realImageWidth = resource.getWidth();
        int realImageHeight = resource.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageNotContent.getLayoutParams();
        int width = CommonUtils.getScreenWidth(MyPayMarkActivity.this) - DeviceUtils.dpToPx(MyPayMarkActivity.this, 32);
        if (width <= realImageWidth) {
            layoutParams.width = width;
            layoutParams.height = width * realImageHeight / realImageWidth;

        } else {
            layoutParams.width = realImageWidth;
            layoutParams.height = realImageHeight;
        }
        imageNotContent.setLayoutParams(layoutParams);
        imageNotContent.setImageBitmap(resource);
        btnOperate.setVisibility(View.VISIBLE);
    }

    /**
     * Posts signupInfoId and payVoucher as form fields. Success dismisses the dialog, shows a
     * toast, hides the upload controls and posts a sign_up_update EventBus message; failure only
     * dismisses the dialog.
     */
    public void submitVoucher(String signupInfoId, final String fullVoucherUrl) {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("signupInfoId", signupInfoId);
        postParams.put("payVoucher", fullVoucherUrl);
        String url = ApiUrls.getEducationActivityUrl(ApiEndpoints.uploadPayVoucher);
        HttpClient.getInstance(this).postFormAs(url, Object.class, postParams, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.showToast("上传凭证成功");
                hideEmptyViews();
                EventBus.getDefault().post(new EventMessage("", "sign_up_update"));
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }
}
