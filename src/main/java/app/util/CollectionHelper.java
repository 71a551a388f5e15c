/*
 * Helpers for the favourite feature, kept in a local store through DatabaseManager.
 * bindCollectionData copies a NewsDetail's id and comment text into a Collection, toggleCollection
 * then inserts or deletes that Collection depending on whether it is already stored, and
 * updateCollectionIcons redraws the icons from the same stored check. Bind must run before toggle,
 * since an unbound Collection with id 0 is rejected. Exceptions are shown as toasts or printed,
 * never rethrown.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.database.DatabaseManager;
import com.cyzhg.shenxue.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.model.NewsDetail;

import java.util.Date;

/**
 * 收藏功能辅助工具。
 */
public class CollectionHelper {

	/**
	 * 收藏/取消收藏操作。
	 *
	 * @param mContext      Context，用于事件上报
	 * @param mCollection   收藏数据库对象
	 * @param categoryId    频道 ID（用于事件上报）
	 */
	public static void toggleCollection(Context mContext, Collection mCollection, long categoryId) {
		// An id of 0 means bindCollectionData has not set an id, so the store is never touched.
		if (mCollection == null || mCollection.getId() == 0) {
			ToastUtils.showToast(R.string.dataError);
			return;
		}
		// The timestamp is refreshed on every toggle, removals included.
		mCollection.setPublishTime(new Date(System.currentTimeMillis()).getTime());
		try {
			// The stored check picks the direction: absent means insert, present means delete.
			if (!DatabaseManager.getInstance().isCollectionStored(mCollection)) {
				DatabaseManager.getInstance().insertCollection(mCollection);
				ToastUtils.showToast(R.string.collection_success);

				// 上报事件：收藏文章所在的频道的id
				EventTracker.getInstance().reportEvent(mContext, "article_collections_visit",
						"收藏文章所在的频道的id为：" + categoryId);
			} else {
				DatabaseManager.getInstance().deleteCollectionItem(mCollection);
				ToastUtils.showToast(R.string.collection_cencle);
			}
		} catch (Exception e) {
			// Any storage failure ends in a toast and leaves the caller unaware.
			ToastUtils.showToast(R.string.adb_exception);
		}
	}

	/**
	 * 为 Collection 对象绑定新闻详情数据。
	 *
	 * @param mContext      Context
	 * @param mCollection   收藏数据库对象
	 * @param newsDetailBean 新闻详情
	 * @param comment       评论文本
	 * @param commentNum    评论数 TextView
	 */
	public static void bindCollectionData(Context mContext, Collection mCollection,
			NewsDetail newsDetailBean, String comment, TextView commentNum) {
		try {
			// INVISIBLE hides a zero count but keeps its layout space.
			if (newsDetailBean.commentNum == 0) {
				commentNum.setVisibility(View.INVISIBLE);
			} else {
				commentNum.setVisibility(View.VISIBLE);
				// Appending "" turns the count into text; the int form of setText would read it as
				// a resource id.
				commentNum.setText(newsDetailBean.commentNum + "");
			}
			// A null newsDetailBean or commentNum throws before these lines, leaving the
			// Collection unbound, so a later toggle shows dataError.
			mCollection.setData(comment);
			mCollection.setId(newsDetailBean.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查收藏状态并更新图标。
	 *
	 * @param mContext      Context
	 * @param mCollection   收藏数据库对象
	 * @param imgCollection 收藏图标
	 * @param ivRight       更多按钮图标
	 */
	public static void updateCollectionIcons(Context mContext, Collection mCollection,
			ImageView imgCollection, ImageView ivRight) {
		try {
			if (DatabaseManager.getInstance().isCollectionStored(mCollection)) {
				imgCollection.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shoucang_pressed));
			} else {
				// Unstored items get the night or day outline icon, from the "isDayNight"
				// preference (default false).
				boolean isNight = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
				if (isNight) {
					imgCollection.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shoucang_night));
				} else {
					imgCollection.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shoucang_no));
				}
			}
			// ivRight is optional; without it only the favourite icon changes.
			if (ivRight == null) return;

			boolean isNight = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
			if (isNight) {
				ivRight.setImageResource(R.mipmap.icon_nav_more_night);
			} else {
				ivRight.setImageResource(R.mipmap.icon_nav_more);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
