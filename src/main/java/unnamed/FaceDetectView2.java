package unnamed;

public interface FaceDetectView2 {
    void showMessage(String message, boolean bl);

    void showErrorMessage(String errorMsg);

    void showHint();

    void onCancelled();

    void onRetry();

    void onError(int code);

    void onDetectionStart();

    void onDetectionPass();

    void onUploadFinish();

    void finishWithError(String msg);
}
