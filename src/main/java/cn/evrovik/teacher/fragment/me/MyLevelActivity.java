/*
 * Shows the user's level page in the shared web view screen. The stored JSESSIONID cookie for the
 * fixed host is carried into the WebView before the page loads; if that cookie is missing, the
 * page is not loaded at all. The back area closes the screen.
 */
package cn.evrovik.teacher.fragment.me;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.teacher.activity.base.BaseWebViewActivity;

import java.util.List;

import okhttp3.Cookie;

/**
 * 我的等级
 */
public class MyLevelActivity extends BaseWebViewActivity {
	private View.OnClickListener oncl =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(back_area)){
				finish();
			}
		}
	};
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

	@SuppressWarnings("deprecation")
	@Override
	public void initDatas() {
		super.initDatas();
		btn_right.setVisibility(View.GONE);
		tv_title.setText("我的等级 ");

		// CookieSyncManager is created only below Lollipop, matching the else branch further down,
		// which is the only place its instance is fetched; getInstance throws if createInstance
		// was never called.
		if(Build.VERSION.SDK_INT <Build.VERSION_CODES.LOLLIPOP)CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie cookie =  getSession("tch.school-app.example");
		if(cookie == null) return;
		// Produces a string of the form name=value; domain=host, which is set on the exact page
		// address that is loaded below.
		String cookievalue = cookie.name()+"="+cookie.value()+"; domain="+cookie.domain();
		cookieManager.setAcceptCookie(true);//注意要设置这个属性 WebView默认不支持cookie的
		cookieManager.setCookie("https://tch.school-app.example/ajax/mypointsLevel.do", cookievalue);
		if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.LOLLIPOP){
			cookieManager.flush();
		}else{
			CookieSyncManager.getInstance().sync();
		}
		webview.loadUrl("https://tch.school-app.example/ajax/mypointsLevel.do");
	}

	/**
	 * Scans the persistent cookie store for the first JSESSIONID cookie whose domain string equals
	 * url exactly, and returns null if none matches.
	 */
	private Cookie getSession(String url){
		PersistentCookieStore	myCookieStore = new PersistentCookieStore(this);
		List<Cookie> cookies = myCookieStore.getCookies();
		Cookie session = null;
		for(Cookie c : cookies){
			if("JSESSIONID".equals(c.name())){
				if(url.equals(c.domain())){
					session = c;
					break;
				}
			}
		}
		return session;
	}

	@Override
	public void setDatas() {
		super.setDatas();
	}

}
