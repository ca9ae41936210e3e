/*
 * Holds one phone book contact: account, connector, student, group and relation data, plus a
 * public selectFlag for selection state. The getters for face_url, teacheFlag and connectorFlag
 * return an empty string, FLAG_OTHER or "0" in place of null. clone builds a separate item field
 * by field. toString writes a subset of the fields on one line.
 */
package cn.evrovik.teacher.bean;

public class PhoneBookItemBean extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values compared against teacheFlag; FLAG_OTHER is also what getTeacheFlag reports when
	 * teacheFlag is unset.
	 */
	public static int FLAG_TEACHER = 0;
	public static int FLAG_USER = 2;
	public static int FLAG_OTHER = 10;
	
	private String accountId;
	private String connectorId;
	private String name;
	/**
	 * Boxed, so an unset flag (null) can be told apart from FLAG_TEACHER (0).
	 */
	private Integer teacheFlag;
	private String face_url;
	private String mobile;
	private int isAppUser;
	private String connectorFlag;
	private int lxrOrder;
	private String studentId;
	private String groupId;
	private String studentName;
	private int mpType;
	private String relationname;
	private String relationno;
	private int sex;
	
	private int version;
	
	private String relationship;
	
	//是否选中
	public int selectFlag;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * Copies each field into a new item. String fields are copied only when non-null, so a null
	 * stays null in the copy. teacheFlag is copied from the raw field rather than through
	 * getTeacheFlag, so an unset flag stays null instead of becoming FLAG_OTHER.
	 */
	public PhoneBookItemBean clone(){
		PhoneBookItemBean item = new PhoneBookItemBean();
		if(accountId != null){
			item.accountId = new String(accountId);
		}
		if(connectorId != null){
			item.connectorId = new String(connectorId);
		}
		if(name != null){
			item.name = new String(name);
		}
		item.teacheFlag = teacheFlag;
		
		if(face_url != null){
			item.face_url = new String(face_url);
		}
		
		if(mobile != null){
			item.mobile = new String(mobile);
		}
		item.isAppUser = isAppUser;
		
		if(connectorFlag != null){
			item.connectorFlag = new String(connectorFlag);
		}
		item.lxrOrder = lxrOrder;
		
		if(studentId != null){
			item.studentId = new String(studentId);
		}
		if(studentName != null){
			item.studentName = new String(studentName);
		}
		item.version = version;
		// selectFlag carries over, so a clone of a selected item starts out selected.
		item.selectFlag = selectFlag;
		if (groupId != null) {
			item.groupId = new String(groupId);
		}
		item.sex = sex;
		item.mpType = mpType;
		item.relationname = relationname;
		item.relationno = relationno;
		item.relationship = relationship;
		return item;
	}
	
	

	@Override
	public String toString() {
		// A null teacheFlag prints as "null" under %d, while a set flag prints its number.
		String msg = String.format("accountId=%s connectorId=%s name=%s teacheFlag=%d face_url=%s mobile=%s isAppUser=%d " +
				"connectorFlag=%s lxrOrder=%d studentId=%s version=%d selectFlag=%d", 
				accountId,connectorId,name,teacheFlag,face_url,mobile,isAppUser,
				connectorFlag,lxrOrder,studentId,version,selectFlag);
		return msg;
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
		// Never returns null; a missing URL reads as an empty string.
		return face_url==null?"":face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public int getIsAppUser() {
		return isAppUser;
	}

	public void setIsAppUser(int isAppUser) {
		this.isAppUser = isAppUser;
	}

	public Integer getTeacheFlag() {
		// An unset flag reads as FLAG_OTHER (10), distinct from FLAG_TEACHER (0) and FLAG_USER
		// (2).
		return teacheFlag==null?FLAG_OTHER:teacheFlag;
	}

	public void setTeacheFlag(Integer teacheFlag) {
		this.teacheFlag = teacheFlag;
	}

	public String getMobile() {
		return mobile;
	}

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

	public void setLxrOrder(int lxrflag) {
		this.lxrOrder = lxrflag;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getConnectorFlag() {
		// A null connectorFlag reads as "0".
		return connectorFlag==null?"0":connectorFlag;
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

	public int getMpType() {
		return mpType;
	}

	public void setMpType(int mpType) {
		this.mpType = mpType;
	}

	public String getRelationname() {
		return relationname;
	}

	public void setRelationname(String relationname) {
		this.relationname = relationname;
	}

	public String getRelationno() {
		return relationno;
	}

	public void setRelationno(String relationno) {
		this.relationno = relationno;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	
	
}
