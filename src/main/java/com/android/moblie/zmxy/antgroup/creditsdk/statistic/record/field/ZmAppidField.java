/*
 * Log field keyed "Appid". A null or empty appid leaves the value null, so size() counts only the
 * 5-character key.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

public class ZmAppidField extends LogField {
	@Override
	public void setKey() {
		k = "Appid";
	}

	public ZmAppidField(String appid) {
		if (TextUtils.isEmpty(appid)) {
			return;
		}
		v = appid;
	}

	@Override
	public int size() {
		int s = 0;
		if (!TextUtils.isEmpty(k)) {
			s += k.length();
		}
		if (!TextUtils.isEmpty((String) v)) {
			s += ((String) v).length();
		}
		return s;
	}
}
