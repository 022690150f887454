/*
 * Encodes a log feedback request and decodes its reply into StatisticBizParam. The payload is
 * "log_info=" followed by the given text, and decode dispatches to decodeStatistic, which unwraps
 * through the base decode and then parses JSON.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.api.model.StatisticBizParam;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class StatisticLogRequest extends BaseCoder2 {

    public StatisticLogRequest(String logInfo) {
        this.appId = SdkConfig.getAppId();
        this.data = "log_info=" + logInfo;
        this.method = "zhima.open.log.feedback";
        this.version = "1.0";
    }

    public StatisticBizParam decodeStatistic(String result) {
        String decode = (String) super.decode(result);
        StatisticBizParam bizParam = null;
        try {
            bizParam = (StatisticBizParam) JsonUtil.fromJson(decode, StatisticBizParam.class);
        } catch (Exception e) {
            // Unlike the face requests, a parse failure here is only logged, and null is returned.
            Logger.get().d("StatisticCoder", "StatisticCoder,Decode error");
        }
        return bizParam;
    }

    @Override
    public Object decode(String result) {
        return decodeStatistic(result);
    }

}
