/*
 * Models a new-user push whose Cmd holds the command, account id, user type, userXxtId and webId,
 * all as strings.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

import java.io.Serializable;

/**
 * 添加 用户
 */
public class PushNewUserBean extends BaseBean {
    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public String createdate;
    public Cmd cmd;

    /**
     * Unlike the other nested Cmd classes in this package, this one implements Serializable with
     * its own version id of 1.
     */
    public class Cmd implements Serializable {

        private static final long serialVersionUID = 1L;
        public String command;
        public String accountId;
        public String userXxtId;
        public String userType;
        public String webId;

    }


}
