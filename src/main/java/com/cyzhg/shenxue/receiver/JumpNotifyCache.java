/*
 * Static state shared between push handling and screens. The flags are set elsewhere and read by
 * MyReceiver to decide whether to show an in-app notice, and getImageUrl gives a null-free cover
 * image URL.
 */
package com.cyzhg.shenxue.receiver;

import com.ralrara.database.ReceiverBean;

/**
 * 推送跳转的共享状态：待打开的推送，以及按过 Home/最近任务键、熄屏的标志（BaseFragmentActivity 的广播接收器写入）。
 */
public class JumpNotifyCache {

    /**
     * 首页频道建好后要打开的推送；打开后置空
     */
    public static ReceiverBean pendingNotification;

    /**
     * 上次回到页面后按过 Home 键或最近任务键
     */
    public static boolean homePressed;

    /**
     * 屏幕已熄灭
     */
    public static boolean screenOff;

    /**
     * 推送内容的封面图地址；没有时为空串
     */
    public static String getImageUrl(ReceiverBean bean) {
        // Never returns null: a missing bean or a missing URL both give an empty string.
        if (bean == null || bean.getImage_url() == null) {
            return "";
        }
        return bean.getImage_url();
    }
}
