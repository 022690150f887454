package com.android.moblie.zmxy.antgroup.creditsdk.api.model;

import java.util.Map;

/**
 * The face verify outcome: success flag and the value map, which holds "result" when verified.
 */
public class FaceVerify {
    public boolean success;

    public Map<String, String> value;
}
