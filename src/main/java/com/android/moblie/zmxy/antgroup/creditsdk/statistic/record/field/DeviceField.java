/*
 * Log field keyed "Device" holding an SdkDeviceInfo object rather than a string.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

public class DeviceField extends LogField {
	@Override
	public void setKey() {
		k = "Device";
	}

	public DeviceField(SdkDeviceInfo info) {
		try {
			v = info;
		} catch (Throwable th) {
			v = "";
		}
	}

	@Override
	public int size() {
		// The size is the 6-character key plus the lengths of any non-empty brand, imei, imsi,
		// network, os, phone and osVersion strings; screen is not counted, and a null info leaves
		// 6.
		int s = 0;
		if (!TextUtils.isEmpty(k)) {
			s += k.length();
		}
		if (v != null) {
			SdkDeviceInfo info = (SdkDeviceInfo) v;
			if (!TextUtils.isEmpty(info.brand)) {
				s += info.brand.length();
			}
			if (!TextUtils.isEmpty(info.imei)) {
				s += info.imei.length();
			}
			if (!TextUtils.isEmpty(info.imsi)) {
				s += info.imsi.length();
			}
			if (!TextUtils.isEmpty(info.network)) {
				s += info.network.length();
			}
			if (!TextUtils.isEmpty(info.os)) {
				s += info.os.length();
			}
			if (!TextUtils.isEmpty(info.phone)) {
				s += info.phone.length();
			}
			if (!TextUtils.isEmpty(info.osVersion)) {
				s += info.osVersion.length();
			}
		}
		return s;
	}

}
