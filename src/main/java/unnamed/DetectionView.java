package unnamed;

import android.content.Intent;
import android.hardware.Camera;

import com.megvii.livenessdetection.Detector;

/**
 * Face detection screen contract. It also receives detector callbacks through
 * Detector.DetectionListener.
 */
public interface DetectionView extends Detector.DetectionListener {
	void setResultIntent(Intent resultIntent);

	void showLoading();

	void hideLoading();

	void startDetect();

	void stopDetect();

	void setDetecting(boolean detecting);

	void showError(int errorId);

	/**
	 * Camera preview frames are delivered here for detection.
	 */
	void onPreviewFrame(byte[] data, Camera camera);
	
	void setFlashEnabled(boolean enabled);

	boolean isDetecting();

	boolean isFinished();

}
