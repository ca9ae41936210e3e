/*
 * Request that cancels one favorite by id: it sends favouriteId to the cancel endpoint and hands
 * the response to YBT__DelFavorResultFactory for parsing.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_DelFavorRequest extends HttpRequest{

	private String favouriteId;
	public YBT_DelFavorRequest(int callId, String favouriteId) {

		super(callId, Constansss.API_CANCELFAVORITE, "utf-8");
		resultMacker = new YBT__DelFavorResultFactory();
		this.favouriteId=favouriteId;
		
	}

	@Override
	public void addParams() {
		
		params.add("favouriteId", favouriteId);
		
	}

	@Override
	public void geturlByMethod() {
		// Uses the same endpoint constant that the constructor passes to super.
		setUrl(Constansss.API_CANCELFAVORITE);
	}

}
