/*
 * Compile-time constants that mark this module as a non-debug release build.
 */
package app.network;

public final class CoreBuildConfig {
	public static final boolean DEBUG = false;
	public static final String PACKAGE_NAME = "com.android.core";
	public static final String BUILD_TYPE = "release";
}
