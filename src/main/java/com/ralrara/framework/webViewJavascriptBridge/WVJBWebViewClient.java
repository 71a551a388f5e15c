/*
 * Connects a WebView's JavaScript to the app with JSON messages in both directions. Outgoing calls
 * are built in sendMessage and passed to queueMessage, which runs on the main thread and either
 * holds them in startupQueue or evaluates them in the page through dispatchToPage. Incoming text
 * arrives at NativeReceiver.postMessage, moves to the main thread and goes to processMessage,
 * which treats it either as an answer, matched by id to a stored ResponseCallback, or as a call to
 * a registered or default handler. onPageStarted reopens the queue for each new document, and
 * onPageFinished injects BRIDGE_JS and flushes the queue, so callers need not wait for the page.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between a page's JavaScript and the app: a WebViewClient that passes JSON messages
 * both ways.
 *
 * Page to app: the page calls window.AppBridge.callHandler(name, data, callback) (or
 * send(data, callback)); the script posts {handlerName, data, callbackId} as JSON text to the
 * object added under {@link #NATIVE_NAME}, whose postMessage dispatches it on the main thread to
 * the handler registered under that name (to the default handler when there is no name). The
 * handler answers through its ResponseCallback, which goes back as {responseId, responseData}.
 *
 * App to page: callHandler(name, data, callback) / send(data, callback) evaluate
 * AppBridge._receive({handlerName, data, callbackId}); the page's handler answers with
 * {responseId, responseData}, which reaches the callback kept under that id. Messages sent before
 * the page has the script are queued and delivered once onPageFinished has injected it.
 */
public class WVJBWebViewClient extends WebViewClient {

    /** Name of the app object the page script posts its messages to. */
    public static final String NATIVE_NAME = "AppBridgeNative";

    /** A handler for messages from the page. */
    public interface MessageHandler {
        void handle(Object data, ResponseCallback callback);
    }

    /** Carries an answer back to whoever sent a message (the page, or the app). */
    public interface ResponseCallback {
        void respond(Object data);
    }

    /** The page side of the bridge, injected into every page once it has loaded. */
    static final String BRIDGE_JS = "(function(){if(window.AppBridge)return;"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function post(m){window." + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "function callHandler(name,data,cb){var m={data:data===undefined?null:data};"
            + "if(name)m.handlerName=name;if(cb){var id='js_'+(++seq);callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "window.AppBridge={callHandler:callHandler,"
            + "send:function(data,cb){callHandler(null,data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(fn){defaultHandler=fn;},"
            + "_receive:function(m){if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb)cb(m.responseData);return;}"
            + "var respond=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d===undefined?null:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h)h(m.data,respond);}};"
            + "var e=document.createEvent('Event');e.initEvent('AppBridgeReady',false,false);document.dispatchEvent(e);})();";

    /**
     * Null-checked in dispatchToPage; messages for a null view are logged but not delivered.
     */
    protected WebView webView;
    private final MessageHandler defaultHandler;
    /**
     * Handlers by name, looked up in processMessage on the main thread; a name missing from the
     * message selects defaultHandler instead.
     */
    private final Map<String, MessageHandler> handlers = new HashMap<String, MessageHandler>();
    /**
     * Callbacks waiting for page answers, keyed by the native_N id. An entry is removed on its
     * first answer, so each callback runs at most once. The lock exists because sendMessage may
     * run on any thread.
     */
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<String, ResponseCallback>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages waiting for the page script; null once it is in place. */
    private List<JSONObject> startupQueue = new ArrayList<JSONObject>();
    /**
     * Counter behind the callback ids native_1, native_2 and so on; it is only changed under the
     * responseCallbacks lock.
     */
    private long uniqueId = 0;
    private boolean logging = false;

    /**
     * Enables JavaScript and exposes a NativeReceiver under NATIVE_NAME. The constructor does not
     * call setWebViewClient, so onPageStarted and onPageFinished run only once the caller sets
     * this client on the WebView.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, MessageHandler messageHandler) {
        this.webView = webView;
        this.defaultHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new NativeReceiver(), NATIVE_NAME);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        // Null names or handlers are ignored; registering a name again replaces the earlier
        // handler.
        if (handlerName == null || handler == null) return;
        handlers.put(handlerName, handler);
    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, ResponseCallback responseCallback) {
        sendMessage(null, data, responseCallback);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, ResponseCallback responseCallback) {
        sendMessage(handlerName, data, responseCallback);
    }

    /**
     * The callback is stored under its id before the message is queued, so an answer cannot arrive
     * for an id that is not yet known. Example message:
     * {"handlerName":"x","data":1,"callbackId":"native_3"}.
     */
    private void sendMessage(String handlerName, Object data, ResponseCallback responseCallback) {
        try {
            JSONObject message = new JSONObject();
            // Without a handlerName, the page script hands the message to the function given to
            // AppBridge.init.
            if (handlerName != null) message.put("handlerName", handlerName);
            message.put("data", wrap(data));
            if (responseCallback != null) {
                String callbackId;
                synchronized (responseCallbacks) {
                    callbackId = "native_" + (++uniqueId);
                    responseCallbacks.put(callbackId, responseCallback);
                }
                message.put("callbackId", callbackId);
            }
            queueMessage(message);
        } catch (JSONException e) {
            AppLog.logErrorWithTag("WVJB", e.toString());
        }
    }

    /**
     * Null becomes JSONObject.NULL so the "data" key is kept in the message. Values
     * JSONObject.wrap cannot convert (it returns null) are sent as their String.valueOf text.
     */
    private static Object wrap(Object data) {
        if (data == null) return JSONObject.NULL;
        Object wrapped = JSONObject.wrap(data);
        return wrapped == null ? String.valueOf(data) : wrapped;
    }

    /**
     * All queue and page access happens on the main thread, where the WebViewClient callbacks also
     * run, so startupQueue needs no lock.
     */
    private void queueMessage(final JSONObject message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (startupQueue != null) {
                    startupQueue.add(message);
                } else {
                    dispatchToPage(message);
                }
            }
        });
    }

    private void dispatchToPage(JSONObject message) {
        // U+2028/U+2029 are valid in JSON text but end a line in a JavaScript string.
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        log("SEND", json);
        if (webView != null) {
            // If the page has no AppBridge, the guard makes the call do nothing.
            webView.evaluateJavascript("window.AppBridge&&AppBridge._receive(" + json + ");", null);
        }
    }

    /** Handles one message text from the page (a call, or an answer to an app call). */
    void processMessage(String messageText) {
        log("RCVD", messageText);
        final JSONObject message;
        try {
            message = new JSONObject(messageText);
        } catch (JSONException e) {
            AppLog.logErrorWithTag("WVJB", "bad message: " + messageText);
            return;
        }
        // optString with a null fallback returns null when the key is absent, which is what
        // separates the two message kinds.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            ResponseCallback callback;
            synchronized (responseCallbacks) {
                callback = responseCallbacks.remove(responseId);
            }
            if (callback != null) {
                // JSONObject.NULL is turned back into Java null, so callbacks and handlers never
                // see the JSON sentinel.
                callback.respond(message.opt("responseData") == JSONObject.NULL ? null : message.opt("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // Answers go through queueMessage, so a handler may respond from any thread, and an answer
        // sent while a new page loads waits in the queue. The responder does nothing when the page
        // sent no callbackId.
        ResponseCallback responder = new ResponseCallback() {
            @Override
            public void respond(Object data) {
                if (callbackId == null) return;
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("responseId", callbackId);
                    answer.put("responseData", wrap(data));
                    queueMessage(answer);
                } catch (JSONException e) {
                    AppLog.logErrorWithTag("WVJB", e.toString());
                }
            }
        };
        String handlerName = message.optString("handlerName", null);
        // With no name this uses defaultHandler, which may itself be null; the message is then
        // logged and dropped.
        MessageHandler handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
        if (handler == null) {
            AppLog.logErrorWithTag("WVJB", "no handler for message from JS: " + handlerName);
            return;
        }
        Object data = message.opt("data");
        try {
            // A handler exception is logged and not rethrown, so one failing handler does not
            // break later messages; the page's callback for that call never gets an answer.
            handler.handle(data == JSONObject.NULL ? null : data, responder);
        } catch (Exception e) {
            AppLog.logErrorWithTag("WVJB", "handler " + handlerName + " failed: " + e);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new document has no bridge script yet: hold messages until it is injected.
        if (startupQueue == null) startupQueue = new ArrayList<JSONObject>();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script returns at once if window.AppBridge already exists, so running it again on
        // the same page is harmless.
        view.evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> queued = startupQueue;
        // Clearing the queue before flushing means later messages go straight to the page, in the
        // order they were queued.
        startupQueue = null;
        if (queued != null) {
            for (JSONObject message : queued) dispatchToPage(message);
        }
    }

    private void runOnMain(Runnable r) {
        // Runs inline on the main thread and posts otherwise; Handler posts run in order, so
        // messages from one thread keep their order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private void log(String action, String text) {
        if (logging) AppLog.logInfo("WVJB", action + ": " + text);
    }

    /** The object the page script posts to; called on the WebView's bridge thread. */
    public class NativeReceiver {
        @JavascriptInterface
        public void postMessage(final String messageText) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    processMessage(messageText);
                }
            });
        }
    }
}
