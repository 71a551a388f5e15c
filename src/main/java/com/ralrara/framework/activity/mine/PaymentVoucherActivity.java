/*
 * Lets the user attach one payment voucher image to the sign-up record passed in the launching
 * Intent, preview it and submit it. An image comes from the camera or the album through a popup
 * and arrives in onActivityResult, which records imageUri and imagePath and then enables submit
 * through showImagePreview. Submitting runs startUpload, then requestBucketInfo to fetch temporary
 * OSS credentials, then uploadToOss to put the file at imagePath, then submitVoucher to post the
 * resulting URL with the sign-up id. The fields signupInfo, imagePath, imageFile and
 * payVoucherPath are shared state that these steps read, and refreshViews sets the starting labels
 * and status from signupInfo.
 */
package com.ralrara.framework.activity.mine;

import app.oss.OssEndpoint;
import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import app.network.HttpClient;
import app.network.ApiUrls;
import app.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.gallery.GalleryActivity;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.model.BucketInfoBean;
import com.ralrara.framework.model.SignupInfoListBean;
import app.event.EventMessage;
import app.util.CommonUtils;
import app.util.AppLog;
import app.util.PermissionHelper;
import app.util.PreferenceHelper;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import v2.AppConstants;
import app.callback.ObjectCallback;

/**
 * Implements View.OnClickListener so the popup's three buttons route to onClick, while ButterKnife
 * routes the page's own buttons to onViewClicked.
 */
public class PaymentVoucherActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.upload_btn)
    ImageView uploadBtn;
    @BindView(R.id.delete_btn)
    ImageView deleteBtn;
    @BindView(R.id.submit_tv)
    TextView submitBtn;
    @BindView(R.id.status_tv)
    TextView statusTextView;
    /**
     * Sign-up record read from the "data" extra in onCreate; it is null when the extra is absent,
     * and then refreshViews returns early and the submit case exits at once.
     */
    SignupInfoListBean.Data.SignupInfo signupInfo;
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;
    @BindView(R.id.upload_tip_tv)
    TextView uploadTip;
    @BindView(R.id.tip_tv)
    TextView tipTextView;
    /**
     * Fetched lazily on the first showPhotoPopup call and reused afterwards.
     */
    private LayoutInflater layoutInflater = null;
    /**
     * Created on the first showPhotoPopup call and reused after that; dismissPopup checks it for
     * null before use.
     */
    private PopupWindow popupWindow;
    private File tempPhotoFile; // 拍照或选图时创建的文件
    /**
     * Local path that uploadToOss reads and the gallery preview shows; for album picks it comes
     * from getRealPathFromUri and can be null when the provider exposes no DATA column.
     */
    private String imagePath;// 图片的全路径
    /**
     * The two request codes let onActivityResult tell a camera result from an album result.
     */
    private int requestCameraCode = 1001;
    private int requestAlbumCode = 1002;
    private boolean isUploading = false;
    /**
     * Non-null once a new local image has been chosen; upload_btn uses it to choose between
     * preview and picker, and to prefer imagePath over payVoucherPath.
     */
    File imageFile;
    Progress progress;
    RxPermissions rxPermissions; // 权限操作对象
    /**
     * Uri that Glide loads for the preview: the picker's content URI, or the same file or
     * FileProvider URI that was handed to the camera.
     */
    Uri imageUri;
    /**
     * URL of a voucher already on the server, copied from signupInfo; the delete button clears it
     * to an empty string.
     */
    String payVoucherPath;

    /**
     * 开始上传文件
     */
    private void startUpload() {
        // The dialog shown here is dismissed by whichever step ends the chain: any failure branch
        // below or either callback of submitVoucher.
        if (progress != null) {
            progress.show();
        }
        requestBucketInfo();
    }

    /**
     * 取消View弹出
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 调用相机拍照
     *
     * @param tempFile tempFile保存图片的文件
     */
    private void openCamera(File tempFile) {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < 24) {
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
            } else {
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PaymentVoucherActivity.this,
                        "com.cyzhg.shenxue.fileprovider", tempFile));
            }
            // The camera writes the photo into tempFile, and the result returns to
            // onActivityResult under requestCameraCode.
            startActivityForResult(openCameraIntent, requestCameraCode);
        } catch (Exception e) {
            // Failures such as no camera app being present are only printed, so nothing opens and
            // the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * 从后台取得阿里bucket信息
     */
    private void requestBucketInfo() {
        ArrayList<String> headerList = new ArrayList<>();
        headerList.add("2");
        String prifixPath = ApiUrls.getEducationApiUrl(AppConstants.BUCKET_INFO);
        HttpClient.getInstance(this).getWithPathAs(prifixPath, BucketInfoBean.class, headerList, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String error, int code) {
                isUploading = false;
                PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                AppLog.logDebug("从后台取得桶的信息", "onReqFailed failed ");
                if (progress != null) {
                    progress.dismiss();
                }
            }

            @Override
            public void onSuccess(Object results) {
                // The callback is typed Object, but getWithPathAs was given BucketInfoBean.class,
                // so the cast matches the requested type.
                BucketInfoBean bucketInfoBean = (BucketInfoBean) results;
                if (bucketInfoBean == null || bucketInfoBean.data == null) {
                    isUploading = false;
                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                    ToastUtils.showToast(R.string.no_network_exception);
                    if (progress != null) {
                        progress.dismiss();
                    }
                    return;
                }
                // 存储到sp中
                PreferenceHelper.getInstance().saveBucketInfo(bucketInfoBean);
                String key = bucketInfoBean.data.key;
                String secret = bucketInfoBean.data.secret;
                String bucketName = bucketInfoBean.data.bucketName;
                String token = bucketInfoBean.data.token;
                String ossUrl = ApiUrls.getImageUrl();
                String TAG = "从后台取得桶的信息";
                // The STS provider needs key, secret and token, and the put needs bucketName, so
                // all four must be non-null; empty strings still pass this check.
                if (key != null && secret != null && bucketName != null && token != null) {
                    AppLog.logDebug(TAG, "onReqSuccess success");
                    uploadToOss(key, secret, bucketName, token, ossUrl);
                } else {
                    isUploading = false;
                    PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
                    AppLog.logDebug(TAG, "onReqSuccess failed empty");
                    ToastUtils.showToast(R.string.no_network_exception);
                    if (progress != null) {
                        progress.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 上传图片到Ali云
     */
    private void uploadToOss(String key, String secret, String bucketName, String token, String ossUrl) {
        // A new client is built for each upload from the temporary credentials just fetched.
        OSSStsTokenCredentialProvider stsProvider = new OSSStsTokenCredentialProvider(key, secret, token);
        OSS oss = new OSSClient(getApplicationContext(), OssEndpoint.of(ossUrl), stsProvider, OssEndpoint.config());
        StringBuilder builder = new StringBuilder();
        // Object key example: with a stored "id" of 57 at time 1700000000000 the key is
        // signupactivity/voucher/57_1700000000000.jpg; the timestamp gives each resubmission its
        // own key, and the suffix is always .jpg whatever the source format.
        builder.append("signupactivity/voucher/");
        builder.append(PreferenceHelper.getInstance().getString("id"));
        builder.append("_");
        builder.append(System.currentTimeMillis());
        builder.append(".jpg");
        final String path = builder.toString();
        // The put reads the local file at imagePath, so that field must be set before submit is
        // tapped.
        PutObjectRequest request = new PutObjectRequest(bucketName, path, imagePath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest putRequest, ClientException error, ServiceException error1) {

                Log.e("onFailure", "上传头像到Ali云上body=,,,code=" + error);
                isUploading = false;
                // 请求异常
                if (error != null) {
                    // 本地异常如网络异常等
                    error.printStackTrace();
                }
                if (progress != null) {
                    progress.dismiss();
                }
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("onSuccess", "上传头像到Ali云上body=,,,code=" + result.getStatusCode());
                // The public URL is the image base URL, a slash and the object key; this is the
                // value sent as payVoucher.
                String avatarUrl = ApiUrls.getImageUrl() + "/" + path;
                AppLog.logDebug("onSuccess", "头像全地址 avatarUrl=" + avatarUrl);
                // The upload callback runs on the SDK's worker thread; HttpClient needs the main
                // looper, so the submit is posted there.
                runOnUiThread(() -> submitVoucher(String.valueOf(signupInfo.signupInfoId), avatarUrl));

            }
        });
    }


    /**
     * 弹出框
     */
    private void showPhotoPopup() {
        // 获得LayoutInflater实例
        if (layoutInflater == null) {
            // The system inflater is fetched only once and kept in the field.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        View photoDialog = layoutInflater.inflate(R.layout.popwindow_photograph_album,
                null);
        TextView cameraBtn = photoDialog.findViewById(R.id.take_pictures_avatar);
        // All three popup buttons use this activity as listener, so their taps arrive in onClick.
        cameraBtn.setOnClickListener(this);
        TextView albumBtn = photoDialog.findViewById(R.id.upload_album_avatar);
        albumBtn.setOnClickListener(this);
        TextView cancalBtn = photoDialog.findViewById(R.id.cancal_operate);
        cancalBtn.setOnClickListener(this);

        if (popupWindow == null) {
            // The popup fills the parent, and showAtLocation anchors it to layout_parent at the
            // bottom centre with a translucent background drawable.
            popupWindow = new PopupWindow(photoDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With focus and outside touches enabled, a tap outside the content or the back key
        // dismisses the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        popupWindow.showAtLocation(layout_parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called after both camera and album results; it copies tempPhotoFile into imageFile to mark
     * that a new local image exists, then shows imageUri and enables submit.
     */
    public void showImagePreview(){

        imageFile=tempPhotoFile;

        Glide.with(this).load(imageUri).into(uploadBtn);
        uploadTip.setText("点击图片可放大预览");
        deleteBtn.setVisibility(View.VISIBLE);
        submitBtn.setEnabled(true);
    }
    /**
     * 上传缴费凭证
     */
    public void submitVoucher(String id, String voucher) {
        HashMap<String, String> map = new HashMap<>();
        map.put("signupInfoId", id);
        map.put("payVoucher", voucher);
        String url = ApiUrls.getEducationActivityUrl(AppConstants.SUBMIT_PAY_VOUCHER);
        HttpClient.getInstance(this).postFormAs(url, Object.class,

                map, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String error, int code) {
                        // On failure only the progress dialog is closed, so the user stays on the
                        // page with the chosen image.
                        if (progress != null) {
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Object results) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        ToastUtils.showToast("上传凭证成功");
                        // payNum counts the submissions left and is lowered here after success;
                        // for example, 3 becomes 2.
                        signupInfo.setPayNum(signupInfo.getPayNum() - 1);
                        signupInfo.payVoucher = "path";
                        // After the first successful submission the label changes from the
                        // first-submit text to the resubmit text.
                        if ("立即提交".equals(submitBtn.getText().toString())) {
                            submitBtn.setText("重新提交");
                        }
                        submitBtn.setEnabled(false);
                        statusTextView.setText("凭证审核中");
                        statusTextView.setBackgroundColor(getResources().getColor(R.color.color_FFE13F));
                        // Reaching zero gives the same completed label and hidden delete button
                        // that refreshViews shows when no submissions remain.
                        if (signupInfo.getPayNum() == 0) {
                            submitBtn.setText("已完成上传");
                            deleteBtn.setVisibility(View.INVISIBLE);
                        }
                        // Posts "sign_up_update" on the default EventBus for any subscriber, then
                        // closes the page, so the label changes above are shown only briefly.
                        EventBus.getDefault().post(new EventMessage("", "sign_up_update"));
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set for every result, including a cancelled one.
        isUploading = true;
        // A cancelled or failed pick leaves the existing state and preview untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestAlbumCode) {
                if (data != null) {
                    Uri uri = data.getData();

                    try {
                        // For album picks the new temp file is not written to; a non-null result
                        // only gates recording the URI, and showImagePreview then copies it into
                        // imageFile.
                        tempPhotoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                        if (tempPhotoFile != null) {
                            imageUri = uri;
                            // The upload needs a filesystem path, so the content URI is resolved
                            // through MediaStore.
                            imagePath = getRealPathFromUri(this, uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showImagePreview();
            } else if (requestCode == requestCameraCode) {
                // The camera returns its photo in tempPhotoFile, not in data, so an existing file
                // confirms a photo was saved.
                if (tempPhotoFile != null && tempPhotoFile.exists()) {
                    imageUri = null;
                    // The preview URI is built the same way openCamera built the camera's output
                    // URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(this, "com.cyzhg.shenxue.fileprovider", tempPhotoFile);
                    } else
                        imageUri = Uri.fromFile(tempPhotoFile);
                    imagePath = tempPhotoFile.toString();
                }
                showImagePreview();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_pictures_avatar: // 拍照
                // Camera capture asks for storage and camera permissions; the icon, title and
                // description arrays each have two entries, for storage and for camera.
                PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA}, new Drawable[]{getDrawable(R.mipmap.permission_storage), getDrawable(R.mipmap.permission_phone)}, new String[]{getString(R.string.permission_descrition_read_write_title), getString(R.string.permission_descrition_camera_title)}, new String[]{getString(R.string.permission_descrition_read_write_desc), getString(R.string.permission_descrition_camera_desc)}, new ObjectCallback() {
                    @Override
                    public void onResult(Object value) {
                        int result = (int) value;
                        // Only a result of 0 goes on to create the file and open the camera.
                        if (result == 0) {
                            try {
                                // A new temp file is created for each attempt; the popup closes
                                // only when the file was created, so a failure leaves it open.
                                tempPhotoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                                if (tempPhotoFile != null) {
                                    openCamera(tempPhotoFile);
                                    dismissPopup();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.upload_album_avatar: // 相册
                PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Drawable[]{getDrawable(R.mipmap.permission_storage)}, new String[]{getString(R.string.permission_descrition_read_write_title)}, new String[]{getString(R.string.permission_descrition_read_write_desc)}, new ObjectCallback() {
                    @Override
                    public void onResult(Object value) {
                        int result = (int) value;
                        if (result == 0) {
                            // The upload flag and the "isLoadingActivity" preference are set
                            // before the album picker is launched.
                            isUploading = true;
                            PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
                            openAlbum();
                            dismissPopup();
                        }
                    }
                });

                break;
            case R.id.cancal_operate: // 取消
                dismissPopup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind so that the bound views exist.
        setContentView(R.layout.activity_payment_voucher);
        rxPermissions = new RxPermissions(this);
        ButterKnife.bind(this);
        headTitle.setText("缴费凭证");
        // Html.fromHtml renders the leading asterisk in red ahead of the plain format hint.
        tipTextView.setText(Html.fromHtml("<font color='#E93A2F'>*</font>支持jpg、jpeg、png 格式"));
        progress = new Progress(this, "");
        // The extra must hold a Serializable SignupInfo; a missing extra leaves signupInfo null.
        signupInfo = (SignupInfoListBean.Data.SignupInfo) getIntent().getSerializableExtra("data");
        // Runs after binding and after signupInfo is read, since it writes to the bound views
        // using that record.
        refreshViews();
    }

    @OnClick({R.id.rl_btn, R.id.upload_btn, R.id.delete_btn, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                this.finish();
                break;
            case R.id.upload_btn:
                // Tapping the image previews it when there is a new local image or a server
                // voucher; otherwise it opens the picker popup.
                if (imageFile != null || !TextUtils.isEmpty(payVoucherPath)) {
                    Intent intent = new Intent(this, GalleryActivity.class);
                    AtlasBean bean = new AtlasBean();
                    AtlasBean.Atlas atlas = new AtlasBean.Atlas();
                    if (imageFile != null) {
                        atlas.imgUrl = imagePath;
                    } else {
                        atlas.imgUrl = payVoucherPath;
                    }
                    ArrayList<AtlasBean.Atlas> list = new ArrayList<>();
                    list.add(atlas);
                    bean.atlas = list;
                    // GalleryActivity receives an AtlasBean holding one entry as JSON, with "type"
                    // set to false.
                    intent.putExtra("imageDatas", new Gson().toJson(bean));
                    intent.putExtra("type", false);
                    startActivity(intent);
                }else{
                    showPhotoPopup();
                }
                break;
            case R.id.delete_btn:
                // Clears local state only; the server voucher is unchanged. Submit waits for a
                // new image, so the deleted one is not uploaded.
                uploadBtn.setImageResource(R.mipmap.upload_img_bg);
                payVoucherPath = "";
                imageFile = null;
                deleteBtn.setVisibility(View.INVISIBLE);
                submitBtn.setEnabled(false);
                break;
            case R.id.submit_tv:
                // Opened without a sign-up ("data"), there is none to submit a voucher for.
                if (signupInfo == null) {
                    break;
                }
                // An existing voucher makes this a resubmission, so a confirmation first shows the
                // count left, e.g. payNum 2 shows 仅剩2次; a first submission uploads at once.
                if (!TextUtils.isEmpty(signupInfo.payVoucher)) {
                    PromptDialog setHeadDialog = new PromptDialog(this, "缴费凭证仅剩" + signupInfo.getPayNum() + "次修改机会，请确认是否提交？", getString(R.string.sure), getString(R.string.cancel));
                    setHeadDialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(View v) {
                            startUpload();
                        }
                    });
                    setHeadDialog.show();
                } else {
                    startUpload();
                }
                break;
        }
    }


    /**
     * A null uri returns null; a missing scheme or the file scheme returns the URI's path; the
     * content scheme reads the DATA column of the first row; any other scheme, a null cursor, an
     * empty result or a missing column returns null.
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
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
                // The cursor is closed whenever it is non-null, whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Returns early without a sign-up record, which leaves the layout defaults in place.
     */
    public void refreshViews() {
        if (signupInfo == null) {
            return;
        }
        // Loading the existing voucher also sets payVoucherPath, which makes upload_btn preview it
        // and gives submit the resubmit label below.
        if (!TextUtils.isEmpty(signupInfo.payVoucher)) {
            ImageLoaderHelper.getInstance().loadImage(signupInfo.payVoucher, uploadBtn);
            payVoucherPath = signupInfo.payVoucher;
            deleteBtn.setVisibility(View.VISIBLE);
            statusTextView.setVisibility(View.VISIBLE);
        } else {
            statusTextView.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }
        // Submission stays open only while payNum is non-zero and getEndTime, in milliseconds, is
        // not before now; for example, payNum 0 or a past end time shows the completed label with
        // submit disabled.
        if (signupInfo.getPayNum() != 0 && signupInfo.getEndTime() >= System.currentTimeMillis()) {
            if (TextUtils.isEmpty(payVoucherPath)) {
                submitBtn.setText("立即提交");
            } else {
                submitBtn.setText("重新提交");
                // With a voucher already on the server, resubmit stays disabled until
                // showImagePreview enables it for a new image.
                submitBtn.setEnabled(false);
            }
        } else {
            submitBtn.setText("已完成上传");
            submitBtn.setEnabled(false);
            deleteBtn.setVisibility(View.GONE);
        }
        // payStatus values 1, 2 and 3 map to under review, approved and rejected; any other value
        // leaves the status text as the layout set it.
        switch (signupInfo.payStatus) {
            case 1:
                statusTextView.setText("凭证审核中");
                statusTextView.setBackgroundColor(getResources().getColor(R.color.color_FFE13F));
                break;
            case 2:
                statusTextView.setText("凭证审核通过");
                statusTextView.setBackgroundColor(getResources().getColor(R.color.theme_color));
                break;
            case 3:
                statusTextView.setText("凭证审核未通过，请重新提交");
                statusTextView.setBackgroundColor(getResources().getColor(R.color.red_ee2049));
                break;
        }

    }

    /**
     * 选择相册
     */
    public void openAlbum() {
        // 打开相册并选择照片，这个方式选择单张
        Intent getAlbum = new Intent();
        getAlbum.setType("image/*");
        getAlbum.setAction(Intent.ACTION_PICK);
        getAlbum.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(getAlbum, requestAlbumCode);
    }
}
