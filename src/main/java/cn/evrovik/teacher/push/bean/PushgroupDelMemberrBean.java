/*
 * Models a group member-removal push, shaped like the member-add bean but with a type field in Cmd
 * in place of group name and type.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

import java.util.List;

/**
 * [群组：删除成员]
 */
public class PushgroupDelMemberrBean extends BaseBean {
    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public String createdate;
    public Cmd cmd;



    public class Cmd{
        public String command;
        public String executeAccountId;
        public String excutePersonName;
        public String groupId;
        public String type;
        public List<Memberdata> memberdata;
        /**
         * memberCount is its own string, separate from the size of memberdata.
         */
        public String memberCount;
    }

    public class Memberdata{
        public String memberAccountId;
        public String memberNickName;
    }

}
