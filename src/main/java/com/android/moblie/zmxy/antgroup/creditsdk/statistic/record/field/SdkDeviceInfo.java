/*
 * Device description strings that DeviceField stores and measures; all are public and start as
 * null.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field;

public class SdkDeviceInfo {
	public String brand;
	public String os;
	public String osVersion;
	public String imei;
	public String imsi;
	public String phone;
	public String screen;
	public String network;

}
