package cn.evrovik.teacher.ui.classzone.entity;

/**
 * Reply to an encourage request: _rc is "success" when the call went through, then resultCode
 * 1 means sent, 3 means a notice to show in a dialog, anything else a message to show.
 */
public class EncourageResult {

	public String _rc;
	public int resultCode;
	public String resultMsg;

	public String getResultMsg() {
		return resultMsg;
	}
}
