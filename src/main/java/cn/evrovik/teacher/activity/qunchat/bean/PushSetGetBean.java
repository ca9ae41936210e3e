/*
 * Serializable record of one push setting from the server, with all four fields kept as strings.
 */
package cn.evrovik.teacher.activity.qunchat.bean;

import java.io.Serializable;

/**
 * 推送设置获取接口返回实体类
 * 
 *
 */
public class PushSetGetBean implements Serializable{
	public String id;
	public String objectId;
	public String pushType;
	public String accountId;
}
