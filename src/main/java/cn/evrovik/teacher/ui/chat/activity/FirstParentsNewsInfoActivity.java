/*
 * Shows a web article opened from a pushed item in a JavaScript-enabled web view, with a title
 * bar, a progress bar, an error view with tap-to-retry, and a right-hand menu for forwarding,
 * favoriting and sharing. initDatas reads the item and the optional forward payload from the
 * intent, builds the URL, loads it and exposes a JavaScript bridge for closing the page, posting
 * to the class circle and opening story screens. Menu taps and bridge calls start network requests
 * through the base class's SendRequets. Their results come back in onSuccessResult or onFailResult
 * and are relayed to mHandler, which runs the follow-up on the main thread. A fast rightward swipe
 * on the web view closes the activity.
 */
package cn.evrovik.teacher.ui.chat.activity;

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
import android.view.WindowManager;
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
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.interfaces.IJavaScriptInterface;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziTokenResult;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.story.activity.StorySeriesInfoActivity;
import cn.evrovik.teacher.ui.story.activity.StoryTopicDetailActivity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoResult;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.share.Share;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.rightmenu.Right_Menu;
import cn.evrovik.widget.webview.AdvancedWebView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FirstParentsNewsInfoActivity extends BaseActivity {

	private TextView btn_right;
	private ImageButton btn_back;
	private TextView tv_title;
	private AdvancedWebView webview;
	/**
	 * Call id whose success result carries a user token that mHandler appends to mainurl before
	 * reloading; on failure mainurl is reloaded without a token.
	 */
	private static int REQUESTID = 1;

	/**
	 * Built once in initDatas and reused as the base for token reloads and for the same-host check
	 * in Myclient.
	 */
	private String mainurl = null;

	private int time = 1;
	private PushXmlHandler.ItemStruct itemStruct;
	private Intent intent;
	private Dialog LoadDialog;
	/* 请求CallId */
	protected final int CallId_Favor = 100;
	/**
	 * Call ids, together with REQUESTID (1) and REQUEST_STORY_INFO (102), must stay distinct,
	 * because onSuccessResult picks the result type to cast to by id alone.
	 */
	protected final int CallId_ClassUnitList = 101;

	private ProgressBar myProgressBar;

	/**
	 * Optional forward payload; when it is null the menu offers only sharing, and the forward and
	 * favor branches return early.
	 */
	private ChatMessageBean transmitdata;


	@Override
	public void setContentView() {
		setContentView(R.layout.activity_firstparent_newsinfo);
	}

	@Override
	public void bindController() {
		webview = (AdvancedWebView) findViewById(R.id.webview);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_right = (TextView) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		rootViewError = (LinearLayout) findViewById(R.id.first_new_rootview_error);
		nullIv = (ImageView) findViewById(R.id.first_new_null_iv);

	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		tv_title.setOnClickListener(oncl);
		webview.setOnTouchListener(otclback);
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

	@Override
	public void initDatas() {
		intent = getIntent();
		// The "dataj" extra is required: a missing extra leaves itemStruct null and the Url read
		// below throws.
		itemStruct = (PushXmlHandler.ItemStruct) intent.getSerializableExtra("dataj");
		mainurl = itemStruct.Url;

		// Appends with "&", so this expects the URL to already carry a query string; the login
		// user must be set, since account_id and token are read from it.
		if (isDYFMWeb(mainurl)) {
			mainurl = mainurl + "&app_type=0&uid=" + UserMethod.getLoginUser().account_id
					+ "&token=" + UserMethod.getLoginUser().token;
		}
		// The menu button is only reachable for items with an article id, which the forward and
		// favor actions depend on.
		btn_right.setVisibility(TextUtils.isEmpty(itemStruct.ArticleId) ? View.GONE : View.VISIBLE);
		transmitdata = (ChatMessageBean) intent.getSerializableExtra("transmitdata");
		// 打开网页的时候，不使用缓存中的页面
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Mixed-content settings exist only from API 21, so older devices keep the platform
		// default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webview.setWebViewClient(new Myclient());
		webview.setWebChromeClient(mWebChromeClient);

		// 启用JS
		webview.getSettings().setJavaScriptEnabled(true);

		webview.loadUrl(mainurl);

		// Pages reach these methods through the global object named "xxt"; only methods marked
		// @JavascriptInterface are callable from script.
		webview.addJavascriptInterface(new IJavaScriptInterface() {

			@Override
			@JavascriptInterface
			public void closeActivity() {
				// Bridge calls arrive on a WebView background thread, so finish() is posted to a
				// Handler created on the main thread with the activity.
				mWebHande.post(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				});
			}

			@JavascriptInterface
			public void toSendClasszone() { //给JS调用，发送班级圈

				// One less than Integer.MAX_VALUE, passed unchanged as the "maxid" extra.
				int maxid = 2147483646;

				List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
				// Reads the locally stored class list, and only opens the composer if at least one
				// class exists.
				if (list != null && list.size() >0) {
					Intent intent = new Intent(FirstParentsNewsInfoActivity.this,ClasszoneMsgNewActivity.class);
					intent.putExtra("maxid",maxid);
					startActivity(intent);
				}else{
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this, "没有可以发送的班级信息");
				}
			}

			@JavascriptInterface
			public void resultStoryTopic2(String id) {
				if (TextUtils.isEmpty(id)) {
					Toast.makeText(FirstParentsNewsInfoActivity.this, "缺少故事专题相关信息, 无法跳专题页", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the id is set on the StoryTopic; the detail screen receives this partial
				// bean.
				Intent intent = new Intent(activity, StoryTopicDetailActivity.class);
				StoryTopic story = new StoryTopic();
				story.setId(id);
				intent.putExtra("bean", story);
				startActivity(intent);
			}

			@JavascriptInterface
			public void resultStoryDetail(String id) {
				if (TextUtils.isEmpty(id)) {
					Toast.makeText(FirstParentsNewsInfoActivity.this, "缺少故事相关信息, 无法跳转播放页", Toast.LENGTH_SHORT).show();
					return;
				}
				// No screen opens here; the request result is handled in onSuccessResult under
				// REQUEST_STORY_INFO, which starts playback.
				doStoryInfoRequest(id);
			}

			@JavascriptInterface
			public void resultStorySeriesInfo(String id) {
				if (TextUtils.isEmpty(id)) {
					Toast.makeText(FirstParentsNewsInfoActivity.this, "缺少系列故事相关信息, 无法跳转播放页", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(FirstParentsNewsInfoActivity.this.activity,
						StorySeriesInfoActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}

			@JavascriptInterface
			public void toStoryHome() {
				Intent intent = new Intent(FirstParentsNewsInfoActivity.this.activity, TchMainActivity.class);
				intent.putExtra("type", "storyHome");
				// CLEAR_TOP reuses an existing main activity and removes screens above it; the
				// "type" extra asks it for the story home, and this page then closes itself.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

			@Override
			public String toString() { return "injectedObject"; }

		}, "xxt");
	}


	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// At 100 the bar hides; any lower value re-shows it first, so a second page load after
			// completion shows progress again.
			if (newProgress == 100) {
				myProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
			} else {
				if (View.VISIBLE != myProgressBar.getVisibility()) {
					myProgressBar.setVisibility(View.VISIBLE);
				}
				myProgressBar.setProgress(newProgress);//设置进度值
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.i(TAG, "title:" + title);
		}

		/**
		 * 全屏播放配置
		 */
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// The custom view is released at once and full screen is never entered;
			// super.onHideCustomView calls the base class, not the override below.
			super.onShowCustomView(view, callback);
			callback.onCustomViewHidden();
			super.onHideCustomView();
			return;
		}

		@Override
		public void onHideCustomView() {
			// Runs when the web view asks to hide a custom view: it clears the full-screen flag
			// and turns on zoom controls.
			FirstParentsNewsInfoActivity.this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			webview.getSettings().setBuiltInZoomControls(true); //启用缩放

		}

		@Override
		public View getVideoLoadingProgressView() {
			return super.getVideoLoadingProgressView();
		}

	};

	@Override
	public void setDatas() {
		btn_right.setText("");
		btn_right.setBackgroundResource(R.drawable.tab_more);
		tv_title.setText(itemStruct.FromUserName);

		// The label strings double as the menu tags that menuHandler compares against, so any
		// change must be made in both places.
		if (transmitdata != null) {
			nameList.add("转发到聊天");
			nameList.add("转发到公告");
			nameList.add("收藏");
			nameList.add("转发到班级圈");
			iconList.add(R.drawable.send_friend_icon);
			iconList.add(R.drawable.send_to_notice);
			iconList.add(R.drawable.send_to_favor);
			iconList.add(R.drawable.send_classzone_icon);
		}
		nameList.add("分享");

		iconList.add(R.drawable.send_share_icon);
	}

	/**
	 * Parallel lists: entry i of nameList uses icon i, so items must be added to both in the same
	 * order.
	 */
	List<String> nameList = new ArrayList<>();
	List<Integer> iconList = new ArrayList<>();

	private VelocityTracker mVelocityTracker;

	private void showRightPopupWindow() {

		// Right_Menu reports the tapped label back through menuHandler under the bundle key
		// "data".
		Right_Menu mright_menu = new Right_Menu(FirstParentsNewsInfoActivity.this, menuHandler);
		mright_menu.showMenu(btn_right, nameList, iconList);
	}


	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The title acts as a back button too; when this is the task's only activity, it opens
			// the main screen instead of leaving an empty task.
			if (v.equals(btn_back) || v.equals(tv_title)) {
				if (isTaskRoot()) {
					Intent intent = new Intent();
					intent.setClass(FirstParentsNewsInfoActivity.this, TchMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					finish();
				}
			} else if (v.equals(btn_right)) {
				showRightPopupWindow();
			}
		}
	};

	public Handler menuHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// The tag is the tapped menu label and matches one of the strings added in setDatas.
			String tag = data.getString("data");

			if ("转发到聊天".equals(tag)) {
				// Only a null id is rejected; an empty id passes this check.
				if (itemStruct.ArticleId == null) {
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this, "ArticleId为空，此操作不能执行。");
					return;
				}
				webview.reload();

				Gson gson = new Gson();
				// The whole item is serialized to JSON into the payload, so the receiving screen
				// can rebuild the article.
				transmitdata.setTransmitContent(gson.toJson(itemStruct));
				Intent intent = new Intent();
				intent.setClass(FirstParentsNewsInfoActivity.this, TransmitOrginalChatListActivity.class);
				intent.putExtra("dataj", transmitdata);
				startActivity(intent);

			} else if ("转发到公告".equals(tag)) {
				if (itemStruct.ArticleId == null) {
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this, "ArticleId为空，此操作不能执行。");
					return;
				}
				webview.reload();

				Gson gson = new Gson();
				Intent intent = new Intent();
				intent.setClass(FirstParentsNewsInfoActivity.this, SendNoticeActivity.class); //转发到公告
				// The menu only offers this entry when transmitdata exists, so this return does
				// not fire for menu taps.
				if (transmitdata == null) {
					return;
				}
				transmitdata.setTransmitContent(gson.toJson(itemStruct));
				intent.putExtra("dataj", transmitdata);
				startActivity(intent);

			} else if ("收藏".equals(tag)) {
				if (itemStruct.ArticleId == null) {
					ShowMsg.alertCommonText(FirstParentsNewsInfoActivity.this, "ArticleId为空，此操作不能执行。");
					return;
				}
				if (transmitdata == null) {
					return;
				}
				dealFavor();
			} else if ("转发到班级圈".equals(tag)) { //转发到班级圈
				if (transmitdata == null) {
					return;
				}

				Gson gson = new Gson();
				transmitdata.setTransmitContent(gson.toJson(itemStruct));
				dealtransmitToClassZone();
			} else if ("分享".equals(tag)) {
				// Sharing uses the item's original Url, not mainurl with the added login
				// parameters.
				if (itemStruct == null) return;
				Share share = new Share(FirstParentsNewsInfoActivity.this);
				share.share(itemStruct.Title, itemStruct.Url, itemStruct.Description, itemStruct.PicUrl);
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 处理收藏事务
	 *
	 */
	private void dealFavor() {
		// 发送请求内容
		String articleId = itemStruct.ArticleId;

		// A group member id, when present, overwrites messageId on the shared payload, so later
		// forwards see the changed id.
		if (transmitdata.getGROUPMEMBER_ID() != null) {
			transmitdata.messageId = transmitdata.getGROUPMEMBER_ID();
		}
		String typeId = transmitdata.messageId;
		String appType = "1";

		String sourceId = transmitdata.messageId;

		// Ids containing hyphens switch the request mode: for example, "ab-cd" gives sourceId
		// "abcd", typeId "0" and appType "3"; ids without hyphens use the id for both fields with
		// appType "1".
		if (transmitdata.messageId.contains("-")) {
			sourceId = transmitdata.messageId.replace("-", "");
			typeId = "0";
			appType = "3";
		}
		// The reply comes back under CallId_Favor; its result message, or a failure text, is shown
		// through mHandler case 4.
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(
				CallId_Favor, "6", articleId, null, typeId, sourceId,
				appType, null, "0");
		SendRequets(request, "post", false);
	}

	/**
	 * 转发到班级圈
	 */
	private void dealtransmitToClassZone() {
		// Only fetches the shareable class list; the transfer itself happens in mHandler case 2
		// once the list is known to be non-empty.
		YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(
				CallId_ClassUnitList);
		SendRequets(request, "post", false);
	}


	/**
	 * Does no message work; it serves only as a main-thread target for posted Runnables.
	 */
	public Handler mWebHande = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Forwarded first so the web view can receive the results of activities it started.
		webview.onActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Chooses the separator from the existing query: "page?id=5" becomes
					// "page?id=5&token=T", and "page" becomes "page?token=T".
					if (mainurl.contains("?")) {
						webview.loadUrl(mainurl + "&token=" + msg.getData().getString("data"));
					} else {
						webview.loadUrl(mainurl + "?" + "token=" + msg.getData().getString("data"));
					}
					break;
				case 2:
					YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct struct = (YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct) msg
							.getData().getSerializable("data");
					// An empty or missing unit list stops here with a failure alert instead of
					// opening the transfer flow.
					if (struct.data == null || struct.data.size() < 1) {
						ShowMsg.alertFailText(FirstParentsNewsInfoActivity.this, "没有可转发的班级圈");
						break;
					}
					ClassZoneTransmitUtil transmitUtil = new ClassZoneTransmitUtil(
							FirstParentsNewsInfoActivity.this, transmitdata);
					transmitUtil.dealTransToClassZone(struct);
					break;

				case 3:
					// Reached when the token request fails: the page loads without a token.
					webview.loadUrl(mainurl); //重载

					break;
				case 4:
					alertCommonText((String) msg.obj);
					break;
				default:
					break;

			}
		}

	};
	/**
	 * Call id for story details; its success starts playback of a single-story list.
	 */
	private static int REQUEST_STORY_INFO = 102;

	private void doStoryInfoRequest(String id) {
		YBT_StoryInfoRequest request = new YBT_StoryInfoRequest(REQUEST_STORY_INFO);
		request.setStoryId(id);
		SendRequets(request, "post", false);
	}

	private boolean isXXTWeb(String url) {
		// Empty input gives false; otherwise it checks whether any of the listed fragments appear
		// anywhere in the URL, not only in the host.
		if (url.isEmpty()) return false;
		return url.contains("10086.cn") || url.contains("youbeitong.cn") || url.contains("xxt.cn")
				|| url.contains("nmgxxt.cn");
	}

	private boolean isDYFMWeb(String url) {
		if (url.isEmpty()) return false;
		// A substring test on the whole URL, so a match in the path or query also counts.
		if (url.contains(Constansss.HOST_FIRST)) return true;
		return false;
	}

	//记录左右滑切换幕布
	private float xDown;
	private float xMove;
	/**
	 * Thresholds in raw pixels and pixels per second, not scaled for screen density.
	 */
	private static final int XDISTANCE_MIN = 300;
	private static final int XSPEED_MIN = 200;
	LinearLayout rootViewError;
	ImageView nullIv;

	protected View.OnTouchListener otclback = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each event is fed to the tracker before the switch, so the tracker exists by the
			// time a MOVE reads the velocity.
			createVelocityTracker(event);
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					xDown = event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					xMove = event.getRawX();
					// Positive only for rightward movement: down at 100 and move to 450 gives 350
					// > 300, and with a speed of 500 > 200 the activity finishes; leftward swipes
					// never close it.
					int distanceX = (int) (xMove - xDown);
					int xSpeed = getScrollVelocity();

					// 当滑动X轴距离大于最小距离且滑动X轴速度大于最小滑动速度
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

			// Returning false lets the web view still scroll and handle taps.
			return false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and leaves the activity only when there is no
		// earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onStartResult(int CallID, Object result) {

	}

	@Override
	public void onStopResult(int CallID, Object responsebase) {

	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Every branch casts the result to the type that matches its call id, so an id must always
		// be paired with its own response class.
		if (result.getCallid() == REQUESTID) {
			YBT_QinziTokenResult tokenResult = (YBT_QinziTokenResult) result;
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("data", tokenResult.datas.userToken);
			msg.setData(bundle);
			msg.what = 1;
			mHandler.sendMessage(msg);
		} else if (result.getCallid() == CallId_Favor) { // 收藏的请求
			YBT_SendFavorResult responseresult = (YBT_SendFavorResult) result;
			mHandler.obtainMessage(4, responseresult.messageresult.resultMsg).sendToTarget();
		} else if (result.getCallid() == CallId_ClassUnitList) {
			YBT_ClasszoneGetShareUnitListResponse shareresponse = (YBT_ClasszoneGetShareUnitListResponse) result;
			if (shareresponse.datas.resultCode == 1) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", shareresponse.datas);
				msg.setData(bundle);
				msg.what = 2;
				mHandler.sendMessage(msg);
			} else {
				mHandler.obtainMessage(4, shareresponse.datas.resultMsg).sendToTarget();
			}
		} else if (result.getCallid() == REQUEST_STORY_INFO) {
			YBT_StoryInfoResult infoResult = (YBT_StoryInfoResult) result;
			if (1 == infoResult.datas.resultCode) {

				List<AllStory> list = new ArrayList<>();
				list.add(infoResult.datas.data);
				// A one-item list is built, and its first item is passed as the item to start.
				StoryUtil.playStroy(activity, list, list.get(0));
			} else {
				alertCommonText(infoResult.datas.resultMsg);
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase base) {
		// Only token and favor failures give feedback; failed class-list and story requests are
		// ignored here.
		if (base.getCallid() == REQUESTID) {
			mHandler.sendEmptyMessage(3);
		} else if (base.getCallid() == CallId_Favor) {
			mHandler.obtainMessage(4, "收藏失败").sendToTarget();
		}
	}

	@Override
	public void DismissLoadDialog() {

		try {
			// Exceptions are swallowed and finishing activities are skipped, so dismissing never
			// crashes during teardown.
			if (LoadDialog != null && !isFinishing())
				LoadDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/** 保存的请求正在加载中Dialog */
	private Dialog getRequestDg(Context c, String message) {
		// The transparent LinearLayout wraps the inflated bar layout as the dialog content.
		Dialog customProgressDialog = new Dialog(c, R.style.loadingDialog);// 加了透明层
		LinearLayout dialogLayout = new LinearLayout(c);
		dialogLayout.setBackgroundColor(c.getResources().getColor(R.color.transparent));
		View rootView = LayoutInflater.from(c).inflate(R.layout.bar, null);
		if (message != null) {
			TextView tvMessage = (TextView) rootView.findViewById(R.id.load_info_text);
			tvMessage.setText(message);
		}
		dialogLayout.addView(rootView);
		customProgressDialog.setContentView(dialogLayout);
		// Touches outside do not close it, but the dialog stays cancelable, so the back key can
		// still close it.
		customProgressDialog.setCanceledOnTouchOutside(false);
		return customProgressDialog;
	}

	@Override
	public void showLoadDialog(String message) {
		try {
			// Each call replaces LoadDialog, so only the newest dialog can be dismissed by
			// DismissLoadDialog.
			if (!isFinishing()) {
				LoadDialog = getRequestDg(this, message);
				LoadDialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * WebViewClient
	 */
	private class Myclient extends WebViewClient {

		/**
		 * 仅在当前WebView中打开本站的http/https链接，外站链接交给浏览器，其它协议的链接不加载
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Same-host links load in place; a link to another host, or containing the listed
			// download path, is opened with ACTION_VIEW in another app; every branch returns true,
			// so the web view never navigates on its own.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				if (url.contains("wx.jzh.cn/appdl.do") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mainurl).getHost())) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				}
				webview.loadUrl(url);
				return true;
			}
			// Non-HTTP schemes are consumed and ignored.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			DismissLoadDialog();
			// Only timeout, connect and host-lookup errors swap in the error view; tapping nullIv
			// reloads and restores the web view.
			if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT
					|| errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
				webview.setVisibility(View.GONE);
				rootViewError.setVisibility(View.VISIBLE);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * 网页加载完成后执行
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Closes any loading dialog that is still open once the page has finished loading.
			DismissLoadDialog();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时取消加载
			super.onReceivedSslError(view, handler, error);
		}

	}


	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(FirstParentsNewsInfoActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the web view's timers and media along with the activity.
		webview.onResume();
		//友盟统计
		MobclickAgent.onResume(FirstParentsNewsInfoActivity.this);
	}

	@Override
	protected void onDestroy() {
		UserMethod.delActivity(this);
		// The blank page is loaded before destroying the web view, so the article stops running
		// before the view is torn down.
		webview.loadUrl("about:blank");
		webview.onPause();
		webview.destroy();
		super.onDestroy();
	}


	/**
	 * 创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。
	 * 
	 * @param event
	 */
	private void createVelocityTracker(MotionEvent event) {
		// Created lazily on the first touch and reused until ACTION_UP recycles it.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 回收VelocityTracker对象。
	 */
	private void recycleVelocityTracker() {
		// Nulling the field makes the next ACTION_DOWN obtain a fresh tracker.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * 获取手指在content界面滑动的速度。
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
	 */
	private int getScrollVelocity() {
		// 1000 sets the unit to pixels per second; the sign is dropped, so this is speed only, and
		// direction comes from distanceX.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

}
