/*
 * Holds a numeric result code, a message and a _rc string.
 */
package cn.evrovik.teacher.bean;

public class QxEcode{
	public String _rc;
	public int resultCode;
	public String resultMsg;
}
