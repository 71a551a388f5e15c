/*
 * Singleton wrapper around one OkHttpClient that sends form POSTs, GETs, uploads and downloads
 * asynchronously and hands results to a ResultCallback on the main thread. Each request is
 * enqueued, and OkHttp's worker thread runs a Callback that turns the response into a String, a
 * Gson-parsed object or a File. That Callback passes the result to deliverSuccess or deliverError,
 * which both post to mainHandler. The public form-POST and GET methods also arm a Handler timer
 * that cancels the call and reports the timeout code unless a per-call finished list shows OkHttp
 * answered first. All calls share one CookieJarManager for cookies, and the shared Gson reads a
 * JSON null string as an empty string.
 */
package app.network;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import app.util.CommonUtils;

import com.android.core.Cache.CookieJarManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * Failure codes passed to ResultCallback.onFailure: 1 when OkHttp reports a connection
     * failure, 2 when the Handler timer fires first; CODE_NONE is not passed anywhere in this
     * class.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_TIMEOUT = 2;

    private Context context;
    private OkHttpClient okHttpClient;

    private Picasso picasso;
    private Handler mainHandler;
    private Gson  gson;

    /**
     * volatile so the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile HttpClient instance = null;  //使用Singleton设计模式

    /**
     * In milliseconds, because it is passed to Handler.postDelayed; 20 * 1000 gives the 20-second
     * timer used by every form and GET method that does not take its own timeout.
     */
    private int defaultTimeout = 20 * 1000;  //默认超时

    /**
     * The error code each failure path sends: connection failure 1, timer expiry 2, non-2xx status
     * or unreadable body 10000, and 3 only for a Gson failure in getWithPathAs.
     */
    private int connectErrorCode = CODE_FAILED;   //连接错误状态码
    private int timeoutErrorCode = CODE_TIMEOUT;   //超时错误状态码
    private int httpErrorCode = 10000;   //HTTP错误状态码
    private int parseErrorCode =3;   //数据解析错误状态码

    /**
     * The form type goes with the hand-built "k=v&k2=v2" bodies, and the octet-stream type goes
     * with raw file uploads and progress-tracked multipart file parts.
     */
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    /**
     * The HTTP cache lives under external storage; 50 * 1024 * 1024 is 52,428,800 bytes.
     */
    File cacheDir;
    int cacheSize;
    Cache cache;
    /**
     * 用来让管理cookie
     */
    private CookieJarManager cacheManager;


    /**
     * Only the first caller's context is used, and its application context is kept so that no
     * Activity is held by the singleton. Later calls return the same instance whatever context
     * they pass.
     */
    public static HttpClient getInstance(final Context context) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from building two clients.
                    instance = new HttpClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to build the client. The setup order matters:
     * backendInterceptor, declared below, is already set because Java runs all instance field
     * initializers before this constructor body.
     */
    private HttpClient(final Context context) {
        cacheDir = new File(Environment.getExternalStorageDirectory(), "okhttpCache");
        cacheSize = 50 * 1024 * 1024; // 50 MiB
        cache = new Cache(cacheDir, cacheSize);
        //cookie管理器
        cacheManager = new CookieJarManager(context);

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // When the system property is unset, the interceptor is skipped and requests keep their
        // own hosts. When it is set, the interceptor goes first, so the logging interceptor added
        // next sees the rewritten URL.
        if (BACKEND_URL != null) {
            builder.addInterceptor(backendInterceptor);
        }
        // These OkHttp limits (20 s connect, 60 s read and write) run alongside the separate
        // Handler timers. Whichever fires first decides the outcome, so a form or GET call whose
        // server is silent for 30 s ends with code 2 at 20 s.
        okHttpClient = builder
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(cacheManager)
                .build();

        // Bound to the main looper, so every deliverError, deliverSuccess and deliverProgress
        // callback runs on the UI thread, whatever OkHttp thread produced it.
        mainHandler = new Handler(context.getMainLooper());

        // With this factory, a JSON null read into any String field becomes "" instead of null,
        // for every fromJson call made through this class.
        gson=new GsonBuilder().registerTypeAdapterFactory(new StringAdapterFactory<String>()).create();

        this.context=context;

        new Picasso.Builder(context).downloader(new PicassoDownloader(okHttpClient)).build();
        // This is the Picasso instance that getPicasso returns.
        picasso = Picasso.with(context);
    }

    /**
     * Address of a local backend (the stand-in in stubs/server), from the system property
     * "shenxue.backend", e.g. "http://127.0.0.1:8080/". Read once. When set, every request is sent
     * there with the original host as the first path segment; unset, requests go out unchanged.
     */
    public static final String BACKEND_URL = System.getProperty("shenxue.backend");

    /**
     * Rewrites each request onto BACKEND_URL by appending the original host, the encoded path and
     * any query. For example, host "h", path "/a/b" and query "x=1" become BACKEND_URL +
     * "h/a/b?x=1". The method, headers and body are kept.
     */
    final Interceptor backendInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // An empty string when there is no query, so no stray "?" is appended. Otherwise the
            // query keeps its encoded form, so escapes are not applied twice.
            String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
            // encodedPath always starts with "/", so the host becomes a separate path segment only
            // if BACKEND_URL ends with "/".
            HttpUrl local = HttpUrl.parse(BACKEND_URL + url.host() + url.encodedPath() + query);
            return chain.proceed(request.newBuilder().url(local).build());
        }
    };

    final Interceptor responseCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            int maxAge = 30; // read from cache for 30 seconds even if there is internet connection

            return chain.proceed(request)
                    .newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        }
    };

    /**
     * Request-side interceptor that adds "only-if-cached, max-stale=60" to the request whenever
     * CommonUtils.isNetworkAvailable returns true for the stored context.
     */
    final Interceptor offlineCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            if(CommonUtils.isNetworkAvailable(context)) {
                int maxStale = 60; // tolerate 60-seconds stale
                request = request.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return chain.proceed(request);
        }
    };


    /**
     * Headers shared by all form and GET requests. Uploads and downloads build their own
     * Request.Builder, so they carry none of these headers.
     */
    private Request.Builder baseRequestBuilder() {
        new HashMap<>();

        // Because an Accept-Encoding header is already present, OkHttp does not add its own gzip
        // request or decompress transparently. The device id, app version name and the fixed
        // platform value "10" are sent on each call.
        Request.Builder result = new Request.Builder()
                .addHeader("Accept-Encoding", "")
                .addHeader("IMEI", DeviceUtils.getDeviceId(context))
                .addHeader("version", DeviceUtils.getVersionName(context))
                .addHeader("platform", "10");
        return result;
    }

    /**
     * Sends the file as a raw application/octet-stream body, not multipart. A derived client is
     * built per call; newBuilder() shares the base client's configuration and connection pool and
     * changes only the writeTimeout(50, SECONDS) setting. There is no local timer, so failures come only from
     * OkHttp. T must be String.
     */
    public <T> void uploadFile(String actionUrl, String uploadPath, final ResultCallback<T> callback) {
        File file=new File(uploadPath);
        // The whole file is the request body, and its length comes from the file. The result is
        // always delivered as the raw response text, cast to T.
        RequestBody requestBody=RequestBody.create(OCTET_STREAM_TYPE, file);
        Request request=new Request.Builder().url(actionUrl).post(requestBody).build();
        okHttpClient.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
                deliverError("上传失败", connectErrorCode, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any 2xx status counts as success. Otherwise the message is the status digits,
                // such as "404", and the code is 10000.
                if (response.isSuccessful()) {
                    String result;
                    try
                    {
                        result = response.body().string();
                    }
                    catch (Exception ex)
                    {
                        deliverError("访问失败", httpErrorCode, callback);
                        return;
                    }
                    deliverSuccess((T) result, callback);
                } else {
                    deliverError("" + response.code(), httpErrorCode, callback);
                }
            }
        });
    }

    /**
     * Builds a multipart/form-data POST from paramsMap and delivers the raw response text. File
     * values become file parts named after the file; every other value is sent as its toString()
     * text. Iteration follows HashMap order, so part order is not the insertion order.
     */
    public <T> void uploadMultipart(String actionUrl, HashMap<String, Object> paramsMap, final ResultCallback<T> callback){

        try {

            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

            //设置类型
            multipartBodyBuilder.setType(MultipartBody.FORM);
            // A null value throws on toString(). The outer catch only logs it, so the callback
            // never hears about that request.
            for (String key : paramsMap.keySet()) {
                //判断值是否是File
                Object object = paramsMap.get(key);
                if (!(object instanceof File)) {
                    multipartBodyBuilder.addFormDataPart(key, object.toString());
                } else {
                    File file = (File) object;
                    // A null media type means the file part is sent without its own Content-Type
                    // header.
                    multipartBodyBuilder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
                }
            }

            MultipartBody requestBody = multipartBodyBuilder.build();

            final Request request = new Request.Builder()
                    .url(actionUrl)
                    .post(requestBody)
                    .build();

            // Each upload builds a derived client with a 50-second write timeout. It keeps the
            // shared cookies and interceptors, and it has no Handler timer, so a slow upload fails
            // only through OkHttp.
            okHttpClient.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                    deliverError("上传失败", connectErrorCode, callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result;
                        try
                        {
                            result = response.body().string();
                        }
                        catch (Exception ex)
                        {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        deliverSuccess((T) result, callback);
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

        } catch (Exception ex) {
            // Exceptions raised while building the body or the request are only logged here; no
            // callback is delivered for them.
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Same as uploadMultipart, except that file parts stream through createProgressRequestBody.
     * The one callback then gets onProgress while bytes are written, and onSuccess or onFailure
     * when the response arrives.
     */
    public <T> void uploadMultipartWithProgress(String actionUrl, HashMap<String, Object> paramsMap, final ProgressCallback<T> callback) {

        try {

            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

            //设置类型
            multipartBodyBuilder.setType(MultipartBody.FORM);
            for (String key : paramsMap.keySet()) {
                //判断值是否是File
                Object object = paramsMap.get(key);
                if (!(object instanceof File)) {
                    multipartBodyBuilder.addFormDataPart(key, object.toString());
                } else {
                    File file = (File) object;
                    // File parts are typed as application/octet-stream here, unlike
                    // uploadMultipart, which leaves them untyped.
                    multipartBodyBuilder.addFormDataPart(key, file.getName(), createProgressRequestBody(OCTET_STREAM_TYPE,file,callback));
                }
            }

            MultipartBody requestBody = multipartBodyBuilder.build();

            final Request request = new Request.Builder()
                    .url(actionUrl)
                    .post(requestBody)
                    .build();

            okHttpClient.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                    deliverError("上传失败", connectErrorCode, callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result;
                        try
                        {
                            result = response.body().string();
                        }
                        catch (Exception ex)
                        {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        deliverSuccess((T) result, callback);
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Delegates with defaultTimeout, so the Handler timer fires after 20,000 ms.
     */
    public <T> Call postForm(String actionUrl, Map<String, String> paramsMap, final ResultCallback<T> callback) {
        return postFormTimeout(actionUrl,paramsMap,defaultTimeout,callback);
    }

    /**
     * POSTs paramsMap as an x-www-form-urlencoded body and delivers the raw response text. Returns
     * the Call so callers can cancel it, or null if setup threw. It must be called on a thread
     * with a Looper, normally the main thread, because the timer's Handler binds to the calling
     * thread.
     */
    public <T> Call postFormTimeout(String actionUrl, Map<String, String> paramsMap, int timeOut, final ResultCallback<T> callback) {

        try {
            // Only values are URL-encoded and keys are sent as they are. For example, {"q": "a b"}
            // gives "q=a+b", and an empty map gives an empty body.
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                // The one-argument URLEncoder.encode uses the platform charset, which is UTF-8 on
                // Android. A null value throws here, so the method returns null before anything is
                // sent.
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key))));
                pos++;
            }
            String params = tempParams.toString();
            RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, params);
            final Request request = baseRequestBuilder()
                    .url(actionUrl)
                    .post(requestBody)
                    .build();

            final Call requestCall=okHttpClient.newCall(request);
            // finished is the flag shared between the OkHttp callback and the timer below. Any
            // entry means OkHttp has reported an outcome, and the timer then does nothing. It is
            // filled before the isCanceled() check, so an outcome that delivers nothing still stops the
            // timer.
            final ArrayList<String> finished = new ArrayList<>();

            // The callback runs on an OkHttp thread. A call cancelled by the timer still reaches
            // onFailure, where isCanceled() stops a second report after the timer's timeout error.
            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String result;
                        try
                        {
                            result = response.body().string();
                        }
                        catch (Exception ex)
                        {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        deliverSuccess((T) result, callback);
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

            // A zero or negative timeout falls back to defaultTimeout, so 0 becomes 20,000 ms.
            if(timeOut<=0)
                timeOut=defaultTimeout;

            // Trace when the server is slow: at timeOut, finished is empty, so the timer cancels
            // the call and reports code 2. OkHttp then calls onFailure, which adds to finished,
            // sees isCanceled() and returns, so the caller gets exactly one failure.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) {
                        return;
                    }
                    requestCall.cancel();
                    deliverError("访问失败", timeoutErrorCode, callback);
                }
            }, timeOut);
            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Despite the name, this delegates to postFormAsWithTimeout with defaultTimeout, so a null
     * responseType delivers the raw text instead of parsed JSON.
     */
    public <T> Call postFormAsDefault(String actionUrl, Class responseType, Map<String, String> paramsMap, final ResultCallback<T> callback) {
        return postFormAsWithTimeout(actionUrl,responseType,paramsMap,defaultTimeout,callback);
    }

    /**
     * Like postFormAsWithTimeout but with no timeout parameter: the timer always uses
     * defaultTimeout, and the body is always parsed with Gson into responseType.
     */
    public <T> Call postFormAs(String actionUrl, Class responseType, Map<String, String> paramsMap, final ResultCallback<T> callback) {

        try {
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key))));
                pos++;
            }
            String params = tempParams.toString();
            RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, params);
            final Request request = baseRequestBuilder()
                    .url(actionUrl)
                    .post(requestBody)
                    .build();

            final Call requestCall=okHttpClient.newCall(request);
            final ArrayList<String> finished = new ArrayList<>();

            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String result;
                        try
                        {
                            result = response.body().string();
                        }
                        catch (Exception ex)
                        {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try
                        {
                            // The unchecked cast means a responseType that does not match T only
                            // fails later, in the caller's onSuccess.
                            deliverSuccess((T) gson.fromJson(result, responseType), callback);
                        }
                        catch (Exception ex)
                        {
                            // A parse failure still reports the HTTP status digits, usually "200",
                            // as the message with code 10000, so callers cannot tell it apart from
                            // an HTTP error by code alone.
                            deliverError("" + response.code(), httpErrorCode, callback);
                        }
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) {
                        return;
                    }
                    requestCall.cancel();
                    deliverError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);

            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * POSTs the form like postFormTimeout, then parses the body with Gson into responseType. A
     * null responseType delivers the raw text. A timeout of zero or less becomes defaultTimeout.
     */
    public <T> Call postFormAsWithTimeout(String actionUrl, Class responseType, Map<String, String> paramsMap, int timeOut, final ResultCallback<T> callback) {

        try {
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key))));
                pos++;
            }
            String params = tempParams.toString();
            RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, params);
            final Request request = baseRequestBuilder()
                    .url(actionUrl)
                    .post(requestBody)
                    .build();

            final Call requestCall=okHttpClient.newCall(request);
            final ArrayList<String> finished = new ArrayList<>();

            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String result;
                        try
                        {
                            result = response.body().string();
                        }
                        catch (Exception ex)
                        {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try
                        {
                            // A null responseType is the only way this method delivers a String
                            // without parsing it.
                            if(responseType!=null) {
                                deliverSuccess((T) gson.fromJson(result, responseType), callback);
                            }
                            else{
                                deliverSuccess((T) result, callback);
                            }
                        }
                        catch (Exception ex)
                        {
                            // Gson errors and any exception thrown while casting end up here,
                            // reported as the status digits with code 10000.
                            deliverError("" + response.code(), httpErrorCode, callback);
                        }
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

            if(timeOut<=0)
                timeOut=defaultTimeout;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) {
                        return;
                    }
                    requestCall.cancel();
                    deliverError("访问失败", timeoutErrorCode, callback);
                }
            }, timeOut);

            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * GET that appends each entry of pathSegments as its own URL-encoded path segment, then parses
     * the JSON body into responseType. It is timed by defaultTimeout, must be called on a Looper
     * thread, and returns null if setup throws.
     */
    public <T> Call getWithPathAs(String actionUrl, Class responseType,
                               List<String> pathSegments,
                               final ResultCallback<T> callback) {
        StringBuilder params = new StringBuilder();
        try {
            for (int i = 0; i < pathSegments.size(); i++) {
                // URLEncoder is form encoding, so a space becomes "+" and "/" becomes "%2F".
                // Segments ["a b", "c/d"] turn "u" into "u/a+b/c%2Fd", and an empty list leaves
                // actionUrl unchanged.
                params.append(String.format("/%s", URLEncoder.encode(pathSegments.get(i))));
            }
            String completeUrl = String.format("%s%s", actionUrl, params.toString());
            final Request request = baseRequestBuilder()
                    .url(completeUrl)
                    .build();

            final Call requestCall = okHttpClient.newCall(request);
            final ArrayList<String> finished = new ArrayList<>();

            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String result;
                        try {
                            result = response.body().string();
                        } catch (Exception ex) {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }

                        try
                        {
                            // Among the shown methods, only this one reports Gson failures with
                            // parseErrorCode (3); the message is the HTTP status digits.
                            deliverSuccess((T) gson.fromJson(result, responseType), callback);
                        }
                        catch (Exception ex)
                        {
                            Log.e("devlog", "gson Exception");
                            deliverError("" + response.code(), parseErrorCode, callback);
                        }
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) {
                        return;
                    }
                    requestCall.cancel();
                    deliverError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);
            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Same URL building and timer as getWithPathAs, but the body is delivered as raw text cast to
     * T, with no Gson step.
     */
    public <T> Call getWithPathSegments(String actionUrl,
                                     List<String> pathSegments,
                                     final ResultCallback<T> callback) {
        StringBuilder params = new StringBuilder();
        try {
            for (int i = 0; i < pathSegments.size(); i++) {
                params.append(String.format("/%s", URLEncoder.encode(pathSegments.get(i))));
            }
            String completeUrl = String.format("%s%s", actionUrl, params.toString());
            final Request request = baseRequestBuilder()
                    .url(completeUrl)
                    .build();

            final Call requestCall = okHttpClient.newCall(request);
            final ArrayList<String> finished = new ArrayList<>();

            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String result;
                        try {
                            result = response.body().string();
                        } catch (Exception ex) {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try
                        {
                            // The try here only guards posting to mainHandler; exceptions from it
                            // produce no callback.
                            deliverSuccess((T) result, callback);
                        }
                        catch (Exception ex)
                        {

                        }

                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) {
                        return;
                    }
                    requestCall.cancel();
                    deliverError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);
            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * GET with paramsMap encoded into the query string and the JSON body parsed into responseType.
     * Parse failures report "数据解析异常" with code 10000, not parseErrorCode.
     */
    public <T> Call getWithParamsAs(String actionUrl, Class responseType, Map<String, String> paramsMap, final ResultCallback<T> callback) {
        StringBuilder params = new StringBuilder();
        try {
            int i=0;
            for (String key:paramsMap.keySet()){
                if (i>0){
                    params.append("&");
                }
                params.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key))));
                i++;
            }

            // "?" is always appended, so an empty map gives "u?", and a URL that already has a
            // query gets a second "?".
            String completeUrl = String.format("%s?%s", actionUrl, params.toString());
            final Request request = baseRequestBuilder()
                    .url(completeUrl)
                    .build();
            final Call requestCall = okHttpClient.newCall(request);
            final ArrayList<String> finished = new ArrayList<>();

            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String result;
                        try {
                            result = response.body().string();
                        } catch (Exception ex) {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }

                        try
                        {
                            deliverSuccess((T) gson.fromJson(result, responseType), callback);
                        }
                        catch (Exception ex)
                        {
                            deliverError("数据解析异常", httpErrorCode, callback);
                        }
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) {
                        return;
                    }
                    requestCall.cancel();
                    deliverError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);
            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Delegates with defaultTimeout (20,000 ms) and delivers the raw response text.
     */
    public <T> Call getWithParams(String actionUrl, Map<String, String> paramsMap, final ResultCallback<T> callback) {
        return getWithParamsTimeout(actionUrl,paramsMap,defaultTimeout,callback);
    }

    /**
     * GET with the query built from paramsMap, delivering raw text. outTime is in milliseconds,
     * and zero or less means defaultTimeout. It must be called on a Looper thread, and returns
     * null if building the URL or request throws.
     */
    public <T> Call getWithParamsTimeout(String actionUrl, Map<String, String> paramsMap, int outTime, final ResultCallback<T> callback) {
        StringBuilder params = new StringBuilder();
        try {
            int i=0;
            for (String key:paramsMap.keySet()){
                if (i>0){
                    params.append("&");
                }
                params.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key))));
                i++;
            }

            // No "?" for no parameters, "&" after a query the url already has (listening to an item's page)
            String completeUrl = params.length() == 0 ? actionUrl : String.format(actionUrl.contains("?") ? "%s&%s" : "%s?%s", actionUrl, params.toString());
            final Request request = baseRequestBuilder()
                    .url(completeUrl)
                    .build();
            final Call requestCall = okHttpClient.newCall(request);
            final ArrayList<String> finished = new ArrayList<>();

            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String result;
                        try {
                            result = response.body().string();
                        } catch (Exception ex) {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }

                        deliverSuccess((T) result, callback);
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });

            if(outTime<=0)
                outTime=defaultTimeout;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) {
                        return;
                    }
                    requestCall.cancel();
                    deliverError("访问失败", timeoutErrorCode, callback);
                }
            }, outTime);
            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Download that treats an existing file at path/fileName as already downloaded and delivers it
     * without touching the network. Otherwise it streams the body into that file, reports progress
     * only when the callback is a ProgressCallback, and delivers the File cast to T.
     */
    public <T> void downloadFileCached(final String actionUrl, String fileName,final String path,final ResultCallback<T> callback) {
        File file=new File(path,fileName);
        // The existence check is the whole cache rule: the size, age and content of the existing
        // file are not checked.
        if (file.exists())
        {
            deliverSuccess((T) file, callback);
        }
        else
        {
            final Request request = new Request.Builder()
                    .url(actionUrl)
                    .build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                    deliverError("下载失败", connectErrorCode, callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // Only status 200 is accepted, so a 206 or any other 2xx also fails, with code
                    // 10000.
                    if (response.code()!=200)
                    {
                        deliverError("下载文件不存在！", httpErrorCode, callback);

                        return;
                    }

                    int len = 0;
                    byte[] buf = new byte[2048];
                    long current = 0;
                    long total=0;

                    InputStream is = null;
                    FileOutputStream os = null;
                    try {
                        // contentLength() is -1 when the server sends no length, and that -1
                        // reaches onProgress as total.
                        total=response.body().contentLength();
                        Log.e(TAG,"total------>" + total);
                        is = response.body().byteStream();
                        os = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            os.write(buf, 0, len);
                            Log.e(TAG,"current------>" + current);
                            // Progress is posted once per read of up to 2048 bytes. For example, a
                            // 5000-byte body usually gives reports at 2048, 4096 and 5000.
                            if (callback instanceof ProgressCallback) {
                                deliverProgress(total, current, (ProgressCallback<T>) callback);
                            }
                        }
                        os.flush();
                        deliverSuccess((T) file, callback);
                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                        // The partial file is deleted so that a later call does not find it and
                        // deliver it as a cached download.
                        file.delete();
                        deliverError("下载失败", httpErrorCode, callback);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (os != null) os.close();
                        } catch (IOException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
            });
        }
    }

    //进度回调接口
    public interface ProgressCallback<T> extends ResultCallback<T> {
        /**
         * Called on the main thread with the byte count so far. total is -1 for downloads whose
         * length is unknown.
         */
        void onProgress(long total, long current);
    }


    /**
     * Posts each progress value separately to the main looper, so reports arrive in order but can
     * lag behind the I/O thread; a null callback is ignored.
     */
    private <T> void deliverProgress(final long total,final long current, final ProgressCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(total,current);
                }
            }
        });
    }

    /**
     * Wraps a file as a request body that reports upload progress while OkHttp writes it. The
     * length is taken from the file on each call, so the file must not change between building the
     * request and sending it.
     */
    public <T> RequestBody createProgressRequestBody(final MediaType mediaType, final File file,final ProgressCallback<T> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long total = contentLength();
                    long current = 0;
                    long read;

                    // Moves at most 2048 bytes per turn from the file into sink and reports the
                    // running total. For example, a 5000-byte file reports 2048, 4096, then 5000,
                    // and the last value equals contentLength().
                    while ((read = source.read(buf, 2048)) != -1) {
                        sink.write(buf, read);
                        current += read;
                        Log.e(TAG,"current------>" + current);
                        deliverProgress(total, current, callback);
                    }
                } catch (Exception ex) {
                    // A read or write error is only printed, so writeTo returns normally; no
                    // progress or error callback is posted for it.
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Download to path/fileName that always refetches: any existing file is removed first. Unlike
     * downloadFileCached, it accepts any 2xx status, always reports progress, and delivers the
     * File itself.
     */
    public <T> void downloadFile(final String actionUrl, String fileName,final File path,final ProgressCallback<File> callback) {
        File file=new File(path,fileName);
        if (file.exists()) file.delete();

        final Request request = new Request.Builder()
                .url(actionUrl)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
                deliverError("下载失败", connectErrorCode, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before the error is posted because its body is never read
                // on this path; code() is still available after closing.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError("" + response.code(), httpErrorCode, callback);
                    return;
                }
                int len = 0;
                byte[] buf = new byte[2048];
                long current = 0;
                long total=0;

                InputStream is = null;
                FileOutputStream os = null;
                try {
                    // Only IOException is caught below; the file that was being written is left in
                    // place after a failure.
                    total=response.body().contentLength();
                    Log.e(TAG,"total------>" + total);
                    is = response.body().byteStream();
                    os = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        os.write(buf, 0, len);
                        Log.e(TAG,"current------>" + current);
                        deliverProgress(total, current, callback);
                    }
                    os.flush();
                    deliverSuccess(file, callback);
                } catch (IOException ex) {
                    Log.e(TAG, ex.toString());
                    deliverError("下载失败", httpErrorCode, callback);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (os != null) os.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                }

            }
        });
    }

    /**
     * True when any stored cookie's name contains the substring "token".
     */
    public boolean hasToken() {

        if (cacheManager.getCookieStore().getCookies().size() > 0) {
            for (Cookie cookie : cacheManager.getCookieStore().getCookies()) {
                if (cookie.name() != null && cookie.name().contains("token")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 取消所有请求
     */

    public void cancelAll() {

        // Cancels both queued and running calls. Form and GET calls then hit their isCanceled()
        // check and deliver nothing, and their timers find finished filled. Upload and download
        // calls do report "上传失败" or "下载失败" with code 1.
        okHttpClient.dispatcher().cancelAll();
    }

    public void clearCookies() {
        // Empties the cookie store that every request shares through the client's cookie jar.
        cacheManager.getCookieStore().removeAll();
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * Every failure path goes through here, so onFailure always runs on the main thread; a null
     * callback turns the failure into a no-op.
     */
    private <T> void deliverError(final String message, final int code, final ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(message, code);
                }
            }
        });
    }

    /**
     * Same main-thread hand-off for results. data is handed over as is: a String, a Gson object or
     * a File, depending on the calling method.
     */
    private <T> void deliverSuccess(final T data, final ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Form POST that uses OkHttp's FormBody, which encodes both keys and values, and delivers raw
     * text. Its timer cancels the call after defaultTimeout without checking whether it finished,
     * and a call cancelled mid-flight reaches onFailure, which reports code 1.
     */
    private <T> Call executeForm(String actionUrl
            , Map<String, String> paramsMap
            , final ResultCallback<T> callback) {
        try {
            // FormBody.Builder.add rejects null names or values, so a map with a null entry ends
            // in the outer catch and returns null.
            FormBody.Builder headerBuilder = new FormBody.Builder();
            for (String keyStr : paramsMap.keySet()) {
                headerBuilder.add(keyStr, paramsMap.get(keyStr));
            }

            FormBody headers = headerBuilder.build();
            final Request request = baseRequestBuilder()
                    .url(actionUrl)
                    .post(headers)
                    .build();

            final Call requestCall=okHttpClient.newCall(request);
            requestCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError("访问失败", connectErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result;
                        try
                        {
                            result = response.body().string();
                        }
                        catch (Exception ex)
                        {
                            deliverError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        deliverSuccess((T) result, callback);
                    } else {
                        deliverError("" + response.code(), httpErrorCode, callback);
                    }
                }
            });
            // Cancelling a call that has already completed has no effect on the result that was
            // already delivered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCall.cancel();
                }
            }, defaultTimeout);

            return requestCall;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Gson factory that gives NullToEmptyStringAdapter for the String type only and returns null
     * for every other type, so Gson falls back to its usual adapters there. The method's own T
     * hides the class's T.
     */
    public class StringAdapterFactory<T> implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new NullToEmptyStringAdapter();
        }
    }

    /**
     * String adapter that reads JSON null as "" and writes a Java null as JSON null, so only
     * parsing changes; serializing keeps nulls.
     */
    public class NullToEmptyStringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // The null token has to be consumed with nextNull(); otherwise the reader would stay
            // on it and the next read would fail.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Returns the same Gson used for response parsing, with the null-to-empty String rule, so
     * callers can parse raw-text results the same way.
     */
    public Gson getGson() {
        return gson;
    }

    /**
     * Result contract for every request method here. Both methods run on the main thread, and each
     * request gets exactly one of them except when setup throws, the call is cancelled, or an
     * exception is swallowed silently.
     */
    public interface ResultCallback<T> {

        void onSuccess(T result);

        /**
         * message is either fixed Chinese text or the HTTP status digits, such as "500". code is
         * 1, 2, 3 or 10000, as set in the error-code fields.
         */
        void onFailure(String message, int code);
    }

}
