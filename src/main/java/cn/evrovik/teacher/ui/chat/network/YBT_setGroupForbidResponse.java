/*
 * Parses the forbid-state reply into the shared BaseEntity type, setting resultCode to -1 and a
 * parse-failure message when Gson throws.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_setGroupForbidResponse extends HttpResult {

	public BaseEntity datas;
	
	public YBT_setGroupForbidResponse(int requestCode, Object tag, int code, String content) {
		super(requestCode, tag, code, content);
		try{
			datas = new Gson().fromJson(content, BaseEntity.class);
		}catch (Exception e){
			datas = new BaseEntity();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}

	}

}
