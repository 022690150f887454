/*
 * Installs itself as the default handler for uncaught exceptions in all threads, keeping the
 * handler that was there before. When a crash arrives, it writes the stack trace to the SDK log
 * and submits it with syncSubmit. It then passes the exception to the earlier handler and restores
 * that handler as the default.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashReporter() {}

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void register() {
        // CreditApp calls this again when it is built after destroy(); the handler found the
        // first time is kept, so this instance never becomes its own previous handler.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e != null) {
            report(e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
        // After the first crash, later crashes go straight to the earlier handler unless register
        // runs again.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    private boolean report(Throwable e) {
        final String content = stackTraceToString(e);

        LogManager.get().writeLog("Exception", content, 3);
        LogManager.get().syncSubmit();

        return true;
    }

    public String stackTraceToString(Throwable e) {
        StringBuffer sb = new StringBuffer();
        try {
            // The result is the message followed by one frame per line; the causes of the
            // exception are not included.
            sb.append(e.getMessage() + "\n");
            StackTraceElement[] stacks = e.getStackTrace();
            for (int i = 0; i < stacks.length; i++) {
                sb.append(stacks[i].toString() + "\n");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sb.toString();
    }


}
