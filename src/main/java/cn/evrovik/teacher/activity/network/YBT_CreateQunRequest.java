/*
 * Sends the CreateQun call with the manager account id and the qun name, plus optional initial
 * member account ids and user types. YBT_CreateQunResultFactory builds the result, which carries
 * the new qunId.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_CreateQunRequest extends HttpRequest {

	private String qunManagerAccountId;
	private String qunName;
	private String memberAccountIds;
	private String user_types;
	/**
	 * This constructor leaves memberAccountIds and user_types null, and addParams still passes
	 * both to params.add.
	 */
	public YBT_CreateQunRequest(int callid, String qunManagerAccountId, String qunName) {
		super(callid,"CreateQun",  "utf-8");
		this.qunManagerAccountId = qunManagerAccountId;
		this.qunName=qunName;
		resultMacker=new YBT_CreateQunResultFactory();
	}

    public YBT_CreateQunRequest(int callid, String qunManagerAccountId, String qunName, String memberAccountIds, String user_types) {
        super(callid,"CreateQun",  "utf-8");
        this.qunManagerAccountId = qunManagerAccountId;
        this.qunName=qunName;
        this.memberAccountIds = memberAccountIds;
        this.user_types = user_types;
        resultMacker=new YBT_CreateQunResultFactory();
    }

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_CREATEQUN);
	}

	@Override
	public void addParams() {
		// All four parameters are added every time, whichever constructor was used.
		params.add("qunManagerAccountId", qunManagerAccountId);
		params.add("qunName", qunName);
		params.add("memberAccountIds", memberAccountIds);
		params.add("user_types", user_types);
	}

}
