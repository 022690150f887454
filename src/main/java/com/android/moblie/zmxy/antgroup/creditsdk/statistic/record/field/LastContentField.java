/*
 * Log field keyed "LastStep" holding the previous step message. A null, empty or
 * over-4096-character message becomes "errorC", which measures 8 + 6 = 14.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

public class LastContentField extends LogField {
	@Override
	public void setKey() {
		k = "LastStep";
	}

	public LastContentField(String msg) {
		String temp = msg;
		if (TextUtils.isEmpty(temp)) {
			temp = "errorC";
		}
		if (temp.length() > 4096) {
			temp = "errorC";
		}
		v = temp;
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
