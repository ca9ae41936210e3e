/*
 * Models a friend-removal push: push id, type and date, with a Cmd holding only the command and
 * the requesting account's id and name.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * [删除好友]
 */
public class PushDelfriendBean extends BaseBean {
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
