/*
 * Makes one identity-verification request from an app id, business parameters and a signature, and
 * returns the raw reply. The constructor stores the strings in a Bundle. execute encodes it with
 * IdentityVerifyCoder, builds the URL with BaseApi.buildUrl and fetches it with HttpClient.
 * process is empty, so execute is the only working entry point.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.IdentityVerifyCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

public class IdentityVerifyApi extends BaseApi {
    private Activity activity;
    /**
     * Filled in the constructor under app_id, params and sign, and encoded again on each execute
     * call.
     */
    private Bundle params = new Bundle();

    public IdentityVerifyApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign) {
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
        String real_url = BaseApi.buildUrl(new IdentityVerifyCoder().encode(this.params));
        Logger.get().d("ZM_CreditIdentityVerify", "CreditIdentityVerify.execute.url:" + real_url);
        try {
            result = new HttpClient().executeToString(null, real_url, null);
            Logger.get().d("ZM_CreditIdentityVerify", "CreditIdentityVerify.execute.response:" + result);
        } catch (HttpClientException e1) {
            Logger.get().e("ZM_CreditIdentityVerify", "CreditIdentityVerify.execute.HttpClientException:" + e1.toString());
        } catch (IOException e2) {
            Logger.get().e("ZM_CreditIdentityVerify", "CreditIdentityVerify.execute.IOException:" + e2.toString());
        }
        // Null when HttpClientException or IOException was caught; only the error log records
        // which.
        return result;
    }
}
