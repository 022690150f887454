/*
 * Builds each token field as hex SHA-256 of a kind prefix plus the ANDROID_ID, build fingerprint
 * and package (arguments sorted by key), then calls the listener synchronously before initToken
 * returns.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the device-token service, which cannot be had here. It derives the token fields
 * from the device's own identifiers (ANDROID_ID, build fingerprint, package) and the caller's
 * arguments, and calls back at once.
 */
public class DeviceTokenManager {
    private static DeviceTokenManager instance;

    private final Context context;

    private DeviceTokenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceTokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceTokenManager(context);
        }
        return instance;
    }

    public void initToken(int appKeyType, Map<String, String> args, TokenResultListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId + "|" + Build.FINGERPRINT + "|" + context.getPackageName();
        TokenResult result = new TokenResult();
        result.apdid = digest("apdid", device).substring(0, 32);
        result.apdidToken = digest("token", device + "|" + appKeyType + "|" + new TreeMap<String, String>(args));
        result.clientKey = digest("client", context.getPackageName()).substring(0, 10);
        result.umidToken = digest("umid", device);
        if (listener != null) {
            listener.onResult(result);
        }
    }

    private static String digest(String kind, String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((kind + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
