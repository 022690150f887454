/*
 * Reads build, display, telephony and network facts through one lazily created shared instance;
 * DevicePlugin takes brand, OS version, screen and network from it. The telephony and network
 * getters catch any Throwable, such as a SecurityException when a permission is missing, and
 * return null instead.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts for the request ext model and the log head. Values the device refuses come back
 * null.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    /**
     * Synchronized so two threads calling it first at the same time cannot each create an
     * instance.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * RELEASE is the user-visible version text, such as "10", not the API level.
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /**
     * Width and height in pixels, e.g. "1080*1920".
     */
    public String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public String getImsi(Context context) {
        try {
            // If no telephony service is available, the null manager's NullPointerException is
            // caught like any other failure.
            return telephony(context).getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }

    public String getImei(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public String getNetworkType(Context context) {
        try {
            return AndroidUtils.getNetworkType(context).name();
        } catch (Throwable e) {
            return null;
        }
    }

    public String getPhoneNumber(Context context) {
        try {
            return telephony(context).getLine1Number();
        } catch (Throwable e) {
            return null;
        }
    }

    private TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
