/*
 * Holds a business response string, its signature data and an encryption flag.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api.model;

public class BasicResult {
    public String biz_response;

    public SignResult sign;

    /**
     * encrypt flag.
     */
    public boolean encrypted;
}
