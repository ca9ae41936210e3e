/*
 * Builds a request that sends one favouriteId to the API_CANCELFAVORITE endpoint and hands the
 * reply to YBT__DelFavorResultFactory.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_DelFavorRequest extends HttpRequest {

    private String favouriteId;

    public YBT_DelFavorRequest(int what, String favouriteId) {
        super(what, Constansss.API_CANCELFAVORITE, "utf-8");
        this.resultMacker = new YBT__DelFavorResultFactory();
        this.favouriteId = favouriteId;
    }

    @Override
    public void addParams() {
        // The id is sent under the key favouriteId exactly as the caller passed it.
        params.add("favouriteId", favouriteId);
    }

    @Override
    public void geturlByMethod() {
        // Sets the same endpoint the constructor already gave the base class.
        setUrl(Constansss.API_CANCELFAVORITE);
    }

}
