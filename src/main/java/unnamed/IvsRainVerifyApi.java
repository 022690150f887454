/*
 * Makes one verification request through IVSRainCoder from an app id, business parameters and a
 * signature, and returns the raw response. The constructor puts the strings into a Bundle. execute
 * encodes it, builds the URL with BaseApi.buildUrl and fetches it with HttpClient. process does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.IVSRainCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

public class IvsRainVerifyApi extends BaseApi {
    private Activity activity;
    /**
     * Holds app_id, params and sign from the constructor, and is encoded anew each time execute
     * runs.
     */
    private Bundle params = new Bundle();

    public IvsRainVerifyApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign) {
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
        String real_url = BaseApi.buildUrl(new IVSRainCoder().encode(this.params));
        Logger.get().d("ZM_CreditIVSVerify", "CreditIVSVerify.execute.url:" + real_url);
        try {
            result = new HttpClient().executeToString(null, real_url, null);
            Logger.get().d("ZM_CreditIVSVerify", "CreditIVSVerify.execute.response:" + result);
        } catch (HttpClientException e1) {
            Logger.get().e("ZM_CreditIVSVerify", "CreditIVSVerify.execute.HttpClientException:" + e1.toString());
        } catch (IOException e2) {
            Logger.get().e("ZM_CreditIVSVerify", "CreditIVSVerify.execute.IOException:" + e2.toString());
        }
        // Null after either caught exception, so null signals a failed request.
        return result;
    }
}
