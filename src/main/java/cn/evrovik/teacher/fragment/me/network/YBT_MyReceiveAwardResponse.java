/*
 * Parses a paged award reply whose resultList reuses YBT_GetMyPointsTaskResponse.EncourageList,
 * alongside pageCurrent, totalPage and pageSize. A parse exception yields resultCode -1 and a
 * fixed message.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

import java.util.List;

public class YBT_MyReceiveAwardResponse extends HttpResultBase {
	
	public YBT_MyReceiveAwardResponse_struct datas;

	public YBT_MyReceiveAwardResponse(int callId, Object userdata,
			int resultcode, String content) {
		super(callId, userdata, resultcode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content,
					YBT_MyReceiveAwardResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_MyReceiveAwardResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public class YBT_MyReceiveAwardResponse_struct{
		public int resultCode;
		public String resultMsg;
		public String _rc;
		/**
		 * The paging fields are ints that default to 0 when absent, so a reply without them reads
		 * as zero pages.
		 */
		public int pageCurrent;
		public int totalPage;
		public int pageSize;
		public List<YBT_GetMyPointsTaskResponse.EncourageList> resultList;
	}
	

}
