/*
 * Holds the device token that coders serialize as JSON into ext_params.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import unnamed.TokenResult;

/**
 * 用户设备信息
 *
 */
public class BaseExtModel {
	public TokenResult device_token;
}
