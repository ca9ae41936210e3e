/*
 * Models one contact group, such as a class, with a list of teacher items, a list of student
 * entries and a list of nested groups of the same type. Besides accessors, it counts selected
 * teachers, looks members up by index or account id, swaps in a new teacher list and builds copies
 * through clone. Public fields such as flag, selectFlag, Expand and canSelect carry display and
 * selection state directly, and all three lists start empty rather than null.
 */
package cn.evrovik.teacher.bean;

import cn.evrovik.teacher.base.BaseBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级老师信息
 * 
 */
public class PhoneBookGroupBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * unit_id 类型 : String 描述 : 班级Id
	 */
	private String unitId;
	
	/**
	 * 合作机构列表
	 */
	private List<PhoneBookGroupBean> mate_list = new ArrayList<PhoneBookGroupBean>();

	/**
	 * unitVersion 类型 : int 描述 : 班级版本
	 */
	private int unitVersion;

	// 机构ID
	private String orgId;
	// 机构名称
	private String orgName;

	/**
	 * unit_name 类型 : String 描述 : 班级名称
	 */
	private String unitName;

	/**
	 * group_type 类型 : int 描述 : 分组类型
	 */
	private int group_type;
	/**
	 * Tags the kind of row a bean stands for; itemType stays null until a caller sets it.
	 */
	public enum GroupItemType {
		SECTION, QUN, GROUP, CUSMOB, TEACHER, MATE
	}

	public GroupItemType itemType;

	/**
	 * scale 类型 : String 描述 : 群大小
	 */
	public String scale;

	/**
	 * manager_id 类型 : string 描述 : 群主
	 */
	private String managerId;
	/**
	 * flag 类型 : int 描述 : 状态标识
	 */
	public int flag;

	/**
	 * member_list_js 类型 : List 描述 : 老师成员列表
	 */
	public List<PhoneBookItemBean> member_list_js = new ArrayList<PhoneBookItemBean>();
	/**
	 * member_list_stu 类型 : List 描述 : 家长成员列表
	 */
	public List<PhoneBookStuBean> member_list_stu = new ArrayList<PhoneBookStuBean>();

	public int type;

	/**
	 * Expand 用于标识某一项展开或者收起
	 */
	public boolean Expand = false;

	/**
	 * canSelect 用于标识某一项是否可选
	 */
	public boolean canSelect = true;

	public int selectFlag;

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	@Override
	public PhoneBookGroupBean clone() {
		// Copies ids, names, version, group type, flags and manager id; itemType, scale, type,
		// Expand and mate_list are not copied and keep the new bean's defaults.
		PhoneBookGroupBean bean = new PhoneBookGroupBean();

		// unitId, orgId, orgName and unitName are immutable strings and may be null, so the copy
		// shares them.
		bean.unitId = this.unitId;
		bean.unitVersion = this.unitVersion;
		bean.orgId = this.orgId;
		bean.orgName = this.orgName;
		bean.unitName = this.unitName;
		bean.group_type = this.group_type;
		bean.flag = this.flag;
		bean.selectFlag = this.selectFlag;
		bean.canSelect = this.canSelect;
		bean.managerId = this.managerId;

		bean.member_list_js = new ArrayList<PhoneBookItemBean>();
		// Each teacher item first has its orgId set to this group's orgId, so the source item
		// changes too, and then its clone goes into the new list.
		for (PhoneBookItemBean item : this.member_list_js) {
			item.setOrgId(this.orgId);
			bean.member_list_js.add(item.clone());
		}
		bean.member_list_stu = new ArrayList<PhoneBookStuBean>();
		// The student list is new, but it holds the same student objects as the source.
		for (PhoneBookStuBean item : this.member_list_stu) {
			bean.member_list_stu.add(item);
		}

		return bean;
	}

	public int getSelectCount() {
		if (this.member_list_js == null) {
			return 0;
		}
		if (this.member_list_js.size() == 0) {
			return 0;
		}
		int count = 0;
		// Counts teacher items whose selectFlag is exactly 1: flags 1, 0, 2, 1 give 2. Students
		// are not counted.
		for (PhoneBookItemBean item : this.member_list_js) {
			if (item.selectFlag == 1) {
				count++;
			}
		}
		return count;
	}

	public String getunitId() {
		return this.unitId;
	}

	public void setunitId(String unit_id) {
		this.unitId = unit_id;
	}

	public String getunitName() {
		return this.unitName;
	}

	public void setunitName(String unit_name) {
		this.unitName = unit_name;
	}

	/**
	 * Counts teachers only; student entries are left out.
	 */
	public int getMember_count() {
		return this.member_list_js == null ? 0 : this.member_list_js.size();
	}

	public List<PhoneBookItemBean> getMember_list_js() {
		return this.member_list_js;
	}

	public void setMember_list_js(
			List<PhoneBookItemBean> member_list) {
		this.member_list_js = member_list;
	}

	public List<PhoneBookGroupBean> getMate_list() {
		return mate_list;
	}

	public void setMate_list(List<PhoneBookGroupBean> mate_list) {
		this.mate_list = mate_list;
	}

	public void setMember_list_deepCopy(
			List<PhoneBookItemBean> member_list) {
		// The new list holds the same item objects as the argument; those items are then removed
		// from the old list, so anyone still holding the old list sees them gone, and
		// member_list_js must be non-null before this runs.
		List<PhoneBookItemBean> copy = new ArrayList<PhoneBookItemBean>(member_list);
		this.member_list_js.removeAll(member_list);
		this.member_list_js = null;
		this.member_list_js = copy;
	}

	public void addMember(PhoneBookItemBean bean) {
		this.member_list_js.add(bean);
	}

	public PhoneBookItemBean getMemberItem(int idx) {
		// Out-of-range indexes return null instead of throwing; with three members, idx 3 or -1
		// gives null.
		if (idx < 0 || idx >= this.member_list_js.size()) {
			return null;
		}
		return this.member_list_js.get(idx);
	}

	public boolean isHasAccountId(String accountId) {
		for (PhoneBookItemBean contactor : this.member_list_js) {
			// A null accountId never matches, so the method returns false for it.
			if (accountId != null && accountId.equals(contactor.getAccountId())) {
				return true;
			}
		}
		return false;
	}

	public int getUnitVersion() {
		return unitVersion;
	}

	public void setUnitVersion(int unitVersion) {
		this.unitVersion = unitVersion;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getGroup_type() {
		return group_type;
	}

	public void setGroup_type(int group_type) {
		this.group_type = group_type;
	}

}
