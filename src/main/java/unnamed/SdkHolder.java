package unnamed;

import android.content.Context;

/**
 * Holds the web container's root: the session manager and the request processor. CreditApp sets
 * them up and resets the session manager.
 */
public class SdkHolder {
    private static SessionManager sessionManager;

    private static RequestProcessor processor;

    public static synchronized void init(Context context) {
        sessionManager = new SessionManagerImpl(context.getApplicationContext());
        processor = new DefaultRequestProcessor();
    }

    public static synchronized void reset() {
        if (sessionManager != null) {
            sessionManager.release();
        }
        // The processor holds no state; pages still open after a reset keep dispatching through it.
        sessionManager = null;
    }

    public static synchronized SessionManager getSessionManager() {
        return sessionManager;
    }

    public static synchronized RequestProcessor getProcessor() {
        return processor;
    }
}
