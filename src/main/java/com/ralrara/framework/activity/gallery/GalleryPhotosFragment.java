/*
 * Shows a swipeable pager of gallery images parsed from a JSON string passed in the "gallery"
 * argument, with a page counter and caption for each image. The user can save the current image
 * after a storage permission check. onCreateView inflates the layout once, and initView creates
 * the handler and adapter; onActivityCreated then parses the JSON in loadPhotos and posts a result
 * code to the handler. handleMessage is where those codes, and the background save codes, update
 * loadState, the adapter and the toasts. Taps toggle the caption and the host's header, and page
 * changes are reported to the host, which must be a GalleryPhotosActivity.
 */
package com.ralrara.framework.activity.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.network.HttpClient;
import app.util.PreferenceHelper;
import app.util.EventTracker;
import app.util.ThreadHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.gallery.callback.WeakHandler;
import com.ralrara.framework.activity.gallery.callback.MessageCallback;
import com.ralrara.framework.activity.gallery.adapter.PhotosPagerAdapter;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.imageloader.listener.ImageDownloadListener;
import com.ralrara.framework.widgit.InfoTextView;
import com.ralrara.framework.widgit.SaveImageWindow;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryPhotosFragment extends Fragment
        implements MessageCallback, View.OnClickListener, DialogInterface.OnShowListener
        , DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, PhotosPagerAdapter.PhotosActionCallback {

    @BindView(R.id.fvp_gallery)
    MyViewPager fvpGallery;

    private View rootView;
    private String galleryId;
    private WeakHandler<GalleryPhotosFragment> handler;

    private PhotosBean photos;
    private boolean loaded;
    @BindView(R.id.gallery_desc_layout)
    InfoTextView galleryDescLayout;
    @BindView(R.id.rl_save_image)
    RelativeLayout rlSaveImage;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private Context context;
    private PhotosPagerAdapter adapter;
    private PhotoListener listener;
    /**
     * Highest reading progress reached so far, as a whole percent of pages; onPageSelected only
     * ever raises it.
     */
    private int maxProgress;
    // 读写SD卡的权限
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * Requested together; onRequestPermissionsResult looks only at the first result, which belongs
     * to READ_EXTERNAL_STORAGE.
     */
    private static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Starts at 3; handleMessage sets 1 on code 21, and 2 on code 23 or on code 22 when images are
     * present.
     */
    private int loadState = 3;

    /**
     * 加载图集
     */
    private void loadPhotos() {
        // A parse exception posts 21 at once; if photos is still null afterwards, the check below
        // also posts 23, so loadState ends at 2.
        try {
            photos = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(galleryId, PhotosBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            sendLoadFailed();
        }
        // Code 23 means nothing to show and 22 means at least one image; both are acted on later
        // in handleMessage, not here.
        if (photos == null || photos.img_col == null || photos.img_col.size() == 0) {
            handler.obtainMessage(23).sendToTarget();
        } else {
            handler.obtainMessage(22).sendToTarget();
        }
    }

    /**
     * Must run before loadPhotos, because loadPhotos and sendLoadFailed use the handler created
     * here; onCreateView calls it before onActivityCreated starts loading.
     */
    private void initView() {
        context = getActivity();
        handler = new WeakHandler<GalleryPhotosFragment>(this);
        fvpGallery.addOnPageChangeListener(this);//页面滑动监听
        fvpGallery.setCurrentItem(0);
        // Keeps three pages on each side of the current one alive, so nearby images stay loaded
        // while swiping.
        fvpGallery.setOffscreenPageLimit(3);
        adapter = new PhotosPagerAdapter(getContext(), this);
        fvpGallery.setAdapter(adapter);
        // Each layout pass of the caption, for example after onPageSelected sets new text, makes
        // the description layout refresh itself.
        tvDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                galleryDescLayout.fresh();
            }
        });

    }

    /**
     * The bundle should carry the gallery JSON under "gallery"; with a null bundle nothing is
     * loaded.
     */
    public static GalleryPhotosFragment newInstance(@Nullable Bundle bundle) {
        GalleryPhotosFragment fragment = new GalleryPhotosFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 保存图片到sd卡
     */
    private void savePhoto() {
        // Expects photos to be set; the image saved is the one at the pager's current index.
        if (photos.img_col == null) {
            ToastUtils.showToast(R.string.save_image_fail);
            return;
        }
        final String imageUrl = photos.img_col.get(fvpGallery.getCurrentItem()).img;
        // The download and write run off the calling thread; the listener only posts 24 or 25, so
        // the toast is shown through the handler.
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The file name is "pic" followed by the current time in milliseconds, so repeated
                // saves get distinct names.
                ImageLoaderHelper.getInstance().saveImage(context, imageUrl, "image", "pic" + System.currentTimeMillis(), new ImageDownloadListener() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(24).sendToTarget();
                    }

                    @Override
                    public void onFailure() {
                        handler.obtainMessage(25).sendToTarget();
                    }
                });
            }
        });
    }

    /**
     * 加载失败
     */
    private void sendLoadFailed() {
        // Posted on the handler rather than handled directly, so a failure goes through
        // handleMessage like the other results.
        Message message = new Message();
        message.what = 21;
        handler.sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {//更新界面消息处理
        switch (msg.what) {

            case 21: // load failed
                loadState = 1;
                break;
            case 22: // photos loaded
                if (photos != null && photos.img_col.size() > 0) {
                    loadState = 2;
                    adapter.setPhotosBean(photos);
                    // Jumps to the first image without animation, then calls onPageSelected
                    // directly so the counter, caption and progress for image 0 are set even if
                    // the pager reports no selection change.
                    fvpGallery.setCurrentItem(0, false);
                    onPageSelected(0);
                }
                break;
            case 23: // no content
                loadState = 2;
                break;
            case 24: // image saved
                ToastUtils.showToast(R.string.save_image_succ);
                break;
            case 25: // image save failed
                ToastUtils.showToast(R.string.save_image_fail);
                break;

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so parsed fields such as photos
        // survive a recreated activity.
        setRetainInstance(true);
        Bundle args;
        args = getArguments();
        // Without arguments no JSON is parsed and the pager stays empty.
        if (args != null) {
            galleryId = args.getString("gallery");
            loadPhotos();
        }

    }

    @Override
    public void onItemLongClick(PhotosBean.ImageBean imgBean) {
        //长按图片保存
        Log.e("gnefeix", "测试长按保存");
        // OK runs the permission check, and the image saved is the pager's current one.
        final SaveImageWindow saveImageWindow = new SaveImageWindow(getActivity());
        saveImageWindow.setListenerAtOk1(new SaveImageWindow.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View v) {
                checkPermissionAndSave(getActivity());
            }
        });
        // Anchored on rlSaveImage and shown at the bottom centre of the screen.
        saveImageWindow.showAtLocation(rlSaveImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onItemClick(PhotosBean.ImageBean imgBean) {
        // INVISIBLE rather than GONE keeps the layout's space, so the pager does not resize when
        // the caption toggles; the host header follows the same state.
        if (galleryDescLayout.getVisibility() == View.VISIBLE) {
            galleryDescLayout.setVisibility(View.INVISIBLE);
            ((GalleryPhotosActivity) getActivity()).setHeaderVisible(false);

        } else {
            galleryDescLayout.setVisibility(View.VISIBLE);
            ((GalleryPhotosActivity) getActivity()).setHeaderVisible(true);
        }
    }


    public void checkPermissionAndSave(Activity activity) {
        // Only WRITE_EXTERNAL_STORAGE is checked; if it is missing, both storage permissions are
        // requested and the save waits for onRequestPermissionsResult.
        if (ContextCompat.
                checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(storagePermissions, REQUEST_CODE_PERMISSION);
        } else {
            savePhoto();
        }
    }

    public void saveImage() {
        checkPermissionAndSave(getActivity());
    }

    public boolean isLastPage() {
        // True when nothing is loaded or the pager sits on the last index; with 5 images, item 4
        // is the last page.
        return photos == null || photos.img_col == null ||
                fvpGallery.getCurrentItem() == photos.img_col.size() - 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    @OnClick(R.id.gallery_desc_layout)
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }


    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is reused while it exists, so inflating and initView happen once per view
        // lifetime; onDestroyView clears it, so the next call inflates and initialises again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_photos_gallery, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate a fresh layout and create a
        // new handler and adapter.
        rootView = null;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int current = position + 1;
        // For position 2 of 5, the text becomes a big "3", then "/5" and two spaces before that
        // image's caption.
        String desc = "<font>" + "<big>" + current + "</big>" + "</font>";
        desc += "/" + photos.img_col.size();
        desc += "  " + photos.img_col.get(position).txt;
        // The "isDayNight" preference picks the caption colour: white when false, the grey colour
        // resource when true.
        boolean isDayNight = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (!isDayNight) {
            tvDesc.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else {
            tvDesc.setTextColor(getActivity().getResources().getColor(R.color.gary_80ffffff));
        }
        tvDesc.setText(Html.fromHtml(desc));
        // Integer percent of pages reached: position 2 of 5 gives 3 * 100 / 5 = 60, and page 1 of
        // 3 gives 33.
        int progress = (current) * 100 / photos.img_col.size();

        if (progress > maxProgress) {
            maxProgress = progress;
        }
        ((GalleryPhotosActivity) getActivity()).setDrawerLockForPosition(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the tracker records the time this page was
        // visible.
        EventTracker.getInstance().onPageEnd(getActivity(), "GalleryFragment_图集");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // 如果requset_code等于上面设定的值则进行权限判断
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //选择已授权的情形
                savePhoto();
            } else { // 选择拒绝权限的情形
                ToastUtils.showToast(R.string.permission_denied);
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "GalleryFragment_图集");
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    public interface PhotoListener {
        void onSuccess();

        void onFailure();
    }
}
