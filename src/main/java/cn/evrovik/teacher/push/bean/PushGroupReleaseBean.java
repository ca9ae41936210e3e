/*
 * Models a group-disband push: push id and type with no creation date, and a Cmd carrying the
 * group id and its creator's id and name.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * [群组：群组解散]
 */
public class PushGroupReleaseBean extends BaseBean {

    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public Cmd cmd;

    public class Cmd{
        public String command;
        public String groupId;
        public String createUserId;
        public String createUserName;
    }
}
