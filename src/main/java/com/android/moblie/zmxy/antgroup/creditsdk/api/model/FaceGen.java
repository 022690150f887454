/*
 * Carries a success flag, an error code and message, and a returned value.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api.model;

public class FaceGen {
    public boolean success;

    public String error_code;

    public String error_message;

    public String value;
}
