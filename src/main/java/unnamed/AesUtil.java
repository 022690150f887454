/*
 * Keeps one AES key for the whole process in a static field, and turns strings into Base64
 * ciphertext and back. encrypt and getEncodedKey create the key on first use. decrypt never
 * creates a key and returns null until one exists. encryptWithKey and decryptWithKey work with any
 * raw key bytes, so callers can use a key other than the shared one. Plain text is UTF-8 on both
 * sides, and ciphertext always passes through Base64Codec.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Shared by every caller and publicly assignable; it stays null until it is generated or
     * assigned. If generateKey fails it returns null, so the next call tries again.
     */
    public static byte[] key = null;

    /**
     * 返回编码后的AES秘钥，没有时先生成
     */
    public static String getEncodedKey() {
        if (key == null) {
            key = generateKey();
        }
        return Base64Codec.encode(key);
    }

    public static String encrypt(String rawText) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (key == null) {
            key = generateKey();
        }
        return encryptWithKey(key, rawText);
    }

    public static String decrypt(String cipherText) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Without a key, decryption returns null instead of throwing, so callers must handle a
        // null result.
        if (key == null) {
            return null;
        }
        return decryptWithKey(key, cipherText);
    }

    /**
     * 使用key 加密数据
     *
     * @param encodedKey AES 秘钥
     * @param rawText    原始字符串
     * @return 加密后字符串
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encryptWithKey(byte[] encodedKey, String rawText) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Worked example with PKCS5 padding: the output is the input rounded up to the next
        // 16-byte block. 20 UTF-8 bytes give 32 cipher bytes and 44 Base64 characters. Exactly 16
        // bytes still gain a full padding block and give 32.
        byte[] raw = rawText.getBytes("UTF-8");
        // The key bytes must be 16, 24 or 32 long, otherwise cipher.init throws
        // InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(encodedKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] encryptedBytes = cipher.doFinal(raw);
        return Base64Codec.encode(encryptedBytes);
    }

    /**
     * 使用key 解密数据
     *
     * @param encodedKey AES 秘钥
     * @param cipherText 加密字符串
     * @return 数据原始字符串
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decryptWithKey(byte[] encodedKey, String cipherText)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = Base64Codec.decode(cipherText);
        SecretKeySpec secretKeySpec = new SecretKeySpec(encodedKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // Input whose length is not a multiple of 16 throws IllegalBlockSizeException. A wrong key
        // or altered data usually fails the padding check with BadPaddingException.
        byte[] decryptedBytes = cipher.doFinal(raw);
        return new String(decryptedBytes, "UTF-8");
    }


    /**
     * Produces a 128-bit key, which is 16 raw bytes. Any failure is logged only as a short debug
     * line and gives null.
     */
    public static byte[] generateKey() {
        try {
            int keySize = 128;
            final SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
            final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(keySize, rand);
            final SecretKey secretKey = keyGen.generateKey();
            return secretKey.getEncoded();
        } catch (Exception e) {
            Logger.get().d("aes", "error");
        }
        return null;
    }
}
