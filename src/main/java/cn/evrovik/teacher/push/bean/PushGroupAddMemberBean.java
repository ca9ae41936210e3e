/*
 * Models a group member-add push; its Cmd names who acted, the group's id, name and type, the
 * added members and a member count.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

import java.util.List;

/**
 * [群组：添加成员]
 */
public class PushGroupAddMemberBean extends BaseBean {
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
        public String groupName;
        public String groupType;
        public List<Memberdata> memberdata;
        /**
         * memberCount is a separate string and is not derived from the size of memberdata.
         */
        public String memberCount;
    }

    public class Memberdata{
        public String memberAccountId;
        public String memberNickName;
    }

}
