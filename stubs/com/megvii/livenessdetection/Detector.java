package com.megvii.livenessdetection;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.megvii.livenessdetection.bean.FaceInfo;
import com.megvii.livenessdetection.util.LivenessUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the liveness detector library, which cannot be had here. It judges each NV21 frame
 * from its own pixels: the centre region's brightness and contrast tell whether a face is there,
 * its change from the frame before tells whether the asked action was made. The face is scored
 * with LivenessUtils.scoreFace; actions and failures go to the DetectionListener.
 */
public class Detector {

    public enum DetectionType {
        NONE,
        BLINK,
        MOUTH,
        POS_PITCH,
        POS_PITCH_UP,
        POS_PITCH_DOWN,
        POS_YAW,
        POS_YAW_LEFT,
        POS_YAW_RIGHT,
        DONE
    }

    public enum DetectionFailedType {
        TIMEOUT,
        FACELOST
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeLeft, DetectionFrame frame);
    }

    private final DetectionConfig config;
    private final LivenessUtils scorer = new LivenessUtils();
    private DetectionListener listener;
    private volatile boolean ready;
    private int minContrast;
    private int actionMotion;
    private int lostFrames;
    private DetectionType type = DetectionType.NONE;
    private long actionStart;
    private byte[] previous;
    private DetectionFrame bestFrame;
    private final ArrayList<DetectionFrame> validFrames = new ArrayList<DetectionFrame>();

    public Detector(DetectionConfig config) {
        this.config = config;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /**
     * The message the licence is asked for with: package, nonce and device, Base64.
     */
    public static String genAuthMsg(Context context, String packageName, String nonce) {
        String message = packageName + ":" + nonce + ":" + LivenessUtils.sha1Hex(Build.FINGERPRINT.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reads the model's thresholds; a missing model or an empty licence is refused.
     */
    public void init(Context context, String model, String unused, String licence, DetectorInitListener initListener) {
        DetectorInitListener.InitResult result = DetectorInitListener.InitResult.INIT_OK;
        if (TextUtils.isEmpty(licence)) {
            result = DetectorInitListener.InitResult.LICENSE_ERROR;
        } else {
            try {
                JSONObject json = new JSONObject(model);
                config.minBrightness = json.getInt("minBrightness");
                config.maxBrightness = json.getInt("maxBrightness");
                config.minFaceSize = json.getInt("minFaceSize");
                minContrast = json.getInt("minContrast");
                actionMotion = json.getInt("actionMotion");
                ready = true;
            } catch (JSONException | NullPointerException e) {
                result = DetectorInitListener.InitResult.MODEL_ERROR;
            }
        }
        initListener.result(result);
    }

    public synchronized boolean doDetection(byte[] nv21, int width, int height, int rotation) {
        if (!ready || listener == null || nv21 == null || nv21.length < width * height) {
            return false;
        }
        Rect centre = new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        float[] stats = statistics(nv21, width, centre);
        float motion = previous == null ? 0f : difference(previous, nv21, width, centre);
        previous = nv21.clone();
        FaceInfo info = null;
        if (stats[1] >= minContrast && stats[0] >= config.minBrightness / 2f) {
            info = describe(stats, motion, centre);
        }
        DetectionFrame frame = new DetectionFrame(previous, width, height, info);
        boolean acting = type != DetectionType.NONE && type != DetectionType.DONE;
        long timeLeft = config.detectionTimeout;
        if (acting) {
            timeLeft = Math.max(0, config.detectionTimeout - (SystemClock.uptimeMillis() - actionStart));
        }
        listener.onFrameDetected(timeLeft, frame);
        if (!acting) {
            return info != null;
        }
        if (timeLeft == 0) {
            fail(DetectionFailedType.TIMEOUT);
            return false;
        }
        if (info == null) {
            if (++lostFrames >= 10) {
                fail(DetectionFailedType.FACELOST);
            }
            return false;
        }
        lostFrames = 0;
        if (bestFrame == null || bestFrame.getFaceQuality() < frame.getFaceQuality()) {
            bestFrame = frame;
        }
        if (motion >= actionMotion) {
            validFrames.clear();
            validFrames.add(bestFrame);
            validFrames.add(frame);
            changeDetectionType(listener.onDetectionSuccess(frame));
            return true;
        }
        return false;
    }

    /**
     * As the library does, a failed action stops detection until the listener sets a type again.
     */
    private void fail(DetectionFailedType failure) {
        type = DetectionType.NONE;
        listener.onDetectionFailed(failure);
    }

    /**
     * Mean brightness and contrast (standard deviation) of the region's luma.
     */
    private static float[] statistics(byte[] nv21, int width, Rect region) {
        long sum = 0;
        long squares = 0;
        int count = 0;
        for (int y = region.top; y < region.bottom; y += 2) {
            for (int x = region.left; x < region.right; x += 2) {
                int luma = nv21[y * width + x] & 0xff;
                sum += luma;
                squares += luma * luma;
                count++;
            }
        }
        float mean = count == 0 ? 0f : sum / (float) count;
        float variance = count == 0 ? 0f : squares / (float) count - mean * mean;
        return new float[]{mean, (float) Math.sqrt(Math.max(0f, variance))};
    }

    private static float difference(byte[] before, byte[] after, int width, Rect region) {
        long sum = 0;
        int count = 0;
        for (int y = region.top; y < region.bottom; y += 2) {
            for (int x = region.left; x < region.right; x += 2) {
                int i = y * width + x;
                sum += Math.abs((before[i] & 0xff) - (after[i] & 0xff));
                count++;
            }
        }
        return count == 0 ? 0f : sum / (float) count;
    }

    /**
     * Low contrast reads as blur, movement as motion blur; the pose is taken as frontal.
     */
    private FaceInfo describe(float[] stats, float motion, Rect centre) {
        FaceInfo info = new FaceInfo();
        info.brightness = stats[0];
        info.gaussianBlur = Math.max(0f, 1f - stats[1] / 64f) * config.gaussianBlur;
        info.motionBlur = Math.min(1f, motion / 255f);
        info.leftEyeHWRatio = 1f;
        info.rightEyeHWRatio = 1f;
        info.eyeLeftDet = 1f;
        info.eyeRightDet = 1f;
        info.mouthDet = 1f;
        info.integrity = 1f;
        info.faceSize = new Rect(centre);
        scorer.scoreFace(info, config);
        return info;
    }

    /**
     * Drops what the detector holds; it judges no frame until it is initialised again.
     */
    public synchronized void release() {
        ready = false;
        previous = null;
        bestFrame = null;
        validFrames.clear();
    }

    public synchronized void reset() {
        previous = null;
        bestFrame = null;
        lostFrames = 0;
        validFrames.clear();
        actionStart = SystemClock.uptimeMillis();
    }

    public synchronized void changeDetectionType(DetectionType detectionType) {
        type = detectionType == null ? DetectionType.NONE : detectionType;
        bestFrame = null;
        lostFrames = 0;
        actionStart = SystemClock.uptimeMillis();
    }

    /**
     * After a success: the best frame of the action, then the frame that showed it.
     */
    public ArrayList<DetectionFrame> getValidFrame() {
        return validFrames;
    }
}
