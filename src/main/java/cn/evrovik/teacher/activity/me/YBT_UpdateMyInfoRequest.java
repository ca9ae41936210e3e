/*
 * Sends the user's own sex, nickname and birthday to the user-info update endpoint as the sex,
 * nickName and birthday form parameters. The URL is set from the same constant passed to the base
 * constructor, and each value is posted exactly as stored.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 修改我的信息
 *
 */

public class YBT_UpdateMyInfoRequest extends HttpRequest {
    private String sex;
    private String nickName;
    private String birthday;

    public YBT_UpdateMyInfoRequest(int callId, String sex, String nickName, String birthday) {
        super(callId, Constansss.API_UPDATEUSERBASEINFO, "utf-8");
        this.sex = sex;
        this.nickName = nickName;
        this.birthday = birthday;
        resultMacker = new YBT_UploadHeagLogoFileidResultFactory();
    }

    @Override
    public void addParams() {
        params.add("sex", sex);
        params.add("nickName", nickName);
        params.add("birthday", birthday);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_UPDATEUSERBASEINFO);
    }

}
