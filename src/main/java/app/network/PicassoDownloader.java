/*
 * Adapts a supplied OkHttp client to Picasso's Downloader, turning each image URI into a blocking
 * GET whose body stream is handed to Picasso.
 */
package app.network;

import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 使用 OkHttp 加载图片的 Picasso {@link Downloader}
 */
public class PicassoDownloader
        implements Downloader {
    OkHttpClient httpClient = null;

    public PicassoDownloader(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }


    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        // FORCE_NETWORK skips OkHttp's cache. Setting any Accept-Encoding header stops OkHttp from
        // adding gzip and decoding it transparently.
        Request request = new Request.Builder()
                .url(uri.toString())
                .cacheControl(CacheControl.FORCE_NETWORK)
                .addHeader("Accept-Encoding", "")
                .addHeader("referer", "https://api.appservice.example")
                .build();

        okhttp3.Response responses = httpClient.newCall(request).execute();

        // loadedFromCache is false because the cache was bypassed; contentLength is -1 when the
        // server sends no length.
        return new Response(responses.body().byteStream(), false, responses.body().contentLength());
    }

    /**
     * Does nothing, which leaves the client's lifecycle with whoever supplied it.
     */
    @Override
    public void shutdown() {
    }
}
