package unnamed;

import java.net.HttpURLConnection;

/**
 * A hook that receives an HTTP connection; does nothing by default.
 */
public class HttpConnectionHook {
    /**
     * Subclasses may override this; the base body leaves the connection untouched.
     */
    public void onConnectionOpened(HttpURLConnection connection) {
    }
}
