/*
 * Gson target for the master class list reply, holding one MasterClass entry per class in units.
 */
package cn.evrovik.teacher.classmanager.bean;

import cn.evrovik.teacher.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class MasterClassList extends BaseEntity{

	/**
	 * 主带班列表
	 */
	public List<MasterClass> units;

	/**
	 * Gives units an empty list, so a reply without units still leaves it non-null.
	 */
	public MasterClassList(){
		units = new ArrayList<MasterClassList.MasterClass>();
	}
	public class MasterClass{
		public String orgId;
		public String orgName;
		public String unitId;
		public String unitName;
		public String prodid;
	}
}
