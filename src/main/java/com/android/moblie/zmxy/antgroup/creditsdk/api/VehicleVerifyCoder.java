/*
 * Builds the request Bundle for the vehicle verification method named in the constructor. encode
 * copies app_id, params and sign from the caller when they are present, then adds charset, base
 * URL, method, version, channel and platform. It also adds BaseApi's shared ext model as JSON when
 * one exists. decode does not take part in building the request.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import unnamed.JsonUtil;
import unnamed.AppConfig;

public class VehicleVerifyCoder extends BaseCoder {
	private static final String TAG = "VehicleVerifyCoder";
	/**
	 * Holds the Bundle from the most recent encode call; each call replaces it with a new Bundle.
	 */
	private Bundle requestBundle;

	public VehicleVerifyCoder() {
		method = "zhima.credit.vehicle.verify";
		version = "1.0";
	}

	@Override
	public Bundle encode(final Bundle args) {
		Logger.get().d(TAG, "VehicleVerifyCoder.encode");
		requestBundle = new Bundle();
		// A null args still produces a Bundle with all the fixed fields, and only keys whose
		// values are non-null are copied.
		if (args != null) {
			if (args.getString("app_id") != null) {
				requestBundle.putString("app_id", args.getString("app_id"));
			}
			if (args.getString("params") != null) {
				requestBundle.putString("params", args.getString("params"));
			}
			if (args.getString("sign") != null) {
				requestBundle.putString("sign", args.getString("sign"));
			}

		}
		requestBundle.putString("charset", BaseApi.CHARSET);

		requestBundle.putString("base_url", AppConfig.getOpenUrl());
		requestBundle.putString("method", method);
		requestBundle.putString("version", version);
		requestBundle.putString("channel", BaseApi.CHANNEL);
		requestBundle.putString("platform", BaseApi.PLATFORM);
		// ext_params is added only while BaseApi.baseExtModel is set; if JSON conversion throws,
		// the error is logged, the key is left out and the rest of the Bundle is still returned.
		if (BaseApi.baseExtModel != null) {
			try {
				String extParams = JsonUtil.toJson(BaseApi.baseExtModel);
				requestBundle.putString("ext_params", extParams);
				Logger.get().d(TAG, "VehicleVerifyCoder.baseExtModel:" + extParams);
			} catch (Exception e) {
				Logger.get().e(TAG, "VehicleVerifyCoder.exception:" + e.toString());
			}
		}
		Logger.get().d(TAG, requestBundle.toString());
		return requestBundle;
	}

	@Override
	public String decode(final String s) {
		return null;
	}
}
