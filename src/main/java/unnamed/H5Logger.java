/*
 * Thin wrappers that send debug, warning and error messages to the shared Logger under the fixed
 * tag "H5Log"; logException logs the full stack-trace text at error level.
 */
package unnamed;

import android.util.Log;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class H5Logger {
	public static void debug(String msg) {
		Logger.get().d("H5Log", msg);
	}

	public static void warn(String msg) {
		Logger.get().w("H5Log", msg);
	}

	public static void error(String msg) {
		Logger.get().e("H5Log", msg);
	}

	public static void logException(Throwable e) {
		Logger.get().e("H5Log", Log.getStackTraceString(e));
	}
}
