package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA signing and encryption with Base64 keys and results.
 */
public class RsaCrypto {
    static final String SIGN_ALGORITHM = "SHA256withRSA";

    static final String CIPHER = "RSA/ECB/PKCS1Padding";

    /**
     * Signs the UTF-8 bytes of content with a PKCS#8 private key.
     */
    public static String sign(String content, String privateKey) throws GeneralSecurityException {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey)));
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(key);
        signature.update(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return Base64Codec.encode(signature.sign());
    }

    /**
     * Encrypts the UTF-8 bytes of content with an X.509 public key.
     */
    public static String encryptToBase64(String content, String publicKey) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64Codec.decode(publicKey)));
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64Codec.encode(cipher.doFinal(content.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
