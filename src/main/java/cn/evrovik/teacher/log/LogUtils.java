/*
 * Appends log text to a time-based file in the app log directory. writeLogToLocal names the file
 * from the current time and the login mobile, creates it with a device header if it is missing,
 * and writes only when enough SD space remains.
 */
package cn.evrovik.teacher.log;

import android.os.Build;
import android.text.TextUtils;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {

    public static long maxLocalFileSize=1024*1024;//1M
    public static  String SEND="send";
    public static  String RECV="recv";
    public static  String CRASH="crash";



    /**
     * Always writes to split number 1; when freeSpaceOnSd reports 50 or less, the content is
     * dropped and only a notice is logged.
     */
    public static void  writeLogToLocal(String content) {
        String filePath = CommonUtil.getLogFilePath()+LogUtils.getLogFileName(1);
        LogUtils.createNewFileAndWriteHead(filePath);
        long freeSpace= CacheUtils.freeSpaceOnSd();
        if (freeSpace > 50)
            FileUtils.writeFile(filePath, content, true);
        else
            YBTLog.i("log", "磁盘空间不足,不再写入日志");
    }




    /**
     * @return 文件名格式为 yyyyMMddHHm-手机号-编号.txt
     */

    public static String getLogFileName(int splitNo) {
        String logFileName = null;
        Date nowTime = new Date();
        String d = get_yyyyMMddHHmm_Time(nowTime);
        // Dropping the last minute digit of yyyyMMddHHmm groups times into ten-minute blocks, so
        // minutes 40 to 49 of one hour share a file and minute 50 starts a new one.
        logFileName = d.substring(0, d.length() - 1);
        String phoneNo = UserMethod.getLoginUser()
                .mobile;
        if (!TextUtils.isEmpty(phoneNo)) {
            // An empty mobile is skipped, giving time-splitNo.txt instead of
            // time-mobile-splitNo.txt.
            logFileName = logFileName + "-" + phoneNo;
        }
        logFileName = logFileName + "-" + splitNo + ".txt";
        return logFileName;
    }

    private boolean isMoreThanMaxTime() {
        long nowtime = Long.parseLong(LogUtils.get_yyyyMMddHHmm_Time(new Date()));
        long lasttime = Long.parseLong(SharePrefUtil.getString(YBTApplication.getInstance(), "", String.
                valueOf(nowtime)));
        return false;

    }
    /**
     * @param nowTime 现在的时间
     * @return String    返回现在是时间如201103021345
     */
    private static String get_yyyyMMddHHmm_Time(Date nowTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        String currentime = formatter.format(nowTime);
        return currentime;
    }


    /**
     * @param path 文件绝对路径
     * @return File    创建的文件
     */
    private static File createNewFileAndWriteHead(String path) {
        File result = null;
        result = new File(path);
        // Only a missing file triggers the directory cleanup and header write, so an existing file
        // is appended to as it is.
        if (!result.exists()) {
            try {
                // 创建文件之前，先清理日志目录
                CacheUtils cu = new CacheUtils();
                cu.removeCache(CommonUtil.getLogFilePath());

                result.createNewFile();
                // The header is model;release;app version, followed by a blank line.
                String writeHead_Data =
                        (Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + SysUtils.getVersion(YBTApplication.getInstance()) + "\r\n" + "\r\n");
                FileUtils.writeFile(path, writeHead_Data, true);
            } catch (IOException e) {
                // A failed create returns null; writeLogToLocal ignores the result and still calls
                // writeFile.
                result = null;
            }
        }
        return result;

    }




}
