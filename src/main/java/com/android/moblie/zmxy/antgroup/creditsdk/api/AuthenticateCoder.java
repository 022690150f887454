/*
 * Builds the authorization request Bundle. The caller's app_id, params and sign are copied, and
 * fixed transport fields are added. auth_code is handled differently: it is not sent as its own
 * key but merged into the device JSON by mergeJson, and the result goes out as ext_params. Any
 * JSON error is logged, and the request is still returned without ext_params.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.JsonUtil;

/**
 * 
 * zhima.auth.info.authorize 芝麻开放授权接口
 * 
 * 
 */
public class AuthenticateCoder extends BaseCoder {

    public AuthenticateCoder() {
        method = "zhima.auth.info.authorize";
        version = "1.0";
    }

    private Bundle requestBundle;

    @Override
    public Bundle encode(Bundle bundle) {

        // Defaults to the empty string, so with no auth_code mergeJson returns the device JSON
        // unchanged.
        String authcode = "";
        Logger.get().d("AuthenticateCoder", "encode");

        requestBundle = new Bundle();
        if (bundle != null) {
            if (bundle.getString("app_id") != null) {
                requestBundle.putString("app_id", bundle.getString("app_id"));
            }
            if (bundle.getString("params") != null) {
                requestBundle.putString("params", bundle.getString("params"));
            }
            if (bundle.getString("sign") != null) {
                requestBundle.putString("sign", bundle.getString("sign"));
            }
            // auth_code is expected to be a JSON object string, since mergeJson parses it with
            // JSONObject.
            if (bundle.getString("auth_code") != null) {
                authcode = bundle.getString("auth_code");
            }
        }

        requestBundle.putString("charset", BaseApi.CHARSET);
        requestBundle.putString("base_url", AppConfig.getOpenUrl());
        requestBundle.putString("method", method);
        requestBundle.putString("version", version);
        requestBundle.putString("channel", BaseApi.CHANNEL);
        requestBundle.putString("platform", BaseApi.PLATFORM);

        if (BaseApi.baseExtModel != null) {
            try {
                String jsonStr = JsonUtil.toJson(BaseApi.baseExtModel);
                // Serialization happens first, so the merge sees the current BaseApi.baseExtModel
                // state, including a device token set by BaseApi.buildBaseExtModel.
                jsonStr = mergeJson(jsonStr, authcode);
                if (!TextUtils.isEmpty(jsonStr)) {

                    requestBundle.putString("ext_params", jsonStr);
                }

            } catch (Exception e) {
                Logger.get().e("ZHIMA", "AuthenticateCoder.exception:"+e.toString());
            }
        }

        Logger.get().d("AuthenticateCoder", requestBundle.toString());
        return requestBundle;
    }

    @Override
    public String decode(String txt) {
        // Returns null; no response decoding is done by this coder.
        return null;
    }

    /**
     * 将 authcode json 的键合并到 json 中
     * 
     * @param json
     * @param authCode
     * @return 合并后的 json
     */
    private String mergeJson(String json, String authCode) throws JSONException {
        // If the device JSON is empty, authCode is returned as is, unparsed.
        if (TextUtils.isEmpty(json)) {
            return authCode;
        } else if (TextUtils.isEmpty(authCode)) {
            return json;
        } else {
            // Both strings must be JSON objects; otherwise the constructor throws JSONException to
            // encode.
            JSONObject json1 = new JSONObject(json);
            JSONObject json2 = new JSONObject(authCode);

            Iterator<String> it = json2.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Each auth key overwrites a same-named device key, and getString stores the value
                // as its string form. For example, {"a":{"b":1}} merged with {"x":"y"} gives
                // {"a":{"b":1},"x":"y"}.
                json1.put(key, json2.getString(key));
            }
            return json1.toString();
        }
    }
}
