/*
 * Checks that GlideImageLoader's per-call radius does not leak into its shared requestOptions:
 * after a 9-pixel load, requestOptions must still equal a fresh 4-pixel rounded-corner transform.
 */
package com.ralrara.framework.util.imageloader;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.TestBackend;

/** A corner radius asked for one picture stays with that picture. */
@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {

    @Test
    public void radiusLoadLeavesTheOtherLoadsAtTheirRadius() {
        GlideImageLoader loader = new GlideImageLoader();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The URL is only something for the load to request; the image itself is never checked,
        // only the options left behind.
        loader.loadImageWithRadius(TestBackend.start().getBaseUrl() + "/none.png", view, 9);
        assertEquals(RequestOptions.bitmapTransform(new RoundedCorners(4)), loader.requestOptions);
    }
}
