/*
 * Makes one vehicle-verification request from an app id, business parameters and a signature, and
 * returns the raw response text. The constructor stores the strings in a Bundle. execute encodes
 * it with VehicleVerifyCoder, builds the URL with BaseApi.buildUrl and fetches it with HttpClient.
 * process is empty.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.VehicleVerifyCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

public class VehicleVerifyApi extends BaseApi {
    private Activity activity;
    /**
     * Filled in the constructor under app_id, params and sign, and encoded again each time execute
     * runs.
     */
    private Bundle params = new Bundle();

    public VehicleVerifyApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign) {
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
        String real_url = BaseApi.buildUrl(new VehicleVerifyCoder().encode(this.params));
        Logger.get().d("ZM_CreditVehicleVerify", "CreditVehicleVerify.execute.url:" + real_url);
        try {
            result = new HttpClient().executeToString(null, real_url, null);
            Logger.get().d("ZM_CreditVehicleVerify", "CreditVehicleVerify.execute.response:" + result);
        } catch (HttpClientException e1) {
            Logger.get().e("ZM_CreditVehicleVerify", "CreditVehicleVerify.execute.HttpClientException:" + e1.toString());
        } catch (IOException e2) {
            Logger.get().e("ZM_CreditVehicleVerify", "CreditVehicleVerify.execute.IOException:" + e2.toString());
        }
        // Null after either caught exception, so callers must treat null as a failed request.
        return result;
    }
}
