package unnamed;

/**
 * Stand-in for the device-token service's result (see DeviceTokenManager).
 */
public class TokenResult {
    public String apdid;
    public String apdidToken;
    public String clientKey;
    public String umidToken;
}
