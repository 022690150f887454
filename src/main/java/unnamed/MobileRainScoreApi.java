/*
 * Makes one score request through MobileRainCoder from an app id, business parameters and a
 * signature, and returns the raw response text. The constructor stores the strings in a Bundle.
 * execute encodes it, builds the URL with BaseApi.buildUrl and fetches it with HttpClient. process
 * is empty, so callers run execute.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.MobileRainCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

public class MobileRainScoreApi extends BaseApi {
    private Activity activity;
    /**
     * Filled once in the constructor under app_id, params and sign, and encoded again on every
     * execute call.
     */
    private Bundle params = new Bundle();

    public MobileRainScoreApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign) {
        this.params.putString("app_id", appId);
        this.params.putString("params", bizParams);
        this.params.putString("sign", sign);
        this.activity = activity;
    }

    @Override
    public void process() {
    }

    public String execute() {
        String result = null;
        String real_url = BaseApi.buildUrl(new MobileRainCoder().encode(this.params));
        Logger.get().d("ZM_CreditMobileRainScoreVerify", "CreditMobileRainScoreVerify.execute.url:" + real_url);
        try {
            result = new HttpClient().executeToString(null, real_url, null);
            Logger.get().d("ZM_CreditMobileRainScoreVerify", "CreditMobileRainScoreVerify.execute.response:" + result);
        } catch (HttpClientException e1) {
            Logger.get().e("ZM_CreditMobileRainScoreVerify", "CreditMobileRainScoreVerify.execute.HttpClientException:" + e1.toString());
        } catch (IOException e2) {
            Logger.get().e("ZM_CreditMobileRainScoreVerify", "CreditMobileRainScoreVerify.execute.IOException:" + e2.toString());
        }
        // Stays null if either exception is caught, so a null return means the request did not
        // complete and only the error log says why.
        return result;
    }
}
