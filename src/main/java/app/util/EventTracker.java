/*
 * Singleton that takes page and event reports; reportPlayDuration turns a duration in milliseconds
 * into a fixed range label and hands it to reportEvent as the attribute.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

public class EventTracker {

    private static EventTracker instance;
    private EventTracker() {}
    public static EventTracker getInstance() {
        if (instance == null)
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        return instance;
    }

    //页面开始
    public void onPageStart(Activity context, String pageName) {

    }

    //页面结束
    public void onPageEnd(Activity context, String pageName) {

    }

    //事件
    public void reportEvent(Context context, String eventId, String attribute) {

    }

    /**
     * Durations fall into 500 ms buckets up to 3000 ms, upper ends inclusive, plus one open bucket
     * above: 1200 gives "1001-1500ms" and 3000 gives "2501-3000ms".
     */
    public void reportPlayDuration(Context context, String eventId, long duration) {
        //按时长分级上报事件
        if (duration<0) return;

        // Negative durations return early, but exactly 0 matches no branch, so range stays null
        // and is reported as null.
        String range = null;
        if (duration>0&&duration<=500) {
            range = "0-500ms";
        } else if (duration>500&&duration<=1000){
            range = "501-1000ms";
        } else if (duration>1000&&duration<=1500){
            range = "1001-1500ms";
        } else if (duration>1500&&duration<=2000){
            range = "1501-2000ms";
        } else if (duration>2000&&duration<=2500){
            range = "2001-2500ms";
        } else if (duration>2500&&duration<=3000){
            range = "2501-3000ms";
        } else if (duration>3000) {
            range = "3001ms+";
        }

        reportEvent(context, eventId, range);
    }
}
