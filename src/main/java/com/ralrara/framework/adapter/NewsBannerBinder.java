/*
 * Builds a swipeable banner of news items inside a given view, in the same way as the activity
 * banner. The constructor sizes and shows rl_lunbo, builds a PageBean from the list and the text
 * indicator, and gives it to the BannerViewPager. Its per-page callback loads the first image,
 * picks a caption and sets a click listener. On a tap, the listener first tests bits of newsFlag
 * and then switches on newsType to choose which screen to open and what to pass to it. A null or
 * empty list only hides the container and sets up nothing.
 */
package com.ralrara.framework.adapter;

import app.network.DeviceUtils;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.CommonUtils;
import app.util.StringUtils;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;
import com.ralrara.framework.widgit.viewpagelib.anim.MzTransformer;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBannerBinder {
    public NewsBannerBinder(final Context context, List<NewsDetail> item, View mView) {
        View rlLunBo = mView.findViewById(R.id.rl_lunbo);
        if (item != null && item.size() > 0) {
            rlLunBo.setVisibility(View.VISIBLE);
            //获取屏幕大小
            int deviceW = CommonUtils.getScreenWidth(NyApplication.getInstance());
            // Image height derived from the screen width plus a fixed 50dp, so at density 3 the
            // banner is 150px taller than the image.
            int bannerHeight = CommonUtils.getImageHeight(context, deviceW) + (int)DeviceUtils.dpToPx(context, 50);
            rlLunBo.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
            BannerViewPager viewPager = mView.findViewById(R.id.loop_viewpager);
            NormalIndicator normalIndicator = mView
                    .findViewById(R.id.recy_text_indicator);
            PageBean pageBean = new PageBean.Builder<NewsDetail>()
                    .setDataObjects(item).setIndicator(normalIndicator).builder();

            viewPager.setPageTransformer(false, new MzTransformer());
            viewPager.setPageListener(pageBean, R.layout.loop_layout,
                    new PageHelperListener<NewsDetail>() {
                        @Override
                        public void getItemView(View view, final NewsDetail data) {
                            CustomRoundAngleImageView img = view
                                    .findViewById(R.id.loop_icon);
                            TextView text = view.findViewById(R.id.loop_text);
                            // A null entry returns before binding, leaving that page's views and
                            // any earlier listener untouched.
                            if (data == null)
                                return;
                            // Only the first URL in imgUrl is used, with the 500 thumbnail suffix;
                            // a null or empty list loads nothing.
                            if(data.imgUrl!=null && !data.imgUrl.isEmpty()) {
                                ImageLoaderHelper.getInstance().loadDefaultImage(data.imgUrl.get(0)+ ApiEndpoints.thumbnailSuffix500, img);
                            }

                            // The caption prefers a non-empty ext.subTitle and falls back to title
                            // when ext is null or the subtitle is empty.
                            if(data.ext != null && !StringUtils.isEmpty(data.ext.subTitle)){
                                text.setText(data.ext.subTitle);
                            }else {
                                text.setText(data.title);
                            }

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Bit 1 is tested before bit 2, so a newsFlag of 3 opens the
                                    // subject page and never the label screen.
                                    if ((data.newsFlag & 1) > 0) {//专题
                                        Intent intent = new Intent(context, ExternalWebActivity.class);
                                        // The subject URL ends in ext.subjectId when present,
                                        // otherwise in the news id; for example subjectId 12 on
                                        // news 40 ends the URL in 12.
                                        if(data.ext!=null&&data.ext.subjectId!=null){
                                            intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.specialSubjectPage + data.ext.subjectId);
                                        }else {
                                            intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.specialSubjectPage + data.id);
                                        }
                                        intent.putExtra("mTitle", "");
                                        intent.putExtra("isShowTitle", true);
                                        context.startActivity(intent);
                                    }else if((data.newsFlag & 2) > 0){

                                        // Items with bit 2 set open LableDetailActivity, passing
                                        // source as the label name together with the id.
                                        Intent intent = new Intent(context, LableDetailActivity.class);
                                        intent.putExtra("labelName",data.source);
                                        intent.putExtra("id",data.id);
                                        context.startActivity(intent);
                                    }else {
                                        // Only newsFlag values with neither low bit set, such as 0
                                        // or 4, reach this newsType switch.
                                        if (data.newsType == 4 || data
                                                .newsType == 7) {    //VR
                                            Intent intent = new Intent(context,
                                                    PlayerActivity.class);
                                            intent.putExtra("data", HttpClient.getInstance(context)
                                                    .getGson().toJson(data));
                                            intent.putExtra("nativeItem", true);
                                            // Type 7 adds the vr extra and categoryId "32"; type 4
                                            // sends only categoryId "31".
                                            if (data.newsType == 7) {
                                                intent.putExtra("vr", true);
                                                intent.putExtra("categoryId", "32");
                                            } else {
                                                intent.putExtra("categoryId", "31");
                                            }
                                            context.startActivity(intent);
                                        } else if (data.newsType == 6) {
                                            Intent intent = new Intent(context,
                                                    GalleryPhotosActivity.class);
                                            // The whole item is serialized with a fresh Gson here,
                                            // while the player and detail branches use
                                            // HttpClient's Gson.
                                            intent.putExtra("baseContent", new Gson().toJson(data));
                                            // FLAG_ACTIVITY_SINGLE_TOP makes a gallery already on
                                            // top of the task receive the intent instead of
                                            // starting a second copy.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            context.startActivity(intent);
                                        } else if (data.newsType == 8) {
                                            // content stays empty if building the JSON fails, and
                                            // the web page is still opened with that empty data.
                                            String content = "";
                                            try {
                                                JSONObject o = new JSONObject();
                                                // org.json's put drops a key whose value is null, so
                                                // a missing title or summary is left out of the
                                                // object rather than written as null.
                                                o.put("title", data.title);
                                                o.put("desc", data.summary);
                                                if (data.imgUrl != null && !data.imgUrl.isEmpty()) {
                                                    o.put("img", data.imgUrl.get(0));
                                                }
                                                o.put("newsId", data.id);
                                                content = o.toString();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            Intent intent = new Intent(context,
                                                    NormalWebActivity.class);
                                            // The item's own newsUrl is opened here, unlike the
                                            // subject branch, which builds its URL from ApiUrls.
                                            intent.putExtra("mUrl", data.newsUrl);
                                            intent.putExtra("data", content);
                                            context.startActivity(intent);
                                        } else {
                                            // Every other newsType opens the native detail screen
                                            // with the URL and the full item as JSON.
                                            String text1 = HttpClient
                                                    .getInstance(context)
                                                    .getGson().toJson(data);
                                            Intent it = new Intent(context,
                                                    NewsDetailActivity.class);
                                            it.putExtra("mUrl", data.newsUrl);
                                            it.putExtra("param", text1);
                                            context.startActivity(it);
                                        }
                                    }
                                }
                            });
                        }
                    });
        } else {
            rlLunBo.setVisibility(View.GONE);
        }


    }
}
