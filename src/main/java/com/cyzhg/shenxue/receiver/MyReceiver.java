/*
 * BroadcastReceiver for the two push actions; both build a ReceiverBean from the intent extras
 * with fromBundle. A received message is stored through DatabaseManager and shown as an in-app
 * dialog only when JumpNotifyCache says the app is in view. An opened notification goes to
 * NyApplication.jumpNotifi when MainActivity exists. Otherwise MainActivity is started with the
 * extras and fromWhere=pushReceiver. The action strings and KEY_* names are what senders of these
 * broadcasts must use.
 */
package com.cyzhg.shenxue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.widgit.NotificationDialogManager;

import app.database.DatabaseManager;

/**
 * 推送消息接收器。收到消息（ACTION_MESSAGE_RECEIVED）时存入消息库，应用在前台时弹出应用内通知；
 * 用户点开通知（ACTION_NOTIFICATION_OPENED）时打开首页并带上 fromWhere=pushReceiver，由首页打开推送内容。
 * 消息字段放在 Intent 的 extras 里，键名见 KEY_*。
 */
public class MyReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_RECEIVED = "com.cyzhg.shenxue.push.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.cyzhg.shenxue.push.NOTIFICATION_OPENED";

    public static final String KEY_ID = "push_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_PUSH_TYPE = "push_type";
    public static final String KEY_PUSH_SOURCE = "push_source";
    public static final String KEY_PUSH_TIME = "push_time";
    public static final String KEY_NEWS_ID = "news_id";
    public static final String KEY_URL = "url";
    public static final String KEY_IMAGE_URL = "image_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras is dropped for both actions, because every field comes from the
        // extras.
        if (bundle == null) {
            return;
        }
        if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            ReceiverBean bean = fromBundle(bundle);
            // The message is stored before the foreground check, so it is saved even when no
            // dialog is shown.
            DatabaseManager.getInstance().insertOrReplaceReceiver(bean);
            // 应用在前台（没按 Home、没熄屏，且有打开的页面）时直接弹出应用内通知
            if (!JumpNotifyCache.homePressed && !JumpNotifyCache.screenOff
                    && NyApplication.getInstance().getTopActivity() != null) {
                NotificationDialogManager.showNotifiDialog(bean);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            ReceiverBean bean = fromBundle(bundle);
            if (NyApplication.getInstance().isExistMainActivity()) {
                NyApplication.getInstance().jumpNotifi("2", bean);
            } else {
                // A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                // start MainActivity from here.
                Intent main = new Intent(context, MainActivity.class);
                // The extras are copied as they came, under the same KEY_* names, so MainActivity
                // can read the message again; fromWhere marks where the start came from.
                main.putExtras(bundle);
                main.putExtra("fromWhere", "pushReceiver");
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(main);
            }
        }
    }

    /**
     * 由 extras 组成一条推送消息；没有推送时间时取当前时间
     */
    public static ReceiverBean fromBundle(Bundle bundle) {
        ReceiverBean bean = new ReceiverBean();
        // The id is set only when its key is present, so a message with no id does not get
        // getLong's default of 0.
        if (bundle.containsKey(KEY_ID)) {
            bean.setId(bundle.getLong(KEY_ID));
        }
        // A missing string key leaves that field null.
        bean.setTitle(bundle.getString(KEY_TITLE));
        bean.setMessage(bundle.getString(KEY_MESSAGE));
        bean.setPush_type(bundle.getString(KEY_PUSH_TYPE));
        bean.setPush_source(bundle.getString(KEY_PUSH_SOURCE));
        // A missing push time becomes the time of receipt.
        bean.setPush_time(bundle.getLong(KEY_PUSH_TIME, System.currentTimeMillis()));
        bean.setNews_id(bundle.getString(KEY_NEWS_ID));
        bean.setUrl(bundle.getString(KEY_URL));
        bean.setImage_url(bundle.getString(KEY_IMAGE_URL));
        return bean;
    }
}
