package unnamed;

/**
 * The SDK's own app id, sent with its face and log calls.
 */
public class SdkConfig {
    static final String DEFAULT_APP_ID = "1000000";

    private static final String APP_ID = DEFAULT_APP_ID;

    public static String getAppId() {
        return APP_ID;
    }

    /**
     * True when the build carries the default app id; the log head then says RELEASE.
     */
    public static boolean isDefaultAppId() {
        return DEFAULT_APP_ID.equals(APP_ID);
    }
}
