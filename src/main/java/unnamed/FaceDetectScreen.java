/*
 * Callbacks a face detection screen implements for its messages, camera display, detection and
 * upload progress, retries, cancellation and errors.
 */
package unnamed;

public interface FaceDetectScreen {
    void showMessage(String message, boolean finishOnOk);

    void showErrorMessage(String errorMsg);

    void showCamera();

    void onCancelled();

    void onRetry();

    void onError(int code);

    void onDetectionStart();

    void onDetectionPass();

    void onUploadFinish();

    void finishWithError(String msg);
}
