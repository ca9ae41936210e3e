/*
 * Appends log text to text files in the app's log directory. Each write builds a file name from
 * the current time, cut to ten-minute slots, plus the logged-in user's mobile. If that file does
 * not exist yet, it is created with a device header. Content is then appended only while
 * freeSpaceOnSd reports more than 50.
 */
package cn.evrovik.teacher.util.log;

import android.os.Build;
import android.text.TextUtils;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {
	public static long maxLocalFileSize = 1 * 1024 * 1024;//1M
	
	public static String RECV = "recv";
	public static String SEND = "send";
	public static String CRASH = "crash";
	
	/**
	 * 将日志追加写入本地日志文件
	 * @param content 日志内容
	 */
	public static void writeLogToLocal(String content)
	{
		// Type 1 is the only type written here, so every entry goes to the "-1.txt" file of the
		// current slot.
		String fileName = CommonUtil.getLogFilePath() + getLogFileName(1);
		// Runs before the space check, so a new file and its header appear even when the content
		// is then skipped.
		createNewFileAndWriteHead(fileName);
		if (CacheUtils.freeSpaceOnSd() > 50)//是否可以写入,剩余空间是否大于50M
		{
			FileUtils.writeFile(fileName, content, true);
		}
		else
		{
			YBTLog.i("log", "磁盘空间不足,不再写入日志");
		}
	}
	
	/**
	 * 得到log文件的文件名
	 * @param type 日志类型编号
	 * @return
	 */
	public static String getLogFileName(int type)
	{
		String curDate = get_yyyyMMddHHmm_Time(new Date());
		// Dropping the last minute digit groups ten minutes under one name: a stamp ending in
		// minute 37 ends in 3 instead, shared by minutes 30 to 39.
		curDate = curDate.substring(0, curDate.length() - 1 );
		// Needs a login user object; with an empty mobile the name is just the slot plus the type.
		String userMobile = UserMethod.getLoginUser().mobile;
		String fileName = curDate;
		if(!TextUtils.isEmpty(userMobile))
		{
			fileName += "-" + userMobile;
		}
		fileName += "-" + type + ".txt";
		return fileName;
		
	}

	private boolean isMoreThanMaxTime()
	{
		String curFileTimeStr = get_yyyyMMddHHmm_Time(new Date());
		long curFileTime = Long.parseLong(curFileTimeStr);
		String nextFileTimeStr = SharePrefUtil.getString(YBTApplication.getInstance(), "", String.valueOf(curFileTime));
		long nextFileTime = Long.parseLong(nextFileTimeStr);
		return false;
	}
	
	private static String get_yyyyMMddHHmm_Time(Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
		return sdf.format(date);
		
	}

	private static File createNewFileAndWriteHead(String fullFileName)
	{
		File file;
		file = new File(fullFileName);
		if (!file.exists()){
			try {
				CacheUtils cacheUtils=new CacheUtils();
				// Run on the whole log directory each time a new slot file is about to be created.
				cacheUtils.removeCache(CommonUtil.getLogFilePath());
				file.createNewFile();

				// Header is device model, Android release and app version joined by semicolons,
				// then a blank line.
				String headStr = Build.MODEL + ";" + Build.VERSION.RELEASE + ";" +
						SysUtils.getVersion(YBTApplication.getInstance()) + "\r\n" +
						"\r\n";

				FileUtils.writeFile(fullFileName, headStr, true);
			} catch (IOException e) {
				// The null result is ignored by writeLogToLocal, which still tries to append.
				return null;
			}
		}
		return file;
	}
}
