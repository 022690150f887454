/*
 * Builds a plain-text trace in one StringBuilder, one line per event: a local-time stamp from
 * LivenessUtils.currentTimestamp, a colon and a tab, then a detection type name, "start" or a free
 * message. toString returns the text so far, and reset discards it.
 */
package com.megvii.livenessdetection.util;

import com.megvii.livenessdetection.Detector;

/**
 * 记录detection中的一些流程
 */
public final class DetectionTrace {
    private StringBuilder buffer = new StringBuilder();

    public final void logAction(Detector.DetectionType detectionType) {
        // A null type writes nothing, not even a timestamp.
        if (detectionType == null) {
            return;
        }
        appendTimestamp();
        buffer.append(detectionType.name());
        buffer.append("\n");
    }

    private void appendTimestamp() {
        buffer.append(LivenessUtils.currentTimestamp());
        buffer.append(":\t");
    }

    public final void logStart() {
        appendTimestamp();
        buffer.append("start\n");
    }

    public final void reset() {
        buffer = new StringBuilder();
    }

    @Override public final String toString() {
        return buffer.toString();
    }

    public final void logMessage(String msg) {
        appendTimestamp();
        buffer.append(msg);
        buffer.append("\n");
    }
}
