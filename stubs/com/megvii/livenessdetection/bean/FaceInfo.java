package com.megvii.livenessdetection.bean;

import android.graphics.Rect;

/**
 * Stand-in for the liveness detector library's face description (see Detector). The detector
 * fills it from a frame's pixels; LivenessUtils.scoreFace sets the two quality values.
 */
public class FaceInfo {
    public float brightness;
    public float gaussianBlur;
    public float motionBlur;
    public float yaw;
    public float pitch;
    public float leftEyeHWRatio;
    public float rightEyeHWRatio;
    public float mouthHWRatio;
    public float eyeLeftDet;
    public float eyeRightDet;
    public float mouthDet;
    public float integrity;
    public Rect faceSize;
    public float faceQuality;
    public float smoothQuality;
}
