/*
 * Hashes a file's contents with MD5 while streaming it, then renders the digest as lowercase hex.
 */
package cn.evrovik.mina.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * 文件内容的 MD5（32 位小写十六进制）
	 */
	public static String getFileMD5(File file) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Wrapping the exception lets callers handle a single checked exception type.
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			// Reading fixed 8192-byte chunks keeps memory use flat whatever the file size.
			while ((len = in.read(buffer)) != -1) {
				md.update(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : md.digest()) {
			// b & 0xff stops negative bytes from sign-extending, and %02x pads to two digits, so
			// 0x0a becomes "0a" and the result is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
