/*
 * Contract for a camera check plus the error code that explains its result.
 */
package unnamed;

public interface CameraChecker {

    public boolean isCameraAvailable();

    public int getErrorCode();
}
