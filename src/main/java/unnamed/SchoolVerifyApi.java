/*
 * Makes one school-verification request from an app id, business parameters and a signature, and
 * returns the raw response text. The constructor puts the strings into a Bundle. execute encodes
 * it with SchoolVerifyCoder, builds the URL with BaseApi.buildUrl and fetches it with HttpClient.
 * process is empty.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.SchoolVerifyCoder;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

public class SchoolVerifyApi extends BaseApi {
    private Activity activity;
    /**
     * Holds app_id, params and sign from the constructor, and is encoded afresh on every execute
     * call.
     */
    private Bundle params = new Bundle();

    public SchoolVerifyApi(@NonNull Activity activity, @NonNull String appId, @NonNull String bizParams, @NonNull String sign) {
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
        String real_url = BaseApi.buildUrl(new SchoolVerifyCoder().encode(this.params));
        Logger.get().d("ZM_CreditSchoolVerify", "CreditSchoolVerify.execute.url:" + real_url);
        try {
            result = new HttpClient().executeToString(null, real_url, null);
            Logger.get().d("ZM_CreditSchoolVerify", "CreditSchoolVerify.execute.response:" + result);
        } catch (HttpClientException e1) {
            Logger.get().e("ZM_CreditSchoolVerify", "CreditSchoolVerify.execute.HttpClientException:" + e1.toString());
        } catch (IOException e2) {
            Logger.get().e("ZM_CreditSchoolVerify", "CreditSchoolVerify.execute.IOException:" + e2.toString());
        }
        // Null when HttpClient threw either caught exception; the exception is only logged.
        return result;
    }
}
