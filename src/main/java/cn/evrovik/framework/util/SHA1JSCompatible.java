/*
 * Hashes a string's UTF-8 bytes with SHA-1 and formats the digest through Md5.byteArrayToHex.
 */
package cn.evrovik.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要，结果与网页端 JS 的 hex_sha1 一致：UTF-8 字节，40 位小写十六进制。
 */
public class SHA1JSCompatible {

    public static String encrypt(String str) {
        if (str == null) {
            // null is hashed as the empty string instead of throwing.
            str = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return Md5.byteArrayToHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a required MessageDigest algorithm, so this branch is not expected.
            throw new IllegalStateException(e);
        }
    }
}
