/*
 * Holds one weekly ranking entry, which ClasszoneMessage carries as rankmsg: the week, ranking
 * name and position, the linked feed message, the scope code, and the encouragement state with its
 * list. All fields are private and go through plain getters and setters that store and return
 * values unchanged. Range rules such as canguli being 3 or 9 are therefore not enforced here.
 */
package cn.evrovik.teacher.classzone.entity;

import cn.evrovik.teacher.ui.classzone.entity.Encourage;
import java.io.Serializable;
import java.util.List;

public class WeekRankMsg implements Serializable{
    private int weekno; // 哪一周
    private String name; // 排行榜名称
    private int unit_id;
    private int ranking;// 排名
    private int msg_id;// 排名信息流
    private int user_id;
    private int id;
    private int canguli;// 3或9,等于3，就是班级周排行，等于9就是学校周排行
    private int qid;
    private int encourageflag;// 是否操作过回亲光环  1代表操作过 其他 未操作
    private List<Encourage> encouragelist; // 回亲光环
    private String areaname;// 班级所在的区县名称
    private String createdate; // 日期

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public List<Encourage> getEncouragelist() {
        return encouragelist;
    }

    /**
     * Keeps the given list reference itself, so later changes made to that list show through
     * getEncouragelist.
     */
    public void setEncouragelist(List<Encourage> encouragelist) {
        this.encouragelist = encouragelist;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    /**
     * Returns the scope code as stored; per the field comment, 3 means class and 9 means school,
     * and any other value passes through unchanged.
     */
    public int getCanguli() {
        return canguli;
    }

    public void setCanguli(int canguli) {
        this.canguli = canguli;
    }

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWeekno() {
        return weekno;
    }

    public void setWeekno(int weekno) {
        this.weekno = weekno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Only 1 means the encouragement was done; 0 and every other value read as not done.
     */
    public int getEncourageflag() {
        return encourageflag;
    }

    public void setEncourageflag(int encourageflag) {
        this.encourageflag = encourageflag;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
