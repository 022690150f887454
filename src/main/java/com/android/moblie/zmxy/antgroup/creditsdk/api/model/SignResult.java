/*
 * Pairs a signature source string with its signature result string.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api.model;

public class SignResult {
    public String signSource;
    public String signResult;
}
