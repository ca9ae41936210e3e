/*
 * Computes an MD5 digest of a byte array with the platform MessageDigest and turns the digest
 * bytes into text through Md5.byteArrayToHex.
 */
package cn.evrovik.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * 字节数组的 MD5，返回 32 位小写十六进制串
     */
    public static String md5DigestAsHex(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return Md5.byteArrayToHex(md.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm, so this branch is not expected; it is
            // rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
