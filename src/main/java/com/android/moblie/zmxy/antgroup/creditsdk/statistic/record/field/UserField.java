/*
 * Log field keyed "User". A null or empty id leaves the value null, which size() skips, so it
 * measures just 4.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

import android.text.TextUtils;

public class UserField extends LogField {
	@Override
	public void setKey() {
		k = "User";
	}

	public UserField(String userId) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		v = userId;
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
