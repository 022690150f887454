/*
 * Log field keyed "Date" holding today's date as yyyy-MM-dd in the default time zone, so size()
 * gives 4 + 10 = 14.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateField extends LogField {
	@Override
	public void setKey() {
		k = "Date";
	}

	public DateField() {
		Date date = new Date();
		v = new SimpleDateFormat("yyyy-MM-dd").format(date);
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
