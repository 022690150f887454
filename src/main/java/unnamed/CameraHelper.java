/*
 * Static helpers for the camera and face-capture flow. Two lookups turn an error code, either
 * numeric or string, into a Chinese message for the user. A third computes the preview rotation
 * from the chosen camera's mounting orientation and the current screen rotation.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class CameraHelper {
    public CameraHelper() {
    }

    /**
     * Any id not listed keeps the generic unknown-error text.
     */
    public static String getCameraErrorMessage(int errorId) {
        String msg = "未知的错误";
        switch (errorId) {
            case 1:
                msg = "没有摄像头权限，请修改系统设置";
                break;
            case 2:
                msg = "没有找到前置摄像头";
                break;
            case 4:
                msg = "设备不支持人脸";
                break;
            case 1001:
                msg = "光线再亮点";
                break;
            case 1002:
                msg = "请让我看到你的脸";
                break;
            case 1004:
                msg = "亲，手机别晃";
                break;
            case 1006:
                msg = "没有看到你的动作";
                break;
            case 1007:
                msg = "手机拿远点";
                break;
            case 1013:
                msg = "请正对手机";
        }

        return msg;
    }

    /**
     * The constant is on the left of each comparison, so a null errorId falls through to the
     * default retry message. The upload and token codes map to that same text.
     */
    public static String getErrorMessage(String errorId) {
        String msg = "系统错误，请重试";
        if ("ZMCSP.device_not_support".equals(errorId)) {
            msg = "设备不支持人脸";
        } else if ("ZMCSP.face_init_fail".equals(errorId)) {
            msg = "初始化失败";
        } else if ("ZMCSP.face_no_auth_code".equals(errorId)) {
            msg = "该商户无法使用人脸";
        } else if ("ZMCSP.face_no_face_gen_code".equals(errorId)) {
            msg = "人脸API初始化失败";
        } else if ("ZMCSP.face_key_gen_fail".equals(errorId)) {
            msg = "人脸初始化获取KEY失败";
        } else if ("ZMCSP.face_timeout".equals(errorId)) {
            msg = "超时";
        } else if ("ZMCSP.face_upload_fail".equals(errorId)) {
            msg = "系统错误，请重试";
        } else if ("ZMCSP.face_token_error".equals(errorId)) {
            msg = "系统错误，请重试";
        } else if ("ZMCSP.face_pic_error".equals(errorId)) {
            msg = "人像信息采集失败，请重试";
        }

        return msg;
    }

    public static int getCameraDisplayOrientation(Activity activity) {
        // Camera id 1 is queried, or 0 on a device with a single camera; the mirrored branch below
        // applies only if that camera reports facing front.
        int cameraId = Math.min(1, Camera.getNumberOfCameras() - 1);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Logger.get().i("jdoe", "camera info = " + cameraId);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Each rotation constant becomes degrees; any other value leaves 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
        }

        int result = 0;
        // The front camera's preview is mirrored, so the sum is negated. Front
        // orientation 270 at rotation 0 gives 270, then 90; back orientation 90 at rotation 90
        // gives 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // The back camera isn't mirrored, so the screen rotation is subtracted. Adding 360
            // keeps the value non-negative before the modulo: orientation 90 at rotation 270 gives
            // 180.
            result = (info.orientation - degrees + 360) % 360;
        }

        return result;
    }
}
