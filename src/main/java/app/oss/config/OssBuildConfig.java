/*
 * Compile-time build constants for the storage SDK library: a release build with debugging off and
 * an empty flavor, plus its version code and name.
 */
package app.oss.config;

public final class OssBuildConfig {
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "com.alibaba.sdk.android.oss_android_sdk";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 40;
	public static final String VERSION_NAME = "2.9.8";
}
