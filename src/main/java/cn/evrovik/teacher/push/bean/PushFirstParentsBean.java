/*
 * Flat push bean with no Cmd: push id, type, creation date, title and content, all as strings.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * [首次推送消息]
 */
public class PushFirstParentsBean extends BaseBean {
    private static final long serialVersionUID = 4969376266560003834L;
    public String pId;
    public String pushType;
    public String createdate;
    public String title;
    public String pContent;
}
