/*
 * Shared constants and static helpers for the story audio feature: storage paths under one root
 * folder, cache file names taken from a hash of a URL, conversion of raw bytes to shorts in native
 * byte order, an external IP lookup over HTTP, dp-to-pixel conversion, the installed version name
 * and the labels for the story timer choices. The path helpers build on one another:
 * getGllAudioPath asks getAudioPath for the audio folder, which creates it on demand, and names
 * the file with getCacheFileName. No instance state is kept, and stateMap is filled once in the
 * static initializer.
 */
package cn.evrovik.teacher.ui.story.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class ToolUtils {

    public static final String MSR_API_ID = "YOUR_MSR_APP_ID";
    public static final String HOST = "192.168.56.1";
    public static final String HTTP = "http://";
    public static final String NET_SETTING_INTENT="android.settings.WIRELESS_SETTINGS";

    public static final String QQAPP_ID="YOUR_QQ_APP_ID";
    public static final String WEIXINAPP_ID="YOUR_WEIXIN_APP_ID";

    public static final int QQ_SHARE_TYPE_QZONG=0;
    public static final int QQ_SHARE_TYPE_FRIEND=1;
    public static final int WEIXIN_SHARE_TYPE_FRIEND=0;
    public static final int WEIXIN_SHARE_TYPE_QZONE=1;

    /**
     * Maps each age-range label to its numeric code, matching THRESS_FOUR_age through
     * SEVEN_EIGHT_AGE (0 to 4) and ALL_AGE (9). A label not in the map makes get return null, so
     * callers must check before unboxing to int.
     */
    public static final Map<String,Integer> stateMap=new HashMap<String,Integer>();
    static {
        stateMap.put("3~4岁", 0);
        stateMap.put("4~5岁", 1);
        stateMap.put("5~6岁", 2);
        stateMap.put("6~7岁", 3);
        stateMap.put("7~8岁", 4);
        stateMap.put("全部", 9);
    }
    public static final String URL_SPLITTER = "/";

    public static final String UPDATE_URL="http://updates.example/apkdl.do?ver=newapp";
    public static final String PARAM_FLAG="param_flag";
    public static final int PARAM_FLAG_NEW_STORY=0;
    public static final int PARAM_FLAG_HOT_STORY=1;
    public static final int PARAM_FLAG_FREE_STORY=2;

    public static final int THRESS_FOUR_age=0;
    public static final int FOUR_FIVE_AGE=1;
    public static final int FIVE_SIXE_AGE=2;
    public static final int SIXE_SEVERN_AGE=3;
    public static final int SEVEN_EIGHT_AGE=4;

    public static final int ALL_AGE=9;


    public static final int PLAY_MSG=1;
    public static final int PAUSE_MSG=2;
    public static final int STOP_MSG=3;
    public static final int CONTINUE_MSG=4;
    public static final int PRIVIOUS_MSG=5;
    public static final int NEXT_MSG=6;
    public static final int PROGRESS_CHANGE=7;
    public static final int PLAYING_MSG=8;
    public static final int ADD_MUSIC=9;
    public static final int ADD_PLAY_TIME=10;
    public static final int INIT_MUSIC =11;
    public static final int PAGE_SIZE=6;
    public static final int USER_READ_MODULE_ONLINE=1;//online read ,has net
    public static final int USER_READ_MODULE_OFFLINE=0;//off line,no net

    /**
     * 60 * 60000 ms = 3,600,000 ms, one hour.
     */
    public static final int CACHE_TIME = 60 * 60000;//缓存时间
    public static final String USER_SAVE_KEY="user_key_save";
    public static final String INTENT_STORY_PARAM="story_param";
    public static final String INTENT_TOPIC_PARAM="topic_param";
    /**
     * Plain concatenation with no separator added, so the result depends on how
     * CommonUtil.COMMON_PATH ends.
     */
    public static final String INIT_PATH = CommonUtil.COMMON_PATH + ".gululu";

    //下载保存的文件夹名
    private static String getSaveAudioPath(){
        // Ends with a separator so a file name can be appended directly; unlike getAudioPath it
        // does not create the folder.
        return INIT_PATH + File.separator + "audio" + File.separator ;
    }

    //缓存的临时文件夹名
    private static String getTempAudioPath(){
        return INIT_PATH + File.separator + "temp" + File.separator ;
    }

    //获取下载保存的存储路径
    public static String getAudioPath(){
        // makeDirs runs on every call so the folder exists before any write; the returned string
        // keeps its trailing separator.
        String audioPath = getSaveAudioPath();
        FileUtils.makeDirs(audioPath);
        return audioPath;
    }

    //根据url获取文件路径
    public static String getGllAudioPath(String url){
        // The file name is StringUtils.md5 of the URL with no extension appended, so the same URL
        // always maps to the same file in the audio folder.
        return new File(getAudioPath(), getCacheFileName(url)).getAbsolutePath();
    }

    public static String getTempPath(){
        // Builds the same path as getTempAudioPath but also creates the folder before returning
        // it.
        String audioPath = INIT_PATH + File.separator + "temp" + File.separator ;
        FileUtils.makeDirs(audioPath);
        return audioPath;
    }


    /**
     * 获取文件类型
     * @param fileName
     * @return  .txt .mp3
     */
    public static String getFilenNameType(String fileName){
        // The extension is everything from the last dot, dot included: "story.mp3" gives ".mp3"
        // and "a.b.txt" gives ".txt"; a null, empty or dot-free name falls back to ".mp3".
        return  TextUtils.isEmpty(fileName) || fileName.lastIndexOf(".") < 0 ?
                ".mp3":fileName.substring(fileName.lastIndexOf("."),fileName.length());
    }

    /**
     * 获取文件名
     * @param url
     * @return
     */
    public static String getCacheFileName(String url) {
        // Null or empty URLs return "" here instead of being hashed.
        if (TextUtils.isEmpty(url)){
            return "";
        }
        return StringUtils.md5(url);
    }

    /**
     * @param array
     *            字节数组
     * @param flag
     *            true 高字节在前，false 低字节在前
     * @return short值
     */
    public static short getShort(byte[] array,boolean flag) {
        // Each byte is masked with 0xFF so a negative byte does not sign-extend over the higher
        // bits, and the 0xFFFF mask drops anything shifted past 16 bits, so only the last two
        // bytes processed survive. Example: {0x12, 0x34} gives 0x1234 with flag true and 0x3412
        // with flag false.
        short sh=0;
        if(flag){
            // 高位和低位与0xFF位与，防止出现负数
            for (int i = 0; i < array.length; i++) {
                // "<<"优先级大于"&"
                sh = (short) (sh << 8 & 0xFFFF | (short)(array[i] & 0xFF));
            }
        }else{
            // Walking from the last byte to the first makes the last array byte the high byte,
            // which reads the array as little-endian.
            for (int i = array.length-1; i >= 0; i--) {
                sh= (short) (sh << 8 & 0xFFFF | (short)(array[i] & 0xFF));
            }
        }

        return sh;
    }

    public static short [] Bytes2Shorts(byte [] buf){
        // Integer division drops a trailing odd byte: a 5-byte buffer yields 2 shorts and buf[4]
        // is ignored.
        short [] shorts=new short[buf.length/2];
        byte[]temp=new byte[2];
        for(int i=0;i<shorts.length;i++){
            for (int j = 0; j < 2; j++) {
                temp[j]= buf[i*2+j];
            }
            // Native order is queried for every pair; on a little-endian device the flag is false,
            // so bytes {0x01, 0x80} become 0x8001, which as a short is -32767.
            boolean highOrLowFlag = testCPU();
            shorts[i]=getShort(temp,highOrLowFlag);
        }
        return shorts;
    }

    /**
     * 低字节在前则返回false；高字节在前则返回true。
     * @return
     */
    public static boolean testCPU() {
        ByteOrder order = ByteOrder.nativeOrder();
        return  order.equals( ByteOrder.BIG_ENDIAN );
    }

    public static String getLocalIp(){
        // Does blocking network I/O on the calling thread, so on Android it must run off the main
        // thread. The result stays null on a non-200 response, on an IOException, or when no
        // closing bracket is found.
        String ip = null;
        try {

            URL url = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            BufferedReader br = null;
            StringBuilder sb = null;
            url = new URL("http://iframe.ip138.com/ic.asp");// 这里的iframe.ip138.com网址 专门是查询本机外网ip和地址的

            conn = (HttpURLConnection) url.openConnection();
            try {

            if (conn.getResponseCode() == 200) { // 等于200表示正常, 得到输入流,读取输入流信息
                is = conn.getInputStream();
                br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                sb = new StringBuilder();
                String temp = null;
                // Lines are re-joined with "\n" so the whole body can be searched as one string.
                while (null != (temp = br.readLine())) {
                    sb.append(temp + "\n");
                }
                is.close();

                // The IP is taken from between the first "[" and the next "]". If "]" is absent,
                // endIndex is -1 and null is returned.
                int startIndex = sb.indexOf("[");	//找到"["的位置索引
                int endIndex = sb.indexOf("]", startIndex + 1);	//找到"]"的位置索引
                if (endIndex >= 0) {
                    ip = sb.substring(startIndex+1, endIndex);		//找到此区间的字符
                }

            } else {
                ip = null;
            }
            } finally {
                // The finally block disconnects and closes the stream even when reading throws;
                // that IOException then reaches the outer catch and ip stays null.
                conn.disconnect();
                if (is != null) {
                    is.close();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ip ;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: 15dp at density
        // 1.5 is 22.5, plus 0.5 is 23.0, giving 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getVersion(Context context){
        PackageManager manager=context.getPackageManager();
        String versionName="";
        try {
            // Flag 0 asks for no extra PackageInfo fields; only versionName is read. On
            // NameNotFoundException the catch substitutes a fixed fallback label.
            PackageInfo info=manager.getPackageInfo(context.getPackageName(),0);
            versionName=info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName="最新版本";
        }
        return versionName;

    }

    public static String gllStoryTiming(int id) {
        // Ids 0 through 6 each map to a string resource read through the application instance; any
        // other id matches no case and keeps this default label.
        String TimerContext="不启用";
        switch (id) {
            case 0:
                TimerContext = YBTApplication.getInstance().getResources().getString(R.string.not_setting_text);
                break;
            case 1:
                TimerContext = YBTApplication.getInstance().getResources().getString(R.string.thirty_text);
                break;
            case 2:
                TimerContext = YBTApplication.getInstance().getResources().getString(R.string.fourty_text);
                break;
            case 3:
                TimerContext = YBTApplication.getInstance().getResources().getString(R.string.sixty_text);
                break;
            case 4:
                TimerContext = YBTApplication.getInstance().getResources().getString(R.string.three_text);
                break;
            case 5:
                TimerContext = YBTApplication.getInstance().getResources().getString(R.string.five_text);
                break;
            case 6:
                TimerContext = YBTApplication.getInstance().getResources().getString(R.string.ten_text);
                break;
        }
        return TimerContext;
    }

}
