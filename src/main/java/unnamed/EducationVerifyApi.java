/*
 * Makes one education-verification request from an app id, business parameters and a signature,
 * and returns the response as text. The constructor stores the three strings in a Bundle. execute
 * encodes it with EducationVerifyCoder, turns that into a URL through BaseApi.buildUrl and fetches
 * it with HttpClient. process does nothing, so callers use execute.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.EducationVerifyCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

public class EducationVerifyApi extends BaseApi {
    private Activity activity;
    /**
     * Holds app_id, params and sign from the constructor, and is encoded again on every execute
     * call.
     */
    private Bundle params = new Bundle();

    public EducationVerifyApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign) {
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
        String real_url = BaseApi.buildUrl(new EducationVerifyCoder().encode(this.params));
        Logger.get().d("ZM_CreditEducationVerify", "CreditEducationVerify.execute.url:" + real_url);
        try {
            result = new HttpClient().executeToString(null, real_url, null);
            Logger.get().d("ZM_CreditEducationVerify", "CreditEducationVerify.execute.response:" + result);
        } catch (HttpClientException e1) {
            Logger.get().e("ZM_CreditEducationVerify", "CreditEducationVerify.execute.HttpClientException:" + e1.toString());
        } catch (IOException e2) {
            Logger.get().e("ZM_CreditEducationVerify", "CreditEducationVerify.execute.IOException:" + e2.toString());
        }
        // Returns null when either caught exception occurs, so callers must treat null as a failed
        // request.
        return result;
    }
}
