package cn.evrovik.teacher.ui.classzone.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Weekly ranking carried by ClasszoneMessage.rankmsg. weekno and ranking are ints here, unlike the
 * String fields of CzWeekRank.
 */
public class WeekRankMsg implements Serializable {

	private int id;
	private int unit_id;
	/**
	 * Held as int, while ClasszoneMessage.qid is a String. Convert when comparing the two.
	 */
	private int qid;
	private String name;
	private String createdate;
	
	private String areaname;
	private int weekno;
	private int ranking;
	private int canguli;
	/**
	 * 烹饪区圈子id
	 */
	private int msg_id;
	private int user_id;
	/**
	 * Only a flag. Nothing in this class keeps it in step with encouragelist.
	 */
	private int encourageflag;//0：没有鼓励1：有鼓励
	/**
	 * No initializer, so this stays null until setEncouragelist is called. Check it before
	 * iterating.
	 */
	private List<Encourage> encouragelist;
	
	
	/**
	 * @return the areaname
	 */
	public String getAreaname() {
		return areaname;
	}
	/**
	 * @param areaname the areaname to set
	 */
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	/**
	 * @return the encouragelist
	 */
	public List<Encourage> getEncouragelist() {
		return encouragelist;
	}
	/**
	 * @param encouragelist the encouragelist to set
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
	/**
	 * @return the unit_id
	 */
	public int getUnit_id() {
		return unit_id;
	}
	/**
	 * @param unit_id the unit_id to set
	 */
	public void setUnit_id(int unit_id) {
		this.unit_id = unit_id;
	}
	/**
	 * @return the canguli
	 */
	public int getCanguli() {
		return canguli;
	}
	/**
	 * @param canguli the canguli to set
	 */
	public void setCanguli(int canguli) {
		this.canguli = canguli;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the weekno
	 */
	public int getWeekno() {
		return weekno;
	}
	/**
	 * @param weekno the weekno to set
	 */
	public void setWeekno(int weekno) {
		this.weekno = weekno;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the msg_id
	 */
	public int getMsg_id() {
		return msg_id;
	}
	/**
	 * @param msg_id the msg_id to set
	 */
	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}
	/**
	 * @return the encourageflag
	 */
	public int getEncourageflag() {
		return encourageflag;
	}
	/**
	 * @param encourageflag the encourageflag to set
	 */
	public void setEncourageflag(int encourageflag) {
		this.encourageflag = encourageflag;
	}
	/**
	 * @return the user_id
	 */
	public int getUser_id() {
		return user_id;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	/**
	 * @return the ranking
	 */
	public int getRanking() {
		return ranking;
	}
	/**
	 * @param ranking the ranking to set
	 */
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	
	
}
