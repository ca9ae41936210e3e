/*
 * Shows the ranking web page in the shared web view screen using the app's login session.
 * initDatas copies the stored JSESSIONID cookie for the fixed host into the WebView cookie store
 * for the ranking address before loading it, and loads nothing when no such cookie exists. The
 * right button, labelled as rules, opens MePointsRankRuleActivity.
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
 * 排行榜
 */
public class LevelRankActivity extends BaseWebViewActivity {
	private View.OnClickListener oncl =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(back_area)) {
				finish();
			}else if(v.equals(btn_right)){
				Jump(MePointsRankRuleActivity.class);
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
		btn_right.setOnClickListener(oncl);

	}

	@Override
	public void initDatas() {
		super.initDatas();
		tv_title.setText("排行榜");
		btn_right.setText("规则");
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie cookie =  getSession("tch.school-app.example");
		if(cookie ==null) return;
		String cookievalue = cookie.name()+"="+cookie.value()+"; domain="+cookie.domain();
		cookieManager.setAcceptCookie(true);//注意要设置这个属性 WebView默认不支持cookie的
		cookieManager.setCookie("https://tch.school-app.example/ajax/pointsChart.do", cookievalue);
		// flush persists the cookie on Lollipop and later; the sync call below runs on every
		// version and needs the createInstance call above to have run first.
		if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.LOLLIPOP){
			cookieManager.flush();
		}
		CookieSyncManager.getInstance().sync();
		webview.loadUrl("https://tch.school-app.example/ajax/pointsChart.do");
	}
	/**
	 * Returns the first stored JSESSIONID cookie whose domain equals the given host string
	 * exactly, or null if there is none.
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
