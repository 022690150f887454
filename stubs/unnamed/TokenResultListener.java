package unnamed;

/**
 * Stand-in for the device-token service's callback (see DeviceTokenManager).
 */
public interface TokenResultListener {
    void onResult(TokenResult result);
}
