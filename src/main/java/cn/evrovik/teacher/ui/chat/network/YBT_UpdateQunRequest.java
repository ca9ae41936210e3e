/*
 * Builds the group-edit call, where the group id is required and the owner account, name, image
 * and description are optional; addParams sends only the optional values that are not null, and
 * the URL comes from API_UPDATEQUN.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 修改群信息的请求类
 * 
 * 
 */
public class YBT_UpdateQunRequest extends HttpRequest {

	private String qunId;
	private String qunManagerAccountId;
	private String qunName;
	private String qunImage;
	private String qunDescribe;

	/**
	 * 修改群信息请求
	 * 
	 * @param requestCode
	 *            请求标识码
	 * @param qunId
	 *            群Id（必填）
	 * @param qunManagerAccountId
	 *            群主账号Id
	 * @param qunName
	 *            群名称
	 * @param qunImage
	 *            群图标
	 * @param qunDescribe
	 *            群描述
	 */
	public YBT_UpdateQunRequest(int requestCode, String qunId, String qunManagerAccountId, String qunName, String qunImage, String qunDescribe) {
		super(requestCode, "updateQun", "utf-8");
		this.qunId = qunId;
		this.qunManagerAccountId = qunManagerAccountId;
		this.qunName = qunName;
		this.qunImage = qunImage;
		this.qunDescribe = qunDescribe;
		resultMacker = new YBT_UpdateQunResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_UPDATEQUN);
	}

	@Override
	public void addParams() {
		// qunId is added with no null check, as the one required field.
		params.add("qunId", qunId);
		// A null argument leaves its key out entirely, while an empty string is still sent; for
		// example (code, "42", null, "Math", null, null) yields only qunId and qunName.
		if (qunManagerAccountId != null) {
			params.add("qunManagerAccountId", qunManagerAccountId);
		}
		if (qunName != null) {
			params.add("qunName", qunName);
		}
		if (qunImage != null) {
			params.add("qunImage", qunImage);
		}
		if (qunDescribe != null) {
			params.add("qunDescribe", qunDescribe);
		}
	}
}
