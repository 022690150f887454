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
		int s = 0;
		if (!TextUtils.isEmpty(k)) {
			s += k.length();
		}
		// Sums the key and the four SdkInfo strings, skipping empty ones. With a null SdkInfo,
		// only the 8-character key counts.
		if (v != null) {
			SdkInfo temp = (SdkInfo) v;
			if (!TextUtils.isEmpty(temp.apiVersion)) {
				s += temp.apiVersion.length();
			}
			if (!TextUtils.isEmpty(temp.sdk_build)) {
				s += temp.sdk_build.length();
			}
			if (!TextUtils.isEmpty(temp.sdk_version)) {
				s += temp.sdk_version.length();
			}
			if (!TextUtils.isEmpty(temp.sdkType)) {
				s += temp.sdkType.length();
			}
		}
		return s;
	}
}
