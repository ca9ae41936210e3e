/*
 * Models a user-settings change push: push id and type plus a Cmd with only the command and the
 * affected account id.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * [修改用户设置]
 */
public class PushUserSetBean extends BaseBean {
    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public Cmd cmd;

    public class Cmd{
        public String command;
        public String accountId;
    }


}
