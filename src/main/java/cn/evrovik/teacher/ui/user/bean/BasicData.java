/*
 * Holds the personal profile as public fields that callers read and write directly. Only nickName
 * also has a setter, which just assigns the field.
 */
package cn.evrovik.teacher.ui.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息（获取个人信息的 data）：昵称、性别（"1" 男，"0" 女）、生日、教师姓名，以及所在的各个学校。
 */
public class BasicData implements Serializable {
	private static final long serialVersionUID = 4120871906132284395L;
	public String accountId;
	public String nickName;
	public String sex;
	public String birthday;
	public String teacherName;
	public List<OrgInfo> orgInfo;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
