/*
 * Same outer shape as the reply bean, but Cmd carries the request side: request id, request text
 * and the requesting account's id and name.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

public class PushAddfriendBean extends BaseBean {
    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public String createdate;
    public Cmd cmd;

    public class Cmd{
        public String command;
        public String requestId;
        public String requestContent;
        public String requestAccountId;
        public String requestAccountName;
    }


}
