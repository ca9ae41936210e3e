/*
 * Carries one check-in task as a plain data holder: its text and attached media, who published it
 * and for which class, its time window and frequency, today's counts and a short ranking. Every
 * member is a private field behind a getter and setter pair with no logic, so values come back
 * exactly as set. The int and long fields start at zero and the object fields at null until
 * something fills them.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.base.BaseBean;

import java.util.List;

/**
 * 功能描述：打卡任务
 */
public class PunchinTask extends BaseBean {

    private String clockId; //任务ID
    private String title; //标题
    private String content; //内容
    /**
     * Nothing here checks that msgType holds one of the listed values, so any other string is
     * stored and returned as given.
     */
    private String msgType; //text:文本,news:图文,video:视频
    private List<FileBean> fileList; //图片/视频列表
    private PunchinStatNum stat; //今日打卡/未打卡人数
    private int status; //任务状态
    private String userName; //发布人
    /**
     * The three dates are plain longs; this class fixes no unit or epoch, and an unset date reads
     * 0.
     */
    private long createdate; //创建时间
    private long startdate; //开始日期
    private long enddate; //结束日期
    /**
     * Stays 0 until set, and no range is enforced here.
     */
    private int frequency; //打卡频次
    /**
     * Null until set; the class does not limit how many entries the list holds.
     */
    private List<PunchinRanking> rank; //排行前几名
    private String unitName; //班级名称
    private String remainTime; //剩余时间
    /**
     * Kept as preformatted text, so the progress is never split into numbers in this class.
     */
    private String note; //打卡进度，如 "2/3"

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileBean> fileList) {
        this.fileList = fileList;
    }

    public PunchinStatNum getStat() {
        return stat;
    }

    public void setStat(PunchinStatNum stat) {
        this.stat = stat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public long getStartdate() {
        return startdate;
    }

    public void setStartdate(long startdate) {
        this.startdate = startdate;
    }

    public long getEnddate() {
        return enddate;
    }

    public void setEnddate(long enddate) {
        this.enddate = enddate;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public List<PunchinRanking> getRank() {
        return rank;
    }

    public void setRank(List<PunchinRanking> rank) {
        this.rank = rank;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
