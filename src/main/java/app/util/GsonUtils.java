/*
 * Parses JSON into an object of the given class with a new Gson each call; any exception is
 * logged, and null is returned.
 */
package app.util;

import android.util.Log;

import com.google.gson.Gson;

public class GsonUtils {
	private final static String logTag = "FileOperationUtils";


	public static <T> T fromJson(String json, Class<T> clazz) {
		T res = null;
		try {
			res = new Gson().fromJson(json, clazz);
		} catch (Exception e) {
	        Log.d(logTag, "fromJson() call Exception : " + e.getMessage());
	        e.printStackTrace();
		}
		return res;
	}

}
