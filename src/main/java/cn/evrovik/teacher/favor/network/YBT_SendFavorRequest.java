/*
 * Request that adds a favorite: the constructor stores eight message descriptors, addParams sends
 * each one under a parameter of the same name, and YBT_SendFavorResultFactory turns the reply into
 * a YBT_SendFavorResult that holds the new favouriteId.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_SendFavorRequest extends HttpRequest {

	/**
	 * These fields keep the constructor arguments until addParams reads them; none are checked, so
	 * null values reach params.add as given.
	 */
	private String msgType, msgResourceId, msgContent, msgSrcAccountId, mpId,
			msgSrcAccountType, msgSrcXxtName, msgParam;

	public YBT_SendFavorRequest(int callId, String msgType,
			String msgResourceId, String msgContent, String msgSrcAccountId,
			String mpId, String msgSrcAccountType, String msgSrcXxtName,
			String msgParam) {

		super(callId, Constansss.API_ADDFAVORITE, "utf-8");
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
		// Points the request at the same add endpoint that the constructor passed to super.
		setUrl(Constansss.API_ADDFAVORITE);
	}

}
