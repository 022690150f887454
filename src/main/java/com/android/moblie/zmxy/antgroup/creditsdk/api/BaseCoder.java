/*
 * Base for request coders; subclasses set method and version and build request Bundles in encode.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;

public abstract class BaseCoder {

    protected String method;

    protected String version;

    public abstract Bundle encode(Bundle bundle);
    
    public abstract String decode(String txt);
}
