/*
 * Builds the request that updates a user's sex, nickname and birthday. The three values go as form
 * parameters to the base-info update endpoint.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 修改用户基本信息
 */
public class YBT_UpdateMyInfoRequest extends HttpRequest {
    private String sex;
    private String nickName;
    private String birthday;

    public YBT_UpdateMyInfoRequest(int method, String sex, String nickName,String birthday) {
        super(method, Constansss.API_UPDATEUSERBASEINFO, "utf-8");
        this.sex = sex;
        this.nickName=nickName;
        this.birthday=birthday;
        // Responses are parsed by the head-portrait upload factory, so callers read a string
        // resultCode and a data.version from them.
        this.resultMacker = new YBT_UploadHeagLogoFileidResultFactory();
    }

    @Override
    public void addParams() {
        params.add("sex", sex);
        params.add("nickName", nickName);
        params.add("birthday", birthday);
    }

    @Override
    public void geturlByMethod() {
        // Sets the same endpoint constant that the constructor already passed to the superclass.
        this.setUrl(Constansss.API_UPDATEUSERBASEINFO);
    }
}
