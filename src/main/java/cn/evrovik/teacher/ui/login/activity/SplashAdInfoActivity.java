/*
 * Opens a splash ad's link in the web view provided by BaseWebViewActivity, titled with the ad's
 * name, with the right button turned into a share button. The login uid and token are appended to
 * the link only when its host matches the pattern below. Both the back area and the back key
 * return to TchMainActivity with CLEAR_TOP and finish this screen.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseWebViewActivity;
import cn.evrovik.teacher.ui.login.bean.SplashAd;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.util.share.Share;

import java.util.List;

import okhttp3.Cookie;

public class SplashAdInfoActivity extends BaseWebViewActivity {
	/**
	 * Set in initDatas from the "datas" extra and reused by the share click.
	 */
	SplashAd bean = null;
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
		// The right button shows only the share icon, so its text is cleared.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.ic_qx_activity_detail_share_btn);
		btn_right.setText("");
		bean = (SplashAd) getIntent().getSerializableExtra("datas");
		tv_title.setText(bean.name);
		String url = bean.linkurl;
		// getHost returns null for a link without a host, and such a link gets no credentials.
		String host = Uri.parse(url).getHost();
		// Case-insensitive, whole-host match with an optional subdomain prefix: "a.xxt.cn"
		// matches, but "xxt.cn.other.com" does not, because matches() requires the entire string
		// to fit.
		if(host == null || !host.matches("(?i)(.*\\.)?(10086\\.cn|schoolapp\\.example|xxt\\.cn|nmgxxt\\.cn)")){
			// only the app's own servers (those BaseWebViewActivity.isXXTWeb names) receive the login credentials
		}else if(url.contains("?")){
			url += "&uid="+UserMethod.getLoginUser().account_id + "&token="+UserMethod.getLoginUser().token ;
		}else{
			url += "?uid="+UserMethod.getLoginUser().account_id + "&token="+UserMethod.getLoginUser().token ;
		}
		webview.loadUrl(url);
	}

	private Cookie getSession(String domain) {

		PersistentCookieStore persistentCookie = new PersistentCookieStore(this);
		List<Cookie> cookies = persistentCookie.getCookies();
		for(Cookie cookie:cookies){
			// Returns the first JSESSIONID cookie whose domain equals the argument exactly;
			// subdomains are not matched.
			if("JSESSIONID".equals(cookie.name()) && domain.equals(cookie.domain())){
				return cookie;
			}
		}
		return null;
	}

	@Override
	public void setDatas() {
		super.setDatas();
	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.equals(back_area)) {
				Intent intent = new Intent(SplashAdInfoActivity.this,TchMainActivity.class);
				// With CLEAR_TOP, any activities above an existing TchMainActivity in the task are
				// cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(v.equals(btn_right)){
				Share share = new Share(SplashAdInfoActivity.this);
				// Shares the ad's own linkurl, not the URL with uid and token appended.
				share.share(bean.name, bean.linkurl, bean.name, bean.imgurl);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,TchMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			// Returning true stops the default back handling, so only this navigation happens.
			return true;
		}
		// All other keys keep the superclass behaviour.
		return super.onKeyDown(keyCode, event);
	}

}
