/*
 * Parses the favourites reply with Gson into a BaseEntity holder whose data is a list of
 * FavorItemBean. If parsing throws, the constructor substitutes a holder with resultCode 0 and a
 * fixed failure message.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetFavorListResult extends HttpResult {



	public MessageResultClass messageresult;

	public YBT_GetFavorListResult(int callBackId, Object tag, int status, String value) {
		super(callBackId, tag, status, value);
		try{
			// 解析json字串
			Gson gson = new Gson();
			// A null or empty body makes Gson return null without throwing, which leaves
			// messageresult null.
			messageresult = gson.fromJson(value, MessageResultClass.class);
		} catch (Exception e){
			messageresult = new MessageResultClass();
			// A parse failure here sets resultCode 0, unlike the -1 that YBT_DoRankResponse and
			// YBT_DoPointsTaskResponse set in the same case.
			messageresult.resultCode = 0;
			messageresult.resultMsg = "JSON解析失败";
		}

	}
	public class MessageResultClass extends BaseEntity{
		public List<FavorItemBean> data;
	}




}
