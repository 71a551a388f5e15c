/*
 * Logs every call through an OkHttp interceptor. Before proceeding, it logs the request URL, the
 * connection and the headers. After the response arrives, it logs the URL, a pretty-printed body,
 * the elapsed milliseconds and the response headers. The original response is returned, so
 * downstream code still reads the full body.
 */
package app.network;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {
	// 日志等级
	private static final int LOG_LEVEL = 2;

	@Override

	public Response intercept(Interceptor.Chain chain) throws IOException {
		// 这个chain里面包含了request和response，所以你要什么都可以从这里拿
		Request request = chain.request();
		long t1 = System.nanoTime();
		// 请求发起的时间
		if (LOG_LEVEL == 2) {

			String msg = request.headers() + "";
			Logger.d(String.format("发送请求 %s on %s%n%s",
					request.url(), chain.connection(), msg));
		}
		Response response = chain.proceed(request);
		long t2 = System.nanoTime();
		// 收到响应的时间
		Response responseRead = response;
		// peekBody copies at most 1 MiB without consuming the response, which is why the untouched
		// response can be returned. A longer body is cut off, usually fails JSON parsing and is
		// logged as raw text.
		String bodyStr = responseRead.peekBody(1048576).string().trim();

		try {
			if (bodyStr.startsWith("{")) {
				// Indents by 2 spaces; on a parse error the exception is printed and the raw body
				// is logged instead.
				bodyStr = new JSONObject(bodyStr).toString(2);
			}
			if (bodyStr.startsWith("[")) {
				bodyStr = new JSONArray(bodyStr).toString(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.d(String.format("接收响应：[%s] %n返回json:%n%s%n  %.1fms%n%s",
				responseRead.request().url(), bodyStr,
				(t2 - t1) / 1e6d, responseRead.headers()));

		return response;
	}
}
