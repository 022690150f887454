/*
 * Log field keyed "SdkField" holding an SdkInfo object.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

public class SdkField extends LogField {
	@Override
	public void setKey() {
		k = "SdkField";
	}

	public SdkField(SdkInfo sdk) {
		super();
		try {
			v = sdk;
		} catch (Throwable th) {
			v = "";
		}
	}

	@Override
	public int size() {
		// The size is 8 for the key plus the lengths of any non-empty apiVersion, sdk_build,
		// sdk_version and sdkType strings; a null SdkInfo leaves just 8.
		int s = 0;
		if (!TextUtils.isEmpty(k)) {
			s += k.length();
		}
		if (v != null) {
			SdkInfo sdk = (SdkInfo) v;
			if (!TextUtils.isEmpty(sdk.apiVersion)) {
				s += sdk.apiVersion.length();
			}
			if (!TextUtils.isEmpty(sdk.sdk_build)) {
				s += sdk.sdk_build.length();
			}
			if (!TextUtils.isEmpty(sdk.sdk_version)) {
				s += sdk.sdk_version.length();
			}
			if (!TextUtils.isEmpty(sdk.sdkType)) {
				s += sdk.sdkType.length();
			}
		}
		return s;
	}
}
