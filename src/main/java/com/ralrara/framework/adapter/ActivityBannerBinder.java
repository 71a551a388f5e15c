/*
 * Builds a swipeable banner of activity items inside a given view. The constructor does all the
 * work and the object keeps no state. With a non-empty list it shows the rl_lunbo container and
 * fixes its height. It then builds a PageBean from the list and the text indicator and gives it to
 * the BannerViewPager, with a per-page callback that loads the image, sets the title and opens the
 * item's page on tap. A null or empty list only hides the container.
 */
package com.ralrara.framework.adapter;

import app.network.DeviceUtils;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.util.CommonUtils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.FindActivityBannerBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.viewpagelib.anim.MzTransformer;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;

import java.util.List;

public class ActivityBannerBinder {
    public ActivityBannerBinder(final Context context, List<FindActivityBannerBean.Data.ActivityBanner> item, View mView) {
        View rlLunBo = mView.findViewById(R.id.rl_lunbo);
        if (item != null && item.size() > 0) {
            rlLunBo.setVisibility(View.VISIBLE);
            //获取屏幕大小
            int deviceW = CommonUtils.getScreenWidth(NyApplication.getInstance());
            // Height is the image height CommonUtils derives from the screen width plus a fixed
            // 50dp; at density 2 that adds 100px to whatever getImageHeight returns.
            int bannerHeight = CommonUtils.getImageHeight(context, deviceW) + (int)DeviceUtils.dpToPx(context, 50);
            // These LinearLayout.LayoutParams assume rl_lunbo sits in a LinearLayout; only the
            // height is fixed and the width keeps MATCH_PARENT.
            rlLunBo.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
            BannerViewPager viewPager = mView.findViewById(R.id.loop_viewpager);
            NormalIndicator normalIndicator = mView
                    .findViewById(R.id.recy_text_indicator);
            PageBean pageBean = new PageBean.Builder<FindActivityBannerBean.Data.ActivityBanner>()
                    .setDataObjects(item).setIndicator(normalIndicator).builder();

            viewPager.setPageTransformer(false, new MzTransformer());
            viewPager.setPageListener(pageBean, R.layout.loop_layout,
                    new PageHelperListener<FindActivityBannerBean.Data.ActivityBanner>() {
                        @Override
                        public void getItemView(View view, final FindActivityBannerBean.Data.ActivityBanner data) {
                            ImageView img = view
                                    .findViewById(R.id.loop_icon);
                            TextView text = view.findViewById(R.id.loop_text);
                            // A null entry returns before any text or click listener is set, so
                            // that page keeps its views as they are.
                            if (data == null)
                                return;
                            // With no activityImg nothing is loaded, and the image view keeps
                            // whatever it already shows.
                            if(data.activityImg!=null){
                                ImageLoaderHelper.getInstance().loadDefaultImage(data.activityImg+ApiEndpoints.thumbnailSuffix500,img);
                            }
                            text.setText(data.activityTitle);
                            // data is final and captured here, so each page's listener opens the
                            // URL of the item bound to that page.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, ExternalWebActivity.class);
                                    // The URL is the activity base URL, then the vote page path,
                                    // then the activityId appended as is.
                                    intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.votePage + data.activityId);
                                    intent.putExtra("isShowTitle", true);
                                    intent.putExtra("isShare", true);
                                    // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected
                                    // to be an Activity.
                                    context.startActivity(intent);
                                }
                            });
                        }
                    });
        } else {
            rlLunBo.setVisibility(View.GONE);
        }


    }
}
