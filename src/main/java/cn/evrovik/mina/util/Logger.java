/*
 * Prints tag:message lines, info to standard output and error to standard error, using the
 * message's toString.
 */
package cn.evrovik.mina.util;

public class Logger {
	public static void info(String tag, Object message){
		System.out.println(tag + ":" + message);
	}
	
	public static void error(String tag, Object message){
		System.err.println(tag + ":" + message);
	}
	
}
