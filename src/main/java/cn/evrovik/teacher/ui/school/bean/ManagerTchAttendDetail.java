/*
 * Read-only record of one teacher attendance entry: name, head portrait, type code, content, time
 * of day, leave type and file id, exposed through getters with no setters.
 */
package cn.evrovik.teacher.ui.school.bean;

/**
 * 管理端教师考勤界面
 */
public class ManagerTchAttendDetail {

    /**
     * content : 添加测试
     * createdate : 11:20
     * type : 4
     * fileId ： 2
     */
    /**
     *    leaveType  请假类型： 1 事假 2 病假 3 其他
     * */
    private String name;
    private String content;
    private String createdate;
    private int type;
    /**
     * Leave type codes are held as text, so comparisons must use strings such as "1", not ints.
     */
    private String leaveType;
    private String fileId;
    private String u_headportrait;

    public String getName() {
        return name;
    }

    public String getU_headportrait() {        return u_headportrait;    }
    public int getType(){return type;}
    public String getContent(){return content;}
    public String getCreatedate(){return createdate;}

    public String getLeaveType(){return leaveType;}
    public String getFileId(){return fileId;}
}
