/*
 * Owns the one process-wide Camera. It picks the front camera, or the back one on devices the
 * model checker flags as legacy, and opens it. It then configures JPEG picture and preview sizes
 * for a requested aspect ratio, starts the preview on a SurfaceHolder and later releases
 * everything. Calls are expected in the order openCamera, startPreview, releaseCamera. The
 * package-visible camera and previewStarted are shared with CameraPictureAdapter, which restarts
 * the preview after each picture. Failures to open or to start the preview are not thrown; they go
 * to the registered ErrorCallback as code 1014. releaseCamera clears that callback, so error
 * reporting needs setErrorCallback again after each release.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.SurfaceHolder;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("InlinedApi")
public class CameraManager {
    private boolean useBackCamera = false;
    private static CameraManager instance;
    private ErrorCallback errorCallback;
    private Timer timer;
    private TimerTask timerTask;
    Camera.ShutterCallback shutterCallback = new CameraShutterAdapter(this);
    Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusAdapter(this);
    PictureDataListener pictureListener;
    Camera.PictureCallback pictureCallback = new CameraPictureAdapter(this);
    /**
     * Package-visible so CameraPictureAdapter can set it after restarting the preview; while it is
     * true, startPreview returns at once.
     */
    boolean previewStarted = false;
    /**
     * Null until openCamera succeeds, and null again after a complete releaseCamera.
     */
    Camera camera;

    /**
     * Preview size read back from the camera after a successful start, which can differ from the
     * size that was requested.
     */
    private int previewWidth;
    private int previewHeight;
    // 1 = auto focus, 2 = continuous video focus
    private int focusMode;
    private Parameters cameraParameters;
    /**
     * Stays -1 until a preview starts successfully, and is reset to -1 by releaseCamera.
     */
    private float aspectRatio = -1f;

    /**
     * The legacy-device check runs once, so the choice of camera facing is fixed for the life of
     * the singleton.
     */
    private CameraManager() {
        if (DeviceModelChecker.getInstance().isLegacyDevice()) {
            useBackCamera = true;
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers; every later call
     * returns the same instance.
     */
    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * Does nothing when no camera is open; any exception from the camera is swallowed.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            try {
                camera.setPreviewCallback(callback);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Any Throwable from cancelling is swallowed, and both fields are nulled in finally, so
     * repeated calls are harmless no-ops.
     */
    private void cancelTimers() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
        } catch (Throwable ignored) {
        } finally {
            timerTask = null;
            timer = null;
        }
    }

    /**
     * If Camera.open throws, camera keeps its earlier value and code 1014 goes to the error
     * callback, if one is set.
     */
    private void openCameraById(int cameraId) {
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            if (errorCallback != null) {
                errorCallback.onError(1014);
            }
        }
    }

    public void openCamera() {
        int cameraId = 0;
        if (useBackCamera) {
            cameraId = findBackCameraId();
        } else {
            cameraId = findFrontCameraId();
        }
        // -1 means no camera faces the wanted way, or the platform is FROYO or older; then nothing
        // is opened and no error is reported.
        if (cameraId != -1) {
            openCameraById(cameraId);
        }
    }

    private int findFrontCameraId() {
        int frontCameraId = -1;
        // The per-camera info calls used below need an API level newer than FROYO, so older
        // platforms always get -1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            frontCameraId = findCameraIdByFacing(CameraInfo.CAMERA_FACING_FRONT);
        }
        return frontCameraId;
    }

    private int findBackCameraId() {
        int backCameraId = -1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            backCameraId = findCameraIdByFacing(CameraInfo.CAMERA_FACING_BACK);
        }
        return backCameraId;
    }

    /**
     * Returns the index of the first camera with the wanted facing. Example: back camera at index
     * 0 and front at 1 gives 1 for CAMERA_FACING_FRONT, and -1 when no camera matches.
     */
    private int findCameraIdByFacing(int facing) {
        int cameraId = -1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                CameraInfo info = new CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    cameraId = i;
                    break;
                }
            }
        }
        return cameraId;
    }

    /**
     * Does nothing if preview is already running or no camera is open. A failure to read
     * parameters or to start the preview reports 1014 and leaves preview stopped.
     */
    public void startPreview(SurfaceHolder holder, float newAspectRatio) {
        if (previewStarted) {
            return;
        }
        if (camera != null) {
            try {
                cameraParameters = camera.getParameters();
            } catch (Exception e) {
                if (errorCallback != null) {
                    errorCallback.onError(1014);
                }
                return;
            }
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            // The size helper is given the fresh parameters before it chooses sizes, and is given
            // them again through onParametersReset once the sizes and orientation are set.
            CameraSizeHelper.getInstance().onPreviewParametersSet(cameraParameters);
            CameraSizeHelper.getInstance().onParametersSet(cameraParameters);
            // Both sizes come from the device's supported lists for newAspectRatio with the same
            // 600 argument; the picture size uses chooseSizeOrFirst and the preview size uses
            // chooseSize.
            Size pictureSize = CameraSizeHelper.getInstance().chooseSizeOrFirst(cameraParameters.getSupportedPictureSizes(), newAspectRatio, 600);
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            Size previewSize = CameraSizeHelper.getInstance().chooseSize(cameraParameters.getSupportedPreviewSizes(), newAspectRatio, 600);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            if (DeviceModelChecker.getInstance().isSpecialDevice()) {
                camera.setDisplayOrientation(270);
            } else {
                camera.setDisplayOrientation(90);
            }

            CameraSizeHelper.getInstance().onParametersReset(cameraParameters);
            List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
            // Continuous video focus is preferred and written to the parameters. When only auto
            // focus is supported, focusMode becomes 1 but the focus-mode parameter is left
            // unchanged. With neither, focusMode keeps its earlier value, which is 0 before any
            // preview.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                // 自动连续对焦
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                focusMode = 2;
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                focusMode = 1;
            }
            // setParameters sits outside both try blocks, so an exception here reaches the caller
            // and previewStarted stays false.
            camera.setParameters(cameraParameters);
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();

            } catch (Exception e) {
                Logger.get().e("CameraMgr", e.getMessage());
                if (errorCallback != null) {
                    errorCallback.onError(1014);
                }
                return;
            }
            // Set only after startPreview succeeds, so a failed attempt can be retried.
            previewStarted = true;
            //init aspect ratio
            aspectRatio = newAspectRatio;
            //update preview size
            cameraParameters = camera.getParameters();
            previewWidth = cameraParameters.getPreviewSize().width;
            previewHeight = cameraParameters.getPreviewSize().height;
        }
    }

    public void releaseCamera() {
        // Timers are cancelled and the error callback dropped even when no camera is open.
        cancelTimers();
        errorCallback = null;
        if (null != camera) {
            try {
                // The preview is stopped and both preview callbacks are cleared before release, so
                // listeners get no more frames from this camera.
                camera.stopPreview();
                camera.setOneShotPreviewCallback(null);
                camera.setPreviewCallback(null);
                previewStarted = false;
                aspectRatio = -1f;
                // If any call in this block throws, the remaining steps are skipped, which leaves
                // camera set and possibly previewStarted true.
                camera.release();
                camera = null;
            } catch (Exception ignored) {
            }
        }
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

}
