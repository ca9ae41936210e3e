/*
 * Same shape as the friend-removal bean, for a direct friend add: a Cmd with the command and the
 * requesting account's id and name.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * [直接添加好友]
 */
public class PushDirectAddfriendBean extends BaseBean {
    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public String createdate;
    public Cmd cmd;

    public class Cmd{
        public String command;
        public String requestAccountId;
        public String requestAccountName;
    }

}
