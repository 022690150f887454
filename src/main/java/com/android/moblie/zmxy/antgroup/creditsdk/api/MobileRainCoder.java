/*
 * Builds the request Bundle for the mobile method named in the constructor. Caller values for
 * app_id, params and sign are copied when non-null. The configured base URL and the fixed method,
 * version, charset, channel and platform fields are always present. The shared device model is
 * serialized to ext_params. BaseApi.apiProcess turns this into a POST with a query-string URL.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import unnamed.AppConfig;
import unnamed.JsonUtil;

/**
 * zhima.credit.mobile.rain.get
 * 
 * 
 */
public class MobileRainCoder extends BaseCoder {

	public MobileRainCoder() {
		// Becomes the method and version query values.
		method = "zhima.credit.mobile.rain.get";
		version = "1.0";
	}

	private Bundle requestBundle;
	
	@Override
	public Bundle encode(Bundle bundle) {
		Logger.get().d("MobileRainCoder", "MobileRainCoder.encode");

		
	    // Each encode starts clean, so keys from a prior call never reappear.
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
		}
		
		requestBundle.putString("charset", BaseApi.CHARSET);
		requestBundle.putString("base_url", AppConfig.getOpenUrl());
		requestBundle.putString("method", method);
		requestBundle.putString("version", version);
		requestBundle.putString("channel", BaseApi.CHANNEL);
		requestBundle.putString("platform", BaseApi.PLATFORM);

		if(BaseApi.baseExtModel!=null){
		    String extParams;
		    // If serialization throws, the error is logged and ext_params is omitted, not sent
		    // empty.
		    try {
		        extParams = JsonUtil.toJson(BaseApi.baseExtModel);
		        requestBundle.putString("ext_params", extParams);
		        Logger.get().d("MobileRainCoder", "MobileRainCoder.baseExtModel:"+extParams);
		    } catch (Exception e) {
		        Logger.get().e("MobileRainCoder", "MobileRainCoder.exception:"+e.toString());
		    }
		}
		
		Logger.get().d("MobileRainCoder", requestBundle.toString());
		return requestBundle;
	}

	@Override
	public String decode(String txt) {
		// Always null.
		return null;
	}

}
