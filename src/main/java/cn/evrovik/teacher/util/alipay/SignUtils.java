/*
 * Signs a string with SHA1-with-RSA. The Base64 private key is decoded into a PKCS#8 spec and
 * turned into an RSA key, which signs the UTF-8 bytes of the content. The raw signature is then
 * Base64-encoded back into text.
 */
package cn.evrovik.teacher.util.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	
	private static final String ALGORITHM = "RSA";

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 使用SHA1WithRSA签名算法 对参数内容 参数拼接成的字符串进行签名、返回签名结果字符串
	 * 
	 * @param content
	 *            要签名的字符串
	 * @param privateKey
	 *            私钥
	 * @return 签好之后的字符串，失败时返回null
	 */
	public static String sign( String content, String privateKey) {
		try {
			// The key text must be Base64 of a PKCS#8 DER private key, or generatePrivate throws.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    AlipayBase64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			Signature signature = Signature
					.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			byte[] signed = signature.sign();
			return AlipayBase64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, including a bad key or null content, is printed and becomes a null return.
		return null;
	}
}
