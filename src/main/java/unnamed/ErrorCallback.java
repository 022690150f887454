package unnamed;

/**
 * Receives camera error codes, such as 1014 when the camera cannot be opened or started.
 */
public interface ErrorCallback {
    void onError(int code);
}
