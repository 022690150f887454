package com.android.moblie.zmxy.antgroup.creditsdk.app;

/**
 * Receives the open API's answer text of a CreditVerifier check, or null when the request failed.
 */
public interface IHttpCallback {
    void onRequestComplete(String result);
}
