/*
 * Connection classes produced by AndroidUtils.getNetworkType, from Wi-Fi down to no connection.
 */
package unnamed;

public enum NetworkType {
	WIFI,
	MOBILE_FAST,
	MOBILE_MIDDLE,
	MOBILE_SLOW,
	NONE
}
