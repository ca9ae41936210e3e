/*
 * Thread that keeps a context, a web id and a listener. Its four result callbacks have empty
 * bodies, and it does not override run, so starting it does no work of its own.
 */
package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;

public class XXTUserSelect extends Thread implements ResultInterface {
	private Context ctx;
	private int webid;
	private XXTUserSelectListener listener;

	public XXTUserSelect(Context ctx, int webid, XXTUserSelectListener listener) {
		this.ctx = ctx;
		this.webid = webid;
		this.listener = listener;
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		
		
	}

	@Override
	public void onFailResult(HttpResultBase result) {
	}

	@Override
	public void onStartResult(int callid, Object tag) {

	}

	@Override
	public void onStopResult(int callid, Object tag) {

	}

}
