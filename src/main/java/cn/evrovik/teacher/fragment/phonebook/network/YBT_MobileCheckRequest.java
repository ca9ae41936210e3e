/*
 * Describes the mobile-check call: the constructor picks the mobile-check factory and stores
 * mobiles, which addParams sends as a single form value to the endpoint that geturlByMethod sets.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_MobileCheckRequest extends HttpRequest {
    public String mobiles;

    public YBT_MobileCheckRequest(int callid, String mobiles) {
        super(callid, Constansss.API_MOBILECHECK, "utf-8");
        resultMacker = new YBT_MobileCheckResultFactory();
        this.mobiles = mobiles;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_MOBILECHECK);
    }

    @Override
    public void addParams() {
        params.add("mobiles", mobiles);
    }
}
