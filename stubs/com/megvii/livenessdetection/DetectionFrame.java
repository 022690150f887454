package com.megvii.livenessdetection;

import android.graphics.Rect;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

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
     * The face region's luma as a grey PNG, or null without a face. (The library gives a JPEG;
     * android.graphics' encoders are native code that the test host may lack, so the stand-in
     * writes the PNG itself.)
     */
    public byte[] getCroppedFaceImageData() {
        if (faceInfo == null) {
            return null;
        }
        Rect face = new Rect(faceInfo.faceSize);
        face.intersect(0, 0, width, height);
        try {
            ByteArrayOutputStream rows = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(rows)) {
                for (int y = face.top; y < face.bottom; y++) {
                    // Each row starts with its filter type, 0 (none).
                    deflater.write(0);
                    deflater.write(nv21, y * width + face.left, face.width());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // Width, height, 8 bits, colour type 0 (grey), deflate, adaptive filtering, no interlace.
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(face.width()).putInt(face.height())
                    .put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", rows.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
