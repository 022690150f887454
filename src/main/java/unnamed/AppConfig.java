package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Environment settings: the open API address, log names and the keys of the encrypted calls.
 */
public class AppConfig {
    /**
     * "sit" or "release"; CreditApp picks it from files/zmsdk.log.
     */
    public static String environment = "release";

    /**
     * "authLog" or "cerifyLog"; the most recent authenticate or cerifyUserInfo call sets it.
     */
    public static String logType = "authLog";

    /**
     * The "sit" server: the open API stand-in on this machine. Point it at the stand-in's address.
     */
    public static String sitServer = "http://127.0.0.1:18765";

    /**
     * The release server is not part of this build; ".example" names no real host.
     */
    static final String RELEASE_SERVER = "https://openapi.example";

    /**
     * The SDK's signing key (PKCS#8, Base64); the open API holds its public half.
     */
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDrsfhgucvtWLUGyba/ATfG0apGH7ojtjitcejdFYaI2+mPXrYaDYFMSz/Ss7KZOf8srr/xsdNrar4WGtu0OEYTTCCLsVgZBJ73A+Zx+h3RObE4fBGgEUk4arPW7WpXmXz/xO1G+WmaZ2E+kfZ28sh4JDATENLYC6vtCLZKUa6pCAXzUauGp1OF6dPQNdaXtcRbTiZYyqlczohGubPrgSxhtOQSzgjPf5NjJL9ymMYn98f0LlEACUs5EiRr3p0EGipjUFfgGhayVUEBvzOoPbTPSh3Iui8m6e8mY5Z4ByU/u4CMRhp2rsVPwxv2z090je0Th9d/fgvP0aeHF1cWLA4HAgMBAAECggEAI8xaL0bJBHmutSM6EHS85gO+WvxCp13r6dwdREcasfrE1LPL8NUQSGg9f2EvxTob2cuI98rMk8oYqP7XU94gNpofb1g2S0Z6ZoY/IByfHsImeq/NdYRqnJkIS6KvvjJf2/ErINaNBZiiGoDM8HAbprPIYXzyqUHMkSn7lfomDyIQM6y0KYyN2xhADFm/3ppQznJLVrIzNfZqhszHCSRjSC7MOISPBZ2z4poNe7TbuIlrUKE7dWfPcE/xUp+4I6tySlZK/2vNuCeb5y9kLiqbvh/nJXaJ1QRI+a7FfgGiGGuBjucSHNKSb9ZgS+CNcn87PTilCt6hOiES2bto0cQGcQKBgQD6WbmMZuCK8ERZuXsoAqQiW0kD+cwkNyCSTf+NRLejXNET8z3VQJrK14eo3Co4aaB/sxsoRtMNpffxhCFhcgIEYRJ4gRibzo3wgT3VAgmohzt2yCEq8147RdhxTdMx3BGNHGLq82z+n5vn0dR5EbHPiIPP9uwjAf9Q9GBZfn2T/QKBgQDxA5Tvy8MYbFcO4SMyC5L1qvePfnw7y13PXORieW9bH3sGtxNTPRdBad9wdB1mxScXBzHQIhwj9L6z15zcBGWqGoE4XSIqFXvN1SL/9z9DdEAaB+jqZEDPp1pAC9OOUKR/zAuxCGihO1HXWKbb3ObFAkzbXKbKSFX9nlUyBxJPUwKBgQChVFrPEKjYwDa7v1yPDwyomzz1U+9q0x+pSJxLdCIHI1QU0CZjm2tlFfl1JtQKYH8ua8Qvc1ykqfSa7fP48Ng97DRT9ZVfKn+rog2vi82fje4TAKrnG8f42Gy/r1BPDCs/TTCticsOVtrITB7pGi8Et0uCI/ROJwZaK/E/GtVgHQKBgQCmnS1HIPv8VFlS5f0oyauMveZqgqxrwclWYwdXtE9xFTA9ki5/6sm65PAck4kH1N+TIdwj4JDHoph7R2EfEMMfdzdBudC2eyedQezyOwC3JxRxampwL2JGq5DOmd5kkgdGec7TUdbTL2kCkDy53dqC83YiZ8i+KoeXzu9iqFTWFQKBgGDZbqdnx/xA5oCwfrzi4sopVYGSLz/mN4WJ6yNv3sLcinCCEKwUH290aN5c2VMzVN8LszvBi8Uje+5RGugnSUKJdVZnf5huCh/6C7GyA7vs+jQB0QDZP49djiyYA8iEGm1XIJM7rUkxlOBEhvnR22WpASHBfwSs5dOLF27Kk3JC";

    /**
     * The open API's public key (X.509, Base64), which wraps the AES key of each encrypted call.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqbbt1WpkammKAnKlMtB8gTAvUPhCz43s/zDJCLEwtLwHy/TMr+REmSYgOKiIFkjSFjGMd6ZblwK09stzNxjiOeO88MV+/IgK5kDUcjJZETaclOpviHj8B/bcTi9oLVx1tPq/q1XsPz4dpq3/icvT8VgZjCxTterNS0ASP2H2fjscycI5MadAoFhVAU/bEE82RC4SDK2vlB+0VW0xf90N5k6wS3PcRU23MDLi6x8n9U1vojyhWr98LuiOphgTh7SSaPfcn/pMEXZH4RStpKlY9ghjDBSo9x9MuMBDt++zD1Ocw1cVu9unQRuBuEStvPbpR0YcM9PGjd+k2H4gkbKWcwIDAQAB";

    private static final String MODEL_ASSET = "model/liveness_model.json";

    static String getServer() {
        return "sit".equals(environment) ? sitServer : RELEASE_SERVER;
    }

    public static String getOpenUrl() {
        return getServer() + "/gateway.do";
    }

    /**
     * Pages that finish an authorization or certification go to this address with params and
     * sign, or with errorCode.
     */
    public static String getZmsdkUrl() {
        return getServer() + "/zmsdk/result";
    }

    public static String getCreditLogName() {
        return "Credit_" + logType;
    }

    public static String getFaceLogName() {
        return "Face_" + logType;
    }

    /**
     * The biz_type of the face calls.
     */
    public static String getFaceLogType() {
        return logType;
    }

    public static String getPrivateKey() {
        return PRIVATE_KEY;
    }

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    /**
     * UTF-8 form encoding; null gives "".
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The liveness detector's model from the assets, or null when it is missing.
     */
    public static String readAssetModel(Context context) {
        String model = AndroidUtils.readAssetText(context, MODEL_ASSET);
        return TextUtils.isEmpty(model) ? null : model;
    }
}
