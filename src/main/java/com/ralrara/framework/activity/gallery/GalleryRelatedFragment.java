/*
 * Shows a grid of related gallery entries read from the "param" object inside the JSON string
 * passed as the "gallery" argument. onCreateView creates the handler and AtlasRelateAdapter once.
 * onActivityCreated parses the JSON in loadAtlas and posts a result code, and handleMessage turns
 * each parsed atlas entry into a RelateGallery row for the adapter. Taps on a row are only logged,
 * and hasRelateGallery reports false whatever was loaded.
 */
package com.ralrara.framework.activity.gallery;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppLog;
import app.util.EventTracker;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.gallery.adapter.AtlasRelateAdapter;
import com.ralrara.framework.activity.gallery.callback.WeakHandler;
import com.ralrara.framework.activity.gallery.callback.MessageCallback;
import com.ralrara.framework.model.AtlasBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class GalleryRelatedFragment extends Fragment implements View.OnClickListener
        , AtlasRelateAdapter.AtlasRelateCallback, MessageCallback {
    @BindView(R.id.gv_gallery_relate)
    GridView gvGalleryRelate;
    private AtlasRelateAdapter adapter;
    private View rootView;
    private String galleryId;
    private WeakHandler<GalleryRelatedFragment> handler;

    private AtlasBean atlas;

    private int loadState = 3;

    public boolean hasRelateGallery() {
        return false;
    }

    /**
     * 获取图集推荐
     */
    private void loadAtlas() {
        JSONObject jsonObject = null;
        try {
            // A missing or non-object "param" gives a null jsonObject; String.valueOf turns it
            // into the text "null", which Gson parses to a null atlas, and the check below then
            // posts 23.
            jsonObject = new JSONObject(galleryId.toString()).optJSONObject("param");
            atlas = new Gson().fromJson(String.valueOf(jsonObject), AtlasBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other fragments, a failure posts only 21 and returns, so loadState ends
            // at 1; a null galleryId also lands here through toString.
            sendLoadFailed();
            return;
        }
        // Content also needs a non-null "index" value inside param and at least one atlas entry;
        // otherwise 23 marks the load finished with nothing to show.
        if (jsonObject == null || jsonObject.isNull("index") || atlas == null || atlas.atlas.size() == 0) {
            handler.obtainMessage(23).sendToTarget();
        } else {
            handler.obtainMessage(22).sendToTarget();
        }
    }


    private void initView() {

        // Created before loadAtlas posts to it, since onCreateView runs initView before
        // onActivityCreated.
        handler = new WeakHandler<GalleryRelatedFragment>(this);
        adapter = new AtlasRelateAdapter(getContext(), (AtlasRelateAdapter.AtlasRelateCallback) this);
        gvGalleryRelate.setAdapter(adapter);
    }

    public static GalleryRelatedFragment newInstance(@Nullable Bundle bundle) {
        GalleryRelatedFragment fragment = new GalleryRelatedFragment();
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
    public void onItemClick(AtlasBean.RelateGallery relateGallery) { //推荐图集点击事件
        // Only logs; no navigation happens for a related entry.
        AppLog.logErrorWithTag("gnefeix", "点击推荐相关文章");
    }

    @Override
    public void handleMessage(Message msg) {//更新界面消息处理
        switch (msg.what) {

            case 21: // load failed
                loadState = 1;
                break;
            case 22: // atlas loaded

                if (atlas != null && atlas.atlas.size() > 0) {
                    loadState = 2;
                    // A new list is built each time, so handling 22 again rebuilds the rows
                    // instead of appending duplicates.
                    atlas.relateGalleryArrayList = new ArrayList();
                    for (int i = 0; i < atlas.atlas.size(); i++) {
                        // RelateGallery is an inner class of AtlasBean, so each row is created
                        // through the atlas instance.
                        AtlasBean.RelateGallery relateGallery = atlas.new RelateGallery();
                        // Each row copies the entry's imgDes as title and imgUrl as URL, in atlas
                        // order.
                        relateGallery.relateGalleryTitle = atlas.atlas.get(i).imgDes;
                        relateGallery.relateGalleryUrl = atlas.atlas.get(i).imgUrl;
                        atlas.relateGalleryArrayList.add(relateGallery);
                    }
                    adapter.setAtlasBean(atlas);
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
        // Stores galleryId and loads the related grid from it, as GalleryPhotosRelatedFragment does.
        setRetainInstance(true);
        Bundle args;
        args = getArguments();
        if (args != null) {
            galleryId = args.getString("gallery");
            loadAtlas();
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
        // The layout is inflated, bound and initialised only while no cached rootView exists.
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
        // Clearing the cache makes the next onCreateView inflate again and create a new handler
        // and adapter.
        rootView = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume for page time tracking.
        EventTracker.getInstance().onPageEnd(getActivity(), "GalleryRelatedFragment_图集相关");

    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "GalleryRelatedFragment_图集相关");
    }

}
