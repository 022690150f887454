/*
 * Log field keyed "Time" holding the creation instant as yyyy-MM-dd HH:mm:ss.SSS, a 23-character
 * string, so size() gives 4 + 23 = 27.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeField extends LogField {
	@Override
	public void setKey() {
		k = "Time";
	}

	public TimeField() {
		v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
				.format(new Date());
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
