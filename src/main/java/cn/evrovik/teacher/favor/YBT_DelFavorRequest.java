/*
 * A request that cancels one favourite by its id. It sends the id as the favouriteId parameter to
 * the cancel-favourite endpoint, and YBT__DelFavorResultFactory parses the reply.
 */
package cn.evrovik.teacher.favor;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_DelFavorRequest extends HttpRequest {
	private String favouriteId;

	public YBT_DelFavorRequest(Context ctx, int callid, String favouriteId) {
		super(ctx, callid, Constansss.API_CANCELFAVORITE, "utf-8");
		resultMacker = new YBT__DelFavorResultFactory();
		this.favouriteId = favouriteId;
	}

	@Override
	public void addParams() {
		params.add("favouriteId", favouriteId);
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_CANCELFAVORITE);
	}
}
