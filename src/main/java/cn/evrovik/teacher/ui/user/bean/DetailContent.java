/*
 * Plain holder for one points record, with rule name, point change, creation time and user id,
 * read and written through getters and setters that do no checks.
 */
package cn.evrovik.teacher.ui.user.bean;

/**
 * 积分明细
 */
public class DetailContent {
	private String rulename;//规则名
	/**
	 * Held as an int, so the points are whole numbers, and the setter accepts any value without a
	 * range check.
	 */
	private int points_add;//积分分数
	private String createdate;//创建时间
	private String user_id;//用户id
	public String getRulename() {
		return rulename;
	}
	public void setRulename(String rulename) {
		this.rulename = rulename;
	}
	public int getPoints_add() {
		return points_add;
	}
	public void setPoints_add(int points_add) {
		this.points_add = points_add;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	

}
