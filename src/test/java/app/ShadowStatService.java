/*
 * Robolectric shadow that replaces StatService.onEvent with an empty method; only this
 * three-argument overload is shadowed.
 */
package app;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host adaptation: the Baidu statistics SDK's classes carry no stack-map frames (a JVM
 * refuses them) and reach support-library types absent here. On this host an event report is dropped.
 */
@Implements(className = "com.baidu.mobstat.StatService", isInAndroidSdk = false)
public class ShadowStatService {

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
    }
}
