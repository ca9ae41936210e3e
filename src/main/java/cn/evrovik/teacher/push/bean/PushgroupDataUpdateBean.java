/*
 * Models a group data and name change push; its Cmd gives the group id, a group version string and
 * the new group name.
 */
package cn.evrovik.teacher.push.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * [群组：数据及群名称变更]
 */
public class PushgroupDataUpdateBean extends BaseBean {

    private static final long serialVersionUID = 1277403601399433020L;
    public String pId;
    public String pushType;
    public Cmd cmd;

    public class Cmd{
        public String command;
        public String groupId;
        public String groupVersion;
        public String groupNewName;
    }
}
