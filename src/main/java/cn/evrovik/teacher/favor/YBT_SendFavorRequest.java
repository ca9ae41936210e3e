/*
 * Adds a message to favourites by sending its type, resource id, content, source account id and
 * type, source name, mp id and parameters as request parameters. YBT_SendFavorResultFactory parses
 * the reply into a YBT_SendFavorResult holding the new favouriteId.
 */
package cn.evrovik.teacher.favor;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_SendFavorRequest extends HttpRequest {

	private String msgType, msgResourceId, msgContent, msgSrcAccountId, mpId, msgSrcAccountType, msgSrcXxtName, msgParam;

	public YBT_SendFavorRequest(Context ctx, int callid, String msgType, String msgResourceId, String msgContent,
			String msgSrcAccountId, String mpId, String msgSrcAccountType, String msgSrcXxtName, String msgParam) {
		super(ctx, callid, Constansss.API_GETCHILDRENINFO, "utf-8");
		resultMacker = new YBT_SendFavorResultFactory();
		this.msgType = msgType;
		this.msgResourceId = msgResourceId;
		this.msgContent = msgContent;
		this.msgSrcAccountId = msgSrcAccountId;
		this.mpId = mpId;
		this.msgSrcAccountType = msgSrcAccountType;
		this.msgSrcXxtName = msgSrcXxtName;
		this.msgParam = msgParam;
	}

	@Override
	public void addParams() {
		// Eight parameters, each named the same as the matching FavorItemBean field.
		params.add("msgType", msgType);
		params.add("msgResourceId", msgResourceId);
		params.add("msgContent", msgContent);
		params.add("msgSrcAccountId", msgSrcAccountId);
		params.add("mpId", mpId);
		params.add("msgSrcAccountType", msgSrcAccountType);
		params.add("msgSrcXxtName", msgSrcXxtName);
		params.add("msgParam", msgParam);
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_ADDFAVORITE);
	}
}
