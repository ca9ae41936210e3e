/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding and returns the ciphertext as Base64.
 * The constructor derives a 16-byte key from the given string and initialises both ciphers once.
 * aesEncryp then reuses the encrypt cipher on every call.
 */
package cn.evrovik.teacher.ui.user.util;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class EncryptAndDecryptCipher {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Base64 B64 = new Base64();
	private static final SecureRandom RANDOM = new SecureRandom();

	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	public EncryptAndDecryptCipher(String strKey) {
		try {
			SecretKeySpec key = aesKey(strKey);
			encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, RANDOM);
			decryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, key, RANDOM);
		} catch (Exception e) {
			encryptCipher = null;
			decryptCipher = null;
			// Any setup failure becomes an unchecked exception, so the constructor never returns
			// an instance without ciphers.
			throw new RuntimeException("AES Cipher init failed."); 
		}
	}
	
	public String aesEncryp(String str) {
		String encrypted = null;
		try {
			// doFinal resets the cipher after each call, so the same instance can encrypt the next
			// string. For example, a 5-byte input pads to one 16-byte block, which Base64 encodes
			// as 24 characters.
			byte[] encryptedData = encryptCipher.doFinal(str.getBytes(UTF8));
			encrypted = new String(Base64.encodeBase64(encryptedData));
		} catch (Exception e) {
			System.out.println("AES加密失败, 错误：" + e.getMessage());
		}
		// Returns null when encryption fails and the error is only printed, so callers must check
		// for null.
		return encrypted;
	}

	// 密钥不足或超过16字节时截取/补零到16字节
	private SecretKeySpec aesKey(String password) {
		// The key bytes come from the platform default charset, while the plaintext uses UTF-8.
		byte[] aeskey = password.getBytes();
		if(aeskey.length != 16) {

			// A 20-byte key is cut to its first 16 bytes, and a 10-byte key gets 6 zero bytes
			// appended, giving AES-128 in both cases.
			aeskey = Arrays.copyOf(aeskey, 16); 
		}
		SecretKeySpec key = new SecretKeySpec(aeskey, "AES");
		return key;
	}

}
