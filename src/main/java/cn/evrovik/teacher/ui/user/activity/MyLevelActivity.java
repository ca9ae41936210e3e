/*
 * Shows the signed-in user's level page in the base web view screen, with the right button hidden
 * and the back area closing the screen. The page is loaded from a URL that carries the user's
 * account id and token.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.os.Build;
import android.view.View;
import android.webkit.CookieSyncManager;

import cn.evrovik.teacher.base.BaseWebViewActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

/**
 * 个人等级
 */
public class MyLevelActivity extends BaseWebViewActivity{

	@Override
	public void setContentView() {
		super.setContentView();
	}

	@Override
	public void bindController() {
		super.bindController();
	}

	@Override
	public void setListener() {
		super.setListener();
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		super.initDatas();
		btn_right.setVisibility(View.GONE);
		tv_title.setText("我的等级 ");
		// Below Lollipop, CookieSyncManager must be created before the web view's cookies can be
		// synced; from Lollipop on, CookieManager handles this itself.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(this);
		}
		// The query string carries the logged-in user's account id and token so the page can
		// identify the user.
		webview.loadUrl("https://api.edu-app.example/ajax/mypointsLevel.do"+"?uid="+UserMethod.getLoginUser().account_id+"&token="+UserMethod.getLoginUser().token);
	}

	@Override
	public void setDatas() {
		super.setDatas();
	}

	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (view.equals(back_area)) {
				finish();
			}
		}
	};

}
