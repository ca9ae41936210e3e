/*
 * Shows the teacher's received notices as a pull-to-refresh list that can be filtered by sender,
 * switched into a bulk-delete mode, and acted on per item: playing voice, opening images or files,
 * forwarding, favoriting and replying. All loaded notices are kept under the "全部" key of dataMap.
 * selectDataToMap regroups them by sender and copies the chosen sender's notices into the
 * adapter-backed list; every path that changes notices ends by calling it. Requests go out through
 * SendRequets with a call id, and the result callbacks dispatch on that id. bindController must
 * run before initDatas, and initDatas before setDatas, because each uses views or collections the
 * one before creates.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.push.igetui.PushXmlHandler.ItemStruct;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.activity.MemberInfoActivityVersion2;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.CONTENT_TYPE;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.MESSAGE_TYPE;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.activity.notice.NoticeUtil;
import cn.evrovik.teacher.ui.notice.adapter.ReceiveNoticeItemView;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListAdp2;
import cn.evrovik.teacher.ui.notice.adapter.ShowReceiveNoticeListAdp2.INoticeDelete;
import cn.evrovik.teacher.ui.notice.adapter.TitleNameAdapter;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;
import cn.evrovik.teacher.ui.notice.db.NoticeReplyUtil;
import cn.evrovik.teacher.ui.notice.db.ReceiveNotice_Table;
import cn.evrovik.teacher.ui.notice.db.ReceiverNoticeDbUtil;
import cn.evrovik.teacher.ui.notice.interfaces.INoticeClick;
import cn.evrovik.teacher.ui.notice.network.YBT_DelReceiveNoticeRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_GetReceiveNoticeRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_GetReceiveNoticeResult;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.activity.PersonalInfoActivity;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.XMLUtils;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.view.widget.DouMiaoHeaderLayout;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.widget.dialog.NewListDialog;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The activity is its own click, item-click and pull-to-refresh listener. It also receives the
 * adapter's per-item callbacks (INoticeClick) and its selection-changed callback (INoticeDelete).
 */
public class ShowReceiveNoticeActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnRefreshListener2, INoticeClick, INoticeDelete {


	/**
	 * These are call ids given to requests and compared in onSuccessResult, onFailResult and
	 * onStartResult. Refresh is 1 and load-more is 3, while favorite and class-unit-list use 100
	 * and 101, so each request kind is told apart in those callbacks.
	 */
	public final int GET_NOTICE_LIST_REFRESH = 1;
	public final int GET_NOTICE_LIST_LOADMORE = 3;
	public final int DEL_NOTICE_MSG = 4;
	public final int DOWNVOICE = 2;
	PullToRefreshListView mRefreshListView;
	public ListView lv_notice;
	private ShowReceiveNoticeListAdp2 lv_adp;
	/**
	 * This is the list the adapter shows, holding the notices of the sender in selectMark. It is
	 * always refilled in place with clear and addAll, so the adapter keeps the same reference. Its
	 * items' isDelete flags drive the delete panel.
	 */
	List<NoticeItemBean> list;

	/**
	 * The page size is sent with both list requests. In the refresh and load-more handlers, a
	 * response shorter than this turns off pull-up, so load-more stops once the server returns a
	 * short page.
	 */
	public int pageSize = 10;
	/**
	 * A single player is reused for every voice playback. playVoice resets it before each new
	 * file, onPause stops it, and onDestroy releases it and sets it to null.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * This is the icon of the voice item last tapped in onClickVoice, whose drawable the animation
	 * handler swaps. It stays null until a voice item is tapped, so ShowAnim does nothing before
	 * then.
	 */
	public ImageView currentVoiceView = null;
	ProgressBar mProgressBar;
	/**
	 * Set by the ShowAnim message from the icon's drawable and stopped by StopAnim, so StopAnim is
	 * a no-op until some animation has started.
	 */
	public AnimationDrawable ad = null;//播放语音的动画图片数组
	public Intent rev_service_intent = null;

	public ImageButton bt_back, bt_right;
	private ImageButton btn_right_right;
	public TextView tv_title;
	public LinearLayout ly_background;
	private CheckBox bottom_cb;
	private Button bottom_del,cancel;
	private RelativeLayout delete_layout,bottom_layout;
	TextView title_select;//选择收件人显示按钮
	EmptyLayout emptyLayout;

	/**
	 * These call ids are kept apart from the list-request ids so that favorite and class-zone
	 * results take their own branches in onSuccessResult.
	 */
	private final int CallId_Favor = 100;
	private final int CallId_ClassUnitList = 101;
	/**
	 * all is the key of the unfiltered list in dataMap and the first entry of the sender menu.
	 * selectMark is the key now shown; it starts at all and falls back to all when its sender no
	 * longer has notices.
	 */
	String selectMark = "全部", all = "全部";
	/**
	 * Holds the NoticeMsgId of the voice notice last started, with 0 meaning none. Tapping that
	 * same notice while the player is running stops playback instead of restarting it.
	 */
	int playNoifyMsgId=0;
	private UserBean loginuser;
	/**
	 * Holds the message built by a forward-to-class-zone choice until the class unit list response
	 * arrives and hands it to ClassZoneTransmitUtil. A second choice made before that response
	 * arrives overwrites it.
	 */
	private ChatMessageBean transmitClsaazoneBean;
	RelativeLayout title_layout;
	/**
	 * These four fields keep copies of the last reply target's arguments; in this class they are
	 * written only by preReplyConnector.
	 */
	private String personType;
	private String orgId;
	private String personId;
	private String accountId;
	private NoticeReceiver receiver;
	/**
	 * This Handler is created with the activity, so posted runnables run on the main thread. It
	 * delays the first network refresh and the sender popup.
	 */
	private Handler handler = new Handler();
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_showreceivenotice);
	}
	@Override
	public void bindController() {
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_right = (ImageButton) findViewById(R.id.btn_right);
		btn_right_right = (ImageButton) findViewById(R.id.btn_right_right);
		// The button that opens SendNoticeActivity is shown only when the shared preference
		// isStudentAuth is true.
		if(SharePrefUtil.getBoolean(this, "isStudentAuth", false)){
			bt_right.setVisibility(View.VISIBLE);
		}else{
			bt_right.setVisibility(View.GONE);
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.notice_list);
		lv_notice = mRefreshListView.getRefreshableView();
		mRefreshListView.setHeaderLayout(new DouMiaoHeaderLayout(this));
		// Mode.BOTH enables pull-down, which calls onPullDownToRefresh, and pull-up, which calls
		// onPullUpToRefresh. Later code switches to PULL_FROM_START to disable load-more.
		mRefreshListView.setMode(Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);
		ly_background = (LinearLayout) findViewById(R.id.ly_background);
		mProgressBar = (ProgressBar) findViewById(R.id.receiver_notice_progressbar);
		ly_background = (LinearLayout) findViewById(R.id.ly_background);
		title_select = (TextView) findViewById(R.id.receiver_title_select);
		title_layout = (RelativeLayout) findViewById(R.id.receiver_notice_title_layout);
		emptyLayout = (EmptyLayout) findViewById(R.id.notice_empty_layout);
		// The empty layout takes the place of the list when it has nothing to show, and tapping it
		// retries a full refresh.
		emptyLayout.bindView(mRefreshListView);
		emptyLayout.setNoDataIv(R.drawable.no_notice_background);
		emptyLayout.setOnLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getNewListFromNet();
			}
		});

		cancel = (Button) findViewById(R.id.notice_receiver_cancel);//删除面板取消按钮
		delete_layout = (RelativeLayout) findViewById(R.id.notice_receiver_delete_layout);//删除面板根布局
		bottom_cb = (CheckBox) findViewById(R.id.notice_receiver_bottom_cb);
		bottom_del = (Button) findViewById(R.id.notice_receiver_bottom_del);
		// The delete button starts disabled; reckonCount and allSelect enable it only when at
		// least one item is selected.
		bottom_del.setEnabled(false);
		bottom_layout = (RelativeLayout) findViewById(R.id.notice_receiver_bottom_layout);

		LayoutInflater inflater = LayoutInflater.from(this);
		// The popup content view is inflated once here; each showChooseNamePopupWindow call wraps
		// this same view in a new PopupWindow.
		chooseView = inflater.inflate(R.layout.popup_quick_reveiver_title_name, null);
		chooseLv = (ListView) chooseView.findViewById(R.id.popup_quick_notice_reveiver_lv);

		//注册广播接收器
		receiver = new NoticeReceiver();
		// The receiver is registered with a broadcast permission, so only senders holding that
		// permission reach NoticeReceiver. It is registered once per activity instance and
		// unregistered in onDestroy.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("cn.evrovik.teacher.android.intent.action.NOTICE_RECEIVER");
		registerReceiver(receiver, iFilter, "cn.evrovik.teacher.receiver.permission", null);
	}

	@Override
	public void setListener() {
		bt_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		btn_right_right.setOnClickListener(this);
		title_select.setOnClickListener(this);

		cancel.setOnClickListener(this);
		bottom_cb.setOnClickListener(this);
		bottom_del.setOnClickListener(this);

	}

	Map<String, List<NoticeItemBean>> dataMap;
	@Override
	public void initDatas() {
		// dataMap is seeded with an empty all list, so the loaders and handlers can call
		// dataMap.get(all) without a null check. selectList likewise always begins with all.
		dataMap = new HashMap<String, List<NoticeItemBean>>();
		dataMap.put(all, new ArrayList<NoticeItemBean>());
		selectList = new ArrayList<String>();
		selectList.add(all);
		list = new ArrayList<NoticeItemBean>();
		// The adapter wraps the same list object the filters refill. This activity is passed as
		// both the delete listener and the click listener.
		lv_adp = new ShowReceiveNoticeListAdp2(this, list, this);
		lv_adp.setClickListner(this);
		lv_notice.setAdapter(lv_adp);
		loginuser = UserMethod.getLoginUser();
		// The system notification for notices is removed as soon as the screen's data is set up.
		clearNotify();
	}	
	@Override
	public void setDatas() {
		// First the inbox summary row is marked read, then cached notices are shown from the
		// database. A full network refresh follows 2000 ms later through the handler.
		updateDb();
		getListFromDb();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getNewListFromNet();
			}
		}, 2000);
	}
	@Override
	public void onBackPressed() {
		// When this activity is the root of its task, gotoRootMain is called before finish, so
		// closing the screen opens the main screen instead of leaving the task empty.
		if (isTaskRoot()) {
			gotoRootMain();
		}
		finish();
	}
	/**
	 * 拦截返回键，跳转到主界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is routed to onBackPressed and consumed here, so it takes the same path as
		// the title bar's back button.
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void getListFromDb() {
		// The database result replaces the contents of the all list in place. The list object
		// stored in dataMap stays the same, and selectDataToMap then regroups it by sender.
		List<NoticeItemBean> temp = ReceiverNoticeDbUtil.getInstance().queryReceiverNoticeListFormDb(activity);
		List<NoticeItemBean> allnotice = dataMap.get(all);
		allnotice.clear();
		allnotice.addAll(temp);
		selectDataToMap();
	}

	public void clearNotify() {
		// Only the notification with NoticeUtil.Notify_notice_id is cancelled.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(NoticeUtil.Notify_notice_id);
	}

	public void getNextListFromNet() {
		// Needs at least one item in the "全部" list. The id of its last item is the paging anchor,
		// so paging continues from the last loaded notice whatever sender filter is on.
		List<NoticeItemBean> allnotice = dataMap.get(all);
		NoticeItemBean nd = allnotice.get(allnotice.size() - 1);
		// The request carries the anchor id, pageSize and a trailing 2 that the refresh
		// constructor does not take. handlerNoticeLoadmore appends its result.
		YBT_GetReceiveNoticeRequest request = new YBT_GetReceiveNoticeRequest(
				GET_NOTICE_LIST_LOADMORE, nd.NoticeMsgId + "", pageSize, 2);
		SendRequets(request, "post", false);
	}
	
	public void getNewListFromNet() {
		// The anchor is "0" and the size is pageSize. handlerNoticeRefresh replaces the whole all
		// list with the result and writes it to the database.
		YBT_GetReceiveNoticeRequest request = new YBT_GetReceiveNoticeRequest(
				GET_NOTICE_LIST_REFRESH, "0",pageSize);
		SendRequets(request, "post", false);
	}
	//删除服务器上的消息
	public void delReceiverMsgFromNet(String msgIds){
		// msgIds is the comma-separated string built by deleteNoticeIds, sent as one request for
		// every selected notice.
		YBT_DelReceiveNoticeRequest request = new YBT_DelReceiveNoticeRequest(
				DEL_NOTICE_MSG, msgIds);
		SendRequets(request, "post", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_right:
			startActivity(new Intent(this,SendNoticeActivity.class));
			break;
		case R.id.btn_right_right:
			// reckonCount runs before the panel is shown, so the delete button and the select-all
			// box reflect any isDelete flags already set.
			reckonCount();
			delete_layout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			lv_adp.setSelectorStatue(true);
			lv_adp.notifyDataSetChanged();
			break;
		case R.id.notice_receiver_bottom_cb:
			// The checkbox has already toggled by the time onClick runs, so isChecked gives the
			// new state that is applied to every shown item.
			allSelect(bottom_cb.isChecked());
			break;
		case R.id.notice_receiver_bottom_del://删除选中的通知消息
			// deleteNoticeIds returns "" when nothing is flagged, and that case only shows a hint.
			String deleteIds = deleteNoticeIds();
			if(deleteIds==null || deleteIds.equals("")){
				alertCommonText("没有选择删除的信息");
			}else{
				doGroupListDelete(deleteIds);
			}
			break;
		case R.id.notice_receiver_cancel://取消编辑
			delete_layout.setVisibility(View.GONE);
			title_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			lv_adp.setSelectorStatue(false);
			// Leaving edit mode clears every selection.
			allSelect(false);
			break;
		case R.id.receiver_title_select:
			// The popup is posted 200 ms later through the handler rather than shown inside the
			// click.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showChooseNamePopupWindow();
				}
			}, 200);
			break;

		default:
			break;
		}
	}

	// 发送人选择弹窗
	PopupWindow chooseWindow;
	View chooseView;
	ListView chooseLv;
	List<String> selectList;
	private void showChooseNamePopupWindow() {
		// A popup still showing is dismissed before a new one is created, so at most one wraps
		// chooseView at a time.
		if (chooseWindow != null && chooseWindow.isShowing()) {
			chooseWindow.dismiss();
			chooseWindow = null;
		}
		chooseWindow = new PopupWindow(chooseView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置试图聚焦
		chooseWindow.setFocusable(true);
		// 设置背景图片
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());

		// The list is hidden while the new adapter and listener are attached and is shown again at
		// the end of the method.
		chooseLv.setVisibility(View.GONE);
		TitleNameAdapter adp= new TitleNameAdapter(this, selectList, selectMark);
		chooseLv.setAdapter(adp);
		// The popup is anchored below title_select and shifted by -175 and -50 pixels.
		chooseWindow.showAsDropDown(title_select, -175, -50);

		chooseLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String mark = (String) ((ListView) parent).getItemAtPosition(position);
				// Picking the sender already shown, or an empty entry, leaves the list untouched;
				// the mode update and the dismiss still run.
				if(!TextUtils.isEmpty(mark) && !mark.equals(selectMark)){
					selectMark = mark;
					title_select.setText(selectMark);
					// The mark comes from selectList, which selectDataToMap builds from dataMap's
					// keys at the same time as the map, so a key listed in the menu has a list
					// here.
					List<NoticeItemBean> temp = dataMap.get(mark);
					list.clear();
					list.addAll(temp);
					lv_adp.notifyDataSetChanged();
				}
				// Load-more stays on only when the filtered list shows at least 10 items. For
				// example, a sender with 4 notices gets pull-from-start only.
				if (list.size() >= 10) {
					mRefreshListView.setMode(Mode.BOTH);
				} else {
					mRefreshListView.setMode(Mode.PULL_FROM_START);
				}
				chooseWindow.dismiss();
			}
		});
		chooseLv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Dispatches on the call id. Delete requests have no branch here and go straight to the
		// base class.
		if(result.getCallid() == GET_NOTICE_LIST_REFRESH) {
			handlerNoticeRefresh((YBT_GetReceiveNoticeResult) result);
		} else if(result.getCallid() == GET_NOTICE_LIST_LOADMORE) {
			handlerNoticeLoadmore((YBT_GetReceiveNoticeResult) result);
		} else if(result.getCallid() == CallId_Favor) {
			YBT_SendFavorResult response = (YBT_SendFavorResult) result;
			alertSucccessText(response.messageresult.resultMsg);
		} else if(result.getCallid() == CallId_ClassUnitList) {
			YBT_ClasszoneGetShareUnitListResponse response = (YBT_ClasszoneGetShareUnitListResponse) result;
			// resultCode 1 counts as success. Any other code shows the server's resultMsg.
			if (response.datas.resultCode == 1) {
				if (response.datas.data == null || response.datas.data.size() < 1) {
					alertFailText("没有可转发的班级圈");
					return;
				}
				// The transmit util is called only when there is a class to forward to.
				new ClassZoneTransmitUtil(this, transmitClsaazoneBean).dealTransToClassZone(response.datas);
			} else {
				alertFailText(response.datas.resultMsg);
			}
		}
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if (result.getCallid() ==GET_NOTICE_LIST_REFRESH 
				|| result.getCallid() ==GET_NOTICE_LIST_LOADMORE) {
			alertFailText("获取公告失败");
			// The error layout appears only when nothing is shown, so notices already on screen
			// stay visible after a failed refresh or load-more.
			if (list.size() == 0) {
				emptyLayout.setErrorType(1);
			}
		} else if(result.getCallid() == CallId_Favor) {
			alertFailText("收藏失败");
		}
		mProgressBar.setVisibility(View.GONE);
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callId,Object arg) {
		if(callId ==GET_NOTICE_LIST_REFRESH) {
			// The blocking load dialog appears only for a refresh on an empty list; otherwise only
			// the small progress bar shows.
			if (list.size() == 0) {
				showLoadDialog("加载中...");
			}
		}
		mProgressBar.setVisibility(View.VISIBLE);
		super.onStartResult(callId,arg);
	}

	@Override
	public void onStopResult(int callId,Object arg) {
		DismissLoadDialog();
		mProgressBar.setVisibility(View.GONE);
		// The pull header is reset after every request, including favorite and class-zone
		// requests.
		mRefreshListView.onRefreshComplete();
		super.onStopResult(callId,arg);
	}

	public void handlerNoticeRefresh(YBT_GetReceiveNoticeResult response) {
		// A response with resultCode other than 1 leaves all data as it was, but nodataView still
		// runs, so an empty list still shows the no-data state.
		if (response.datas.resultCode == 1) {
			List<NoticeItemBean> temp = beanMapping(response.datas.data);
			List<NoticeItemBean> allnotice = dataMap.get(all);
			allnotice.clear();
			allnotice.addAll(temp);
			// Only refresh pages are written to the local database, so getListFromDb later shows
			// the last refreshed page.
			ReceiverNoticeDbUtil.getInstance().installAllReceiverNotice(activity, temp);
			selectDataToMap();
			// This mode is set after selectDataToMap, so it replaces the mode chosen there. It
			// follows the page size: a page of 10 keeps BOTH, while a page of 7 allows
			// pull-from-start only.
			if (temp.size() >= pageSize) {
				mRefreshListView.setMode(Mode.BOTH);
			} else {
				mRefreshListView.setMode(Mode.PULL_FROM_START);
			}
		}
		nodataView();
	}
	public void handlerNoticeLoadmore(YBT_GetReceiveNoticeResult response) {
		if (response.datas.resultCode == 1) {
			List<NoticeItemBean> temp = beanMapping(response.datas.data);
			List<NoticeItemBean> allnotice = dataMap.get(all);
			// Load-more results are appended to the all list and regrouped but not stored in the
			// database.
			allnotice.addAll(temp);
			selectDataToMap();
			if (temp.size() >= pageSize) {
				mRefreshListView.setMode(Mode.BOTH);
			} else {
				mRefreshListView.setMode(Mode.PULL_FROM_START);
			}
		}
		nodataView();
	}

	private void handleAddNewNotice(NoticeItemBean notice) {
		// The new notice is placed first by copying the old items, clearing the list, adding the
		// notice and then re-adding the copy. The map keeps the same list object. No duplicate
		// check is made, so a notice delivered twice appears twice.
		List<NoticeItemBean> temp = new ArrayList<NoticeItemBean>();
		List<NoticeItemBean> allnotice = dataMap.get(all);
		temp.addAll(allnotice);
		allnotice.clear();
		allnotice.add(notice);
		allnotice.addAll(temp);
		selectDataToMap();
	}

	private void nodataView() {
		// One error type is set when the filtered list has items and another when it is empty; the
		// list view is hidden in the empty case so the empty layout shows.
		if (list.size() > 0) {
			emptyLayout.setErrorType(4);
			mRefreshListView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setErrorType(3);
			mRefreshListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position - 1 turns the ListView position into an adapter data index by skipping one
		// leading row.
		NoticeItemBean ni = lv_adp.getItemData(position-1);
		YBTLog.d("ybt", "position=" + position + " id=" + id);
		YBTLog.d("ybt", ni.toString());

		// The content is first passed through XMLUtils.checkXmlChar and then parsed with a new SAX
		// parser on every click.
		String content = XMLUtils.checkXmlChar(ni.content);
		SAXParserFactory factory = SAXParserFactory.newInstance(); 
		SAXParser parser;  
		try {  
			parser = factory.newSAXParser();  
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return;
		} catch (SAXException e) {
			e.printStackTrace();
			return ;
		}  

		StringReader xmlreader = new StringReader(content);  
		InputSource xmlsource = new InputSource( xmlreader );  

		XMLReader reader;
		try {
			reader = parser.getXMLReader();
		} catch (SAXException e) {
			e.printStackTrace();
			return ;
		}

		// 不解析外部实体
		try {
			// External general and parameter entities are turned off, so entity references in the
			// notice XML are not resolved from outside the document. If a feature cannot be set,
			// the error is only logged and parsing goes on.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}

		NoticeHandler nh = new NoticeHandler();  
		reader.setContentHandler(nh);  
		try {
			// Parse errors are only logged, so the handler keeps whatever fields it had read
			// before the error.
			reader.parse(xmlsource);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {  
			e.printStackTrace();  
		}  

		// 读取结果  
		if(nh.MsgType.equals("text")) {//文本
			return;
		} else if(nh.MsgType.equals("voice")) {//音频
			if(!Environment.getExternalStorageDirectory().exists()) {
				alertFailText("没有安装SD卡，不能播放声音文件");
				return;
			}
			final String voiceUrl = nh.VoiceUrl;

			// The cache file name is the MD5 of the voice URL plus ".amr", so the same URL always
			// maps to the same local file. onClickVoice uses the same naming, so the two paths
			// share the cache.
			String filename	= StringUtils.md5(voiceUrl);
			final String fileName		= filename+".amr";
			final File voiceFile = new File(CommonUtil.getReceiveNoticeVoicePath() + fileName);
			//如果当前正在播放的语音被点击，则停止播放
			if(playNoifyMsgId == ni.NoticeMsgId) {
				playNoifyMsgId = 0;
				if(mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					return;
				}
			}	
			if(voiceFile.exists()) {
				playNoifyMsgId = ni.NoticeMsgId;
				playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
			} else {
				// The file is downloaded only when a network is available; on success it is played
				// from the same path it was saved to.
				if(NetworkProber.isNetworkAvailable(ShowReceiveNoticeActivity.this)) {
					new DownFileThread(this, DownFileId, null, voiceUrl, 
							CommonUtil.getReceiveNoticeVoicePath(), fileName, new IhttpDownFile() {

								@Override
								public void onDownFileBegin(int callId, Object arg) {
									showNumberProgress("文件下载中");
								}

								@Override
								public void onDownFileEnd(int callid, Object arg) {
									dismissNumberProgressBar();
								}

								@Override
								public void onDownFileSuccess(int callId, Object arg, String savePath, int loadStatus) {
									dismissNumberProgressBar();
									playVoice(voiceFile.getAbsolutePath());
								}

								@Override
								public void onDownFileProgress(int callId, Object arg, int progress, long pos) {
									setNumberProgress(progress);
								}

								@Override
								public void onDownFileFail(int callId, Object arg,
										int resultCode, Throwable t) {
								}

							}).down();
				} else {
					alertCommonText("请检查网络连接");
				}
			}
		}
	}

	public void playVoice(String strPath) {
		try {
			// The animation starts before the player is prepared. The completion listener stops
			// it, and a player error stops it in the catch below.
			showanimHandler.sendEmptyMessage(ShowAnim);
			// reset returns the player to its idle state, which setDataSource requires. Because of
			// the stop and reset, a new voice always cuts off the previous one.
			if(mMediaPlayer.isPlaying())
				mMediaPlayer.stop();
			mMediaPlayer.reset(); // 把各项参数恢复到初始状态
			mMediaPlayer.setDataSource(strPath);
			// prepare is synchronous, so the file is fully prepared before start runs.
			mMediaPlayer.prepare(); // 进行缓冲
			mMediaPlayer.start(); // 开始播放	
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer arg0) {
					showanimHandler.sendEmptyMessage(StopAnim);
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
			showanimHandler.sendEmptyMessage(StopAnim);
			alertFailText("语音播放失败");
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here matches the registration in bindController.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

		if (rev_service_intent != null) {
			stopService(rev_service_intent);
		}
		if (mMediaPlayer != null) {
			// After release the field is null, and the null checks in onPause and in the
			// voice-click paths guard against that.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Playback stops when the screen loses the foreground. playVoice resets the player before
		// reusing it.
		if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}

		super.onPause();
	}

	public final int ShowAnim	= 1;
	public final int StopAnim	= 2;	
	/**
	 * Both messages are handled on the main thread. ShowAnim casts the voice_open drawable to
	 * AnimationDrawable, so that resource must be an animation.
	 */
	public Handler showanimHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {		
			switch (msg.what) {
			case ShowAnim:
				if(currentVoiceView==null) {
					return;
				}
				currentVoiceView.setImageResource(R.drawable.voice_open);	
				ad = (AnimationDrawable) currentVoiceView.getDrawable();
				ad.start();  
				break;
			// StopAnim stops the running animation and puts the static icon back on
			// currentVoiceView. It does nothing if no animation was ever started.
			case StopAnim:
				if(ad==null) {
					return;
				}
				ad.stop();
				if(currentVoiceView==null) {
					return;
				}
				currentVoiceView.setImageResource(R.drawable.icon_notice_voice);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	public final int DownFileId = 1;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down always reloads from the start.
		getNewListFromNet();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up asks for the page after the last item of the all list, using the anchor rule in
		// getNextListFromNet.
		getNextListFromNet();
	}

	/**
	 * This receiver handles new-notice broadcasts. It puts the notice at the top of the list and
	 * updates the inbox summary row with MESSAGE_TYPE "10".
	 */
	private class NoticeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			NoticeItemBean notice = (NoticeItemBean) intent.getSerializableExtra("notice");
			handleAddNewNotice(notice);
			boolean isread = intent.getBooleanExtra("read", false);
			MessageMainpageTable mmt = new MessageMainpageTable(ShowReceiveNoticeActivity.this);
			// The summary row is updated only when it already exists; with no matching row nothing
			// is inserted and only the cursor is closed.
			Cursor cursor = mmt.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
			if (cursor.getCount() > 0) {
				String title = intent.getStringExtra("title");
				cursor.moveToFirst();
				// The unread count is read from the first row. For example, a stored count of 3
				// with read false is written back as 4, while read true writes 0.
				int count = cursor.getInt(cursor.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
				String titles = "";
				if (title != null && title.length() > 0) {
					titles = title;
				} else {
					titles = "一条公告";
				}
				// MESSAGE_TOP_TIME is filled with the same formula updateDb uses, the current time
				// in milliseconds multiplied by four.
				long curTime = System.currentTimeMillis() * 4;
				ContentValues cv = new ContentValues();
				cv.put("MESSAGE_TYPE", "10");
				cv.put("MESSAGE_NAME", "收件箱");
				cv.put("MESSAGE_CONTENT", titles);
				cv.put("MESSAGE_TIME", System.currentTimeMillis());
				cv.put("MESSAGE_TOP", "1");
				cv.put("MESSAGE_TOP_TIME", String.valueOf(curTime));
				if (!isread) {
					cv.put("MESSAGE_READABLE", 0 + "");
					count += 1;
					cv.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, count);
				} else {
					cv.put("MESSAGE_READABLE", 1 + "");
					cv.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
				}
				mmt.updateBy(cv, MessageMainpageTable.MESSAGE_TYPE, "10");
			}
			cursor.close();
		}
	}

	@Override
	public void onMenuClickListener(NoticeItemBean item, int noticemenu) {
		// Routes the item's menu code to forward, favorite or reply. A reply is refused when the
		// notice has no orgId.
		if (noticemenu == ReceiveNoticeItemView.NOTICE_MENU_FORWARD) {
			this.noticeForward(item);
		} else if (noticemenu == ReceiveNoticeItemView.NOTICE_MENU_FAVORITE) {//收藏
			this.noticeFavorite(item);
		} else if (noticemenu == ReceiveNoticeItemView.NOTICE_MENU_REPLY) {//回复
			if (TextUtils.isEmpty(item.orgId)) {
				alertCommonText("缺少必要参数, 无法回复消息");
				return;
			}
			this.noticeRelpy(item);
		}
	}

	/**
	 * 转发
	 * @param item
	 */
	private void noticeForward(final NoticeItemBean item) {
		// The branch is chosen by the notice type: text and news forward their plain content,
		// ZF_DYFM forwards its first article, and other types do nothing.
		String title = item.getNoticeType();
		String[] forwardItems = null;
		if ("text".equals(title) || "news".equals(title)) {
			// Text or news with empty content opens no dialog.
			if (TextUtils.isEmpty(item.handler.content)) {
				return;
			}
			if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
				forwardItems = new String[]{forward_to_chat, forward_to_notice, forward_to_classzone};
			} else {
				forwardItems = new String[]{forward_to_chat, forward_to_notice, forward_to_classzone};
			}
			final NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this, R.style.popup_dialog_style);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
			dialogWindow.setWindowManager(windowManager, null, null); 
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setListArray(forwardItems);
			dialog.setListOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String item2 = (String) ((ListView) parent).getItemAtPosition(position);
					// Forwarding to chat wraps the text in a ChatMessageBean with null ids and
					// TEXT type and sends it as the "dataj" extra.
					if (forward_to_chat.equals(item2)) {
						ChatMessageBean messageitem = new ChatMessageBean();
						messageitem.messageId = null;
						messageitem.setSERVER_ID(null);
						messageitem.setContent(item.handler.content);
						messageitem.setContentType(CONTENT_TYPE.TEXT);
						Intent sendchat = new Intent();
						sendchat.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
						sendchat.putExtra("dataj",  messageitem);
						startActivity(sendchat);
					} else if (forward_to_notice.equals(item2)) {
						ChatMessageBean messageitem = new ChatMessageBean();
						messageitem.messageId = null;
						messageitem.setSERVER_ID(null);
						messageitem.setContent(item.handler.content);
						messageitem.setContentType(CONTENT_TYPE.TEXT);
						Intent sendchat = new Intent();
						sendchat.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
						sendchat.putExtra("dataj",  messageitem);
						startActivity(sendchat);
					} else if (forward_to_classzone.equals(item2)) {
						ChatMessageBean messageBean = new ChatMessageBean();
						messageBean.messageId = null;
						messageBean.setSERVER_ID(null);
						messageBean.setContent(item.handler.content);
						messageBean.setContentType(CONTENT_TYPE.TEXT);
						transmitClsaazoneBean = messageBean;
						
						YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
						SendRequets(request, "post", false);
					}
					dialog.dismiss();
				}
			});
		} else if ("ZF_DYFM".equals(title)) {
			if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
				forwardItems = new String[]{forward_to_chat, forward_to_notice, forward_to_classzone};
			} else {
				forwardItems = new String[]{forward_to_chat, forward_to_notice, forward_to_classzone};
			}
			final NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this, R.style.popup_dialog_style);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
			dialogWindow.setWindowManager(windowManager, null, null); 
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setListArray(forwardItems);
			dialog.setListOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String item2 = (String) ((ListView) parent).getItemAtPosition(position);
					if (forward_to_chat.equals(item2)) {
						ChatMessageBean messageitem = new ChatMessageBean();
						// Only the first article is forwarded. Its five fields are copied into an
						// ItemStruct, serialized with Gson into transmitContent and typed
						// QINZILIST.
						ItemStruct i = new ItemStruct();
						i.ArticleId = item.handler.articals.get(0).ArticleId;
						i.Description = item.handler.articals.get(0).Description;
						i.PicUrl = item.handler.articals.get(0).PicUrl;
						i.Title = item.handler.articals.get(0).Title;
						i.Url = item.handler.articals.get(0).Url;
						messageitem.messageId = null;
						messageitem.setSERVER_ID(null);
						messageitem.setContentType(CONTENT_TYPE.QINZILIST);
						messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
						messageitem.transmitContent=   new Gson().toJson(i);
						Intent sendchat = new Intent();
						sendchat.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
						sendchat.putExtra("dataj",  messageitem);
						startActivity(sendchat);
					} else if (forward_to_notice.equals(item2)) {
						ChatMessageBean messageitem = new ChatMessageBean();
						ItemStruct i = new ItemStruct();
						i.ArticleId = item.handler.articals.get(0).ArticleId;
						i.Description = item.handler.articals.get(0).Description;
						i.PicUrl = item.handler.articals.get(0).PicUrl;
						i.Title = item.handler.articals.get(0).Title;
						i.Url = item.handler.articals.get(0).Url;
						messageitem.messageId = null;
						messageitem.setSERVER_ID(null);
						messageitem.setContentType(CONTENT_TYPE.QINZILIST);
						messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
						messageitem.transmitContent=   new Gson().toJson(i);
						Intent sendchat = new Intent();
						sendchat.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
						sendchat.putExtra("dataj",  messageitem);
						startActivity(sendchat);
					} else if (forward_to_classzone.equals(item2)) {
						ChatMessageBean messageBean = new ChatMessageBean();
						ItemStruct is = new ItemStruct();
						is.ArticleId = item.handler.articals.get(0).ArticleId;
						is.Description = item.handler.articals.get(0).Description;
						is.PicUrl = item.handler.articals.get(0).PicUrl;
						is.Title = item.handler.articals.get(0).Title;
						is.Url = item.handler.articals.get(0).Url;
						messageBean.messageId = null;
						messageBean.setSERVER_ID(null);
						messageBean.setContentType(CONTENT_TYPE.QINZILIST);
						messageBean.setMessageType(MESSAGE_TYPE.RECEIVER);
						messageBean.transmitContent = new Gson().toJson(is);
						// For the class zone the article JSON is also placed in content, not only
						// in transmitContent.
						messageBean.setContent(new Gson().toJson(is));
						transmitClsaazoneBean = messageBean;
						
						YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
						SendRequets(request, "post", false);
					}
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 收藏
	 * @param item 收藏的项目
	 */
	private void noticeFavorite(NoticeItemBean item) {

		String title = item.getNoticeType();
		String sendId = null;
		String forwardType;
		// When sendAccountId is 0, the request sends a null sender id with forwardType "2";
		// otherwise it sends the id as a string with forwardType "1".
		if ("text".equals(title) || "news".equals(title)) {
			if (item.sendAccountId == 0) {
				forwardType = "2";
			} else {
				sendId = String.valueOf(item.sendAccountId);
				forwardType = "1";
			}
			//网络请求收藏
			YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor, 
					FAVORITE_TYPE_TEXT, //文档类型
					null, //文件ID
					item.handler.content,//内容
					sendId,//发送人ID
					null,
					forwardType,//发送人类型
					item.handler.FromUserName, null);
			SendRequets(request, "post", false);
		} else if ("ZF_DYFM".equals(title)) {
			if (item.sendAccountId == 0) {
				forwardType = "2";
			} else {
				sendId = String.valueOf(item.sendAccountId);
				forwardType = "1";
			}
			// 典型风貌
			YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor, 
					FAVORITE_TYPE_ZF_DYFM, //文档类型
					item.handler.articals.get(0).ArticleId,//文档ID
					"",//内容
					sendId,//发送人ID
					null,
					forwardType,//发送人类型
					item.handler.FromUserName, null);
			SendRequets(request, "post", false);
		}
	}

	/**
	 * 回复消息
	 * @param item 当前项
	 */
	private void noticeRelpy(NoticeItemBean item) {
		String title = item.getNoticeType();
		// text, news, voice and ZF_DYFM all go to dealReponse; any other type is ignored.
		if ("text".equals(title) || "news".equals(title) || "voice".equals(title)) {
			dealReponse(item);
		} else if ("ZF_DYFM".equals(title)) {
			dealReponse(item);
		}
	}


	@Override
	public void onClickPic(NoticeItemBean item, GridViewPlus gridView, int position) {
		// Each image's creator id is set to the sender's account id before preview, which changes
		// the FileBeans held by the notice.
		for (FileBean fileBean : item.handler.imageFiles) {
			fileBean.setCreateId(String.valueOf(item.sendAccountId));
		}
		Intent intent = new Intent(ShowReceiveNoticeActivity.this, ImagePreviewActivity.class);
		intent.putExtra(ImagePreviewActivity.IMAGE_LIST, item.handler.imageFiles);
		intent.putExtra(ImagePreviewActivity.POSITION, position);
		startActivity(intent);

	}

	/**
	 * This field holds the cache file name last computed by onClickVoice.
	 */
	String fileName;

	@Override
	public void onClickVoice(final NoticeItemBean item, View v) {
		if(!Environment.getExternalStorageDirectory().exists()) {
			alertFailText("没有安装SD卡，不能播放声音文件");
			return;
		} 
		if (currentVoiceView != null) {
			// dispatchMessage runs StopAnim at once, before currentVoiceView is replaced, so the
			// old icon gets its static image back. A posted message would run later, against the
			// new view.
			showanimHandler.dispatchMessage(showanimHandler.obtainMessage(StopAnim));
		}
		currentVoiceView = (ImageView)v;
		String voiceUrl = item.handler.VoiceUrl;	
		// The file name follows the same MD5-of-URL plus ".amr" rule as onItemClick, so both paths
		// find the same cached file.
		fileName	= StringUtils.md5(voiceUrl);
		fileName		= fileName+".amr";

		final File file = new File(CommonUtil.getReceiveNoticeVoicePath() + fileName);
		//如果当前正在播放的语音被点击，则停止播放
		if(playNoifyMsgId == item.NoticeMsgId) {
			playNoifyMsgId = 0;
			if(mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				return;
			}
		}
		// The id is recorded before any download starts, so a second tap during playback of this
		// notice stops it.
		playNoifyMsgId = item.NoticeMsgId;	
		if (file.exists()) {
			playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
		} else {
			// A missing file is downloaded into the receive-notice voice directory under the cache
			// name and played from there once the download succeeds.
			new DownFileThread(this, DownFileId, null,
					voiceUrl,
					CommonUtil.getReceiveNoticeVoicePath(),
					fileName,
					new IhttpDownFile() {

						@Override
						public void onDownFileSuccess(int callId, Object arg, String savePath, int loadStatus) {
							dismissNumberProgressBar();
							playVoice(file.getAbsolutePath());
						}

						@Override
						public void onDownFileProgress(int callId, Object arg,
								int progress, long pos) {
							setNumberProgress(progress);
						}

						@Override
						public void onDownFileFail(int callId, Object arg,
								int resultCode, Throwable t) {

						}

						@Override
						public void onDownFileBegin(int callId, Object arg) {
							showNumberProgress("文件下载中");
						}

						@Override
						public void onDownFileEnd(int callId, Object arg) {
							dismissNumberProgressBar();
						}
					}).down();
		}
	}

	/**
	 * 以下的几个常量：文件收藏
	 */
	private final String FAVORITE_TYPE_TEXT = "1";//文件类型：文本
	/**
	 * These are the type codes sent in favorite requests: text 1, voice 2, image 3 and ZF_DYFM 6.
	 */
	private final String FAVORITE_TYPE_IMAGE = "3";//文件类型：图片
	private final String FAVORITE_TYPE_VOICE = "2";//文件类型：声音
	private final String FAVORITE_TYPE_ZF_DYFM = "6";//文件类型：典型风貌

	/**
	 * Each label is both the menu text and the value the click handlers compare against, so
	 * changing a label changes both together.
	 */
	private final String forward_to_chat = "转发到聊天";
	private final String forward_to_notice = "转发到公告";
	private final String forward_to_classzone = "转发到班级圈";

	@Override
	public void onClickText(NoticeItemBean item, View view) {

	}

	@Override
	public void onLongClickText(final NoticeItemBean item, View view) {
		String[] items = null;
		// Notices the user sent get the same menu without the reply option.
		if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
			items = new String[]{forward_to_chat, "收藏", forward_to_notice, forward_to_classzone};
		} else {
			items = new String[]{forward_to_chat, "收藏", "回复", forward_to_notice, forward_to_classzone};
		}
		final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
		dialogWindow.setWindowManager(windowManager, null, null); 
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(items);
		dialog.setListOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String item2 = (String) ((ListView) parent).getItemAtPosition(position);
				if ("复制".equals(item2)) {
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(item.handler.content);
					} else {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(item.handler.content);
					}

				} else if (forward_to_chat.equals(item2)) {//转发
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.TEXT);
					messageitem.setContent(item.handler.content);

					Intent sendchat = new Intent();
					sendchat.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
					sendchat.putExtra("dataj", messageitem);
					startActivity(sendchat);

				} else if (forward_to_notice.equals(item2)) {//转发到公告
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.TEXT);
					messageitem.setContent(item.handler.content);

					Intent sendchat = new Intent();
					sendchat.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
					sendchat.putExtra("dataj", messageitem);
					startActivity(sendchat);
				} else if (forward_to_classzone.equals(item2)) {//转发到班级圈
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.TEXT);
					messageitem.setContent(item.handler.content);
					transmitClsaazoneBean = messageitem;

					YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
					SendRequets(request, "post", false);
				} else if ("收藏".equals(item2)) {
					// 网络请求收藏
					String sendId = null;
					String forwardType;
					if (item.sendAccountId == 0) {
						forwardType = "2";
					} else {
						sendId = String.valueOf(item.sendAccountId);
						forwardType = "1";
					}
					YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor, 
							FAVORITE_TYPE_TEXT, //文档类型
							null, //文件ID
							item.handler.content,//内容
							sendId,//发送人ID
							null,
							forwardType,//发送人类型
							item.handler.FromUserName,
							null);
					SendRequets(request, "post", false);

				} else if ("回复".equals(item2)) {
					dealReponse(item);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onLongClickVoice(final NoticeItemBean item, View view) {
		String[] items = null;
		// The voice menu offers no class-zone forward.
		if	(String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
			items = new String[]{forward_to_chat, "收藏", forward_to_notice};
		} else {
			items = new String[]{forward_to_chat, "收藏", "回复", forward_to_notice};
		}
		final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
		dialogWindow.setWindowManager(windowManager, null, null); 
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(items);
		dialog.setListOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String item2 = (String) ((ListView) parent).getItemAtPosition(position);
				if (forward_to_chat.equals(item2)) {
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.VOICE);
					messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
					// The content keeps only the text from the first "/ajax" up to any second one,
					// re-prefixed with "/ajax". VoiceUrl must therefore contain "/ajax".
					String[] voicePis = item.handler.VoiceUrl.split("/ajax");
					messageitem.setContent("/ajax"+ voicePis[1]);
					messageitem.setVoicetime(item.handler.VoiceLength);
					Intent sendchat = new Intent();
					sendchat.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
					sendchat.putExtra("dataj",  messageitem);
					startActivity(sendchat);
				} else if ("收藏".equals(item2)) {
					// The file id is the text between the first and second "=" of VoiceUrl. For
					// example, a URL ending in "?id=7" gives "7".
					String[] urls = item.handler.VoiceUrl.split("=");
					String sendId = null;
					String forwardType;
					if (item.sendAccountId == 0) {
						forwardType = "2";
					} else {
						sendId = String.valueOf(item.sendAccountId);
						forwardType = "1";
					}
					YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor, 
							FAVORITE_TYPE_VOICE, //文档类型
							urls[1], //文件ID
							"",//内容
							sendId,//发送人ID
							null,
							forwardType,//发送人类型
							item.handler.FromUserName,
							item.handler.VoiceLength);
					SendRequets(request, "post", false);
				} else if ("回复".equals(item2)) {
					dealReponse(item);
				}  else if (forward_to_notice.equals(item2)) {
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.VOICE);
					messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
					String[] voicePis = item.handler.VoiceUrl.split("/ajax");
					messageitem.setContent("/ajax"+ voicePis[1]);
					messageitem.setVoicetime(item.handler.VoiceLength);

					Intent sendchat = new Intent();
					sendchat.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
					sendchat.putExtra("dataj", messageitem);
					startActivity(sendchat);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onLongClickPic(final NoticeItemBean item, GridViewPlus gridView, int index) {
		String[] items = null;
		if	(String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
			items = new String[]{forward_to_chat, "收藏", forward_to_notice, forward_to_classzone};
		} else {
			items = new String[]{forward_to_chat, "收藏", "回复", forward_to_notice, forward_to_classzone};
		}

		// The tapped image is picked by index when the menu opens, and every later choice uses
		// that FileBean.
		final FileBean fileBean = item.handler.imageFiles.get(index);
		final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
		dialogWindow.setWindowManager(windowManager, null, null); 
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(items);
		dialog.setListOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String item2 = (String) ((ListView) parent).getItemAtPosition(position);
				if (forward_to_chat.equals(item2)) {
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.IMAGE);
					messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
					String[] voicePis = fileBean.FileUrl.split("/ajax");
					// As with voice, only the part of FileUrl from "/ajax" on is kept as content.
					messageitem.setContent("/ajax"+ voicePis[1]);

					Intent sendchat = new Intent();
					sendchat.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
					sendchat.putExtra("dataj",  messageitem);
					startActivity(sendchat);
				} else if ("收藏".equals(item2)) {
					String[] urls = fileBean.FileUrl.split("=");
					String sendId = null;
					String forwardType;
					if (item.sendAccountId == 0) {
						forwardType = "2";
					} else {
						sendId = String.valueOf(item.sendAccountId);
						forwardType = "1";
					}
					// 网络请求收藏
					YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor, 
							FAVORITE_TYPE_IMAGE, //文档类型
							urls[1], //文件ID
							"",//内容
							sendId,//发送人ID
							null,
							forwardType,//发送人类型
							item.handler.FromUserName,
							null);
					SendRequets(request, "post", false);

				} else if ("回复".equals(item2)) {
					dealReponse(item);
				} else if (forward_to_notice.equals(item2)) {
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.IMAGE);
					messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
					String[] voicePis = fileBean.FileUrl.split("/ajax");
					messageitem.setContent("/ajax"+ voicePis[1]);

					Intent sendchat = new Intent();
					sendchat.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
					sendchat.putExtra("dataj", messageitem);
					startActivity(sendchat);
				} else if (forward_to_classzone.equals(item2)) {
					ChatMessageBean messageitem = new ChatMessageBean();
					messageitem.messageId = null;
					messageitem.setSERVER_ID(null);
					messageitem.setContentType(CONTENT_TYPE.IMAGE);
					messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
					String[] voicePis = fileBean.FileUrl.split("/ajax");
					messageitem.setContent("/ajax"+ voicePis[1]);
					// FILEID is the text after the first "=" in the part after "/ajax". For
					// example, "/file?id=7" gives "7".
					messageitem.setFILEID(voicePis[1].split("=")[1]);
					transmitClsaazoneBean = messageitem;

					YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
					SendRequets(request, "post", false);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClickFile(NoticeItemBean item, ListViewPlus listView, int index) {
		// The file is downloaded into the receive-notice voice directory under its own FileName
		// and opened with FileUtils.openFile on success. No existence check is made, so each tap
		// downloads it again.
		FileBean fileBean = item.handler.files.get(index);
		new DownFileThread(this, DownFileId, null,
				fileBean.FileUrl,
				CommonUtil.getReceiveNoticeVoicePath(),
				fileBean.FileName,
				new IhttpDownFile() {

					@Override
					public void onDownFileSuccess(int callId, Object arg, String savePath, int loadStatus) {
						FileUtils.openFile(ShowReceiveNoticeActivity.this, savePath);
						dismissNumberProgressBar();
					}

					@Override
					public void onDownFileProgress(int callId, Object arg,
							int progress, long pos) {
						setNumberProgress(progress);
					}

					@Override
					public void onDownFileFail(int callId, Object arg,
							int resultCode, Throwable t) {

					}

					@Override
					public void onDownFileBegin(int callId, Object arg) {
						showNumberProgress("文件下载中");
					}

					@Override
					public void onDownFileEnd(int callId, Object arg) {
						dismissNumberProgressBar();
					}
				}).down();
	}

	@Override
	public void onLongClickFile(final NoticeItemBean item, ListViewPlus listView, final int index) {
		final FileBean fileBean = item.handler.files.get(index);
	}

	@Override
	public void onClickUserFace(NoticeItemBean item, View view, PhoneBookItemBean contact) {
		// A null contact is ignored. Tapping your own face opens PersonalInfoActivity, and any
		// other contact is passed as "dataj" to MemberInfoActivityVersion2.
		if (contact != null) {
			if (UserMethod.getLoginUser().account_id.equals(contact.getAccountId())) {
				Intent intent = new Intent();
				intent.setClass(ShowReceiveNoticeActivity.this, PersonalInfoActivity.class);
				startActivity(intent);
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("dataj", contact);
				intent1.setClass(ShowReceiveNoticeActivity.this, MemberInfoActivityVersion2.class);
				startActivity(intent1);
			}
		}
	}

	@Override
	public void onLongClickUserFace(NoticeItemBean item, View view, PhoneBookItemBean contact) {
	}
	@Override
	public void onClickBody(NoticeItemBean item, View view) {
		// Only ZF_DYFM bodies open a screen; a tap on any other body does nothing.
		String title = item.handler.getMsgType();
		if ("ZF_DYFM".equals(title)) {
			Intent intent = new Intent();
			ItemStruct i = new ItemStruct();
			i.ArticleId = item.handler.articals.get(0).ArticleId;
			i.Description = item.handler.articals.get(0).Description;
			i.PicUrl = item.handler.articals.get(0).PicUrl;
			i.Title = item.handler.articals.get(0).Title;
			i.Url = item.handler.articals.get(0).Url;
			ChatMessageBean messageitem = new ChatMessageBean();
			// Here messageId is set to the sender's account id, while every forward path sets it
			// to null.
			messageitem.messageId = item.sendAccountId + "";
			messageitem.setSERVER_ID(null);
			messageitem.setContentType(CONTENT_TYPE.QINZILIST);
			messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
			messageitem.transmitContent=   new Gson().toJson(i);
			intent.setClass(ShowReceiveNoticeActivity.this, FirstParentsNewsInfoActivity.class);
			// setSourceType runs after the Gson copy, so only the ItemStruct passed as "dataj"
			// carries it, not the JSON in transmitContent.
			i.setSourceType("1");
			intent.putExtra("dataj", i);
			intent.putExtra("transmitdata", messageitem);
			startActivity(intent);
		}
	}

	@Override
	public void onLongClickBody(final NoticeItemBean item, View view) {
		String title = item.handler.getMsgType();
		// Only ZF_DYFM bodies get a long-press menu. Its options mirror onLongClickText, acting on
		// the first article.
		if ("ZF_DYFM".equals(title)) {
			String[] items = null;
			if (String.valueOf(item.sendAccountId).equals(loginuser.account_id)) {
				items = new String[]{forward_to_chat, "收藏", forward_to_notice, forward_to_classzone};
			} else {
				items = new String[]{forward_to_chat, "收藏", "回复", forward_to_notice, forward_to_classzone};
			}
			final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
			dialogWindow.setWindowManager(windowManager, null, null); 
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setListArray(items);
			dialog.setListOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String item2 = (String) ((ListView) parent).getItemAtPosition(position);
					if (forward_to_chat.equals(item2)) {
						ChatMessageBean messageitem = new ChatMessageBean();
						ItemStruct i = new ItemStruct();
						i.ArticleId = item.handler.articals.get(0).ArticleId;
						i.Description = item.handler.articals.get(0).Description;
						i.PicUrl = item.handler.articals.get(0).PicUrl;
						i.Title = item.handler.articals.get(0).Title;
						i.Url = item.handler.articals.get(0).Url;
						messageitem.messageId = null;
						messageitem.setSERVER_ID(null);
						messageitem.setContentType(CONTENT_TYPE.QINZILIST);
						messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
						messageitem.transmitContent = new Gson().toJson(i);
						Intent sendchat = new Intent();
						sendchat.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
						sendchat.putExtra("dataj",  messageitem);
						startActivity(sendchat);
					} else if ("收藏".equals(item2)) {
						String sendId = null;
						String forwardType;
						if (item.sendAccountId == 0) {
							forwardType = "2";
						} else {
							sendId = String.valueOf(item.sendAccountId);
							forwardType = "1";
						}
						// 典型风貌
						YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor, 
								FAVORITE_TYPE_ZF_DYFM, //文档类型
								item.handler.articals.get(0).ArticleId,//文档ID
								"",//内容
								sendId,//发送人ID
								null,
								forwardType,//发送人类型
								item.handler.FromUserName,
								null);
						SendRequets(request, "post", false);
					} else if ("回复".equals(item2)) {
						dealReponse(item);
					} else if (forward_to_notice.equals(item2)) {
						ChatMessageBean messageitem = new ChatMessageBean();
						ItemStruct i = new ItemStruct();
						i.ArticleId = item.handler.articals.get(0).ArticleId;
						i.Description = item.handler.articals.get(0).Description;
						i.PicUrl = item.handler.articals.get(0).PicUrl;
						i.Title = item.handler.articals.get(0).Title;
						i.Url = item.handler.articals.get(0).Url;
						messageitem.messageId = null;
						messageitem.setSERVER_ID(null);
						messageitem.setContentType(CONTENT_TYPE.QINZILIST);
						messageitem.setMessageType(MESSAGE_TYPE.RECEIVER);
						messageitem.transmitContent = new Gson().toJson(i);
						Intent sendchat = new Intent();
						sendchat.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
						sendchat.putExtra("dataj",  messageitem);
						startActivity(sendchat);
					} else if (forward_to_classzone.equals(item2)) {
						ChatMessageBean messageBean = new ChatMessageBean();
						ItemStruct is = new ItemStruct();
						is.ArticleId = item.handler.articals.get(0).ArticleId;
						is.Description = item.handler.articals.get(0).Description;
						is.PicUrl = item.handler.articals.get(0).PicUrl;
						is.Title = item.handler.articals.get(0).Title;
						is.Url = item.handler.articals.get(0).Url;
						messageBean.messageId = null;
						messageBean.setSERVER_ID(null);
						messageBean.setContentType(CONTENT_TYPE.QINZILIST);
						messageBean.setMessageType(MESSAGE_TYPE.RECEIVER);
						messageBean.transmitContent = new Gson().toJson(is);
						messageBean.setContent(new Gson().toJson(is));
						transmitClsaazoneBean = messageBean;
						
						YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
						SendRequets(request, "post", false);
					}
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 回复消息
	 * @param item 公告item
	 */	
	private void dealReponse(NoticeItemBean item) {
		YBTLog.d("ybt", "dealReponse:" + item);
		// A reply is started only when SendPersonType is "2" or "0"; a null or any other type
		// returns with nothing done.
		if (item.handler.SendPersonType == null) {
			return;
		}
		if ("2".equals(item.handler.SendPersonType)) {
			preReplyConnector(String.valueOf(item.sendAccountId),
					item.handler.SendPersonId, item.handler.SendPersonType,item.orgId);
		} else if ("0".equals(item.handler.SendPersonType)) {
			preReplyConnector(String.valueOf(item.sendAccountId),
					item.handler.SendPersonId, item.handler.SendPersonType,item.orgId);
		}
	}

	private void preReplyConnector(String accountId,String personId,String personType,String orgId) {
		// The target is stored in fields before NoticeReplyUtil is called with the same four
		// values.
		this.accountId = accountId;
		this.personId = personId;
		this.personType = personType;
		this.orgId = orgId;
		new NoticeReplyUtil(this).replyConnector(accountId,personId,personType,orgId);
	}

	/**
	 * 刷新数据，重新排布数据
	 */
	private void selectDataToMap() {
		// The all list object is kept and re-added after the map is cleared, so the per-sender
		// lists are always rebuilt from it alone.
		List<NoticeItemBean> allnotice = dataMap.get(all);
		dataMap.clear();
		dataMap.put(all, allnotice);
		for (int i = 0; i < allnotice.size(); i++) {
			NoticeItemBean item = allnotice.get(i);
			try {
				// DecodeContent runs on every item each time, and its parse errors are only
				// logged. The item is still grouped under whatever FromUserName its handler holds.
				item.DecodeContent();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			// Grouping follows handler.FromUserName. For example, notices from A, B and A give
			// keys all, A with 2 items and B with 1; a null or empty sender is grouped but never
			// offered in the menu.
			List<NoticeItemBean> list = dataMap.get(item.handler.FromUserName);
			if (list == null) {
				list = new ArrayList<NoticeItemBean>();
				dataMap.put(item.handler.FromUserName, list);
			}
			list.add(item);
		}

		// The menu always starts with all, followed by the other keys in HashMap iteration order,
		// which is not the order notices arrived.
		Iterator iter = dataMap.keySet().iterator();  
		selectList.clear();
		selectList.add(all);
		while (iter.hasNext()) {
			String key = (String) iter.next();
			if (!TextUtils.isEmpty(key) && !all.equals(key)) {
				selectList.add(key);
			}
		}
		List<NoticeItemBean> c_list = dataMap.get(selectMark);
		// If the selected sender no longer has notices, for example after deleting them all, the
		// view falls back to all.
		if (c_list == null) {
			c_list = dataMap.get(all);
			selectMark = all;
			this.list.clear();
			this.list.addAll(c_list);
			lv_adp.notifyDataSetChanged();
		} else {

			this.list.clear();
			this.list.addAll(c_list);
			lv_adp.notifyDataSetChanged();//刷新数据
		}

		// The same threshold of 10 as the popup decides whether pull-up stays on for the filtered
		// list.
		if (list.size() >= 10) {
			mRefreshListView.setMode(Mode.BOTH);
		} else {
			mRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		title_select.setText(selectMark);
	}
	/**
	 * 
	 * @param deleteIds 需要删除的所有消息Id
	 */
	private void doGroupListDelete(String deleteIds){
		// Local rows are deleted one id at a time, then one server request carries the whole comma
		// list. The UI is updated at once without waiting for the server's answer.
		String[] deleteMsgIds = deleteIds.split(",");
		for (int i = 0; i < deleteMsgIds.length; i++) {
			deleteNoticeByDB(deleteMsgIds[i]);
		}
		//删除网络中消息
		delReceiverMsgFromNet(deleteIds);
		deleteSuccess();
	}
	/**
	 * 根据信息ID删除本地数据库中数据
	 * @param msgId
	 */
	private void deleteNoticeByDB(String msgId){
		// Rows are matched on NOTIFYMSGID against the id string.
		ReceiveNotice_Table receiverTable = new ReceiveNotice_Table(this);
		receiverTable.deleteBy(ReceiveNotice_Table.NOTIFYMSGID, msgId);
	}
	//删除成功后去掉选
	private void deleteSuccess(){
		// Flagged items must be removed from the all list before selectDataToMap regroups it;
		// otherwise they would reappear.
		successDeleteIds();
		delete_layout.setVisibility(View.GONE);
		title_layout.setVisibility(View.VISIBLE);
		bottom_layout.setVisibility(View.GONE);
		lv_adp.setSelectorStatue(false);

		selectDataToMap();
		// clearChat resets the inbox summary row's content and unread count after deleting.
		clearChat();
		alertCommonText("删除成功!");
	}
	/**
	 * 计算本条记录，有多少条选中
	 * @return
	 */
	private int deleteCount() {
		// Only the shown (filtered) list is counted, so selections made under another sender are
		// not included.
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).isDelete){
				count++;
			}
		}
		return count;
	}
	/**
	 * 全选
	 */
	private void allSelect(boolean check) {
		// Only the shown list is flagged, and the button text uses its size. For example, 12 shown
		// items give "删除(12)".
		for (int i = 0; i < list.size(); i++) {
			list.get(i).isDelete=check;
		}
		if(check){
			bottom_cb.setChecked(true);
			bottom_del.setEnabled(true);
			bottom_del.setText("删除("+list.size()+")");
		}else{
			bottom_cb.setChecked(false);
			bottom_del.setEnabled(false);
			bottom_del.setText("删除(0)");
		}
		lv_adp.notifyDataSetChanged();
	}
	/**
	 * 返回需要删除的所有信息ID
	 * @return
	 */
	private String deleteNoticeIds(){
		// Ids are joined with commas and the last comma is removed. For example, flags on ids 5
		// and 9 give "5,9"; with no flags the result stays "".
		String ids = "";
		for (int i = 0; i < list.size(); i++) {
			NoticeItemBean item = list.get(i);
			if(item.isDelete){
				ids+=item.NoticeMsgId+",";
			}
		}
		if(!TextUtils.isEmpty(ids)){
			ids = ids.substring(0,ids.length()-1);
		}
		return ids;
	}

	private void successDeleteIds() {
		List<NoticeItemBean> allList = dataMap.get(all);
		// The filtered list holds the same objects as the all list, so items flagged in a sender
		// view are found here. Iterator.remove deletes during the loop without a
		// concurrent-modification error.
		Iterator<NoticeItemBean> it = allList.iterator();
		while(it.hasNext()){
			NoticeItemBean x = it.next();
			if(x.isDelete){
				it.remove();  
			}
		}
	}

	@Override
	public void noticeDeleteLinstener() {
		// The adapter calls this when an item's selection changes, which keeps the button and
		// checkbox in step.
		reckonCount();
	}
	/**
	 * 根据条目中值的多少，判断全选和删除按钮的状态
	 */
	private void reckonCount(){
		// For example, 3 of 10 selected gives an enabled button, an unchecked box and "删除(3)"; 10
		// of 10 also checks the box; 0 disables the button.
		int count = deleteCount();
		if(count>0){
			bottom_del.setEnabled(true);
			if(count==list.size()){
				bottom_cb.setChecked(true);
			}else{
				bottom_cb.setChecked(false);
			}
		}else{
			bottom_del.setEnabled(false);
			bottom_cb.setChecked(false);
		}
		bottom_del.setText("删除("+count+")");
	}
	/**
	 * 显示清空确认对话框
	 */
	private void showReceiveNoticeDialog(final Handler handler){
		// The handler it is given receives message 0 for cancel and 1 for confirm, and the dialog
		// closes in both cases.
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
		dialogWindow.setWindowManager(windowManager, null, null); 
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定要清空吗？");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					handler.sendEmptyMessage(0);
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					handler.sendEmptyMessage(1);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * 更新信息首页数据显示
	 */
	private void updateDb() {
		// Marks the summary row with MESSAGE_TYPE "10" as read, with zero unread and MESSAGE_SHOW
		// "0". It updates only an existing row and checks the cursor for null.
		long curTime = System.currentTimeMillis() * 4;
		MessageMainpageTable mmt = new MessageMainpageTable(this);
		Cursor cs = mmt.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
		if (cs != null) {
			if (cs.getCount() > 0) {
				ContentValues cv = new ContentValues();
				cv.put("MESSAGE_TYPE", "10");
				cv.put("MESSAGE_NAME", "收件箱");
				cv.put("MESSAGE_READABLE", 1 + "");
				cv.put("MESSAGE_TOP", "1");
				cv.put("MESSAGE_TOP_TIME", String.valueOf(curTime));
				cv.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
				cv.put(MessageMainpageTable.MESSAGE_SHOW, "0");
				mmt.updateBy(cv, MessageMainpageTable.MESSAGE_TYPE, "10");
			}
			cs.close();
		}
	}

	private List<NoticeItemBean> beanMapping(List<YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct> datas) {
		// Only four fields are copied, and msgContent is kept raw. handler fields are read only
		// after selectDataToMap has called DecodeContent on each item.
		List<NoticeItemBean> list = new ArrayList<NoticeItemBean>();
		for (YBT_GetReceiveNoticeResult.GetReceiveNotice_body_struct data : datas) {
			NoticeItemBean ld = new NoticeItemBean();
			ld.orgId = data.orgId;
			ld.NoticeMsgId = data.notifyMsgId;
			ld.sendAccountId = data.sendAccountId;
			ld.content = data.msgContent;
			list.add(ld);
		}
		return list;
	}
	/**
	 * 清空消息首页中公告的显示内容
	 */
	private void clearChat() {

		// Clears the summary row's content and unread count. Unlike updateDb, it leaves
		// MESSAGE_TOP_TIME as it was.
		MessageMainpageTable mmt = new MessageMainpageTable(this);
		Cursor cursor = mmt.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			ContentValues cv = new ContentValues();
			cv.put("MESSAGE_TYPE", "10");
			cv.put("MESSAGE_NAME", "收件箱");
			cv.put("MESSAGE_CONTENT", "");
			cv.put("MESSAGE_TOP", "1");
			cv.put("MESSAGE_READABLE", "1");
			cv.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
			cv.put(MessageMainpageTable.MESSAGE_SHOW, "0");
			mmt.updateBy(cv, MessageMainpageTable.MESSAGE_TYPE, "10");
		}
		cursor.close();
	}
}
