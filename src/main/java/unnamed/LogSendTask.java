/*
 * Runnable that, when run, hands the payload given at construction to a new StatisticTask and
 * processes it.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;

public class LogSendTask implements Runnable {
    final LogManager logManager;
    final String payload;

    public LogSendTask(LogManager logManager, String payload) {
        this.logManager = logManager;
        this.payload = payload;
    }

    @Override
    public void run() {
        new StatisticTask(payload).process();

    }

}
