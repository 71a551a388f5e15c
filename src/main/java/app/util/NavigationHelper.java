/*
 * Static helpers that build and fire Intents for news pages, the login screen and arbitrary
 * activities. Bundles are attached under BUNDLE_KEY, so receiving activities must read the same
 * key. Methods that set FLAG_ACTIVITY_NEW_TASK can be called with any Context, while the others
 * expect an Activity. redirectToLogin also wipes the stored session before it opens the login
 * screen.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.model.NewsDetail;

import app.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationHelper {

    public static final String BUNDLE_KEY = "bun";
    /**
     * 分享原生新闻
     *
     * @param newsDetail 原生新闻
     */
    public static void openNewsWeb(Context context, NewsDetail newsDetail) {
        // data stays empty if building the JSON fails, and the page still opens with an empty data
        // extra.
        String data = "";
        try {
            JSONObject obj = new JSONObject();
            // org.json's put drops the key when the value is null, so a missing title or summary
            // is simply absent from the data.
            obj.put("title", newsDetail.title);
            obj.put("desc", newsDetail.summary);
            // Only the first image URL is shared; a null or empty list leaves img out.
            if (newsDetail.imgUrl != null && !newsDetail.imgUrl.isEmpty()) {
                obj.put("img", newsDetail.imgUrl.get(0));
            }
            obj.put("newsId", newsDetail.id);
            data = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("mUrl", newsDetail.newsUrl);
        intent.putExtra("data", data);
        intent.putExtra("isOut", true);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Activity activity, Class cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtra(BUNDLE_KEY, bundle);
        }

        activity.startActivity(intent);
    }

    public static void startNewTask(Context context, Class cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtra(BUNDLE_KEY, bundle);
        }

        context.startActivity(intent);
    }

    public static void redirectToLogin(Context context, Bundle bundle) {
        if (context != null) {
            // The token is checked before it is cleared, so the toast can tell an expired login
            // from never having logged in.
            if (HttpClient.getInstance(context).hasToken()) {
                ToastUtils.showToast(R.string.login_Invalid);
            } else {
                ToastUtils.showToast(R.string.please_login);
            }
            // Cookies, nickname, address and token are all cleared before the login screen starts
            // in a new task.
            HttpClient.getInstance(context).clearCookies();
            PreferenceHelper.getInstance().putString("nickName", "");
            PreferenceHelper.getInstance().putString("address", "");
            PreferenceHelper.getInstance().setToken("");
            NavigationHelper.startNewTask(context, LoginActivity.class, bundle);
        }
    }

    public static void openNewsDetail(Context context, String name, String url) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("APP_TITLE", name);
        bundle.putString("APP_URI", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    public static void openNewsDetailByResId(Context context, int resId, String url) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The title is resolved here, and an unknown resId throws Resources.NotFoundException.
        bundle.putString("APP_TITLE", context.getResources().getString(resId));
        bundle.putString("APP_URI", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }
}
