/*
 * Static helpers cover hashing, timestamps, device info, file reading, native library loading and
 * a private preferences file. Each instance also scores face quality: scoreFace multiplies
 * per-feature factors from scoreComponent and curve into a value out of 100. With smoothing on, it
 * keeps the last five scores in a ring buffer and reports their minimum as smoothQuality. Call
 * resetSmoothing to turn smoothing on and clear that shared window.
 */
package com.megvii.livenessdetection.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.bean.FaceInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集合了一些工具函数
 */
public class LivenessUtils {
    /**
     * Hashes the data with the "SHA" digest and returns uppercase hex, two characters per byte. It
     * returns null if the algorithm is unavailable.
     */
    public static String sha1Hex(final byte[] data) {
        MessageDigest encoder = null;
        try {
            encoder = MessageDigest.getInstance("SHA");
            encoder.update(data);
            byte digestBytes[] = encoder.digest();
            StringBuilder sb = new StringBuilder();
            for (byte byteValue : digestBytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255 ("ff"). toHexString
                // drops leading zeros, so 0x0A gives "a", which is padded to "0a" and then
                // uppercased to "0A".
                String value = Integer.toHexString(byteValue & 0xff);
                if (value.length() == 2) {
                    sb.append(value);
                } else {
                    sb.append("0").append(value);
                }
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String currentTimestamp() {
        // The result is 14 digits, year down to second, in the device's local time with no
        // separators. A new formatter is built on each call, so callers share no formatter state.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return formatter.format(new Date());
    }

    public static JSONObject deviceInfo() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("version", Build.VERSION.SDK_INT);
            ret.put("release", Build.VERSION.RELEASE);
            ret.put("model", Build.MODEL);
            ret.put("brand", Build.BRAND);
            ret.put("manufacturer", Build.MANUFACTURER);
            ret.put("arch", Build.CPU_ABI);
            ret.put("fingerprint", Build.FINGERPRINT);
        } catch (JSONException e) {
            // return whatever was collected so far
        }
        return ret;
    }

    private static void closeQuietly(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. It returns null on any IOException,
     * including a missing file, and the finally block closes the input stream on both paths.
     */
    public static byte[] readFileBytes(String path) {
        InputStream fis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];

        try {
            fis = new FileInputStream(path);
            int length;
            while ((length = fis.read(b)) != -1) {
                bos.write(b, 0, length);
            }
            bos.close();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(fis);
        }
        return bos.toByteArray();
    }

    /**
     * Load a dynamic library from the given path.
     *
     * @return true if the library was loaded
     */
    public static boolean loadLibrary(final String path) {
        // System.load expects an absolute path. The load error is logged through DebugLog, so it
        // is visible only while logging is enabled.
        if (path == null) {
            return false;
        }
        try {
            System.load(path);
            return true;
        } catch (UnsatisfiedLinkError e) {
            DebugLog.error("load dynamic library failed, please check library path");
            return false;
        }
    }

    /* 最近5帧质量的窗口缓冲,平滑值取其中的最小值 */
    private float[] recentQualities = new float[5];
    /**
     * Counts every frame written to the window; index % 5 picks the slot to overwrite, so the
     * oldest of the five scores is replaced.
     */
    private int index = 0;
    /**
     * When false, scoreFace reports the raw score as smoothQuality and leaves the window
     * untouched.
     */
    private boolean smoothingEnabled = false;

    public synchronized void resetSmoothing(boolean enabled) {
        // With smoothing on, the zeroed slots keep smoothQuality at 0 until five frames have been
        // scored.
        smoothingEnabled = enabled;
        for (int i = 0; i < 5; ++i) {
            recentQualities[i] = 0;
        }
        index = 0;
    }

    public void scoreFace(final FaceInfo info, final DetectionConfig config) {
        if (info == null) {
            // A frame with no face puts 0 into the window, which holds smoothQuality at 0 for the
            // next five frames.
            if (smoothingEnabled) {
                recentQualities[index++ % 5] = 0;
            }
            return;
        }

        float avgBrightness;
        float deltaBrightness;
        {
            // Uses integer arithmetic. With min 80 and max 170, the midpoint is 125 and the half
            // range 45. A brightness of 150 gives 25/255 ≈ 0.098, which is scored against 45/255 ≈
            // 0.176 in the same way as an angle.
            int avg = (config.minBrightness + config.maxBrightness) / 2;
            avgBrightness = Math.abs(info.brightness - avg) / (float)255;
            deltaBrightness = (config.maxBrightness - config.minBrightness) / 2 / (float)255;
        }

        // 所有功能维度都要同时满足阈值条件，因此采用乘法
        float yaw_half_range = 0.5f;
        float pitch_half_range = 0.5f;
        float quality = 1.f;
        // Each factor is 1 at zero deviation and 0.8 when the value equals the configured limit.
        // For example, yaw 0.1 against a limit of 0.2 scores about 0.93.
        quality *= scoreComponent(info.gaussianBlur, config.gaussianBlur, yaw_half_range);
        quality *= scoreComponent(info.motionBlur, config.motionBlur, yaw_half_range);
        quality *= scoreComponent(info.yaw, config.yawAngle, yaw_half_range);
        quality *= scoreComponent(info.pitch, config.pitchAngle, pitch_half_range);
        // A ratio equal to eyeOpenThreshold yields 0.8, and a smaller eye ratio of 0 (fully
        // closed) yields 0. For the mouth, a ratio equal to mouthOpenThreshold yields 0.8 and a
        // ratio of 0 yields 1.
        quality *= curve(1.f - Math.min(info.leftEyeHWRatio, info.rightEyeHWRatio), 1.f - config.eyeOpenThreshold);
        quality *= curve(info.mouthHWRatio, config.mouthOpenThreshold);
        quality *= scoreComponent(avgBrightness, deltaBrightness, yaw_half_range);
        // Each missing eye or mouth detection (0.5 or below) halves the score instead of zeroing
        // it.
        quality *= info.eyeLeftDet > 0.5 ? 1.0f : 0.5f; // 左眼检测
        quality *= info.eyeRightDet > 0.5 ? 1.0f : 0.5f; // 右眼检测
        quality *= info.mouthDet > 0.5 ? 1.0f : 0.5f; // 嘴部检测
        // If every factor is 1, the score is 100. One failed detection gives 50, and integrity at
        // or below the limit then cuts that to 10.
        quality *= 100.f; // 转化为百分制
        quality *= info.integrity > config.integrity ? 1.0f : 0.2f;
        // A missing face size, or a face narrower than minFaceSize, forces the score to 0 whatever
        // the other factors were.
        if (info.faceSize == null || info.faceSize.width() < config.minFaceSize) {
            quality = 0.0f;
        }

        if (smoothingEnabled) {
            recentQualities[index++ % 5] = quality;
            // faceQuality always gets this frame's score, while smoothQuality is the lowest of the
            // five slots, so one poor frame pulls it down for five frames.
            info.faceQuality = quality;

            float smoothQuality = 100.f;
            for (float v : recentQualities) {
                if (v < smoothQuality) {
                    smoothQuality = v;
                }
            }
            info.smoothQuality = smoothQuality;
        } else {
            info.faceQuality = quality;
            info.smoothQuality = quality;
        }
    }

    private float scoreComponent(float actual, float baseline, float y) {
        // map [0, +inf] -> [0, 1]
        actual = deflection(actual);
        // The baseline is doubled to match the doubling in deflection, so a value equal to the
        // limit still lands on the curve's 0.8 point. For example, 0.2 against 0.2 becomes 0.4
        // against 0.4.
        baseline = Math.min(baseline * 2.f, 0.999f);

        return curve(actual, baseline);
    }

    private static float deflection(float omega) {
        // Doubles the magnitude and caps it at 1, so 0.3 becomes 0.6, and both 0.7 and -0.7 become
        // 1.
        float f = Math.abs(omega);
        return Math.min(f * 2.f, 1.f);
    }

    private static float curve(float x, float r) {
        // Clamping r keeps 1 - r away from 0 and 1, so centerY and a stay finite.
        if (r > 0.999f) {
            r = 0.999f;
        } else if (r < 0.001f) {
            r = 0.001f;
        }

        // After flipping both values, y = a·x² + (1-a)·x passes through (0,0) and (1,1), and the
        // chosen a makes it pass through (r, 0.8). For r = 0.5, a = -1.2, so input 0.5 scores 0.8,
        // input 0 scores 1 and input 1 scores 0.
        x = 1.f - x;
        r = 1.f - r;
        float alpha = 0.8f;
        float centerY = alpha / r;
        float a = (centerY - 1) / (r - 1);
        float y = a * x * x + (1 - a) * x;
        y = Math.min(1.f, y);
        return y;
    }

    /**
     * Save setting to {@link android.content.SharedPreferences} file.
     */
    public static void saveString(Context context, String key, String value) {
        // Both helpers use the same private preferences file. apply() updates memory at once and
        // writes to disk asynchronously, so loadString sees the value immediately.
        SharedPreferences pref = context.getSharedPreferences("megviisdk_preference",
                                                              Context.MODE_PRIVATE);
        pref.edit().putString(key, value).apply();
    }

    /**
     * Get setting from {@link android.content.SharedPreferences} file.
     */
    public static String loadString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("megviisdk_preference",
                                                              Context.MODE_PRIVATE);
        // Returns null if the key was never saved.
        return pref.getString(key, null);
    }

}
