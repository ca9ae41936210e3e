/*
 * Serializable holder pairing an id string with a message string.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

public class InviteSMSListBean implements Serializable {
	public String id;
	public String msg;
	private static final long serialVersionUID = 4054115685714669140L;
}
