/*
 * Variant camera check for the models matched by DeviceModelChecker.isLegacyDevice. It overrides
 * findFrontCameraId to return the index of the last back-facing camera, so the inherited
 * isCameraAvailable reports code 2 only when no back camera is found.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class OppoCameraInspector extends CameraInspector {

    public OppoCameraInspector(Context context) {
        super(context);
    }

    @Override
    protected int findFrontCameraId() {
        // Find the total number of cameras available
        int cameraCount = 0;
        int cameraId = -1;
        try{
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO){
                cameraCount = Camera.getNumberOfCameras();
            }
        }catch(Exception e){
            Logger.get().e("OppoInspector", e.getMessage());
        }

        // find the last back facing camera
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            // There is no break, so later matches overwrite earlier ones; cameras [back, front,
            // back] give index 2.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = camIdx;
            }
        }
        return cameraId;
    }

}
