/*
 * Shape of a user's basic profile. data wraps three permission and relation strings, plus
 * basicData with account, name, contact, organisation, type and version fields. All fields are
 * public and mutable.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import cn.evrovik.teacher.base.BaseEntity;

/**
 * @ClassName:UserBaseInfo
 */
public class UserBaseInfo extends BaseEntity {

	/**
	 * Stays null until it is assigned, so callers must check it before reading basicData.
	 */
	public DataEntity data;

	public static class DataEntity
	{
		public String msgPower;
		public String chatPower;
		public String userRelation;

		public BasicDataEntity basicData;

		public static class BasicDataEntity
		{
			/**登录账号*/
			public String accountId;
			/**昵称*/
			public String nickName;
			/**教工编号*/
			public int teaId;
			/**机构码*/
			public String orgId;
			/**生日*/
			public String birthday;
			/**用户名*/
			public String userName;
			/**头像地址*/
			public String imageUrl;
			/**手机号码*/
			public String userMobile;
			/**性别*/
			public int sex;
			/**版本*/
			public int version;
			/**用户类型*/
			public int userType;

		}
	}
}
