/*
 * Opens the screen for a news item by testing newsFlag bits first and then newsType, stopping at
 * the first match. Order matters: a flagged item never reaches the type checks, and any type not
 * listed falls through to NewsDetailActivity. Most branches pass the whole item to the target as a
 * JSON extra.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.model.NewsDetail;

/**
 * 新闻条目跳转路由器。
 */
public class NewsItemRouter {

	/**
	 * 根据新闻类型打开对应的 Activity。
	 *
	 * @param mContext    Context，用于跳转
	 * @param tempDetail  新闻详情数据
	 * @param position    列表位置
	 */
	public static void openNewsItem(Context mContext, NewsDetail tempDetail, int position) {
		// 专题
		if ((tempDetail.newsFlag & 1) > 0) {
			Intent intent = new Intent(mContext, ExternalWebActivity.class);
			// A subject item with no subjectId opens nothing, yet still returns, so it never falls
			// to the later checks.
			if (tempDetail.ext != null && tempDetail.ext.subjectId != null) {
				String param = HttpClient.getInstance(mContext).getGson().toJson(tempDetail);
				// subjectId follows the endpoint directly, then categoryId is added as
				// subChannelId.
				intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.specialSubjectPage + tempDetail.ext.subjectId + "&subChannelId=" + tempDetail.categoryId);
				intent.putExtra("mTitle", "");
				intent.putExtra("isShowTitle", true);
				intent.putExtra("param", param);
				intent.putExtra("isShare", true);
				mContext.startActivity(intent);
			}
			return;
		}

		// Labels
		if ((tempDetail.newsFlag & 2) > 0) {
			// Bit 2 is only seen when bit 1 is clear, so a newsFlag of 3 goes to the subject page.
			Intent intent = new Intent(mContext, LableDetailActivity.class);
			intent.putExtra("labelName", tempDetail.source);
			intent.putExtra("id", tempDetail.id);
			mContext.startActivity(intent);
			return;
		}

		// 视频
		if (tempDetail.newsType == 4) {
			// Type 4 opens the player with the fixed category string "31".
			Intent intent = new Intent(mContext, PlayerActivity.class);
			intent.putExtra("data", HttpClient.getInstance(mContext).getGson().toJson(tempDetail));
			intent.putExtra("nativeItem", true);
			intent.putExtra("categoryId", "31");
			mContext.startActivity(intent);
			return;
		}

		// VR
		if (tempDetail.newsType == 7) {
			// Type 7 uses the same player with vr set and category "32".
			Intent intent = new Intent(mContext, PlayerActivity.class);
			intent.putExtra("data", HttpClient.getInstance(mContext).getGson().toJson(tempDetail));
			intent.putExtra("nativeItem", true);
			intent.putExtra("vr", true);
			intent.putExtra("categoryId", "32");
			mContext.startActivity(intent);
			return;
		}

		// 图集类型
		if (tempDetail.newsType == 6) {
			Intent intent = new Intent(mContext, GalleryPhotosActivity.class);
			// Serialized with a new default Gson, not the HttpClient instance used elsewhere.
			intent.putExtra("baseContent", new com.google.gson.Gson().toJson(tempDetail));
			// SINGLE_TOP reuses the gallery if it is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
			return;
		}

		// 其余类型交给 NavigationHelper
		if (tempDetail.newsType == 8 || tempDetail.newsType == 10 || tempDetail.newsType == 12 || tempDetail.newsType == 13) {
			// Types 8, 10, 12 and 13 are opened by NavigationHelper.
			NavigationHelper.openNewsWeb(mContext, tempDetail);
			return;
		}

		// 图文详情（其他所有）
		String contentString = HttpClient.getInstance(mContext).getGson().toJson(tempDetail);
		Intent intent = new Intent(mContext, NewsDetailActivity.class);
		intent.putExtra("mUrl", tempDetail.newsUrl);
		intent.putExtra("param", contentString);
		// The list position is passed under the key "voiveTip".
		intent.putExtra("voiveTip", position);
		mContext.startActivity(intent);
	}
}
