/*
 * Formats log entries and passes them to LogUtils for appending to the local log file. Only the
 * four-argument overloads write, and only when the caller passes isToLocal and the shared
 * isToServer switch is on. The two- and three-argument overloads have empty bodies.
 */
package cn.evrovik.teacher.util.log;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.base.YBTApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YBTLog {

	/**
	 * Shared gate for every writing overload; while false nothing reaches the file whatever
	 * isToLocal says.
	 */
	public static boolean isToServer;



	/**
	 * The tag is not part of the written entry.
	 */
	public static void d(String tag, String text,String type,boolean isToLocal){
		if(isToLocal && isToServer){
			String content = initLogContent(text,type);
			LogUtils.writeLogToLocal(content);
		}
	}

	public static void i(String tag, String text,String type,boolean isToLocal){
		if(isToLocal && isToServer){
			String content = initLogContent(text,type);
			LogUtils.writeLogToLocal(content);
		}
	}

	public static void e(String tag, String text,String type,boolean isToLocal){
		if(isToLocal && isToServer){
			String content = initLogContent(text,type);
			LogUtils.writeLogToLocal(content);
		}
	}

	public static void e(String tag, String text) {

	}

	public static void e(String tag, String text, Throwable throwable){

	}

	public static void d(String tag, String text) {}

	public static void i(String tag, String text) {}

	/**
	 * Builds "tm=<yyyyMMddHHmmss.SSS>;net=<network type>;tp=<type>;c= <text>" followed by two
	 * CRLFs, so entries in the file are separated by a blank line.
	 */
	private static String initLogContent(String c,String TP){
		StringBuilder content = new StringBuilder();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault());
		content.append("tm=").append(sdf.format(new Date())).append(";")
			.append("net=").append(NetworkProber.getCurrentNetType(YBTApplication.getInstance())).append(";")
			.append("tp=").append(TP).append(";")
			.append("c= ").append(c).append("\r\n").append("\r\n");
		return content.toString();
	}

}
