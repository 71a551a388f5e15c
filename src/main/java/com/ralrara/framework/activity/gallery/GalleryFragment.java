/*
 * Shows an atlas of images in a paging viewer and lets the user save the current image. The atlas
 * arrives as JSON in the "gallery" argument, and the "type" flag chooses bundled drawables over
 * remote URLs. onCreateView inflates the layout and runs initPager, which creates the handler and
 * adapter; onActivityCreated then parses the atlas and posts a result code to handleMessage, which
 * fills the adapter, jumps to the atlas's start index and updates the page counter. A long press
 * opens a save window, and saving checks the storage permission first, then reports success or
 * failure through the same handler as codes 24 or 25.
 */
package com.ralrara.framework.activity.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.EventTracker;
import app.util.ImageSaver;
import app.util.SpannableHelper;
import app.util.ThreadHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.gallery.adapter.PhotoPagerAdapter;
import com.ralrara.framework.activity.gallery.callback.MessageCallback;
import com.ralrara.framework.activity.gallery.callback.WeakHandler;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.imageloader.listener.ImageDownloadListener;
import com.ralrara.framework.widgit.SaveImageWindow;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import java.util.ArrayList;

public class GalleryFragment extends Fragment implements MessageCallback, View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, PhotoPagerAdapter.PhotoActionCallback {

    /**
     * Set only by handleMessage: 1 after a parse failure, 2 once data is shown or found empty; it
     * stays 3 until a result arrives.
     */
    private int loadState = 3;

    private final static int REQUEST_WRITE_STORAGE = 0x01;
    private static String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    @BindView(R.id.fvp_gallery)
    MyViewPager fvpGallery;
    private PhotoPagerAdapter adapter;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.gallery_desc_layout)
    RelativeLayout galleryDescLayout;
    @BindView(R.id.rl_save_image)
    RelativeLayout rlSaveImage;


    private Context context;

    private View rootView;

    private SaveResultListener saveListener;

    private int maxProgress;  //最大加载进度
    private AtlasBean atlasBean;  // 图集数据
    /**
     * Bundled images used when isLocalImage is set; saveImage indexes this array by the current
     * page, so in local mode the page index must stay below its four entries.
     */
    private int[] qrImageIds = new int[]{R.mipmap.app_qr, R.mipmap.applet_sbzd, R.mipmap.applet_sbszb, R.mipmap.applet_dc};
    private boolean isLocalImage;
    private WeakHandler<GalleryFragment> handler;

    /**
     * Raw JSON from the "gallery" argument, which loadAtlas parses into atlasBean.
     */
    private String galleryKey;

    private boolean isPending;

    /**
     * Parses galleryKey and posts 22 when the atlas has at least one image, 23 otherwise. It posts
     * through handler, so initPager must have run first.
     */
    private void loadAtlas() {
        AtlasBean atlas = null;
        try {
            atlas = new Gson().fromJson(galleryKey, AtlasBean.class);
            atlasBean = atlas;
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse error this posts 21, and since atlasBean was not reassigned, the check
            // below still runs and posts 23 when atlasBean is null; loadState then goes to 1 and
            // afterwards to 2.
            notifyLoadFailed();
        }
        if (atlasBean == null || atlasBean.atlas.size() == 0) {
            handler.obtainMessage(23).sendToTarget();
            return;
        }

        handler.obtainMessage(22).sendToTarget();
    }

    private void initPager() {
        Activity cxt = getActivity();
        context = cxt;
        // This must exist before onActivityCreated calls loadAtlas; onCreateView runs earlier in
        // the fragment lifecycle, so the order holds.
        handler = new WeakHandler<>(this);
        fvpGallery.addOnPageChangeListener(this);
        fvpGallery.setCurrentItem(0);
        // The pager keeps up to three pages on each side of the current page alive.
        fvpGallery.setOffscreenPageLimit(3);
        adapter = new PhotoPagerAdapter(getContext(), this);
        fvpGallery.setAdapter(adapter);

    }

    public static GalleryFragment newInstance(@Nullable Bundle bundle) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // With no image list, the failure toast is shown and nothing is saved.
        if (atlasBean.atlas == null) {
            ToastUtils.showToast(R.string.save_image_fail);
            return;
        }
        // Local mode saves a bundled resource picked by the page index, and remote mode saves the
        // page's imgUrl; both report 24 or 25 to the handler.
        if (isLocalImage) {
            ArrayList<AtlasBean.Atlas> atlas = atlasBean.atlas;
            int imgUrlLocahost = atlas.get(fvpGallery.getCurrentItem()).imgUrlLocahost;
            ImageSaver.saveBitmap(BitmapFactory.decodeResource(getActivity().getResources(), qrImageIds[fvpGallery.getCurrentItem()], null), "image",
                    "pic" + System.currentTimeMillis(), new ImageDownloadListener() {
                        @Override
                        public void onSuccess() {
                            handler.obtainMessage(24).sendToTarget();
                        }

                        @Override
                        public void onFailure() {
                            handler.obtainMessage(25).sendToTarget();
                        }
                    });
        } else {
            ArrayList<AtlasBean.Atlas> atlas = atlasBean.atlas;
            // The URL is read before the task is queued, so it captures the page shown at the
            // moment of saving, not when the task runs.
            final String imageUrl = atlas.get(fvpGallery.getCurrentItem()).imgUrl;
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderHelper.getInstance().saveImage(context, imageUrl,
                            "image",
                            "pic" + System.currentTimeMillis(),
                            new ImageDownloadListener() {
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
    }

    private void notifyLoadFailed() {
        Message message = new Message();
        message.what = 21;
        handler.sendMessage(message);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 数据解析失败
            case 21:
                loadState = 1;
                break;
            // 数据加载成功
            case 22:
                // The adapter gets the data first, then the pager jumps to atlasBean.index without
                // animation. onPageSelected is called directly so the counter and progress reflect
                // the start index at once.
                if (atlasBean != null && atlasBean.atlas.size() > 0) {
                    loadState = 2;
                    adapter.setAtlasBean(atlasBean, isLocalImage);
                    fvpGallery.setCurrentItem(atlasBean.index, false);
                    onPageSelected(atlasBean.index);
                }
                break;
            // 数据为空
            case 23:
                loadState = 2;
                break;
            // 保存图片成功
            case 24:
                ToastUtils.showToast(R.string.save_image_succ);
                break;
            // 保存图片失败
            case 25:
                ToastUtils.showToast(R.string.save_image_fail);
                break;
            default:
                break;
        }

    }


    @Override
    public void onItemLongClick(AtlasBean.Atlas atlas) {
        Log.e("GalleryDebug", "测试长按保存");
        SaveImageWindow saveImageWindow = new SaveImageWindow(getActivity());
        saveImageWindow.setListenerAtOk1(new SaveImageWindow.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View v) {
                // The permission check, and any save, happens only when the window's confirm
                // action fires.
                GalleryFragment.this.checkPermissionAndSave(GalleryFragment.this.getActivity());
            }
        });
        // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        saveImageWindow.showAtLocation(rlSaveImage, 81, 0, 0);
    }

    @Override
    public void onItemClick(AtlasBean.Atlas atlas) {
        // A tap on any photo, or on the description bar (through onClick with a null atlas),
        // closes the hosting activity.
        getActivity().finish();
    }

    /**
     * 判断是否为最后一张
     */
    public boolean isLastPage() {
        // This is true when there is no data, so an empty gallery counts as already at its end;
        // with 5 images, item 4 gives true.
        return atlasBean == null || atlasBean.atlas == null ||
                fvpGallery.getCurrentItem() == atlasBean.atlas.size() - 1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is kept across configuration changes, so atlasBean and the adapter survive
        // while the view is rebuilt.
        setRetainInstance(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            galleryKey = bundle.getString("gallery");
            isLocalImage = bundle.getBoolean("type", false);
            // Without arguments nothing is parsed or posted, and loadState stays 3.
            loadAtlas();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @OnClick({R.id.gallery_desc_layout})
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.gallery_desc_layout:
                onItemClick(null);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is reused while the view lives; onDestroyView clears it, so the next call
        // inflates again and initPager builds a new handler and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery, container,
                    false);
            ButterKnife.bind(this, rootView);
            initPager();
        }
        // This runs on every call, so on first creation the same root is bound twice.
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
        rootView = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter text is built only while the description view is visible; progress below is
        // tracked either way.
        if (tvDesc.getVisibility() == View.VISIBLE) {
            String string = getString(R.string.viewpager_indicator, position + 1, atlasBean.atlas.size());
            // highlightPrefix receives the length of the 1-based page number, e.g. position 9
            // shows page 10, a prefix of 2 characters.
            CharSequence text = SpannableHelper.highlightPrefix(context, string, (position + 1 + ""
            ).length());
            tvDesc.setText(text);
        }
        // Integer percentage of pages reached: position 2 of 5 gives 100*3/5 = 60. maxProgress
        // only ever rises, so paging back does not lower it.
        int progress = 100 * (position + 1) / atlasBean.atlas.size();
        if (progress > maxProgress) {
            maxProgress = progress;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with onPageStart in onResume under the same page name.
        EventTracker.getInstance().onPageEnd(getActivity(), "GalleryFragment_图集");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // 0 is PackageManager.PERMISSION_GRANTED, and only the first result is checked, which
            // belongs to the read permission, the first entry of STORAGE_PERMISSIONS.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                saveImage();
            } else {
                ToastUtils.showToast(R.string.permission_denied);
            }
            return;
        }
        // Results for other request codes go to the default handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "GalleryFragment_图集");

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    public interface SaveResultListener {
        void onSaveSuccess();

        void onSaveFailure();
    }

    public void setSaveListener(final SaveResultListener listener) {
        saveListener = listener;
    }


    /**
     * This saves at once when write permission is already granted; otherwise it requests both
     * storage permissions, and onRequestPermissionsResult continues the save once they are
     * granted.
     */
    public void checkPermissionAndSave(Activity context) {
        int checkPermission = ContextCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (checkPermission != 0) {
            requestPermissions(STORAGE_PERMISSIONS, REQUEST_WRITE_STORAGE);
        } else {
            saveImage();
        }
    }
}
