/*
 * Holds a generated resource id for the application name string inside non-instantiable holder
 * classes.
 */
package app.oss.config;

/**
 * Applications resources
 */
public final class AppResources {
	private AppResources() {
	}

	public static final class StringResources {
		private StringResources() {
		}

		public static final int app_name = 2131755046;
	}
}
