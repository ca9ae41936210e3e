/*
 * Builds the CreateQun request for a manager account id and a group name. The longer constructor
 * also sets initial member ids and user types. With the shorter one, those two fields stay null
 * but are still passed to params.add.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.YBT_CreateQunResultFactory;

public class YBT_CreateQunRequest extends HttpRequest {
    private String qunManagerAccountId;
    private String qunName;
    private String memberAccountIds;
    private String user_types;
    public YBT_CreateQunRequest(Context context, int key, String createid,String qunname) {
        super(context, key, "CreateQun", "utf-8");
        qunManagerAccountId = createid;
        qunName = qunname;
        resultMacker = new YBT_CreateQunResultFactory();
    }
    public YBT_CreateQunRequest(Context context, int key, String createid,String qunname,String member_ids,String user_types) {
        super(context, key, "CreateQun", "utf-8");
        qunManagerAccountId = createid;
        qunName = qunname;
        memberAccountIds = member_ids;
        this.user_types = user_types;
        resultMacker = new YBT_CreateQunResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_CREATEQUN);
    }

    @Override
    public void addParams() {
        // All four params are added for either constructor, and the base addParams is not called.
        params.add("qunManagerAccountId", qunManagerAccountId);
        params.add("qunName", qunName);
        params.add("memberAccountIds", memberAccountIds);
        params.add("user_types", user_types);
    }

}
