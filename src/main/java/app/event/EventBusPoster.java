/*
 * Lazily created singleton that posts events on the default greenrobot EventBus; getInstance
 * builds the one instance under a class lock on its first call.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送消息
 */
public class EventBusPoster {
    private static EventBusPoster ms_instance;

    public static EventBusPoster getInstance() {
        if (ms_instance == null) {
            synchronized (EventBusPoster.class) {
                if (ms_instance == null) {
                    ms_instance = new EventBusPoster();
                }
            }
        }
        return ms_instance;
    }

    public void post(String strPostData, String strPostMessage) {
        // The first argument becomes the payload and the second becomes the type tag.
        EventBus.getDefault().post(new EventMessage(strPostData, strPostMessage));
    }
}
