/*
 * Converts strings to Base64 AES/ECB/PKCS5Padding ciphertext and back, with the one-argument forms
 * using the class-wide KEY. encryptMsg and decryptMsg add a check on top: the plaintext is
 * prefixed with its MD5 hex digest before encryption, and after decryption that prefix is
 * recomputed and compared.
 */
package cn.evrovik.framework.util;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptUtils {
	
	private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
	
	public static final String KEY = "PLACEHOLDER_KEY_";
	
	
	/**
	 * 加密
	 * @param content
	 * @param key 不支持中文 哈哈
	 * @return
	 * @throws Exception
	 */
	public static String encrypt(String content, String key) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");

        kgen.init(128);

        // ECB mode needs no IV, so decrypting needs only the key and the Base64 text.
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        
        // The key's bytes go in directly; they must total 16, 24 or 32 bytes or init throws
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(),"AES"));

        // PKCS5 pads to a multiple of 16 bytes, e.g. 20 UTF-8 bytes become 32 cipher bytes and 44
        // Base64 characters.
        byte[] b = cipher.doFinal(content.getBytes("utf-8"));
		
		return Base64.encodeToString(b, Base64.DEFAULT);
	}
	
	
	public static String decrypt(String content, String key) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");

        kgen.init(128);

        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(),"AES"));

        byte[] b = Base64.decode(content, Base64.DEFAULT);
        byte[] b1 =cipher.doFinal(b);
		return new String(b1);
		
	}
	
	/**
	 * Both one-argument forms use KEY, so the encrypting and decrypting sides must share it.
	 */
	public static String encrypt(String content) throws Exception {
		return encrypt(content,KEY);
	}
	
	
	public static String decrypt(String content) throws Exception {
		return decrypt(content,KEY);
	}
	
	
	/**
	 * Encrypts the MD5 hex of msg followed by msg itself, then URL-encodes the result because
	 * Base64 output can contain '+', '/', '=' and line breaks.
	 */
	public static String encryptMsg(String msg)
	{
		// Returned as is when any step throws, so a failure yields an empty string rather than
		// null.
		String s = "";
		try
		{
			 s = AesEncryptUtils.encrypt(MD5Util
					.EncodeByMd5(msg) + msg);
			s = URLEncoder.encode(s);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Decrypts under KEY, splits the first 32 characters off as the digest and the rest as the
	 * message, and returns the message only when its recomputed digest matches ignoring case; any
	 * exception gives null.
	 */
	public static String decryptMsg(String msg)
	{
		try
		{
			String msg_entrypt = AesEncryptUtils.decrypt(msg, KEY);

			String md5Str = "";
			String decryptMdg = "";
			int msgLen = msg_entrypt.length();
			// 是否减32
			if (msgLen >= 32)
			{
				md5Str = msg_entrypt.substring(0, 32);
				decryptMdg = msg_entrypt.substring(32);

			}
			msg_entrypt = msg_entrypt.substring(32);
			// 校验失败返回null
			if (!md5Str.equalsIgnoreCase(MD5Util.EncodeByMd5(decryptMdg)))
			{
				return null;
			}
			
			return msg_entrypt;
		}
		catch (Exception e)
		{
		}
		return null;
	}
	
	



	
	
	
	//////////////////////////test ////////////////////////////
	public static void main(String[] args) throws Exception {

		String msg = "家长您好！每当伤风感冒、流行性疾病初愈时，应及时换一把新牙刷。每次刷牙后，将牙刷放在盐水或醋液中浸泡3分钟，然后拿出来放置在通风处吹干。这样便于更彻底清除病菌。";
		System.out.println("加密前len("+msg.length()+"):"+msg);
		
		msg = encryptMsg(msg);
		System.out.println("加密后len("+msg.length()+"):"+msg);
		
		msg = decryptMsg(msg);
		System.out.println("解密后："+msg);
		

		
		
	}


	

}
