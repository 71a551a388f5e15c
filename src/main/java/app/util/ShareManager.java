/*
 * Shares articles, web links and images to social targets through the share library's ShareAction,
 * and builds a bottom poster dialog that can save its rendered image to the gallery. The
 * position-based methods set the isLoadingActivity preference and record the triggering view. They
 * then route to shareNews or shareWeb, or copy the link for index 5. Every share call attaches
 * shareListener, which shows the result toast, updates that preference and, on cancel, restores
 * the recorded view. showShareDialog renders a poster with a QR code; a tap captures it and passes
 * it to shareBitmap or saveBitmapToGallery.
 */
package app.util;

import app.network.DeviceUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.ShareBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManager { 
    /**
     * Attached to every ShareAction this class starts. It writes the isLoadingActivity preference:
     * true on success, and false on error or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(R.string.share_success);
            PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
            ToastUtils.showToast(R.string.share_failed);
            if (throwable != null) {
                // The throwable is logged only when present; the failure toast above is shown
                // either way.
                AppLog.logVerbose("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            PreferenceHelper.getInstance().putBoolean("isLoadingActivity",false);
            AppLog.logErrorWithTag("onCancel", "分享取消了");
            CommonUtils.hideLoading(NyApplication.getInstance());
            // shareView is set only by shareArticleByPosition and shareNewsByPosition. After a
            // direct shareNews, shareWeb or shareBitmap call, it still holds the view from the
            // last position call, or null if there was none.
            CommonUtils.restoreView(shareView);
            ToastUtils.showToast(R.string.share_failed);
        }
    };
    /**
     * String form of the id of the last article passed to shareNews.
     */
    private String newsId;
    /**
     * View recorded by the position-based share methods so that onCancel can hand it to
     * CommonUtils.restoreView.
     */
    private View shareView;

    /**
     * Renders each byte as two lowercase hex digits. The byte is masked with 0xff so negative
     * values become 128–255, and one-digit results get a leading zero. Example: {0x0A, -1} gives
     * 10 → "0a" and 255 → "ff", so the result is "0aff". A null or empty array returns null rather
     * than an empty string.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xff;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * Hashes the bytes of text, in the platform default charset, with MD5 and returns 32 hex
     * characters via toHexString. If MD5 is unavailable it returns an empty string, and a null
     * text throws NullPointerException.
     */
    public String md5(String text) {
        String encodeStr = "";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
           return encodeStr;
        }
        byte[] digest = md5.digest(text.getBytes());
        encodeStr = toHexString(digest);
        return encodeStr;
    }


    /**
     * 分享文章
     *
     * @param type 需要分享的第三方类型
     * @param mActivity Activity
     * @param mBaseUrl 分享的连接
     * @param newsDetailBean 文章详情
     */
    public void shareNews(SHARE_MEDIA type, Activity mActivity, String mBaseUrl, NewsDetail newsDetailBean) {
        newsId = newsDetailBean.id + "";
        UMImage umImage;
        // Uses the first image URL as the thumbnail when the list exists, is non-empty and its
        // first entry is non-empty; otherwise it falls back to the logo resource.
        if (newsDetailBean.imgUrl != null && newsDetailBean.imgUrl.size() > 0 &&
                !StringUtils.isEmpty(newsDetailBean.imgUrl.get(0))) {
            umImage = new UMImage(mActivity, newsDetailBean.imgUrl.get(0));
        } else {
            umImage = new UMImage(mActivity, R.mipmap.icon_logo);
        }
        // Title and URL are required, and an empty one aborts with a toast. The summary is
        // optional and gets a default text, which is written back into the caller's NewsDetail
        // object.
        if (StringUtils.isEmpty(newsDetailBean.title)) {
            ToastUtils.showToast(R.string.share_title_cannot_empty);
            return;
        }
        if (StringUtils.isEmpty(newsDetailBean.summary)) {
            newsDetailBean.summary = "深学分享";
        }
        if (StringUtils.isEmpty(mBaseUrl)) {
            ToastUtils.showToast(R.string.share_address_cannot_empty);
            return;
        }
        // The SINA target gets no web card: the title and URL are joined into the post text and
        // the image is sent as media. The share is skipped with a toast when isWeiboInstalled
        // finds no client app.
        if (type.equals(SHARE_MEDIA.SINA)) {
            if (!isWeiboInstalled(mActivity)) {
                ToastUtils.showToast("微博未安装");
                return;
            }
            new ShareAction(mActivity).withText(newsDetailBean.title + mBaseUrl)
                    .setPlatform(type)
                    .withMedia(umImage)
                    .setCallback(shareListener).share();

        } else {
            // Every other target gets a web-link card with title, summary and thumbnail.
            UMWeb web = new UMWeb(mBaseUrl);
            web.setTitle(newsDetailBean.title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(newsDetailBean.summary);//描述
            new ShareAction(mActivity)
                    .setPlatform(type)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    }
    /**
     * Shares a single image with no text; a null bitmap falls back to the logo resource, so a
     * share still goes out.
     */
    public void shareBitmap(SHARE_MEDIA type, final Activity mActivity, Bitmap bitmap) {
        UMImage umImage;
        if (bitmap != null){
            umImage = new UMImage(mActivity, bitmap);
        }else{
            umImage = new UMImage(mActivity, R.mipmap.icon_logo);
        }
        new ShareAction(mActivity)
                .setPlatform(type)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();

    }



    /**
     * 分享
     * @param type 需要分享的第三方类型
     * @param mActivity Activity
     * @param mBaseUrl 分享的连接
     * @param title 定义标题
     * @param articleSummary 定义描述文字
     */
    public void shareWeb(SHARE_MEDIA type, final Activity mActivity, String mBaseUrl, String title, String articleSummary, String pgcAuthorId) {
        UMImage umImage;
        // Returns before sharing or reporting any tracking event when the title or URL is empty.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToast(R.string.share_title_cannot_empty);
            return;
        }
        if (StringUtils.isEmpty(mBaseUrl)) {
            ToastUtils.showToast(R.string.share_address_cannot_empty);
            return;
        }
        // Unlike shareNews, the thumbnail is always the logo, and a missing summary becomes empty
        // text rather than a default string.
        umImage = new UMImage(mActivity, R.mipmap.icon_logo);
        if(StringUtils.isEmpty(articleSummary)){
            articleSummary = "";
        }
        UMWeb web = new UMWeb(mBaseUrl);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(articleSummary);//描述
        // SINA gets the same web card here as any other target, with no installed-client check.
        // The two tracking events follow share(), so they are sent whatever the listener later
        // reports. The first carries the SHARE_MEDIA name and the second the pgcAuthorId.
        new ShareAction(mActivity).setPlatform(type)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
        // 用户点击社交分享渠道
        EventTracker.getInstance().reportEvent(mActivity, "social_sharing_channels", "分享渠道为：" + type);
        //分享的PGC作者详情页PGCId
        EventTracker.getInstance().reportEvent(mActivity, "channel_article_share_visit", "分享的PGC作者详情页PgcId："+pgcAuthorId);
    }

    /**
     * Indexes: 0 chat, 1 moments, 2 QQ, 3 QZONE, 4 SINA, 5 copy URL, as in shareNewsByPosition.
     */
    public void shareArticleByPosition(Activity mActivity, View mView, int shareMedia, String articleUrl, String title, String articleSummary, String pgcAuthorId) {
        // The preference is set and the view recorded before dispatch, so the listener's onCancel
        // can restore this view.
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
        shareView = mView;
        // Indexes outside 0–5 do nothing beyond the two steps above.
        switch (shareMedia) {
            case 0:
                shareWeb(SHARE_MEDIA.WEIXIN, mActivity, articleUrl, title, articleSummary, pgcAuthorId);
                break;
            case 1:
                shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, articleUrl, title, articleSummary, pgcAuthorId);
                break;
            case 2:
                shareWeb(SHARE_MEDIA.QQ, mActivity, articleUrl, title, articleSummary, pgcAuthorId);
                break;
            case 3:
                shareWeb(SHARE_MEDIA.QZONE, mActivity, articleUrl, title, articleSummary, pgcAuthorId);
                break;
            case 4:
                shareWeb(SHARE_MEDIA.SINA, mActivity, articleUrl, title, articleSummary, pgcAuthorId);
                break;
            case 5:
                // Copy-link option: no ShareAction is started, so none of shareListener's
                // callbacks run for it.
                int sdk = 0;

                try {
                    // Build.VERSION.SDK holds the API level as a string; a failed parse leaves sdk
                    // at 0, which selects the second branch.
                    sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
                } catch (NumberFormatException e) {
                }
                // Both branches put the URL on the system clipboard: the first through
                // text.ClipboardManager.setText, the second through a plain-text ClipData.
                if (sdk >= 11) {
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(articleUrl);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, articleUrl);
                    clipboard.setPrimaryClip(clip);
                }
                ToastUtils.showToast(R.string.coped);
                break;
            default:
                break;
        }

    }

    /**
     * Uses the same index mapping and copy-link behaviour as shareArticleByPosition. Targets go
     * through shareNews with the full NewsDetail, so its title check, default summary and SINA
     * text post apply.
     */
    public void shareNewsByPosition(Activity mActivity, View mView, int shareMedia, String mBaseUrl, NewsDetail newsDetailBean) {
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", true);
        shareView = mView;
        switch (shareMedia) {
            case 0:
                shareNews(SHARE_MEDIA.WEIXIN, mActivity, mBaseUrl, newsDetailBean);
                break;
            case 1:
                shareNews(SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, mBaseUrl, newsDetailBean);
                break;
            case 2:
                shareNews(SHARE_MEDIA.QQ, mActivity, mBaseUrl, newsDetailBean);
                break;
            case 3:
                shareNews(SHARE_MEDIA.QZONE, mActivity, mBaseUrl, newsDetailBean);
                break;
            case 4:
                shareNews(SHARE_MEDIA.SINA, mActivity, mBaseUrl, newsDetailBean);
                break;
            case 5:
                int sdk = 0;

                try {
                    sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
                } catch (NumberFormatException e) {
                }
                if (sdk >= 11) {
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mBaseUrl);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, mBaseUrl);
                    clipboard.setPrimaryClip(clip);
                }
                ToastUtils.showToast(R.string.coped);
                break;
            default:
                break;
        }

    }
    /**
     * Scans every installed package for one fixed package name and returns on the first match. It
     * returns false when the list is null or has no match.
     */
    public static boolean isWeiboInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        boolean isInstall = false;
        if (packageList != null) {
            for (int i = 0; i < packageList.size(); i++) {
                String pn = packageList.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return isInstall;
    }
    /*生成二维码*/
    public static Bitmap createQrCode(String str, int widthAndHeight, int heightPix, Bitmap logoBm) {
        // Encodes str as a QR code of exactly widthAndHeight by heightPix pixels, with UTF-8 text,
        // the highest error-correction level and a one-module quiet zone. If encode throws
        // WriterException, matrix stays null and the first get throws; the outer catch turns that,
        // like any other exception, into a null return.
        try {
            /** 1.设置二维码相关配置 */
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            // 字符转码格式设置
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错等级设置
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 边空距离设置
            hst.put(EncodeHintType.MARGIN, 1);
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix matrix = null;
            try {
                matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, heightPix, hst);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthAndHeight * heightPix];
            // Pixels are laid out row by row: index = y * width + x, so with width 60, x = 5 and y
            // = 2 lands at 125. Set modules become opaque black and all others opaque white.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (matrix.get(x, y)) {
                        pixels[y * widthAndHeight + x] = 0xff000000;//设置制定位置的像素点为黑色，0xff000000表示黑色
                    } else
                        pixels[y * widthAndHeight + x] = 0xffffffff;//0xffffffff表示白色
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, heightPix,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array holds exactly widthAndHeight ints per
            // row.
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight,
                    heightPix);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Whether tapping a share target also saves the poster. It is reset to true each time
     * showShareDialog opens and flipped by the iv_select toggle.
     */
    boolean saveOnShare = true;
    public void showShareDialog(final Context context, String currentWebUrl,
                                final NewsDetail newsDetail) {

        // A null article returns without showing anything.
        if (newsDetail == null) {
            return;
        }
        // Stays empty when there is no usable first image; the empty URL is still passed to the
        // image loader.
        String pictureUrl = "";
        if (newsDetail.imgUrl != null && newsDetail.imgUrl.size() > 0 &&
                !StringUtils.isEmpty(newsDetail.imgUrl.get(0))) {
            pictureUrl = newsDetail.imgUrl.get(0);
        }
        saveOnShare = true;
        context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View shareRootView = LayoutInflater.from(context).inflate(R.layout.share_bill_layout, null);
        final View shareLayout = shareRootView.findViewById(R.id.share_layout);
        final RecyclerView shareGridView = (RecyclerView) shareRootView.findViewById(R.id.share_gridview);
        ImageView pictureImageView = (ImageView) shareRootView.findViewById(R.id.iv_share_image);
        TextView titleTextView = (TextView) shareRootView.findViewById(R.id.tv_share_title);
        TextView summaryTextView = (TextView) shareRootView.findViewById(R.id.tv_share_desc);
        ImageView qrCodeImageView = (ImageView) shareRootView.findViewById(R.id.iv_qr_code);

        titleTextView.setText(newsDetail.title);
        // <br> tags in the summary become line breaks. An empty summary hides the view instead of
        // leaving a blank line.
        if (!TextUtils.isEmpty(newsDetail.summary)) {
            String summaryText = newsDetail.summary.replace("<br>", "\n");
            summaryTextView.setText(summaryText);
            summaryTextView.setVisibility(View.VISIBLE);
        } else {
            summaryTextView.setVisibility(View.GONE);
        }

        TextView buttonTextView = (TextView) shareRootView.findViewById(R.id.tv_cancel);
        buttonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageLoaderHelper.getInstance().loadImage(pictureUrl, pictureImageView);
        // The QR code encodes the page URL at 60 dp square, converted to pixels. A null return
        // from createQrCode leaves the ImageView with no bitmap.
        qrCodeImageView.setImageBitmap(createQrCode(currentWebUrl, DeviceUtils.dpToPx(context, 60), DeviceUtils.dpToPx(context, 60), null));
        dialog.setContentView(shareRootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // 获取对话框当前的参数值
        ViewGroup.LayoutParams p = shareRootView.getLayoutParams();
        // context must be an Activity: it is cast here and again in the share calls, and any other
        // Context throws ClassCastException. The root view is stretched to the full screen width.
        p.width = CommonUtils.getScreenWidth((Activity) context);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareRootView.setLayoutParams(p);
        List<ShareBean> list = new ArrayList<>();
        // image and titles are parallel arrays indexed by grid position. The loop reads exactly
        // four entries, so both arrays must keep four items in the order the click listener's
        // switch expects.
        int[] image = {R.mipmap.ic_bill_pyq,
                R.mipmap.ic_bill_wx,
                R.mipmap.ic_bill_qq,
                R.mipmap.save_file
        };
        int[] titles = {R.string.wxcircle,
                R.string.weixin,
                R.string.qq,
                R.string.save_file
        };
        for (int i = 0; i < 4; i++) {
            final ShareBean shareBean = new ShareBean();
            shareBean.img = image[i];
            shareBean.title = titles[i];
            list.add(shareBean);
        }
        SocialShareRvAdapter adapter = new SocialShareRvAdapter(context);
        adapter.replaceShares(list);
        // Four columns put all four items on one row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

        shareGridView.setLayoutManager(layoutManager);
        shareGridView.setAdapter(adapter);

        final ImageView ivSelect = shareRootView.findViewById(R.id.iv_select);

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon tracks the flag: the unselected drawable when off, the selected mipmap
                // when on.
                saveOnShare = !saveOnShare;
                if(!saveOnShare) {

                    ivSelect.setImageResource(R.drawable.ic_unslect_collect);
                }else{
                    ivSelect.setImageResource(R.mipmap.ic_select_bill);
                }
            }
        });

        adapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View eachView, int position, String text) {
                // The poster is captured from shareLayout after the dialog is dismissed, then
                // shared or saved.
                dialog.dismiss();
                Bitmap shareBitmap = CommonUtils.captureView(shareLayout);
                // The default name uses the current time in milliseconds. When a first image URL
                // exists, the name becomes that URL's MD5, 32 hex characters plus ".jpg". Sharing
                // the same article again therefore maps to the same file, and saveBitmapToGallery
                // returns the earlier path without writing.
                String suffix = System.currentTimeMillis() + ".jpg";
                if(newsDetail.imgUrl != null  && newsDetail.imgUrl.size() > 0 && !StringUtils.isEmpty(newsDetail.imgUrl.get(0))){
                    suffix = ShareManager.this.md5(newsDetail.imgUrl.get(0)) + ".jpg";
                }
                // Positions 0–2 optionally save, then share the captured bitmap to WEIXIN_CIRCLE,
                // WEIXIN and QQ respectively. The save result is not checked for them.
                switch (position) {
                    case 0://微信朋友圈
                        if(saveOnShare) {
                            ShareManager.saveBitmapToGallery(context, shareBitmap, "share_bill" + suffix);
                        }
                        shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Activity)context, shareBitmap);
                        break;
                    case 1://微信好友
                        if(saveOnShare) {
                            ShareManager.saveBitmapToGallery(context, shareBitmap, "share_bill" + suffix);
                        }
                        shareBitmap(SHARE_MEDIA.WEIXIN, (Activity)context, shareBitmap);
                        break;
                    case 2://QQ好友
                        if(saveOnShare) {
                            ShareManager.saveBitmapToGallery(context, shareBitmap, "share_bill" + suffix);
                        }
                        shareBitmap(SHARE_MEDIA.QQ, (Activity)context, shareBitmap);
                        break;
                    case 3:
                        // Position 3 ignores saveOnShare and always saves. The toast reports
                        // whether the save succeeded.
                        if (ShareManager.saveBitmapToGallery(context, shareBitmap, "share_bill" + suffix) != null) {
                            Toast.makeText(context, "保存成功，请在图库查看", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Anchors the dialog to the bottom and clears the window background, so only the inflated
        // layout shows.
        Window window = dialog.getWindow();
        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
}

    /**把图片保存到相册目录
     * 文件已存在时不再写入，返回保存的文件路径
     * **/
    public static String saveBitmapToGallery(Context context,Bitmap bitmap, String bitName) {
        // If the file already exists, its path is returned with nothing written, so a different
        // bitmap under the same name is not saved. A write that throws returns null.
        String fileName;
        // Two brand values pick DCIM/Camera under external storage, the first compared
        // case-sensitively and the second case-insensitively. Every other brand writes straight
        // into DCIM.
        String brand = Build.BRAND;
        File file = null;
        if (brand.equals("xiaomi")) { // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else if (brand.equalsIgnoreCase("Huawei")) {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }

        file = new File(fileName);
        if (file.exists()) {
            return fileName;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes JPEG at quality 90; the stream is flushed and closed only when compress
            // reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)){
                out.flush();
                out.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName));
        context.sendBroadcast(intent);
       return fileName;
    }
}
