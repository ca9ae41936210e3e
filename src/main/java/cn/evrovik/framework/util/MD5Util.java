/*
 * MD5 hex digest helpers for a stream, a plain string and a salted string, plus a random salt
 * maker and a double hash keyed with AesEncryptUtils.KEY that EncodeUtil uses to sign request
 * URLs.
 */
package cn.evrovik.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.RandomStringUtils;

public class MD5Util {


    /**
     *
     * @param inputStream
     * @return
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    public static String getMD5Util(InputStream inputStream)throws IOException, NoSuchAlgorithmException
    {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        System.out.println(inputStream);
        //DigestInputStream负责包装流
        DigestInputStream dis = new DigestInputStream(inputStream, digest);
        // Reads the stream to its end so the wrapped digest sees every byte; both the wrapper and
        // the caller's stream are closed afterwards.
        byte[] bb = new byte[1024 * 4];
        while (dis.read(bb) > 0);

        String md5Msg = Md5.byteArrayToHex(dis.getMessageDigest().digest());

        dis.close();
        inputStream.close();

        return md5Msg;

    }



    public static String EncodeByMd5(String string) {
        // getBytes() uses the platform default charset, so non-ASCII input is hashed as those
        // bytes.
        String result = DigestUtils.md5DigestAsHex(string.getBytes());
        return result;
    }

    public static String EncodeByMd5(String salt, String string) {
        // Salt and text are joined with '/', e.g. salt "abc" and text "x" hash "abc/x".
        String result = DigestUtils.md5DigestAsHex((salt+"/"+string).getBytes());
        return result;
    }

    public static String createSalt()
    {
        // Twelve random characters from ASCII 32 to 126, so a salt may include spaces or '/'.
        String salt = RandomStringUtils.randomAscii(12);
        return salt;
    }


    /**
     *
     * @param normal
     */
    public static String  encodeRequestMsg(String normal) {

        // Hashes twice: the hex MD5 of the input, then the MD5 of that hex with KEY appended.
        String md5Msg = EncodeByMd5(normal);
        System.out.println("request加密后: "+md5Msg);
        String encodeMsg = EncodeByMd5(new StringBuilder(md5Msg).append(AesEncryptUtils.KEY).toString());
        return  encodeMsg;

    }
    
    
    
    public static void main(String[] args) throws Exception {
		String salt = createSalt();
		System.out.println(salt);
		String password = MD5Util.EncodeByMd5("家长您好！每当伤风感冒、流行性疾病初愈时，应及时换一把新牙刷。每次刷牙后，将牙刷放在盐水或醋液中浸泡3分钟，然后拿出来放置在通风处吹干。这样便于更彻底清除病菌。");
		System.out.println(password);
		password = MD5Util.EncodeByMd5(salt, "家长您好！每当伤风感冒、流行性疾病初愈时，应及时换一把新牙刷。每次刷牙后，将牙刷放在盐水或醋液中浸泡3分钟，然后拿出来放置在通风处吹干。这样便于更彻底清除病菌。");
		System.out.println(password);
	}
    
    
}
