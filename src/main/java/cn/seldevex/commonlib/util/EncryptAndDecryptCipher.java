/*
 * Builds AES ciphers in ECB mode with PKCS5 padding from a string key once in the constructor,
 * then encrypts UTF-8 text and returns it as Base64. The key string is forced to 16 bytes, so
 * AES-128 is used.
 */
package cn.seldevex.commonlib.util;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: AES加密解密，ECB模式，PKCS5Padding补位
 */
public class EncryptAndDecryptCipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final org.apache.commons.codec.binary.Base64 B64 = new org.apache.commons.codec.binary.Base64();
    private static final SecureRandom RANDOM = new SecureRandom();
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    /**
     * AES加密初始化
     *
     * @param aesKey AES密钥
     */
    public EncryptAndDecryptCipher(String aesKey) {
        try {
            // Any failure building the key or either cipher ends in a RuntimeException without the
            // original cause, so no half-built object is returned.
            SecretKeySpec key = aesKey(aesKey);
            // 实例并初始化加密解密对象
            encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, RANDOM);
            decryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, RANDOM);
        } catch (Exception e) {
            encryptCipher = null;
            decryptCipher = null;
            throw new RuntimeException("AES Cipher init failed.");
        }
    }

    /**
     * AES加密
     *
     * @param aesSource 明文
     * @return Base64密文
     */
    public String aesEncryp(String aesSource) {
        try {
            byte[] byteEncode = aesSource.getBytes(UTF8);
            byte[] byteFinal = encryptCipher.doFinal(byteEncode);
            // On failure the error is printed and null returned, so callers need to check for
            // null.
            return new String(org.apache.commons.codec.binary.Base64.encodeBase64(byteFinal));
        } catch (Exception e) {
            System.out.println("AES加密失败, 错误：" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取AES对称秘钥
     *
     * @param key 密钥
     * @return SecretKeySpec对象
     */
    private SecretKeySpec aesKey(String key) {
        byte[] data = key.getBytes();
        // Shorter keys are padded with zero bytes and longer ones cut, so a 20-byte key keeps its
        // first 16; key bytes use the platform default charset, unlike the UTF-8 plaintext.
        if (data.length != 16) {
            data = Arrays.copyOf(data, 16);
        }
        return new SecretKeySpec(data, "AES");
    }
}
