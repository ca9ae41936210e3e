/*
 * Parses the ad list reply body with Gson into datas. The struct holds a result code, a message
 * and a list of ADBean entries, whose image, target, ordering and type fields are all kept as
 * strings.
 */
package cn.evrovik.teacher.fragment.function.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取广告列表结果
 */
public class YBT_FunctionGetADListResponse extends HttpResult{

	public YBT_FunctionGetADListResponse_struct datas;
	public YBT_FunctionGetADListResponse(int callid, Object tag, int statusCode,
                                         String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_FunctionGetADListResponse_struct.class);
		}catch (Exception e) {
			datas = new YBT_FunctionGetADListResponse_struct();
			datas.resultCode =-1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public static class YBT_FunctionGetADListResponse_struct {
		public String _rc;
		public int resultCode;
		public String resultMsg;
		public List<ADBean> resultList;

	}


	public static class ADBean{
		public String id;
		public String imgurl;
		public String objurl;
		public String seq;
		public String obj_id;
		public String description;
		public String title;
		public String mp_id;
		public String obj_type;
	}
}
