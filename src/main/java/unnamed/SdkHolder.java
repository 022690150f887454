package unnamed;

import android.content.Context;

/**
 * Holds the web container's root: the session manager and the request processor. CreditApp sets
 * them up and resets the session manager.
 */
public class SdkHolder {
    private static SessionManager provider;

    private static RequestProcessor processor;

    public static synchronized void init(Context context) {
        provider = new SessionManagerImpl(context.getApplicationContext());
        processor = new DefaultRequestProcessor();
    }

    public static synchronized void reset() {
        if (provider != null) {
            provider.release();
        }
        // The processor holds no state; pages still open after a reset keep dispatching through it.
        provider = null;
    }

    public static synchronized SessionManager getProvider() {
        return provider;
    }

    public static synchronized RequestProcessor getProcessor() {
        return processor;
    }
}
