/*
 * Makes one driver-verification request from an app id, business parameters and a signature, and
 * returns the raw response text. The constructor fills a Bundle with the three strings. execute
 * encodes it with DriverVerifyCoder, builds the URL with BaseApi.buildUrl and fetches it with
 * HttpClient. process is empty, so execute is the entry point.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.DriverVerifyCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

public class DriverVerifyApi extends BaseApi {
    private Activity activity;
    /**
     * Set in the constructor under app_id, params and sign, and encoded afresh on each execute
     * call.
     */
    private Bundle params = new Bundle();

    public DriverVerifyApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign) {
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
        String real_url = BaseApi.buildUrl(new DriverVerifyCoder().encode(this.params));
        Logger.get().d("ZM_CreditDriverVerify", "CreditDriverVerify.execute.url:" + real_url);
        try {
            result = new HttpClient().executeToString(null, real_url, null);
            Logger.get().d("ZM_CreditDriverVerify", "CreditDriverVerify.execute.response:" + result);
        } catch (HttpClientException e1) {
            Logger.get().e("ZM_CreditDriverVerify", "CreditDriverVerify.execute.HttpClientException:" + e1.toString());
        } catch (IOException e2) {
            Logger.get().e("ZM_CreditDriverVerify", "CreditDriverVerify.execute.IOException:" + e2.toString());
        }
        // Null if HttpClient throws either caught exception, and the exception itself is only
        // logged.
        return result;
    }
}
