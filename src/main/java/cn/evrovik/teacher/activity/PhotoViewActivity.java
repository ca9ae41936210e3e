/*
 * Activity whose BaseActivity hooks are all overridden with empty bodies, so it sets no layout,
 * controller, listeners or data.
 */
package cn.evrovik.teacher.activity;

import cn.evrovik.teacher.activity.base.BaseActivity;

public class PhotoViewActivity extends BaseActivity {

	@Override
	public void setContentView() {
	}

	@Override
	public void bindController() {
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initDatas() {
		

	}

	@Override
	public void setDatas() {
	}

}
