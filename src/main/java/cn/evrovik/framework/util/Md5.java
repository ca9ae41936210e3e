/*
 * Computes MD5 digests of strings, memory-mapped files and streams and renders them as lowercase
 * hex through two converters. getMD5 gives an empty string and getMd5ByFile gives null when
 * hashing fails, and checkFileMD5 compares a file's digest with an expected value.
 */
package cn.evrovik.framework.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String getMD5(String message) {
        // Stays empty if hashing throws, e.g. for a null message.
        String digest = "";
        
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            
            //计算后获得字节数组
            byte[] bytes = md.digest(message.getBytes());
            
            //把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            digest = byteArrayToHex(bytes);

        } catch (Exception e)
        {
        }
        return digest;
    }

    /**
     * 二进制转十六进制
     */
    public static String byteArrayToHex(byte[] bytes) {
      //一个字节数，一般为16
      char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
      
      // Two characters per byte, so a 16-byte MD5 digest gives 32.
      char resultCharArray[] =new char[bytes.length * 2];

      //循环将每个字节移位
      int index = 0;
      for (byte b : bytes) {
         // Shift binds tighter than '&'; the byte widens with sign extension and the mask keeps
         // only the high nibble, e.g. byte -1 gives 0x0FFFFFFF & 0xf = 15, 'f'.
         resultCharArray[index++] = hexDigits[b>>> 4 & 0xf];
         resultCharArray[index++] = hexDigits[b& 0xf];
      }

      return new String(resultCharArray);
    }
    
    
    public static String getMd5ByFile(File file) {
		String value = null;
		FileInputStream in = null;
		try {
		 in = new FileInputStream(file);
		  // Maps the whole file read-only; files over Integer.MAX_VALUE bytes make map throw,
		  // which, like a missing file, ends in a null result.
		  MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
		  file.length());
		  MessageDigest md5 = MessageDigest.getInstance("MD5");
		  md5.update(byteBuffer);
		  value = Md5.byteArrayToHex(md5.digest());
		} catch (Exception e) {
		 e.printStackTrace();
		} finally {
			if(in != null ){
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
	}
		return value;
	}
    
    
    public static boolean checkFileMD5(File file, String fileMd5) {
		// A null or empty expected digest never matches.
		if (TextUtils.isEmpty(fileMd5)) {
			return false;
		}
		// Equality is case-sensitive against lowercase hex, so an uppercase expected digest fails,
		// and a null file digest fails too.
		if (fileMd5.equals(getMd5ByFile(file))) {
			return true;
		} else {
			return false;
		}
	}

    
    /**
     *
     * @param inputStream
     * @return
     * @throws java.io.IOException
     * @throws java.security.NoSuchAlgorithmException
     */
    public static String getMD5Util(InputStream inputStream)throws IOException, NoSuchAlgorithmException
    {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        System.out.println(inputStream);
        //DigestInputStream负责包装流
        DigestInputStream dis = new DigestInputStream(inputStream, digest);
        byte[] bb = new byte[1024 * 4];
        while (dis.read(bb) > 0);

        String md5Msg = bytesToHexString(dis.getMessageDigest().digest());

        dis.close();
        inputStream.close();

        return md5Msg;

    }
    /**  
     * @param src  字节数组     
     * @return     
     */      
    public static String bytesToHexString(byte[] src){       
        StringBuilder stringBuilder = new StringBuilder("");       
        // Unlike byteArrayToHex, empty input gives null rather than an empty string.
        if (src == null || src.length <= 0) {         
            return null;       
        } 
        for (int i = 0; i < src.length; i++) {         
            // Masking with 0xFF turns negative bytes positive, e.g. -1 becomes 255, "ff".
            int v = src[i] & 0xFF;         
            String hv = Integer.toHexString(v);         
            // Pads single-digit values, e.g. 10 becomes "0a" rather than "a".
            if (hv.length() < 2) {           
                stringBuilder.append(0);         
            }         
            stringBuilder.append(hv);       
         }       
         return stringBuilder.toString();   
     }  
}
