package cn.evrovik.teacher.util;

import javax.crypto.Cipher;

/**
 * DES cipher holder. Creating it sets up the DES ciphers; that can fail on a platform without
 * DES, so the constructor throws.
 */
public class DesUtils {

	private final Cipher encryptCipher;
	private final Cipher decryptCipher;

	public DesUtils() throws Exception {
		encryptCipher = Cipher.getInstance("DES");
		decryptCipher = Cipher.getInstance("DES");
	}
}
