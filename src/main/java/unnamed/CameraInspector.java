/*
 * Checks whether the device can run camera-based detection and records why not. isCameraAvailable
 * first requires an armeabi-v7a or x86 ABI, then a camera that opens, then a camera found by
 * findFrontCameraId. It stops at the first failure and sets errorCode, and getErrorCode reads the
 * code left by the latest call.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class CameraInspector implements CameraChecker {

    private int errorCode;
    private Context context;

    public CameraInspector(Context context){
        this.context = context;
    }

    @Override
    public boolean isCameraAvailable() {
        // Reset on each call: 0 means passed, 1 means no camera could be opened, 2 means
        // findFrontCameraId gave -1, and 4 means an unsupported ABI.
        errorCode = 0;
        boolean valid = false;
        Logger.get().i("devtrace", " check environment ");

        if("armeabi-v7a".equals(Build.CPU_ABI) || "x86".equals(Build.CPU_ABI)) {
            if(!hasCamera()) {
                errorCode = 1;
                Logger.get().i("devtrace", " camera code : "+errorCode);

            } else if (findFrontCameraId() == -1) {
                errorCode = 2;
                Logger.get().i("devtrace", " camera code : "+errorCode);
            } else {
                valid = true;
            }


        } else {
            errorCode = 4;
            Logger.get().i("devtrace", " camera code : "+errorCode+"， abi : "+Build.CPU_ABI);
        }
        return valid;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns true whenever Camera.open() returns without throwing, even if it returned null; an
     * opened camera is released at once so later users can open it.
     */
    private boolean hasCamera() {
        //is camera available
        Camera camera =null;
        try {
            // Opening and immediately releasing shows the camera can be acquired. Any exception
            // counts as unavailable; a device without a back camera opens none and gets null.
            camera = Camera.open();
        }catch (Exception e) {
            Logger.get().i("devtrace", "camera state: false");
            return  false;
        }
        if (camera != null) {
            camera.release();
        }
        camera = null;
        Logger.get().i("devtrace", "camera state: true");
        return true;
    }


    /**
     * Protected so subclasses can pick a different camera; this version returns the first
     * front-facing index, or -1.
     */
    protected int findFrontCameraId() {
        // Find the total number of cameras available
        int cameraCount = 0;
        int cameraId = -1;
        try{
            // On API levels up to FROYO, or if the count call throws, cameraCount stays 0, the
            // loop is skipped and the result is -1.
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO){
                cameraCount = Camera.getNumberOfCameras();
            }
        }catch(Exception e){
            Logger.get().e("CommonInspector", e.getMessage());
        }

        // find the first front facing camera
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = camIdx;
                break;
            }
        }
        return cameraId;
    }


}
