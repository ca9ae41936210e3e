/*
 * Holds one phone-book contact, who may be a staff member or a student connector, with identity,
 * display, grouping, sync-version and selection fields. clone builds a new instance field by field
 * and copies each identity String into a new String object, so the copy can be edited without
 * touching the source. getTeacheFlag and getConnectorFlag return defaults when the stored value is
 * null, so callers never get null from them. getFace_url does the same with an empty string.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * @ClassName:PhoneBookItemBean
 */
public class PhoneBookItemBean extends BaseBean {

	/**
	 * Fixed so that serialized beans stay readable after this class changes, as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 教工的标识类型
	 */
	public static int FLAG_TEACHER = 0;
	/**
	 * 用户职工的标识类型(app用户)
	 */
	public static int FLAG_USER = 2;
	/**
	 * 其他人员的标识类型
	 */
	public static int FLAG_OTHER = 10;
	
	/**
	 * 图片
	 */
	private String face_url;
	
	/**
	 * 名字
	 */
	private String name;

	private String connectorId;
	/**
	 * 手机
	 */
	private String mobile;
	/**
	 * 用于判断是否选中联系人
	 * 学校通讯录
	 */
	public int selectFlag = 0;
	
	/**
	 * Stored as a String. A null value reads back as "0" through getConnectorFlag, while the field
	 * itself keeps the null.
	 */
	private String connectorFlag;
	
	/**
	 * 对应的学生id
	 */
	private String studentId;
	
	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * 用于判断是否是自定义分组
	 */
	private String groupId;
	
	/**
	 * 记录原始顺序
	 */
	private int lxrOrder;

	
	/**
	 * 教工类型 -1:其他 1:系统管理员 2：普通老师 3：班主任老师
	 * 职称类型(目前只有app端有值,连接器端无值)
	 */
	private Integer teacheFlag;
	/**
	 * 职称类型(是否app用户,目前暂时没有作用)1是 0否
	 */
	private int isAppUser;
	
	/**
	 * 账户id(只有app端有值,连接器端无值)
	 */
	private String accountId;
	
	/**
	 * 版本号,用于同步
	 */
	private int version;


	private String orgId;
	
	private String studentName;
	private int sex; //性别  1-男，0-女

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	//0-非母公众号粉丝, 1-母公众号粉丝
	private int mpType;

	/**
	 * The three relation fields are copied by clone as the same references rather than as new
	 * Strings, and toString leaves them out.
	 */
	private String relationname;
	private String relationno;
	private String relationship;

	/**
	 * Builds a fresh bean through the no-argument constructor instead of calling super.clone. Any
	 * field not set below keeps whatever that constructor gives it.
	 */
	@Override
	public PhoneBookItemBean clone() {
		PhoneBookItemBean itemBean=new PhoneBookItemBean();
		itemBean.setAccountId(this.accountId!=null?new String(this.accountId):null);
		itemBean.setConnectorId(this.connectorId!=null?new String(this.connectorId):null);
		itemBean.setName(this.name!=null?new String(this.name):null);
		// Reads the raw field rather than calling getTeacheFlag. A null therefore stays null in
		// the copy instead of becoming FLAG_OTHER.
		itemBean.setTeacheFlag(this.teacheFlag);
		// Copies the raw field, so a null image address stays null and does not turn into the
		// empty string that getFace_url would return.
		itemBean.setFace_url(this.face_url!=null?new String(this.face_url):null);
		itemBean.setMobile(this.mobile!=null?new String(this.mobile):null);
		itemBean.setIsAppUser(this.isAppUser);
		// Copies the raw field, so null stays null rather than turning into "0".
		itemBean.setConnectorFlag(this.connectorFlag!=null?new String(this.connectorFlag):null);
		itemBean.setLxrOrder(this.lxrOrder);
		itemBean.setStudentId(this.studentId !=null? new String(this.studentId) :null);
		itemBean.setStudentName(this.studentName !=null? new String(this.studentName) :null);
		itemBean.setVersion(this.version);
		// selectFlag is a public field, so it is assigned directly and carries the selection state
		// into the copy.
		itemBean.selectFlag = this.selectFlag;
		itemBean.setGroupId(this.groupId !=null? new String(this.groupId) :null);
		itemBean.setOrgId(this.orgId !=null? new String(this.orgId) :null);
		itemBean.setSex(this.sex);
		itemBean.setMpType(this.mpType);
		itemBean.setRelationname(this.relationname);
		itemBean.setRelationno(this.relationno);
		itemBean.setRelationship(this.relationship);
		return itemBean;
	}

	@Override
	public String toString() {
		// Prints only twelve of the fields. studentName, groupId, orgId, sex, mpType and the
		// relation fields are left out. teacheFlag is passed as the raw Integer, so a null prints
		// as "null" rather than 10.
		return String.format("accountId=%s connectorId=%s name=%s teacheFlag=%d face_url=%s mobile=%s isAppUser=%d connectorFlag=%s lxrOrder=%d studentId=%s version=%d selectFlag=%d",
                this.accountId, this.connectorId ,
                this.name ,this.teacheFlag,this.face_url, this.mobile, this.isAppUser,this.connectorFlag,
                this.lxrOrder, this.studentId, this.version, this.selectFlag);
	}

	public String getConnectorId() {
		return connectorId;
	}

	public void setConnectorId(String connectorId) {
		this.connectorId = connectorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFace_url() {
		// A null is turned into an empty string so callers need no null check. A stored empty
		// value is returned unchanged.
		if(face_url == null){
			return "";
		}
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	/**
	 * @return the isAppUser
	 */
	public int getIsAppUser() {
		return isAppUser;
	}
	/**
	 * @param isAppUser the isAppUser to set
	 */
	public void setIsAppUser(int isAppUser) {
		this.isAppUser = isAppUser;
	}

	/**
	 * @return the teacheFlag
	 */
	public Integer getTeacheFlag() {
		// teacheFlag is an Integer, so it can be null when it was never set. That case reports
		// FLAG_OTHER, which is 10 by default.
		if(teacheFlag == null) {
			return FLAG_OTHER;//用于连接器端
		}
		return teacheFlag;
	}

	/**
	 * @param teacheFlag the teacheFlag to set
	 */
	public void setTeacheFlag(Integer teacheFlag) {
		this.teacheFlag = teacheFlag;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public int getLxrOrder() {
		return lxrOrder;
	}

	public void setLxrOrder(int lxrOrder) {
		this.lxrOrder = lxrOrder;
	}

	public String getStudentId() {
		return studentId;
	}
	
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getConnectorFlag() {
		// Only this getter applies the "0" default. setConnectorFlag and clone both keep a null as
		// null.
		if(connectorFlag == null) {
			return "0";//不是连接器
		}
		return connectorFlag;
	}

	public void setConnectorFlag(String connectorFlag) {
		this.connectorFlag = connectorFlag;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public int getMpType(){
		return mpType;
	}

	public void setMpType(int mpType){
		this.mpType = mpType;
	}

	public String getRelationname(){
		return relationname;
	}

	public void setRelationname(String relationname){
		this.relationname = relationname;
	}

	public String getRelationno(){
		return relationno;
	}

	public void setRelationno(String relationno){
		this.relationno = relationno;
	}

	public String getRelationship(){
		return relationship;
	}

	public void setRelationship(String relationship){
		this.relationship = relationship;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
