/*
 * Models a friend-request reply push: string push id, type and date, plus a nested Cmd holding the
 * request id, the answering account's reply and a type.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

public class PushAddfriendBackBean extends BaseBean {
    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public String createdate;
    public Cmd cmd;

    public class Cmd{
        public String command;
        public String requestId;
        public String answerContent;
        public String answerAccountId;
        public String answerAccountName;
        public String type;
    }


}
