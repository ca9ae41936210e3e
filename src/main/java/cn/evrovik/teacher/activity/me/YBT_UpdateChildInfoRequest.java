/*
 * Sends a child's id, sex and birthday to update that child's details. The three values are posted
 * as childId, sex and birthday form parameters, in that order. The URL comes from the same
 * constant passed to the base constructor.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 修改我的子女信息
 *
 */

public class YBT_UpdateChildInfoRequest extends HttpRequest {
    private String childId;
    private String sex;
    private String birthday;
    public YBT_UpdateChildInfoRequest(int callId, String childId, String sex, String birthday) {
        super(callId, Constansss.API_UPDATECHILDINFO, "utf-8");
        this.childId = childId;
        this.sex = sex;
        this.birthday = birthday;
        resultMacker = new YBT_UploadHeagLogoFileidResultFactory();
    }

    @Override
    public void addParams() {
        params.add("childId", childId);
        params.add("sex", sex);
        params.add("birthday", birthday);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_UPDATECHILDINFO);
    }

}
