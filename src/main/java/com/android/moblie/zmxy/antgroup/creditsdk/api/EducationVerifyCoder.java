/*
 * Builds the request Bundle for the education verification method. Caller-supplied app_id, params
 * and sign are copied when present. The base URL, method, version, charset, channel and platform
 * are always set. BaseApi.baseExtModel is serialized to JSON as ext_params. BaseApi.apiProcess
 * later removes params and sign for the POST body, and buildUrl encodes the remaining keys into
 * the query string.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import unnamed.AppConfig;
import unnamed.JsonUtil;

/**
 * zhima.credit.xueli.verify
 *  学历验证.
 * 
 *
 */
public class EducationVerifyCoder extends BaseCoder {

    public EducationVerifyCoder() {
        // These constants are what distinguish this coder's bundle from the other verify coders.
        method = "zhima.credit.xueli.verify";
        version = "1.0";
    }
    
    private Bundle requestBundle;

    @Override
    public Bundle encode(Bundle bundle) {
        Logger.get().d("EducationVerifyCoder", "EducationVerifyCoder.encode");
        
        // Recreated on every encode, so repeated calls do not accumulate keys.
        requestBundle = new Bundle();
        if (bundle != null) {
    		// Each key is copied only when non-null; a null input bundle yields a request with
    		// just the fixed fields.
    		if (bundle.getString("app_id") != null) {
    			requestBundle.putString("app_id", bundle.getString("app_id"));
    		}
    		if (bundle.getString("params") != null) {
    			requestBundle.putString("params", bundle.getString("params"));
    		}
    		if (bundle.getString("sign") != null) {
    			requestBundle.putString("sign", bundle.getString("sign"));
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
                // Serialized at call time from the shared static model.
                String jsonStr = JsonUtil.toJson(BaseApi.baseExtModel);
                requestBundle.putString("ext_params", jsonStr);
                Logger.get().d("EducationVerifyCoder", "EducationVerifyCoder.baseExtModel:" + jsonStr);
            } catch (Exception e) {
                Logger.get().e("EducationVerifyCoder", "EducationVerifyCoder.exception:" + e.toString());
            }
        }
        
        Logger.get().d("EducationVerifyCoder", requestBundle.toString());
        return requestBundle;
    }

    @Override
    public String decode(String txt) {
        // Always null.
        return null;
    }

}
