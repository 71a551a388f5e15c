/*
 * Application object that keeps a static reference to itself and a list of the open
 * BaseFragmentActivity screens. It also holds the routing that turns a push message or a web link
 * into an opened screen. registerActivity and unRegisterActivity maintain the list, and the
 * top-screen lookups, finishAllActivity and checkDayNight all read it. jumpNotifi and webJumpApp
 * pick a target from their input and start it from the top unfinished screen. When no screen is
 * open they start it from the application itself, with FLAG_ACTIVITY_NEW_TASK added. The database
 * and image loader are set up only when initMainProcess is called, not in onCreate.
 */
package com.ralrara.framework.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.activity.mine.PushActivity;
import com.ralrara.framework.activity.reader.AudioReadingDetailActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseManager;
import app.network.DeviceUtils;
import app.util.NewsItemRouter;
import app.util.StringUtils;

/**
 * 应用入口：全局 Context、主进程初始化、已打开页面的登记，以及推送和网页唤起的跳转。
 */
public class NyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static NyApplication instance;

    /**
     * 国庆主题：开启时不切换日夜间模式
     */
    public static boolean isGuoqing = false;

    /**
     * 是否统计首页加载耗时
     */
    public boolean isStatScope = false;

    /**
     * 已创建未销毁的页面，按打开顺序，最后一个在最上面
     */
    private final List<BaseFragmentActivity> activities = new ArrayList<>();

    public static NyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DeviceUtils.loadVersionInfo(this); // 版本号，更新检查与之比较
    }

    /**
     * 用户同意隐私政策后初始化数据库、图片加载等
     */
    public void initMainProcess() {
        DatabaseManager.getInstance().init(this);
        ImageLoaderHelper.getInstance().init(this);
    }

    /**
     * The contains check keeps an activity from being listed twice if it registers again.
     */
    public void registerActivity(BaseFragmentActivity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unRegisterActivity(BaseFragmentActivity activity) {
        // Removing an activity that was never registered does nothing.
        activities.remove(activity);
    }

    /**
     * 最上面一个还没结束的页面；没有时为 null
     */
    public BaseFragmentActivity getTopActivity() {
        // Walks from the end, so the most recently registered unfinished screen wins. Screens
        // already finishing stay in the list until unregistered, so they are skipped.
        for (int i = activities.size() - 1; i >= 0; i--) {
            BaseFragmentActivity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public MainActivity getMainActivity() {
        // Scans from the oldest entry and returns the first MainActivity that is not finishing.
        for (BaseFragmentActivity activity : activities) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    public boolean isExistMainActivity() {
        return getMainActivity() != null;
    }

    public boolean isExistLoadingActivity() {
        for (BaseFragmentActivity activity : activities) {
            if (activity instanceof LoadingActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public boolean isPlayerActivityTop() {
        return getTopActivity() instanceof PlayerActivity;
    }

    public void finishAllActivity() {
        // Iterates over a copy, so changes to activities during the loop cannot break the
        // iteration. The list is then emptied, including screens that were already finishing.
        for (BaseFragmentActivity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 按 "isDayNight" 偏好给每个打开的页面重新套用日间或夜间主题
     */
    public void checkDayNight() {
        // Iterates a copy for the same reason as finishAllActivity. Screens that are finishing are
        // not rethemed.
        for (BaseFragmentActivity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.changeDayNight();
            }
        }
    }

    /**
     * 打开一条推送的内容。from: "2" 推送通知/应用内弹窗，"3" 消息中心未读条目（已标为已读），"4" 消息中心已读条目。
     * 推送类型 push_type: "1" 文字，"2" 图文，"3" 视频，"4" 音频，"5" 图集；来源 "12" 为公告，打开消息中心。
     */
    public void jumpNotifi(String from, ReceiverBean bean) {
        if (bean == null) {
            return;
        }
        // A message opened from a read entry ("4") is not written again, and one without an id has
        // no row to update. Every other message is saved as read and shown before routing.
        if (!"4".equals(from) && bean.getId() != null) {
            bean.setHas_read(true);
            bean.setHas_show(true);
            DatabaseManager.getInstance().updateReceiver(bean);
        }
        // getTopActivity runs twice here. With no open screen, the application context is used,
        // and startScreen or NewTaskContext then adds the new-task flag.
        Context context = getTopActivity() != null ? getTopActivity() : this;
        if ("12".equals(bean.getPush_source())) {
            startScreen(context, new Intent(context, PushActivity.class));
            return;
        }
        // Audio messages go straight to the audio screen. news_id is parsed with parseInt, so an
        // empty or non-numeric id becomes 0.
        if ("4".equals(bean.getPush_type())) {
            Intent intent = new Intent(context, AudioReadingDetailActivity.class);
            intent.putExtra("id", parseInt(bean.getNews_id()));
            intent.putExtra("img", bean.getImage_url());
            intent.putExtra("title", bean.getTitle());
            startScreen(context, intent);
            return;
        }
        if (StringUtils.isEmpty(bean.getUrl()) && StringUtils.isEmpty(bean.getNews_id())) {
            // 只有文字的推送没有可打开的内容，交给消息中心展示
            startScreen(context, new Intent(context, PushActivity.class));
            return;
        }
        // Maps push_type to the newsType passed to NewsItemRouter: "3" gives 4, "5" gives 6, and
        // every other type, including "1" and "2", gives 1.
        int newsType = 1;
        if ("3".equals(bean.getPush_type())) {
            newsType = 4;
        } else if ("5".equals(bean.getPush_type())) {
            newsType = 6;
        }
        openNews(context, newsType, bean.getUrl(), bean.getNews_id(), bean.getTitle(), bean.getImage_url());
    }

    /**
     * 网页唤起应用时打开的内容：type 为新闻类型（与列表条目相同的 newsType），url 为内容地址，newsId 为新闻 id。
     * 没有 type 时什么都不打开。
     */
    public void webJumpApp(String type, String url, String newsId) {
        // An empty or non-numeric type opens nothing.
        if (StringUtils.isEmpty(type) || !StringUtils.isNumeric(type)) {
            return;
        }
        Context context = getTopActivity() != null ? getTopActivity() : this;
        openNews(context, Integer.parseInt(type), url, newsId, "", null);
    }

    /**
     * Builds a NewsDetail from raw values and hands it to NewsItemRouter at position 0. newsId
     * goes through parseInt, so null or "abc" becomes id 0, and an empty image URL leaves imgUrl
     * unset.
     */
    private void openNews(Context context, int newsType, String url, String newsId, String title, String imageUrl) {
        NewsDetail detail = new NewsDetail();
        detail.newsType = newsType;
        detail.newsUrl = url;
        detail.id = parseInt(newsId);
        detail.title = title;
        if (!StringUtils.isEmpty(imageUrl)) {
            detail.imgUrl = new ArrayList<>();
            detail.imgUrl.add(imageUrl);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when a screen is started from outside an
        // activity. A non-Activity context is therefore wrapped so that whatever the router starts
        // gets that flag.
        if (context instanceof Activity) {
            NewsItemRouter.openNewsItem(context, detail, 0);
        } else {
            NewsItemRouter.openNewsItem(new NewTaskContext(context), detail, 0);
        }
    }

    private void startScreen(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns 0 for empty or non-numeric text. The catch also turns a digit string beyond the int
     * range, such as "12345678901", into 0 instead of throwing.
     */
    private static int parseInt(String value) {
        if (StringUtils.isEmpty(value) || !StringUtils.isNumeric(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 没有打开的页面时从 Application 启动页面，需要新任务标志
     */
    private static class NewTaskContext extends android.content.ContextWrapper {
        NewTaskContext(Context base) {
            super(base);
        }

        /**
         * Adds the flag on every start made through this wrapper, so the router needs no knowledge
         * of whether an activity is open.
         */
        @Override
        public void startActivity(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivity(intent);
        }
    }
}
