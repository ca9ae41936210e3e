/*
 * Shows a pushed article in a WebView and lets the teacher forward it to a chat, a notice or the
 * class zone, favorite it, or share it. initDatas reads the pushed item from the intent, copies a
 * stored JSESSIONID cookie into the WebView cookie store when the page host falls under the
 * cookie's domain, loads the page, and exposes a JavaScript bridge named "xxt". A menu pick
 * reaches menuHandler, which may send a request through SendRequets. onSuccessResult and
 * onFailResult route replies by call id to mHandler, which reloads the page with a token, opens
 * the class-zone transmit flow, or shows a message. A fast right swipe over the page or the back
 * button ends the screen.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenRequest;
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenResult;
import cn.evrovik.teacher.interfaces.IJavaScriptInterface;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.share.Share;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.Right_Menu;
import cn.evrovik.widget.webview.AdvancedWebView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

public class FirstParentsNewsInfoActivity extends BaseActivity{
	private ImageButton btn_back;
	private TextView btn_right,tv_title;
	private VelocityTracker mVelocityTracker;
	/**
	 * Call id of the token request. onSuccessResult and onFailResult compare it with
	 * result.getCallid(), so it must stay different from CallId_Favor (100) and
	 * CallId_ClassUnitList (101).
	 */
	private static int REQUESTID=1;
	/**
	 * Swipe-to-close needs both limits at once: a rightward raw-X travel above XDISTANCE_MIN
	 * pixels and a horizontal speed above XSPEED_MIN pixels per second.
	 */
	private static final int XSPEED_MIN = 200;
	private static final int XDISTANCE_MIN = 300;
	private Intent intent;
	private AdvancedWebView webview;
	private PushXmlHandler.ItemStruct itemStruct;
	
	private String mainurl = null;
	private ChatMessageBean transmitdata;
	
	private ProgressBar myProgressBar;
	
	LinearLayout rootViewError;
	ImageView nullIv;
	
	/**
	 * Counts token requests sent from onPageFinished. Starting at 1, the checks pass at 1 through
	 * 5, and each pass raises the count. At 6 the check `time>5` stops further requests, so at
	 * most five are sent.
	 */
	private int time =1;
	
	protected final int CallId_Favor = 100;
	protected final int CallId_ClassUnitList = 101;
	
	/**
	 * Raw X of the last ACTION_DOWN. Each ACTION_MOVE measures swipe distance against it.
	 */
	private float xDown = 0.0f;
	private float xMove = 0.0f;
	
	/**
	 * Holds only the dialog most recently created by showLoadDialog. DismissLoadDialog dismisses
	 * that one.
	 */
	private Dialog LoadDialog;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_firstparent_newsinfo);
	}
	@Override
	public void bindController() {
		// Cast to AdvancedWebView because onActivityResult forwards results to this view.
		webview=(AdvancedWebView) findViewById(R.id.webview);
		btn_back=(ImageButton) findViewById(R.id.btn_back);
		btn_right=(TextView) findViewById(R.id.btn_right);
		tv_title=(TextView) findViewById(R.id.tv_title);
		myProgressBar=(ProgressBar) findViewById(R.id.myProgressBar);
		rootViewError=(LinearLayout)findViewById(R.id.first_new_rootview_error);
		nullIv=(ImageView)findViewById(R.id.first_new_null_iv);
	}
	
	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		tv_title.setOnClickListener(oncl);
		webview.setOnTouchListener(otclback);
		// The error image acts as a retry button. It reloads the page and swaps the error view
		// back out for the WebView that onReceivedError hid.
		nullIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webview.reload();
				webview.setVisibility(View.VISIBLE);
				rootViewError.setVisibility(View.GONE);
				
			}
		});
		btn_right.setOnClickListener(oncl);
	}
	@SuppressLint("JavascriptInterface")
	@Override
	public void initDatas() {
		intent = getIntent();
		// The "dataj" extra and its Url are required. isDYFMWeb calls isEmpty on the URL, so a
		// missing item or a null Url throws here.
		itemStruct=(PushXmlHandler.ItemStruct)intent.getSerializableExtra("dataj");
		mainurl = itemStruct.Url;
		if(isDYFMWeb(mainurl)){
			mainurl +="&app_type=0";
		}
		transmitdata = (ChatMessageBean) intent.getSerializableExtra("transmitdata");
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			// On API 21 and above, compatibility mode lets an https page load some http
			// sub-resources.
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		webview.setWebViewClient(new Myclient());
		webview.setWebChromeClient(mWebChromeClient);
		
		webview.getSettings().setJavaScriptEnabled(true); 
		SharePrefUtil.getString(this, "ybtuser", "0");
		// Below API 21, CookieSyncManager must be created before getInstance().sync() runs further
		// down.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			CookieSyncManager.createInstance(this);	
		}
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie session = getSession("tch.school-app.example");
		// The session cookie is copied only when the page host equals the cookie domain or is a
		// subdomain of it, as checked by matchesCookieDomain.
		if(session!=null && matchesCookieDomain(mainurl, session)){
			// Builds a Set-Cookie style string such as "JSESSIONID=abc; domain=d.example".
			String sessionstr =session.name()+"="+session.value()+"; domain="+session.domain();
			
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(mainurl, sessionstr);
			
			// Writes the cookie to persistent storage before the page request goes out. flush
			// needs API 21; older releases use sync instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			    cookieManager.flush();
			} else {
			    CookieSyncManager.getInstance().sync();
			}
		}
		webview.loadUrl(mainurl);
		// Pages call these methods through the global "xxt". WebView runs bridge calls off the
		// main thread, so closeActivity posts finish() to mWebHande, which was created on the UI
		// thread.
		webview.addJavascriptInterface(new IJavaScriptInterface(){
			@Override
			public String toString() {
				return "injectedObject";
			}
			@Override
			@JavascriptInterface
			public void closeActivity(){
				mWebHande.post( new Runnable(){
					public void run(){
						finish();
					}
				});
			}
			
			@JavascriptInterface
			public void toSendClasszone(){
				// The new class-zone post opens only when the local database holds at least one
				// class unit. Otherwise an alert is shown.
				List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
				if(list!=null&&list.size()>0){
					Intent intent = new Intent(FirstParentsNewsInfoActivity.this,ClasszoneMsgNewActivity.class);
					// 2147483646 is Integer.MAX_VALUE minus one. It is passed under the "maxid"
					// key.
					int maxid =2147483646;
					intent.putExtra("maxid", maxid);
					startActivity(intent);
				}else{
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this, "没有可以发送的班级信息");
				}
				
			}
			
			
		},"xxt");
	}
	@Override
	public void setDatas() {
		btn_right.setText("");
		btn_right.setBackgroundResource(R.drawable.tab_more);
		tv_title.setText(itemStruct.FromUserName);
		// nameList and iconList are parallel by index: the first label goes with the first icon,
		// and so on. menuHandler matches the exact label text, so a label changed here must change
		// there too.
		nameList.add("转发到聊天");
		nameList.add("转发到公告");
		nameList.add("收藏");
		nameList.add("转发到班级圈");
		nameList.add("分享");
		iconList.add(R.drawable.send_friend_icon);
		iconList.add(R.drawable.send_to_notice);
		iconList.add(R.drawable.send_to_favor);
		iconList.add(R.drawable.send_classzone_icon);
		iconList.add(R.drawable.send_share_icon);
	}
	/**
	 * Receives the chosen menu label under the "data" key from Right_Menu. Every branch needs
	 * transmitdata. The chat, notice and favorite branches also need ArticleId. Before each
	 * forward or share, the item is serialized to JSON into transmitdata.
	 */
	public Handler menuHandler =new Handler(){
		public void handleMessage(Message msg) {
			String name = msg.getData().getString("data");
			if("转发到聊天".equals(name)){
				if(itemStruct.ArticleId==null){
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this,"ArticleId为空，此操作不能执行。");
					return;
				}
				webview.reload();
				Gson tranGson = new Gson();
				if(transmitdata==null)
					return;
				transmitdata.setTransmitContent(tranGson.toJson(itemStruct));
				Intent intent = new Intent();
				intent.setClass(FirstParentsNewsInfoActivity.this, TransmitOrginalChatListActivity.class);
				intent.putExtra("dataj", transmitdata);
				startActivity(intent);
				
			}else if("转发到公告".equals(name)){
				if(itemStruct.ArticleId==null){
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this,"ArticleId为空，此操作不能执行。");
					return;
				}
				webview.reload();
				Gson tranGson = new Gson();
				Intent intent = new Intent();
				intent.setClass(FirstParentsNewsInfoActivity.this, SendNoticeActivity.class);
				if(transmitdata==null)
					return;
				transmitdata.setTransmitContent(tranGson.toJson(itemStruct));
				intent.putExtra("dataj", transmitdata);
				startActivity(intent);
			}else if("收藏".equals(name)){
				if(itemStruct.ArticleId==null){
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this,"ArticleId为空，此操作不能执行。");
					return;
				}
				if(transmitdata==null)
					return;
				dealFavor();
			}else if("转发到班级圈".equals(name)){
				if(transmitdata==null)
					return;
				Gson tranGson = new Gson();
				transmitdata.setTransmitContent(tranGson.toJson(itemStruct));
				dealtransmitToClassZone();
			}else if("分享".equals(name)){
				if(transmitdata==null)
					return;
				Gson tranGson = new Gson();
				transmitdata.setTransmitContent(tranGson.toJson(itemStruct));
				new Share(FirstParentsNewsInfoActivity.this, transmitdata).share();
			}
			super.handleMessage(msg);
		};
	};
	public Handler mWebHande =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	
	View.OnClickListener oncl =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// When this screen is the task root, tapping back or the title opens the main screen
			// with NEW_TASK and CLEAR_TOP instead of finishing. That keeps the user inside the
			// app.
			if(v.equals(btn_back)||v.equals(tv_title)) {
				//检测该Activity是否在Task的根部
				if(isTaskRoot()){
					Intent intent = new Intent();
		    		//设置要跳转的Activity
		    		intent.setClass(FirstParentsNewsInfoActivity.this, TchMainActivity.class);
		    		//设置此flag可以清除task中该Activity之上的所有Activity，并且激活要跳转的Activity
		    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		//启动该Activity
		    		FirstParentsNewsInfoActivity.this.startActivity(intent); 
				} else {
					finish();
				}
			}else if(v.equals(btn_right)){
				showRightPopupWindow();
			}
		}
	};
	/**
	 * Builds a favorite request of type "6" keyed by ArticleId. A non-null GROUPMEMBER_ID first
	 * replaces messageId, which must then be non-null. An id with dashes, such as "-123", becomes
	 * mp_id "123" with account type "3" and account id "0". An id without dashes, such as "456",
	 * gives type "1" and account id "456".
	 */
	private void dealFavor(){
		String msgType="6";
		String msgResourceId=itemStruct.ArticleId;
		String msgContent=null;
		String msgSrcAccountId="0";
		String msgSrcAccountType="3";
		String msgParam="0";
		if(transmitdata.getGROUPMEMBER_ID()!=null){
			transmitdata.messageId =transmitdata.getGROUPMEMBER_ID();
		}
		String mp_id= transmitdata.messageId;
		if(transmitdata.messageId.contains("-")){
			 mp_id =transmitdata.messageId.replace("-", "");
			 Log.i("favor", "mp_id="+mp_id);
		}else{
			msgSrcAccountType="1";
			msgSrcAccountId=mp_id;
		}
		
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,msgType,msgResourceId,msgContent,msgSrcAccountId,mp_id,msgSrcAccountType,null,msgParam);
		SendRequets(request, "post", false);
	}
	private void dealtransmitToClassZone(){
		// The reply comes back through onSuccessResult under CallId_ClassUnitList and continues in
		// mHandler case 2.
		YBT_ClasszoneGetShareUnitListRequest request =new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
		SendRequets(request, "post", false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Forwarded to the AdvancedWebView before the base class sees the result.
		webview.onActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	List<String> nameList =new ArrayList<String>();
	List<Integer> iconList =new ArrayList<Integer>();
	private void showRightPopupWindow() {
		// Right_Menu reports the tapped label back through menuHandler.
		Right_Menu menu =new Right_Menu(this,menuHandler);
		menu.showMenu(btn_right, nameList, iconList);
	}
	/**
	 * 获取指定域名下的JSESSIONID cookie
	 * @param domain
	 * @return
	 */
	private Cookie getSession(String domain){
		// Reads the persisted cookie store anew on each call. It returns the first JSESSIONID
		// whose domain equals the argument exactly, with no subdomain match, or null when none
		// matches.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(FirstParentsNewsInfoActivity.this);
		List<Cookie> cookies = myCookieStore.getCookies();
		Cookie cookie =null;
		for(Iterator<Cookie> iterator = cookies.iterator(); iterator.hasNext();) {
			cookie = iterator.next();
			if ("JSESSIONID".equals(cookie.name())&&domain.equals(cookie.domain())) {
				return cookie;
			}
		}
		return null;
	}
	/**
	 * Case-insensitive host check. Host "a.tch.example" matches domain "tch.example" through the
	 * ".tch.example" suffix. "xtch.example" does not, because the dot is required. A null URL or a
	 * URL with no host yields false.
	 */
	private boolean matchesCookieDomain(String url, Cookie cookie){
		if(url==null)
			return false;
		String host = Uri.parse(url).getHost();
		if(host==null)
			return false;
		host = host.toLowerCase();
		String domain = cookie.domain().toLowerCase();
		return host.equals(domain) || host.endsWith("."+domain);
	}
	private View.OnTouchListener otclback = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			createVelocityTracker(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDown = event.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				xMove = event.getRawX();
				// Positive only for rightward movement. For example, down at 100 and move at 450
				// give 350, which passes the 300 limit, provided the speed also exceeds 200.
				int distanceX = (int) (xMove - xDown);
				int xSpeed = getScrollVelocity();
				if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
					finish();
					overridePendingTransition(0, android.R.anim.slide_out_right);
				}
				break;
			case MotionEvent.ACTION_UP:
				recycleVelocityTracker();
				break;
			default:
				break;
			}
			return false;
		}
	};
	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}
	private void recycleVelocityTracker() {
		// Non-null here, because createVelocityTracker ran at the top of the same onTouch call.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}
	private int getScrollVelocity() {
		// Units of 1000 give pixels per second. The absolute value drops direction, so only
		// distanceX enforces a rightward swipe.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}
	private WebChromeClient mWebChromeClient = new WebChromeClient() {	
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar hides at 100 and reappears with the current value on any lower progress, for
			// example when a new page starts.
			if (newProgress == 100) {
				myProgressBar.setVisibility(View.GONE);
			} else {
				if (myProgressBar.getVisibility() != View.VISIBLE) {
					myProgressBar.setVisibility(View.VISIBLE);
				}
				myProgressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	};
	/**
	 * Message codes: 1 reloads mainurl with the token in the "data" bundle, 2 opens class-zone
	 * transmit with the unit list, 3 reloads mainurl without a token, and 4 shows the text in obj.
	 */
	private Handler mHandler=null;
	{
		mHandler=new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// The token is joined with '&' when a query already exists, otherwise with
					// '?'. For example, "h/p?id=1" with token "t" becomes "h/p?id=1&token=t".
					if(mainurl.contains("?")){
						webview.loadUrl(mainurl+"&token="+msg.getData().getString("data"));
					}else{
						webview.loadUrl(mainurl+"?token="+msg.getData().getString("data"));
					}
					break;
				case 2:
					YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct datas = (YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct)msg.getData().getSerializable("data");
					// A null or empty unit list ends with an alert instead of the transmit flow.
					if(datas.unitList==null||datas.unitList.size()<1){
						ShowMsg.alertFailText(FirstParentsNewsInfoActivity.this, "没有可转发的班级圈");
						break;
					}
					new ClassZoneTransmitUtil(FirstParentsNewsInfoActivity.this,transmitdata).dealTransToClassZone(datas);
					break;
				case 3:
					webview.loadUrl(mainurl);
					break;
				case 4:
					alertCommonText((String)msg.obj);
					break;
				default:
					break;
				}
				
			};
		};
		
		
	};
	/**
	 * Handles every navigation the page starts. It first re-copies the session cookie for the
	 * target URL, then decides where the link opens.
	 */
	private class Myclient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
				CookieSyncManager.createInstance(FirstParentsNewsInfoActivity.this);	
			}
			CookieManager cookieManager = CookieManager.getInstance();
			Cookie session = getSession("tch.school-app.example");
			if(session!=null && matchesCookieDomain(url, session)){
				String sessionstr =session.name()+"="+session.value()+"; domain="+session.domain();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(url, sessionstr);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				    cookieManager.flush();
				} else {
				    CookieSyncManager.getInstance().sync();
				}
			}
			// http and https links on the same host as mainurl load in this WebView. Other hosts,
			// and the one listed download path, open in an external app through ACTION_VIEW. Other
			// schemes return true and nothing loads.
			if (url.startsWith("http:") || url.startsWith("https:") ) {
				//外站链接交给浏览器，不在带xxt接口的webview中加载
				if(url.contains("wx.parent-hub.example/appdl.do") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mainurl).getHost())){
					Uri uri = Uri.parse(url);
					Intent intent=new Intent(Intent.ACTION_VIEW, uri);
					FirstParentsNewsInfoActivity.this.startActivity(intent);
					return true;
				}
				
				webview.loadUrl(url);
				return true;
			}
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			DismissLoadDialog();
			// Only connect, timeout and host-lookup failures swap in the error view. Other errors
			// leave the WebView shown.
			if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
				webview.setVisibility(View.GONE);
				rootViewError.setVisibility(View.VISIBLE);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			
			DismissLoadDialog();

			CookieManager cookieManager = CookieManager.getInstance();
			String CookieStr = cookieManager.getCookie(url);
			// A token is requested only when the page's cookies lack "ybtuser=1", the URL is on
			// the Constansss.HOST_FIRST host, and it also passes isXXTWeb. Each request counts
			// against the limit kept in time.
			if((CookieStr==null||!CookieStr.contains("ybtuser=1"))&&isDYFMWeb(url)){
				if(!isXXTWeb(url) || time>5)
					return;
				time++;
				YBT_QinziTokenRequest tokenrequset = new YBT_QinziTokenRequest(REQUESTID);
				SendRequets(tokenrequset, "post", false);
			}
			
			super.onPageFinished(view, url);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 默认处理会取消加载
			super.onReceivedSslError(view, handler, error);
		}
		

}
	/**
	 * Matches substrings anywhere in the full URL, not just the host. A null URL throws.
	 */
	private boolean isXXTWeb(String url){
		if(url.isEmpty())
			return false;
		else if(url.contains("10086.cn") || url.contains("school-app.example") || url.contains("xxt.cn") || url.contains("nmgxxt.cn"))
			return true;
		else
			return false;
	}
	private boolean isDYFMWeb(String url){
		if(!url.isEmpty() && url.contains(Constansss.HOST_FIRST))
			return true;
		else
			return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through the WebView history first and leaves the screen only when no
		// earlier page exists.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onSuccessResult(HttpResultBase result) {
		// A token reply becomes mHandler message 1 with userToken under "data", so the page
		// reloads on the main thread.
		if(result.getCallid()==REQUESTID){
			YBT_QinziTokenResult info=(YBT_QinziTokenResult)result;
			Message mess = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("data", info.datas.userToken);
			mess.setData(bundle);
			mess.what =1;
			mHandler.sendMessage(mess);
		}else if(result.getCallid()==CallId_Favor){
			YBT_SendFavorResult item = (YBT_SendFavorResult)result;
			
			mHandler.obtainMessage(4, item.messageresult.resultMsg).sendToTarget();
		}else if(result.getCallid()==CallId_ClassUnitList){
			YBT_ClasszoneGetShareUnitListResponse reponse = (YBT_ClasszoneGetShareUnitListResponse)result;
			// resultCode 1 passes the unit list on as message 2. Any other code shows the server's
			// resultMsg.
			if(reponse.datas.resultCode==1){
				Message mess = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", reponse.datas);
				mess.setData(bundle);
				mess.what =2;
				mHandler.sendMessage(mess);
			}else{
				mHandler.obtainMessage(4, reponse.datas.resultMsg).sendToTarget();
			}
		}
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		// If the token request fails, mainurl reloads without a token through message 3.
		if(result.getCallid()==REQUESTID){
			mHandler.sendEmptyMessage(3);
		}else if(result.getCallid()==CallId_Favor){
			mHandler.obtainMessage(4, "收藏失败").sendToTarget();
		}
	}
/**
 * Builds a loading dialog from R.layout.bar inside a transparent wrapper. A null content keeps the
 * layout's own text. A touch outside does not cancel it.
 */
private Dialog getRequestDg(Context context,String content){
		Dialog dgloading =new Dialog(context, R.style.loadingDialog); 
		LinearLayout layout =new LinearLayout(context);
		layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		View view = LayoutInflater.from(context).inflate(R.layout.bar, null);
		if(content!=null){
			TextView LoadView = (TextView) view.findViewById(R.id.load_info_text);
			LoadView.setText(content);
		}
			
		layout.addView(view);
		dgloading.setContentView(layout);
		dgloading.setCanceledOnTouchOutside(false);
		return dgloading;
	}
	@Override
	public void DismissLoadDialog() {
		// Dismiss is skipped while finishing, and any exception is swallowed.
		try {
			if (LoadDialog != null) {
				if(!isFinishing())
					LoadDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void showLoadDialog(String content) {
		try {
			if(!isFinishing()){
				// Creates a new dialog on every call, replacing the reference to the previous one.
				LoadDialog = getRequestDg(this, content);
				LoadDialog.show();
			}
			
		} catch (Exception e) {
		}
	}
	@Override
	public void onStartResult(int callid, Object tag) {
		
	}
	@Override
	public void onStopResult(int callid, Object tag) {
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The MobclickAgent pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView's own timers and processing along with the activity.
		webview.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// The WebView loads about:blank before pause and destroy so the page stops. It is then
		// destroyed before super.onDestroy.
		UserMethod.delActivity(this);
		webview.loadUrl("about:blank");
    	webview.onPause();
    	webview.destroy();
    	
		super.onDestroy();
	}
}
