/*
 * SDK identification strings that SdkField stores and measures; all start as null.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

public class SdkInfo {
	public String sdk_build;
	public String sdk_version;// sdk版本
	public String apiVersion;
	public String sdkType;
}
