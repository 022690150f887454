/*
 * Base for request coders that turn a business payload into encrypted, signed request parameters
 * and turn a JSON reply back into the business response. encode AES-encrypts data, signs the
 * plaintext with the app's RSA private key and encrypts the AES key with the RSA public key.
 * decode parses a BasicResult and decrypts biz_response only when the result is flagged as
 * encrypted.
 */
package unnamed;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.api.model.BasicResult;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public abstract class BaseCoder2 {
    /**
     * Nothing in this class assigns these four fields. encode reads whatever values they hold when
     * it is called, and a null appId only leaves app_id out.
     */
    protected String appId;
    protected String data;
    protected String method;
    protected String version;

    public Bundle encode() {
        Logger.get().d("BaseInterfaceCoder", "encode");
        Bundle params = new Bundle();
        if (this.appId != null) {
            params.putString("app_id", this.appId);
        }
        params.putString("charset", "UTF-8");
        params.putString("base_url", AppConfig.getOpenUrl());
        params.putString("method", this.method);
        params.putString("version", this.version);
        params.putString("channel", "appsdk");
        params.putString("platform", "zmop");
        // If any crypto step throws, the Bundle is still returned, with the plain fields but
        // without params, sign or encrypted_key, because all four puts come after the three crypto
        // calls.
        try {
            Logger.get().d("BaseInterfaceCoder", this.data);
            String paramStr = AesUtil.encrypt(this.data);
            // The signature covers the plaintext data, not the encrypted paramStr.
            String sign = RsaCrypto.sign(this.data, AppConfig.getPrivateKey());
            String aesKey = RsaCrypto.encryptToBase64(AesUtil.getEncodedKey(), AppConfig.getPublicKey());
            params.putString("encrypted_key", aesKey);
            params.putString("encryption_mode", "aes");
            params.putString("params", paramStr);
            params.putString("sign", sign);
        } catch (Exception e) {
            Logger.get().d("BaseInterfaceCoder", "Rsa or aes error");
            Logger.get().d("BaseInterfaceCoder", e.getMessage());
        }
        Logger.get().d("BaseInterfaceCoder", params.toString());
        return params;
    }

    public Object decode(String result) {
        Logger.get().d("BaseInterfaceCoder", "decode");
        // Any exception, such as unparseable JSON, a null parse result or a failed decryption,
        // makes decode return null instead of throwing.
        try {
            BasicResult basicResult = (BasicResult) JsonUtil.fromJson(result, BasicResult.class);
            if (basicResult.encrypted) {
                String value = AesUtil.decrypt(basicResult.biz_response);
                Logger.get().d("BaseInterfaceCoder", "data back=" + value);
                return value;
            }
            return basicResult.biz_response;
        } catch (Exception e) {
            Logger.get().d("BaseInterfaceCoder", "decode error");
            return null;
        }
    }
}
