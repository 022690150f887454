/*
 * Declares what a face detection screen calls on its presenter: lifecycle steps, close clicks,
 * camera errors and frames, sound settings, and queries for whether detection is done or timed
 * out.
 */
package unnamed;

import android.content.Intent;
import android.hardware.Camera;

import com.megvii.livenessdetection.Detector;

/**
 * Face detection presenter contract. It also receives detector callbacks through
 * Detector.DetectionListener.
 */
public interface FaceDetectPresenter extends Detector.DetectionListener {
	void start(Intent intent);

	void onResume();

	void onPause();

	void onCloseClicked();

	void release();

	void setSoundEnabled(boolean enabled);

	void onCameraError(int errorCode);

	/**
	 * Has the same parameters as Camera.PreviewCallback.onPreviewFrame, one camera preview frame
	 * and its camera.
	 */
	void onPreviewFrame(byte[] data, Camera camera);
	
	void setSoundMuted(boolean muted);

	boolean isDetectionDone();

	boolean isTimedOut();

}
