package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

public class DeviceField extends LogField {
	@Override
	public void setKey() {
		k = "Device";
	}

	/**
	 * v holds the info object itself, so later changes to its fields show up in size().
	 */
	public DeviceField(SdkDeviceInfo info) {
		try {
			v = info;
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
		// Counts the key plus the listed strings, and screen is not counted. With null info, only
		// the 6-character key counts.
		if (v != null) {
			SdkDeviceInfo temp = (SdkDeviceInfo) v;
			if (!TextUtils.isEmpty(temp.brand)) {
				s += temp.brand.length();
			}
			if (!TextUtils.isEmpty(temp.imei)) {
				s += temp.imei.length();
			}
			if (!TextUtils.isEmpty(temp.imsi)) {
				s += temp.imsi.length();
			}
			if (!TextUtils.isEmpty(temp.network)) {
				s += temp.network.length();
			}
			if (!TextUtils.isEmpty(temp.os)) {
				s += temp.os.length();
			}
			if (!TextUtils.isEmpty(temp.phone)) {
				s += temp.phone.length();
			}
			if (!TextUtils.isEmpty(temp.osVersion)) {
				s += temp.osVersion.length();
			}
		}
		return s;
	}

}
