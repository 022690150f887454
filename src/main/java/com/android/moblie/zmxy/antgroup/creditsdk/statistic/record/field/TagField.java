/*
 * Log field keyed "Tag". A null, empty or over-20-character tag becomes "Sdk", which measures 3 +
 * 3 = 6 in size().
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

public class TagField extends LogField {
	@Override
	public void setKey() {
		k = "Tag";
	}

	public TagField(String tag) {
		String temp = tag;
		if (TextUtils.isEmpty(temp)) {
			temp = "Sdk";
		}
		if (temp.length() > 20) {
			temp = "Sdk";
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
