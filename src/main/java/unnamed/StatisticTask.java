/*
 * Uploads a log string through the inherited apiProcess and retries when the upload fails. process
 * calls doProcess in a bounded loop with a short pause after each failed try. doProcess encodes a
 * StatisticLogRequest, sends it and counts any decoded StatisticBizParam as success.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.model.StatisticBizParam;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class StatisticTask extends BaseApi {
    /**
     * Package-private and set only in the constructor. A null value turns every attempt into an
     * immediate success.
     */
    String logInfo;

    public StatisticTask(@NonNull String logInfo) {
        Logger.get().d("CreditStatistic", "CreditStatistic");
        this.logInfo = logInfo;
    }

    // Tries the upload up to three times; any exception ends the attempts.
    @Override
    public void process() {
        boolean done = false;
        int i = 0;
        while (i < 3) {
            try {
                done = doProcess();
                Logger.get().d("CreditStatistic", "upload log success");
                if (done) {
                    break;
                }
                // If every attempt fails, there are three doProcess calls and three 50 ms sleeps,
                // about 150 ms in all; the last sleep follows the final attempt. An interrupt
                // during a sleep lands in the catch and ends the loop.
                Thread.sleep(50);
                i++;
            } catch (Exception e) {
                Logger.get().d("CreditStatistic", "thread error");
                break;
            }
        }
    }

    private boolean doProcess() {
        Logger.get().d("CreditStatistic", "ca process");
        // Null logInfo counts as success: nothing is sent and no retry follows.
        if (this.logInfo == null) {
            return true;
        }
        StatisticLogRequest request = new StatisticLogRequest(this.logInfo);
        Bundle params = request.encode();
        Logger.get().d("CreditStatistic", "urlParams=" + params.get("base_url"));
        try {
            StatisticBizParam bizParam = request.decodeStatistic(apiProcess(params));
            // A null decode means the reply could not be read as a StatisticBizParam. biz_success
            // is only logged, so any non-null result counts as success.
            if (bizParam == null) {
                Logger.get().d("CreditStatistic", "CreditStatistic decode error");
                return false;
            }
            Logger.get().d("CreditStatistic", "StatisticBizParam=" + bizParam.biz_success);
            return true;
        } catch (Exception e) {
            Logger.get().d("CreditStatistic", "CreditStatistic decode error");
            return false;
        }
    }
}
