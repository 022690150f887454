/*
 * Shared base for API calls. It holds the static device model that every coder serializes, the
 * constant channel, charset and platform values the coders put in their bundles, and the HTTP
 * step. apiProcess takes a coder-built bundle, pulls out params, sign and encrypted_key for the
 * POST body, and lets buildUrl turn the remaining keys into a query string on base_url.
 * buildBaseExtModel must run before encoding if the device token is to appear in ext_params.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AppConfig;
import unnamed.TokenResult;
import unnamed.HttpClient;

public abstract class BaseApi {

    public int requestCode;

    protected TokenResult result;

    /**
     * A single static instance read by every coder's encode and filled in place by
     * buildBaseExtModel.
     */
    public static BaseExtModel baseExtModel = new BaseExtModel();

    public abstract void process();

    public final int getCode() {
        return requestCode;
    }

    public static final String CHANNEL = "appsdk";

    public static final String CHARSET = "UTF-8";

    public static final String PLATFORM = "zmop";

    public static final String ENCRYPT_MODE = "aes";

    /**
     * Builds base_url + "?" + key=value pairs joined by "&", with values passed through
     * AppConfig.urlEncode. For example, base_url "B" with method "m" and version "1.0" gives
     * "B?method=m&version=1.0", in the order of the Bundle's key set.
     */
    public static String buildUrl(Bundle parameters) {

        Logger.get().d("BaseApi1", parameters.toString());
        // Without base_url the result is the empty string and the bundle is left untouched.
        if (parameters == null || !parameters.containsKey("base_url")) {
            return "";
        }
        Logger.get().d("BaseApi2", parameters.toString());
        StringBuilder url = new StringBuilder();
        url.append(parameters.get("base_url")).append("?");
        // This mutates the caller's bundle so base_url is not repeated as a query pair.
        parameters.remove("base_url");
        if (parameters != null) {
            Set<String> keys = parameters.keySet();
            // Tracks whether a pair has been written, so "&" goes only between pairs; with no
            // usable pairs the URL ends in "?".
            boolean first = false;
            for (String key : keys) {
                String value = AppConfig.urlEncode(parameters.getString(key));
                // Pairs with an empty key or empty encoded value are skipped entirely.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (first)
                        url.append("&");
                    else
                        first = true;
                    url.append(key).append("=").append(value);
                }
            }
        }

        return url.toString();
    }

    public String apiProcess(Bundle requestBundle) throws Exception {

        String encrypted_key = requestBundle.getString("encrypted_key");
        // These three keys are removed before buildUrl, so they travel only in the POST body and
        // not in the URL.
        requestBundle.remove("encrypted_key");
        String params = requestBundle.getString("params");
        requestBundle.remove("params");
        String sign = requestBundle.getString("sign");
        requestBundle.remove("sign");

        String url = buildUrl(requestBundle);
        Logger.get().d("jdoe", "face url=" + url);
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("params", params);
        postParams.put("sign", sign);
        postParams.put("encrypted_key", encrypted_key);
        // Blocks on the HTTP call; the raw response string is returned to the caller unparsed.
        String result = new HttpClient().executeToString(null, url, postParams);

        Logger.get().d("jdoe", "base api result=" + result);
        return result;
    }

    /**
     * 设备信息
     * 
     * @param result
     * @param apppackage
     * @param apalyVer
     * @param sdkVer
     * @param appType
     * @return
     */
    public static BaseExtModel buildBaseExtModel(TokenResult result, String apppackage,
            String apalyVer, String sdkVer, String appType) {

        // result must be non-null. A new TokenResult replaces any earlier device token on the
        // shared model, with its four token fields copied, and the same static instance is
        // returned.
        baseExtModel.device_token = new TokenResult();
        baseExtModel.device_token.apdid = result.apdid;
        baseExtModel.device_token.apdidToken = result.apdidToken;
        baseExtModel.device_token.clientKey = result.clientKey;
        baseExtModel.device_token.umidToken = result.umidToken;

        return baseExtModel;
    }
}
