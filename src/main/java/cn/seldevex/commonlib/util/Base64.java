/*
 * Thin wrappers over Apache Commons Codec Base64 that turn strings or byte arrays into Base64 text
 * and back; conversions between strings and bytes use the platform default charset.
 */
package cn.seldevex.commonlib.util;

public class Base64 {
    /**
     * 使用Base64加密字符串
     *
     * @param str 字符串
     * @return 加密后字符串
     */
    public static String encode(String str) {
        // A default-constructed codec inserts no line breaks, so the output is one line.
        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        byte[] bt2 = base64.encode(str.getBytes());
        return new String(bt2);
    }

    public static String encode(byte[] data) {
        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        byte[] bt2 = base64.encode(data);
        return new String(bt2);
    }

    /**
     * 使用Base64解密字符串
     *
     * @param str 字符串
     * @return 解密后字符串
     */
    public static String decode(String str) {

        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        byte[] bt2 = base64.decode(str.getBytes());
        return new String(bt2);
    }
}
