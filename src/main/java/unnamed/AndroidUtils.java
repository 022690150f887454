/*
 * Static helpers around an Android Context: reading the app's debug flag, data directory and uid,
 * classifying the active network, running work on the main thread, looking up installed packages,
 * reading asset text and loading an icon font. getRxBytes builds on getUid, so a failed uid lookup
 * feeds uid 0 into the traffic query. Several lookups catch their exceptions and fall back to
 * false, null, 0 or an empty string instead of throwing, so callers must check for those values.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AndroidUtils {
	/**
	 * Returns false when reading the application info throws; otherwise reports whether the
	 * FLAG_DEBUGGABLE bit is set in its flags.
	 */
	public static boolean isDebuggable(Context context) {
		boolean debuggable = false;
		try {
			ApplicationInfo appInfo = context.getApplicationInfo();
			debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception e) {
		}

		return debuggable;
	}

	/**
	 * Maps the active, connected network onto a NetworkType: Wi-Fi and Ethernet both count as
	 * WIFI, and mobile connections are graded by radio subtype. A mobile subtype not listed below,
	 * any other connection type, or no connected network all give NONE.
	 */
	public static NetworkType getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			int type = info.getType();
			int subtype = info.getSubtype();
			if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
				return NetworkType.WIFI;
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				switch (subtype) {
				// LTE is the only subtype graded MOBILE_FAST.
				case TelephonyManager.NETWORK_TYPE_LTE: // 4G
					return NetworkType.MOBILE_FAST;

				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					return NetworkType.MOBILE_MIDDLE;

				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return NetworkType.MOBILE_SLOW;
				}
			}
		}

		return NetworkType.NONE;
	}

	/**
	 * Resolves the data directory from the package manager's record for this app's own package, or
	 * returns null if that lookup throws.
	 */
	public static String getDataDir(Context context) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		String dataDir = null;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			dataDir = packageInfo.applicationInfo.dataDir;
		} catch (Exception e) {

		}

		return dataDir;
	}

	/**
	 * On the main thread the task runs inline and finishes before this method returns; from any
	 * other thread it is posted and runs later. A null task is ignored.
	 */
	public static void runOnMainThread(Runnable runnable) {
		if (runnable == null) {
			return;
		}

		if (Looper.getMainLooper() == Looper.myLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * Posts even when called from the main thread, so the task never runs synchronously; the delay
	 * is in milliseconds, as Handler.postDelayed takes it.
	 */
	public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
		if (runnable == null) {
			return;
		}

		new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
	}

	/**
	 * Falls back to uid 0 when the package lookup fails.
	 */
	public static int getUid(Context context) {
		int uid = 0;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			uid = info.uid;
		} catch (Exception e) {

		}
		return uid;
	}

	/**
	 * Received-byte count for this app's uid as kept by TrafficStats; callers measure a span by
	 * taking two readings and subtracting them. Returns 0 if the query throws.
	 */
	public static long getRxBytes(Context context) {
		long bytes = 0l;
		try {
			bytes = TrafficStats.getUidRxBytes(getUid(context));
		} catch (Exception e) {

		}
		return bytes;
	}

	/**
	 * Scans the whole installed-package list and returns the first entry whose name matches
	 * exactly. An empty name, a null list, no match or a runtime failure all give null.
	 */
	public static PackageInfo getPackageInfo(Context ctx, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}

		PackageManager pm = ctx.getPackageManager();

		try {
			final List<PackageInfo> list = pm.getInstalledPackages(0);
			if (list == null) {
				return null;
			}

			for (int index = 0; index < list.size(); index++) {
				PackageInfo packageInfo = list.get(index);
				if (packageName.equals(packageInfo.packageName)) {
					return packageInfo;
				}
			}

			return null;
		} catch (RuntimeException ignore) {
			return null;
		}
	}

	/**
	 * Reuses the sessionId stored in the holder's extras. When it is absent or empty,
	 * "h5session_default" is stored and returned, so later calls on the same holder get the same
	 * value. A null holder gives null.
	 */
	public static String getSessionId(Context ctx, ListenerHolder listenerHolder) {
		if (listenerHolder == null) {
			return null;
		}

		String sessionId = listenerHolder.getExtras().getString("sessionId");
		if (!TextUtils.isEmpty(sessionId)) {
			return sessionId;
		}

		if (TextUtils.isEmpty(sessionId)) {
			sessionId = "h5session_" + "default";
		}

		listenerHolder.getExtras().putString("sessionId", sessionId);
		return sessionId;
	}

	/**
	 * Joins the asset's lines with their line breaks dropped, so "a\nb" reads as "ab". On any
	 * failure it returns what was read so far, possibly empty, and the stream is still closed in
	 * finally.
	 */
	public static String readAssetText(Context context, String path) {
		InputStream in = null;
		StringBuilder sb = new StringBuilder();
		try {
			in = context.getResources().getAssets().open(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException ignore) {
		} catch (Throwable ignore) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Loads iconfont/iconfont.ttf from the app's assets; unlike the helpers above, this method
	 * does not catch failures.
	 */
	public static Typeface loadIconTypeface(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "iconfont/iconfont.ttf");
	}
}
