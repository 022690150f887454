package unnamed;

/**
 * The face token and sound setting a preview runs with.
 */
public class CameraPreviewState {
    private final String token;
    private final boolean soundEnabled;

    public CameraPreviewState(String token, boolean soundEnabled) {
        this.token = token;
        this.soundEnabled = soundEnabled;
    }

    public String getToken() {
        return token;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }
}
