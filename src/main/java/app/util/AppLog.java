/*
 * Thin wrappers over android.util.Log that do nothing while the public static enabled flag is
 * false; clearing it silences every level, including exception stack traces.
 */
package app.util;

import android.util.Log;

/** 日志输出
 */
public class AppLog {

	public static boolean enabled = true;

	/**
	 * 调试信息
	 */
	public static void logDebug(String ItemName, String msg) {
		if (enabled) {
			Log.d(ItemName, msg);
		}
	}

	public static void logError(String msg) {
		if (enabled) {
			// Unlike the other methods, this one uses a single fixed tag, so filter logcat by that
			// tag to find these messages.
			Log.e("gnefeix", msg);
		}
	}

	public static void logErrorWithTag(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	/**
	 * 信息
	 */
	public static void logInfo(String ItemName, String msg) {
		if (enabled) {
			Log.i(ItemName, msg);
		}
	}

	/**
	 * 打印异常堆栈
	 */
	public static void logException(Exception e) {
		if (enabled) {
			e.printStackTrace();
		}
	}

	/**
	 * 打印所有
	 */
	public static void logVerbose(String ItemName, String msg) {
		if (enabled) {
			Log.v(ItemName, msg);
		}
	}

	/**
	 * 警告级别
	 */
	public static void logWarning(String ItemName, String msg) {
		if (enabled) {
			Log.w(ItemName, msg);
		}
	}
}
