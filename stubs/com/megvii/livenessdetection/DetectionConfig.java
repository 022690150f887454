package com.megvii.livenessdetection;

/**
 * Stand-in for the liveness detector library's settings (see Detector): the per-action timeout and
 * the quality baselines LivenessUtils.scoreFace compares a face against.
 */
public class DetectionConfig {
    public final int detectionTimeout;
    public int minBrightness = 80;
    public int maxBrightness = 170;
    public float gaussianBlur = 0.08f;
    public float motionBlur = 0.1f;
    public float yawAngle = 0.17f;
    public float pitchAngle = 0.17f;
    public float eyeOpenThreshold = 0.3f;
    public float mouthOpenThreshold = 0.4f;
    public float integrity = 0.9f;
    public int minFaceSize = 100;

    DetectionConfig(int detectionTimeout) {
        this.detectionTimeout = detectionTimeout;
    }

    public static class Builder {
        private int detectionTimeout = 10000;

        public Builder setDetectionTimeout(int timeout) {
            this.detectionTimeout = timeout;
            return this;
        }

        public DetectionConfig build() {
            return new DetectionConfig(detectionTimeout);
        }
    }
}
