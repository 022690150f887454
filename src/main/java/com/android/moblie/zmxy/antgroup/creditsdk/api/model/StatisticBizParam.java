/*
 * Reports call success, error code and message, plus a separate business success flag.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api.model;

public class StatisticBizParam {
    public boolean success;

    public String error_code;

    public String error_message;

    public boolean biz_success;
}
