/*
 * Parses the task reply into a struct holding a list of daily tasks, three single tasks (avatar,
 * reward and install), each with a state and points, and a list of encouragement entries. Any Gson
 * exception is replaced by a struct with resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_GetMyPointsTaskResponse extends HttpResult {

	public YBT_GetMyPointsTaskResponse_struct datas;
	public YBT_GetMyPointsTaskResponse(int callId, Object userdata,
			int resultcode, String content) {
		super(callId, userdata, resultcode, content);
		try {
			Gson gson=new Gson();
			datas=gson.fromJson(content, YBT_GetMyPointsTaskResponse_struct.class);
		} catch (Exception e) {
			datas=new YBT_GetMyPointsTaskResponse_struct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}
	
	public static class YBT_GetMyPointsTaskResponse_struct implements Serializable{
		/**
		 * The static struct has a no-argument constructor, so this initializer runs under Gson. A
		 * reply without dailyTask therefore leaves an empty list rather than null, while
		 * encourageList and the task objects stay null when absent.
		 */
		public List<DailyTask> dailyTask=new ArrayList<>();
		public AvatarTask avatarTask;
		public RewardTask rewardTask;
		public InstallTask installTask;
		
		public int resultCode;
		public String resultMsg;
		public List<EncourageList> encourageList;
		public String _rc;
	}
	
	public static class DailyTask implements Serializable{
		public String taskname;
		public String state;
	}
	
	public static class AvatarTask implements Serializable{
		public String taskname;
		public String state;
		public String points;
	}
	
	public static class RewardTask implements Serializable{
		public String taskname;
		public String state;
		public String points;
		public String taskid;
	}
	
	public static class InstallTask implements Serializable{
		public String taskname;
		public String state;
		public String points;
		public String rateNow;
	}
	
	/**
	 * EncourageList is also the element type of YBT_MyReceiveAwardResponse.resultList.
	 */
	public static class EncourageList implements Serializable{
		public String content;
		public String point_add;
		public String name;
		public String createdate;
	}
}
