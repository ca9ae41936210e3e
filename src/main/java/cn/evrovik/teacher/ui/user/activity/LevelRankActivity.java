/*
 * Opens the points ranking page in a WebView using the app's existing login session. initDatas
 * looks up the JSESSIONID cookie for the portal domain in the PersistentCookieStore used with
 * OkHttp, copies it into the WebView CookieManager for the ranking URL, then loads that URL. With
 * no matching cookie the page is never loaded.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.teacher.base.BaseWebViewActivity;

import java.util.List;

import okhttp3.Cookie;

/**
 * 积分排行榜
 * */
public class LevelRankActivity extends BaseWebViewActivity{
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
		//设置sessionid,此页面必须要设置
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie cookie=getSession("portal.example");
		if(cookie!=null){
			// Builds a cookie string such as "JSESSIONID=abc; domain=portal.example" for the
			// WebView cookie jar.
			String cookieString = cookie.name() + "=" + cookie.value() + "; domain=" + cookie.domain();
			cookieManager.setAcceptCookie(true);  
			cookieManager.setCookie("https://portal.example/ajax/pointsChart.do", cookieString);  
			// flush writes the cookie out on API 21 and later; the CookieSyncManager sync covers
			// older versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
				cookieManager.flush();  
			}
			CookieSyncManager.getInstance().sync();  

			webview.loadUrl("https://portal.example/ajax/pointsChart.do");
		}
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
			} else if (view.equals(btn_right)) {
				Jump(MePointsRankRuleActivity.class);
			}
		}
	};

	/**
	 * 从CookieStore中获取
	 * （过程中比较了domain和name等）
	 * @param domain,cookie的domain属性
	 * */
	private Cookie getSession(String domain){
		PersistentCookieStore cookieStore=new PersistentCookieStore(this);
		List<Cookie> cookies=cookieStore.getCookies();
		Cookie cookie=null;
		for (int i = 0; i < cookies.size(); i++) {
			
			// Matches on name and exact domain string; the first match is returned, or null if
			// none matches.
			if ("JSESSIONID".equals(cookies.get(i).name())&&domain.equals(cookies.get(i).domain())) {
				//判断domain是否相等，提高请求的准确性
				cookie = cookies.get(i);
				break;
			}
		}
		return cookie;
	}
	

}
