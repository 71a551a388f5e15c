/*
 * Robolectric shadow of the GIF library's GifViewUtils, registered by class name because that
 * class is not part of the Android SDK.
 */
package app;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host adaptation: the GIF view library decodes through a native library built for
 * Android devices only. On this host a GifImageView shows its image as a plain ImageView does.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
