package com.megvii.livenessdetection;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the liveness detector library's judged frame (see Detector): the NV21 image and
 * the face found in it, if any.
 */
public class DetectionFrame {
    private final byte[] nv21;
    private final int width;
    private final int height;
    private final FaceInfo faceInfo;

    DetectionFrame(byte[] nv21, int width, int height, FaceInfo faceInfo) {
        this.nv21 = nv21;
        this.width = width;
        this.height = height;
        this.faceInfo = faceInfo;
    }

    /**
     * Null when the frame shows no face.
     */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public boolean hasFace() {
        return faceInfo != null;
    }

    public float getFaceQuality() {
        return faceInfo == null ? 0f : faceInfo.faceQuality;
    }

    /**
     * The face region as JPEG, or null without a face.
     */
    public byte[] getCroppedFaceImageData() {
        if (faceInfo == null) {
            return null;
        }
        Rect face = new Rect(faceInfo.faceSize);
        face.left &= ~1;
        face.top &= ~1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(face, 90, out);
        return out.toByteArray();
    }
}
