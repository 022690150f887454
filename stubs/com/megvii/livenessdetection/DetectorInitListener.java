package com.megvii.livenessdetection;

/**
 * Stand-in for the liveness detector library's init callback (see Detector).
 */
public interface DetectorInitListener {
    enum InitResult {
        INIT_OK,
        MODEL_ERROR,
        LICENSE_ERROR
    }

    void result(InitResult result);
}
