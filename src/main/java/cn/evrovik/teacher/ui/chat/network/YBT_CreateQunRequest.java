/*
 * Builds the create-group request for Constansss.API_CREATEQUN. It holds the manager account, the
 * group name and, optionally, the first members and their user types; YBT_CreateQunResultFactory
 * parses the reply.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_CreateQunRequest extends HttpRequest {
	private String qunManagerAccountId;
	private String qunName;
	private String memberAccountIds;
	private String user_types;
	/**
	 * memberAccountIds and user_types are sent as given, so the caller decides their format and
	 * how they pair up.
	 */
	public YBT_CreateQunRequest(int requestType, String qunManagerAccountId, String qunName, String memberAccountIds,String user_types) {
		super(requestType, "CreateQun", "utf-8");
		this.qunManagerAccountId = qunManagerAccountId;
		this.qunName = qunName;
		this.memberAccountIds = memberAccountIds;
		this.user_types = user_types;
		this.resultMacker = new YBT_CreateQunResultFactory();
	}

	/**
	 * Creates a group with no members: memberAccountIds and user_types stay null, yet addParams
	 * still adds all four keys.
	 */
	public YBT_CreateQunRequest(int requestType, String qunManagerAccountId, String qunName) {
		super(requestType, "CreateQun", "utf-8");
		this.qunManagerAccountId = qunManagerAccountId;
		this.qunName = qunName;
		this.resultMacker = new YBT_CreateQunResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_CREATEQUN);
	}

	@Override
	public void addParams() {
		this.params.add("qunManagerAccountId", qunManagerAccountId);
		this.params.add("qunName", qunName);
		this.params.add("memberAccountIds", memberAccountIds);
		this.params.add("user_types", user_types);
	}
}
