package cn.evrovik.teacher.util.alipay;

import java.util.Base64;

/**
 * Base64 for the payment signatures: encode gives one line, decode also takes text with line
 * breaks.
 */
public final class AlipayBase64 {

    private AlipayBase64() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.getMimeDecoder().decode(text);
    }
}
