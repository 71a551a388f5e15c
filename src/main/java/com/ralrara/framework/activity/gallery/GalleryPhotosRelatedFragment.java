/*
 * Shows a grid of recommended galleries for the JSON string passed in the "gallery" argument.
 * onCreateView inflates and binds the layout once, and initView creates the handler and
 * RecommendListAdapter. onActivityCreated then parses the JSON into a PhotosBean and posts a
 * result code, and handleMessage hands a bean with images to the adapter. Tapping a recommendation
 * opens a new GalleryPhotosActivity for it and finishes the current one.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.PreferenceHelper;
import app.util.EventTracker;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.gallery.adapter.RecommendListAdapter;
import com.ralrara.framework.activity.gallery.callback.WeakHandler;
import com.ralrara.framework.activity.gallery.callback.MessageCallback;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;

public class GalleryPhotosRelatedFragment extends Fragment implements View.OnClickListener,
        RecommendListAdapter.RecommendCallback, MessageCallback {
    @BindView(R.id.gv_gallery_relate)
    GridView gvGalleryRelate;
    private RecommendListAdapter adapter;
    private View rootView;
    private String galleryId;
    private WeakHandler<GalleryPhotosRelatedFragment> handler;

    private PhotosBean photos;


    private int loadState = 3;

    /**
     * 获取图集推荐
     */
    private void loadPhotos() {
        try {
            // Parsed with a fresh Gson instance; the argument is expected to be a PhotosBean in
            // JSON form.
            photos = new Gson().fromJson(galleryId, PhotosBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            sendLoadFailed();
        }
        // Code 23 is posted when nothing parsed or img_col is missing or empty, and 22 otherwise;
        // a parse failure that leaves photos null posts 21 and then 23.
        if (photos == null || photos.img_col == null || photos.img_col.size() == 0) {
            handler.obtainMessage(23).sendToTarget();
        } else {
            handler.obtainMessage(22).sendToTarget();
        }
    }


    private void initView() {

        // The handler must exist before onActivityCreated calls loadPhotos, which onCreateView
        // ensures by calling this method first.
        handler = new WeakHandler<GalleryPhotosRelatedFragment>(this);
        adapter = new RecommendListAdapter(getContext(), (RecommendListAdapter.RecommendCallback) this);
        gvGalleryRelate.setAdapter(adapter);
        PreferenceHelper.getInstance().getBoolean("isDayNight", false);
    }

    public static GalleryPhotosRelatedFragment newInstance(@Nullable Bundle bundle) {
        GalleryPhotosRelatedFragment fragment = new GalleryPhotosRelatedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载失败
     */
    private void sendLoadFailed() {
        Message message = new Message();
        message.what = 21;
        handler.sendMessage(message);
    }

    @Override
    public void onItemClick(NewsDetail news) { //推荐图集点击事件
        Intent intent = new Intent(getActivity(), GalleryPhotosActivity.class);
        // The tapped item travels to the new activity as Gson JSON under "baseContent", and finish
        // replaces the current screen rather than stacking on top of it.
        intent.putExtra("baseContent", new Gson().toJson(news));
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void handleMessage(Message msg) {//更新界面消息处理
        switch (msg.what) {

            case 21: // load failed
                loadState = 1;
                break;
            case 22: // photos loaded
                // loadPhotos posts 22 only after checking photos and img_col, so photos is set
                // here.
                if (photos.img_col != null && photos.img_col.size() > 0) {
                    loadState = 2;
                    adapter.setPhotosBean(photos);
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
        // Keeps the instance, and the parsed photos, across configuration changes.
        setRetainInstance(true);
        Bundle args;
        args = getArguments();
        if (args != null) {
            galleryId = args.getString("gallery");
            loadPhotos();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the photo pager, binding happens only when the layout is inflated; a cached
        // rootView is returned as is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery_related, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next onCreateView inflates a new layout and rebuilds the handler and
        // adapter.
        rootView = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(getActivity(), "GalleryRelatedFragment_图集相关");

    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "GalleryRelatedFragment_图集相关");
    }

    public boolean hasRecommend() {
        // True only after a bean has been parsed and its recommend list is non-empty; it expects
        // recommend to be present whenever photos is set.
        return photos != null && photos.recommend.size() != 0;
    }

}
