package cn.evrovik.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All values, resultCode and num included, are held as strings as received rather than as numbers.
 */
public class GetUnReadMessageCountBean implements Serializable{
	private static final long serialVersionUID = -6232635487062908595L;
	public String resultCode;
	public List<UnReadMessageCount> resultList;

	/**
	 * An inner, non-static class, so every instance carries a reference to its enclosing bean.
	 */
	public class UnReadMessageCount {
		public String ug_name;
		public String fromuname;
		public String num;
		public String fromid;
		public String fromtype;
		public String groupType;
		public String getUg_name() {
			return ug_name;
		}
		public void setUg_name(String ug_name) {
			this.ug_name = ug_name;
		}
		public String getFromuname() {
			return fromuname;
		}
		public void setFromuname(String fromuname) {
			this.fromuname = fromuname;
		}
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public String getFromid() {
			return fromid;
		}
		public void setFromid(String fromid) {
			this.fromid = fromid;
		}
		public String getFromtype() {
			return fromtype;
		}
		public void setFromtype(String fromtype) {
			this.fromtype = fromtype;
		}
		public String getGroupType() {
			return groupType;
		}
		public void setGroupType(String groupType) {
			this.groupType = groupType;
		}
		

	}
}
