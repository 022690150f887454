/*
 * Base of key-value log fields; the base constructor calls setKey, replacing the default key
 * "Field".
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

public abstract class LogField {
	protected String k = "Field";
	public Object v;

	protected LogField() {
		setKey();
	}

	public abstract void setKey();

	public abstract int size();
}
