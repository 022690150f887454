package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;

/**
 * 
 * 不做任何参数封装的 Coder
 * 
 *
 */
public class FaceDetectCoder extends BaseCoder{

    /**
     * Returns null rather than a bundle, so callers must not read from the result.
     */
    @Override
    public Bundle encode(Bundle bundle) {
        return null;
    }
    
    @Override
    public String decode(String txt) {
        return null;
    }

}
