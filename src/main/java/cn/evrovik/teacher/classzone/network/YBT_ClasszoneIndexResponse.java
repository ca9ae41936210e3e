/*
 * Parses the index reply with Gson into datas. datas holds the result code and message, a
 * ClasszoneInfo with the space's basic data, and an Authority with the current user's rights in
 * that space. Both nested types are static and Serializable with fixed serialVersionUID values. On
 * a parse exception, the stack trace is printed and datas gets resultCode -1, a parse-failure
 * message and null quanInfo and quanAuthority.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_ClasszoneIndexResponse extends HttpResult{
	
	public YBT_ClasszoneIndexResponse_struct datas;
	public static class YBT_ClasszoneIndexResponse_struct{
		/**
		 * 通信状态
		 */
		public String _rc;
		public int resultCode;
		public String resultMsg;
		public ClasszoneInfo quanInfo;
		/** 当前用户与空间之间的关系 */
		public Authority quanAuthority;

	}

	/**
	 * 空间的基本信息
	 *
	 */
	public static class ClasszoneInfo implements Serializable {
		/**
		 * Changing this value makes ClasszoneInfo objects serialized earlier fail to deserialize.
		 */
		private static final long serialVersionUID = 2619278185397016356L;
		public int qid;
		public int creatorId;
		/** 班级Id */
		public int unitId;
		/** 班级名称 */
		public String unitName;
		/** 空间 创建时间 */
		public String createdate;
		/**
		 * 空间封面照片Id
		 */
		public int coverPicId;
		/**
		 * 1有效，2无效
		 */
		public int status;
		/** 是否允许家长评论 */
		public int commentFlag;
		/**
		 * 是否允许家长布置留言
		 */
		public int msgFlag;
	}

	/**
	 * 空间和用户之间的关系
	 *
	 */
	public static class Authority implements Serializable {
		/**
		 * Changing this value makes Authority objects serialized earlier fail to deserialize.
		 */
		private static final long serialVersionUID = 7374268932739279772L;
		public int qid;
		public int ybtAccountId;
		public int jxlxUserId;
		public int jxlxUserType;
		public String personName;
		/** 是否有设置空间的权限（创建空间应该有 ，老师 有）*/
		public boolean haveSettingPower;
		/**
		 * 该用户是否对于这个空间下的相册有操作权力（如解析）
		 *
		 */
		public int albumPower;
		/** 该用户是否对于这个空间下的留言有操作权力(评论) */
		public int replyPower;
		/** 该用户是否可以给这个空间留言（家长） */
		public int msgPower;
	}

	public YBT_ClasszoneIndexResponse(int callid, Object tag,int statusCode, String content) {
		super(callid, tag,statusCode, content);
		try {
			Gson gson = new Gson();
			// Null or empty content yields null without an exception, so datas may be null. A
			// reply missing either object leaves quanInfo or quanAuthority null.
			datas = gson.fromJson(content, YBT_ClasszoneIndexResponse_struct.class);
		} catch (Exception e) {
			e.printStackTrace();
			datas = new YBT_ClasszoneIndexResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
