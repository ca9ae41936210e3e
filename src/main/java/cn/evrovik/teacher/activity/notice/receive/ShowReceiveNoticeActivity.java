/*
 * Shows the user's inbox of received notices in a pull-to-refresh list that can be filtered by
 * sender, and lets the user play voice notices, open pictures and files, forward, favourite, reply
 * to and batch-delete them. Loading goes through NoticeModel: the activity builds a NoticeTask,
 * NoticeModel answers through handleNotice and onTaskStatusChanged, and those callbacks post
 * numbered messages to uiHandler, which merges the batch and refreshes the adapter. dataMap under
 * the key held in all is the master list; selectDataToMap regroups it by sender and refills list,
 * the adapter's backing list, from the entry named by selectMark. A broadcast receiver merges
 * notices that arrive while the screen is open and updates the inbox row on the main message page.
 * Favourite and class-zone requests go out with SendRequets and come back through onSuccessResult
 * and onFailResult keyed by call id.
 */
package cn.evrovik.teacher.activity.notice.receive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.me.PersonalInfoActivity;
import cn.evrovik.teacher.activity.notice.INoticeClick;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.NoticeItemBean;
import cn.evrovik.teacher.activity.notice.NoticeReplyUtil;
import cn.evrovik.teacher.activity.notice.NoticeUtil;
import cn.evrovik.teacher.activity.notice.quicknotice.adapter.TitleNameAdapter;
import cn.evrovik.teacher.activity.notice.receive.ShowReceiveNoticeListAdp2.INoticeDelete;
import cn.evrovik.teacher.activity.notice.receive.model.INoticeInterface;
import cn.evrovik.teacher.activity.notice.receive.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.receive.model.NoticeTask;
import cn.evrovik.teacher.activity.notice.receive.model.NoticeTask.Status;
import cn.evrovik.teacher.activity.notice.receive.network.YBT_GetReceiveNoticeRequest;
import cn.evrovik.teacher.activity.notice.receive.network.YBT_GetReceiveNoticeResult;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTListener;
import cn.evrovik.teacher.auth.fromybt.AuthFromYBTMethod;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse.ParentPowers;
import cn.evrovik.teacher.auth.fromybt.YBT_GetAuthFromYBTResponse.Teacher;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.ChatMessageBean.CONTENT_TYPE;
import cn.evrovik.teacher.bean.ChatMessageBean.MESSAGE_TYPE;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.db.LastFlushNoticeId_Table;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.ReceiveNotice_Table;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.fragment.phonebook.MemberInfoActivityVersion2;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookViewerActivity;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.push.igetui.PushXmlHandler.ItemStruct;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.XMLUtils;
import cn.evrovik.teacher.widget.RefreshLvHeader.DouMiaoHeaderLayout;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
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
 * Acts as its own listener for list clicks, NoticeModel task results, pull-to-refresh gestures,
 * per-item clicks from the adapter, the authorization callback used by replies and the adapter's
 * selection callback. The lifecycle overrides depend on each other's state: initDatas needs
 * lv_notice from bindController, and setDatas needs the adapter created in initDatas.
 */
public class ShowReceiveNoticeActivity extends BaseActivity implements OnClickListener, OnItemClickListener, INoticeInterface, OnRefreshListener2,INoticeClick, AuthFromYBTListener,INoticeDelete
{
	public ImageButton bt_back, bt_right;
	private ImageButton btn_right_right;
	public TextView tv_title;
	public LinearLayout ly_background;
	public ListView lv_notice;
	/**
	 * Wraps lv_notice; pulling down fetches newer notices and pulling up fetches older ones, and
	 * its mode is narrowed to pull-down only when fewer than ten notices are shown.
	 */
	PullToRefreshListView mRefreshListView;
	
	/**
	 * Bottom bar with the select-all checkbox and delete button, visible only while the list is in
	 * selection mode.
	 */
	private RelativeLayout bottom_layout;
	private CheckBox bottom_cb;
	private Button bottom_del;
	private Button cancel;
	private RelativeLayout delete_layout;

	/**
	 * Serves both as the task id for the database load in getListFromDb and as the request call id
	 * in getList; it has the same value, 1, as GetJzhListFromDb, so database results arrive in
	 * that branch of handleNotice.
	 */
	public final int GETLISTID = 1;
	public final int DOWNVOICE = 2;
	/**
	 * Id of the last notice in the most recent batch delivered by NoticeModel, from the network or
	 * the database; getNextListFromNet pages older notices from it and getNewListFromNet compares
	 * it with flushFromId.
	 */
	public int notifyMsgId = 0;
	/**
	 * Paging values used only by getList.
	 */
	public int currentPage = 0;
	public int pageSize = 10;

	/**
	 * Created once and reused for every clip through reset; onPause stops it and onDestroy
	 * releases it and sets it to null.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();

	/**
	 * Start id for the newest-notices request, read from LastFlushNoticeId_Table each time
	 * getNewListFromNet runs; 0 when that table has no row.
	 */
	public int flushFromId = 0;
	public int flushPageSize = 10;

	/**
	 * True only during full loads (getList, getListFromNet); while true, a DOING status on an
	 * empty list shows the loading state of emptyLayout instead of leaving the screen blank.
	 */
	private boolean showLoadDialog = false;

	/**
	 * The voice icon currently animating and its animation; showanimHandler starts and stops them,
	 * and onClickVoice replaces the view after stopping the old animation.
	 */
	public ImageView currentVoiceView = null;
	public AnimationDrawable ad = null;
	/**
	 * Adapter bound to list itself, so any change to list must be followed by notifyDataSetChanged
	 * for the screen to follow.
	 */
	private ShowReceiveNoticeListAdp2 lv_adp;

	ProgressBar mProgressBar;
	
	RelativeLayout title_layout;

    /**
     * Registered in bindController and unregistered in onDestroy, so pushed notices are merged
     * only while this activity exists.
     */
    private NoticeReceiver receiver;

    /**
     * Non-null only when this activity started NoticeModel itself, so onDestroy stops the service
     * only in that case and leaves a service started elsewhere running.
     */
    public Intent rev_service_intent = null;
    
	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_showreceivenotice);
	}

	@Override
	public void bindController()
	{

		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_right = (ImageButton) findViewById(R.id.btn_right);
		btn_right_right = (ImageButton) findViewById(R.id.btn_right_right);
		// The compose button on the right is shown only when the stored "isStudentAuth" flag is
		// true; otherwise its click case in onClick cannot be reached.
		if(SharePrefUtil.getBoolean(this, "isStudentAuth", false)){
			bt_right.setVisibility(View.VISIBLE);
		}else{
			bt_right.setVisibility(View.GONE);
		}

		tv_title = (TextView) findViewById(R.id.tv_title);
		
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.notice_list);
		// The adapter and item clicks belong to this inner ListView, not to the pull-to-refresh
		// wrapper.
		lv_notice = mRefreshListView.getRefreshableView();
		mRefreshListView.setHeaderLayout(new DouMiaoHeaderLayout(ShowReceiveNoticeActivity.this));
		mRefreshListView.setMode(Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);

		ly_background = (LinearLayout) findViewById(R.id.ly_background);
		mProgressBar=(ProgressBar)findViewById(R.id.receiver_notice_progressbar);
		
		ly_background = (LinearLayout) findViewById(R.id.ly_background);
		title_select=(TextView)findViewById(R.id.receiver_title_select);
		title_layout = (RelativeLayout) findViewById(R.id.receiver_notice_title_layout);
		
		// emptyLayout replaces the list when there is nothing to show; tapping it retries with a
		// full network load.
		emptyLayout = (EmptyLayout)findViewById(R.id.notice_empty_layout);
		emptyLayout.bindView(mRefreshListView);
		emptyLayout.setNoDataIv(R.drawable.no_notice_background);
		emptyLayout.setOnLayoutClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getListFromNet();
			}
		});
		
		cancel = (Button) findViewById(R.id.notice_receiver_cancel);
		delete_layout = (RelativeLayout) findViewById(R.id.notice_receiver_delete_layout);
		bottom_cb = (CheckBox) findViewById(R.id.notice_receiver_bottom_cb);
		bottom_del = (Button) findViewById(R.id.notice_receiver_bottom_del);
		// Stays disabled until reckonCount or allSelect finds something selected.
		bottom_del.setEnabled(false);
		bottom_layout = (RelativeLayout) findViewById(R.id.notice_receiver_bottom_layout);
		
		// The popup content and its ListView are inflated once and reused every time
		// showChooseNamePopupWindow builds a new PopupWindow around them.
		chooseView = LayoutInflater.from(this).inflate(R.layout.popup_quick_reveiver_title_name, null);
		chooseLv = (ListView) chooseView.findViewById(R.id.popup_quick_notice_reveiver_lv);

        receiver = new NoticeReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach NoticeReceiver; each is expected to carry the
        // notice as a serializable "notice" extra.
        filter.addAction("cn.evrovik.teacher.android.intent.action.NOTICE_RECEIVER");
        registerReceiver(receiver,filter);
	}
	
	EmptyLayout emptyLayout;
	TextView title_select;

	/**
	 * Maps a sender name to that sender's notices; the entry under all holds every notice and is
	 * the only list that loads and deletions change directly, while the sender entries are rebuilt
	 * from it by selectDataToMap.
	 */
	Map<String,List<NoticeItemBean>> dataMap;
	
	PopupWindow chooseWindow;
	
	ListView chooseLv;
	
	View chooseView;
	
	/**
	 * The list the adapter draws: a copy of whichever dataMap entry selectMark names, holding the
	 * same NoticeItemBean objects, so delete flags set through it are seen in dataMap too.
	 */
	List<NoticeItemBean> list;
	
	@Override
	public void setListener()
	{
		bt_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		btn_right_right.setOnClickListener(this);
		title_select.setOnClickListener(this);
		cancel.setOnClickListener(this);
		bottom_cb.setOnClickListener(this);
		bottom_del.setOnClickListener(this);
	}
	
	/**
	 * Key of the unfiltered list in dataMap and first entry of the sender selector; it is also the
	 * initial value of selectMark.
	 */
	String all = "全部";
	
	/**
	 * Names offered in the sender popup, rebuilt by selectDataToMap from dataMap's keys with all
	 * always first.
	 */
	List<String> selectList;
 

	@Override
	public void initDatas()
	{
		// Seeds the map with an empty master list so the first merge in uiHandler finds a list
		// under all instead of null.
		dataMap = new HashMap<String, List<NoticeItemBean>>();
		dataMap.put(all, new ArrayList<NoticeItemBean>());
		
		selectList = new ArrayList<String>();
		selectList.add(all);
		
		list = new ArrayList<NoticeItemBean>();

		// The last argument registers this activity as the adapter's INoticeDelete callback, and
		// setClickListner makes it receive the per-item INoticeClick events.
		lv_adp = new ShowReceiveNoticeListAdp2(this, list, this);
		lv_adp.setClickListner(this);
		lv_notice.setAdapter(lv_adp);

		// Starts NoticeModel only if it is not already running, because every task in this
		// activity is handed to it through NoticeModel.newTask.
		if (!SysUtils.isServiceRunning(getApplication(),NoticeModel.class.getName()))
		{
			rev_service_intent = new Intent(this, NoticeModel.class);
			startService(rev_service_intent);
		}
		
        // Cached for the menu builders, which compare each notice's sender id with this account to
        // decide whether to offer a reply.
        loginuser = UserMethod.getLoginUser();
	}

	@Override
	public void setDatas()
	{
		long date = 4 * System.currentTimeMillis();
		MessageMainpageTable messageTable = new MessageMainpageTable(this);
		if (messageTable != null)
		{
			// The row with MESSAGE_TYPE "10" is the inbox entry on the main message page; opening
			// this screen marks it readable and sets its unread count to 0. The row is only
			// updated when it already exists and is never inserted here.
			Cursor c = messageTable.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
			if (c != null)
			{
				if (c.getCount() > 0)
				{
					ContentValues values = new ContentValues();
					values.put("MESSAGE_TYPE", "10");
					values.put("MESSAGE_NAME", "收件箱");
					values.put("MESSAGE_READABLE", "1");
					values.put("MESSAGE_TOP", "1");
					values.put("MESSAGE_TOP_TIME", String.valueOf(date));
					values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
					messageTable.updateBy(values, MessageMainpageTable.MESSAGE_TYPE, "10");
				}
				c.close();
			}

			// The key includes the account id, so each account gets one full network load on its
			// first visit to this screen; later visits rely on the database and the incremental
			// fetch below.
			if(SharePrefUtil.getBoolean(this, "firstReceiveNotice"+ UserMethod.getLoginUser().account_id, true)){
				getListFromNet();
				SharePrefUtil.saveBoolean(this, "firstReceiveNotice"+ UserMethod.getLoginUser().account_id, false);
			}
			
			// Always loads the first page from the local database; the result comes back through
			// the GetJzhListFromDb branch of handleNotice.
			getListFromDb();
						
			clearNotify();
			
			// Posted to uiHandler, so the incremental fetch runs on the main thread two seconds
			// later, after the database page has had time to arrive and set notifyMsgId.
			uiHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getNewListFromNet();
				}
			}, 2000);
			
		}

	}

	/**
	 * 获取通知列表
	 */
	public void getList()
	{
		// Goes through SendRequets instead of NoticeModel; the reply carries call id 1 and ends in
		// onReceiveNotice.
		showLoadDialog = true;
		YBT_GetReceiveNoticeRequest request = new YBT_GetReceiveNoticeRequest(GETLISTID, String.valueOf(notifyMsgId),
				pageSize, currentPage);
		SendRequets(request, "post",false);
	}
	/**
	 * 从数据库获取数据
	 */

	public void getListFromDb()
	{
		YBTLog.d("http", "开始执行getListFromDb...");
		// Always asks for the first ten stored notices from id 0 and changes neither
		// showLoadDialog nor the progress bar.
		NoticeTask task = new NoticeTask();
		task.setTaskId(GETLISTID);
		task.setFrom(this);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("fromId", 0);
		params.put("pageSize", 10);
		task.setTaskParams(params);
		
		NoticeModel.newTask(task);
	}

	/**
	 * 清除通知栏中的公告通知
	 */
	public void clearNotify()
	{
		NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the system notification posted under NoticeUtil.Notify_notice_id, since its
		// notices are now on screen.
		manger.cancel(NoticeUtil.Notify_notice_id);
	}

	/**
	 * 从网络获取最新的通知列表
	 */
	public void getListFromNet()
	{
		// Full reload from the newest notice: fromId 0 with direction 1. The "orgin" tag only
		// matters in handleNotice, which checks for "next" to choose the empty-result text.
		showLoadDialog = true;
		NoticeTask task = new NoticeTask();
		task.setTaskId(NoticeTask.GetNoticeFromNet);
		task.setFrom(this);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("fromId", 0);
		params.put("pageSize", flushPageSize);
		params.put("direction", 1);
		task.setTaskParams(params);
		task.setTag("orgin");
		mProgressBar.setVisibility(View.VISIBLE);
		NoticeModel.newTask(task);
	}
	/**
	 * 从网络获取更早的通知列表
	 */
	public void getNextListFromNet()
	{
		// Pull-up path: asks for ten notices older than notifyMsgId with direction 2, tagged
		// "next", and without the empty-list loading state.
		showLoadDialog = false;
		NoticeTask task = new NoticeTask();
		task.setTaskId(NoticeTask.GetNoticeFromNet);
		task.setFrom(this);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("fromId", notifyMsgId);
		params.put("pageSize", 10);
		params.put("direction", 2);
		task.setTaskParams(params);
		task.setTag("next");
		mProgressBar.setVisibility(View.VISIBLE);
		NoticeModel.newTask(task);
	}
	/**
	 * 从上次刷新的位置开始获取新的通知列表
	 */
	public void getNewListFromNet()
	{
		showLoadDialog = false;
		NoticeTask task = new NoticeTask();
		task.setTaskId(NoticeTask.GetNoticeFromNet);
		task.setFrom(this);
		
		// The stored flush id is read fresh each call; the cursor and database are closed before
		// the task is built.
		LastFlushNoticeId_Table tb = new LastFlushNoticeId_Table(getApplicationContext());
		Cursor c = tb.Query();
		if (c.getCount() > 0)
		{
			c.moveToFirst();
			flushFromId = c.getInt(c.getColumnIndex(LastFlushNoticeId_Table.RECEIVE));
		}
		else
		{
			flushFromId = 0;
		}
		c.close();
		tb.closeDb();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("fromId", flushFromId);
		// If notices newer than the stored flush point are already loaded, a larger page is asked
		// for. Example: notifyMsgId 120 and flushFromId 100 give 20, so pageSize is 10 * 5 = 50;
		// with no stored row flushFromId is 0 and the page is 50 whenever notifyMsgId is positive.
		int pagesize=notifyMsgId-flushFromId;
		if(pagesize>0){
			params.put("pageSize", flushPageSize*5);
		}else{
			params.put("pageSize", flushPageSize);
		}
		params.put("direction", 1);
		task.setTaskParams(params);
		task.setTag("orgin");
		mProgressBar.setVisibility(View.VISIBLE);
		NoticeModel.newTask(task);
	}
	@Override
	public void onClick(View v)
	{
		// Dispatches every button registered in setListener; the title, cancel, checkbox and
		// delete buttons drive the sender filter and the selection mode.
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.btn_right:
			// User type 9 must first pass the authorization call, after which the phone book
			// viewer opens in status 5 and this screen closes; user type 2 goes straight to
			// composing a notice, and any other type does nothing.
			if(UserMethod.getLoginUser().UserType == 9){
				sendType = 1;
				AuthFromYBTMethod auth = new AuthFromYBTMethod(ShowReceiveNoticeActivity.this, new AuthFromYBTListener() {
					
					@Override
					public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
						if(auth != null){
							Intent intent = new Intent(ShowReceiveNoticeActivity.this,PhoneBookViewerActivity.class);
							intent.putExtra("status", 5);
							intent.putExtra("auth", auth);
							startActivity(intent);
							finish();
						}
					}
				}, 120);
				auth.start();
			}
			else if(UserMethod.getLoginUser().UserType == 2){
				Intent intent = new Intent(this,SendNoticeActivity.class);
				startActivity(intent);
			}
			break;
			
		case R.id.btn_right_right:
			// Recounting before the bar is shown keeps the delete button and checkbox in step with
			// any delete flags already set on the shown notices.
			reckonCount();
			delete_layout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.GONE);
			
			bottom_layout.setVisibility(View.VISIBLE);
			lv_adp.setSelectorStatue(true);
			lv_adp.notifyDataSetChanged();
			break;

		case R.id.receiver_title_select:
			
			showChooseNamePopupWindow();
			
			break;
		case R.id.notice_receiver_cancel:
			// Leaving selection mode clears every flag in list through allSelect, which also
			// resets the button text and refreshes the adapter.
			delete_layout.setVisibility(View.GONE);
			title_layout.setVisibility(View.VISIBLE);
			
			bottom_layout.setVisibility(View.GONE);
			lv_adp.setSelectorStatue(false);
			allSelect(false);
			break;
		case R.id.notice_receiver_bottom_cb:
			allSelect(bottom_cb.isChecked());
			break;
		case R.id.notice_receiver_bottom_del:
			// Collects the ids of flagged notices in list, deletes them from the database and then
			// from the master list.
			String ids = deleteNoticeIds();
			doGroupListDelete(ids);
			break;
		default:
			break;
		}

	}
	String selectMark = "全部";
	/**
	 * A popup still showing is dismissed before a new one is built around the same chooseView, so
	 * at most one is on screen.
	 */
	private void showChooseNamePopupWindow(){
		if(chooseWindow != null && chooseWindow.isShowing()){
			chooseWindow.dismiss();
			chooseWindow = null;
		}
		chooseWindow = new PopupWindow(chooseView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		chooseWindow.setFocusable(true);
        // PopupWindow needs a background drawable for touches outside it to dismiss it.
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(title_select, -175, -50);
		
		// The adapter receives selectMark so it can mark the currently chosen sender.
		TitleNameAdapter adapter = new TitleNameAdapter(this, selectList,selectMark);
		chooseLv.setAdapter(adapter);
		chooseLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = (ListView) parent;
				String name = (String) listView.getItemAtPosition(position);
				// Only a different, non-empty name swaps the shown notices. Names come from
				// dataMap's keys, so the lookup finds a list; list is refilled in place because
				// the adapter holds that same object.
				if(!TextUtils.isEmpty(name) && !name.equals(selectMark)){
					selectMark = name;
					title_select.setText(selectMark);
					List<NoticeItemBean> dataL = dataMap.get(name);
					
					list.clear();
					list.addAll(dataL);
					lv_adp.notifyDataSetChanged();
				}
				// Pull-up for older notices is allowed only when at least ten notices are shown.
				// Example: a sender with 7 notices leaves only pull-down; with 12 both directions
				// work.
				if(list.size()>=10){
					mRefreshListView.setMode(Mode.BOTH);
				}else{
					mRefreshListView.setMode(Mode.PULL_FROM_START);
				}
				chooseWindow.dismiss();
			}
		});
	}

	@Override
	public void onSuccessResult(HttpResultBase result)
	{
		// Call id 1 is the getList request, CallId_Favor (100) a favourite request and
		// CallId_ClassUnitList (101) the class-zone unit lookup sent by the forward menus.
		if (result.getCallid() == 1)
		{
			onReceiveNotice((YBT_GetReceiveNoticeResult) result);
		}else if(result.getCallid() == CallId_Favor){
			YBT_SendFavorResult item = (YBT_SendFavorResult) result;
			alertSucccessText(item.messageresult.resultMsg);
		}else if(result.getCallid() == CallId_ClassUnitList){
			YBT_ClasszoneGetShareUnitListResponse reponse = (YBT_ClasszoneGetShareUnitListResponse) result;
			// resultCode 1 means success; an empty unit list means there is nothing to forward to.
			// Otherwise the message prepared by the forward menu in transmitClsaazoneBean is
			// passed on with the unit list.
			if(reponse.datas.resultCode == 1){
				if(reponse.datas.unitList==null || reponse.datas.unitList.size()<1){
					alertFailText("没有可转发的班级圈");
					return;
				}
				ClassZoneTransmitUtil util = new ClassZoneTransmitUtil(this, transmitClsaazoneBean);
				util.dealTransToClassZone(reponse.datas);
			}else{
				alertFailText(reponse.datas.resultMsg);
			}
			
		}
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result)
	{
		// The class-zone lookup has no message of its own here; every failure hides the progress
		// bar before BaseActivity handles it.
		if (result.getCallid() == 1)
		{
			alertFailText("获取公告失败");
		}else if(result.getCallid() == CallId_Favor){
			alertFailText("收藏失败");			
		}
		mProgressBar.setVisibility(View.GONE);
			
		super.onFailResult(result);
	}

	@Override
	public void onStartResult(int callid, Object tag)
	{
		mProgressBar.setVisibility(View.VISIBLE);
		super.onStartResult(callid, tag);
	}
 
	@Override
	public void onStopResult(int callid, Object tag)
	{ 
		// Hides both the load dialog and the progress bar once any request stops, success or
		// failure.
		DismissLoadDialog();
		mProgressBar.setVisibility(View.GONE);
		super.onStopResult(callid, tag);
	}
 
	public void onReceiveNotice(YBT_GetReceiveNoticeResult result)
	{
		// Only triggers a redraw or the empty background through case 0 of uiHandler; the result's
		// content is not read here.
		uiHandler.sendEmptyMessage(0);
	}
    /**
     * Task ids understood by NoticeModel: 1 reads stored notices and 5 writes a batch to the
     * database.
     */
    public static final int GetJzhListFromDb = 1;
    public static final int SetJzhListToDb = 5;

	/**
	 * Receives the button result of showReceiveNoticeDialog: 1 (confirm) clears the stored inbox
	 * and then reloads from the database through case 6 of uiHandler, while 0 (cancel) is ignored.
	 */
	private Handler alertdialogHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				NoticeUtil.clearReceiveNotice(ShowReceiveNoticeActivity.this);
				alertSucccessText("收件箱已清空");
				uiHandler.sendEmptyMessage(6);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created on the main thread with the activity, so every change to dataMap, list and the views
	 * funnels through here. Codes: 0 redraw or empty background, 1 task running, 2 task succeeded,
	 * 3 task failed, 4 empty batch, 5 one pushed notice, 6 reload from database, 7 empty
	 * background, 8 a batch of notices.
	 */
	public Handler uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
			case 0:
				// With nothing to show, the list is hidden behind the no-notice background and the
				// method returns before the progress bar is hidden.
				if (lv_adp.getCount() > 0)
				{
					ly_background.setBackgroundResource(0);
					mRefreshListView.setVisibility(View.VISIBLE);
					lv_adp.notifyDataSetChanged();
					
				}
				else
				{
					ly_background.setBackgroundResource(R.drawable.no_notice_background);
					mRefreshListView.setVisibility(View.GONE);
					return;
				}
				break;
			case 1:
				// Error type 4 of emptyLayout is set only during a full load on an empty list, so
				// background refreshes over existing notices leave the screen as it is.
				if (showLoadDialog && lv_adp.getCount() <= 0)
				{
					emptyLayout.setErrorType(4);
				}
				break;
			case 2:
				// Ends the pull gesture and dialog. With arg1 1, as sent by onTaskStatusChanged on
				// success, an empty adapter switches emptyLayout to error type 3.
				mRefreshListView.onRefreshComplete();
				DismissLoadDialog();
				
				if(msg.arg1 == 1){
					if (lv_adp.getCount() > 0)
					{
						ly_background.setBackgroundResource(0);
						mRefreshListView.setVisibility(View.VISIBLE);
						lv_adp.notifyDataSetChanged();
						
					}
					else
					{
						emptyLayout.setErrorType(3);
						mRefreshListView.setVisibility(View.GONE);
					}
				}
				break;
			case 3:
				// Failure always shows the network hint, and error type 1 replaces the list only
				// when nothing is loaded, so cached notices stay visible.
				DismissLoadDialog();
				mRefreshListView.onRefreshComplete();
				alertCommonText("公告加载失败，请检查网络连接");
				if (lv_adp.getCount() <= 0)
				{
					emptyLayout.setErrorType(1);
				}
				break;
			case 4:
				// The message text set in handleNotice is carried in obj, but this case only ends
				// the pull gesture.
				DismissLoadDialog();
				mRefreshListView.onRefreshComplete();
				break;
				
			case 5:
				// A pushed notice is put in front of the master list and merged with it.
				NoticeItemBean item = (NoticeItemBean) msg.obj;
				List<NoticeItemBean> tempList = new ArrayList<NoticeItemBean>();
				List<NoticeItemBean> dataList = dataMap.get(all);
				tempList.add(item);
				tempList.addAll(dataList);
				dataList.clear();
				// Passing through a HashSet drops duplicates as judged by NoticeItemBean's equals
				// and hashCode, so a notice delivered by both the broadcast and a fetch appears
				// once; the set loses the order, which is why the list is sorted right after.
				List<NoticeItemBean> temp2 = new ArrayList<NoticeItemBean>(new HashSet<NoticeItemBean>(tempList));
				dataList.addAll(temp2);
				
				Comparator comp = new ReceiveNoticeSortComparator();
				Collections.sort(dataList, comp);
				
				// Regroups by sender and refills list for the current filter before the adapter is
				// checked.
				selectDataToMap();
				
				if (lv_adp.getCount() > 0)
				{
					ly_background.setBackgroundResource(0);
					mRefreshListView.setVisibility(View.VISIBLE);
					lv_adp.notifyDataSetChanged();
					
				}
				break;
			case 6:
				// Reloads the first stored page after the inbox is cleared.
				getListFromDb();
				break;
			case 7:
				ly_background.setBackgroundResource(R.drawable.no_notice_background);
				mRefreshListView.setVisibility(View.GONE);
				break;
			case 8:
				// Used for both network and database batches: the batch is appended to the master
				// list, duplicates are dropped through a HashSet and the result is sorted with
				// ReceiveNoticeSortComparator, so the order of arrival does not matter.
				List<NoticeItemBean> data = (List<NoticeItemBean>) msg.obj;
				List<NoticeItemBean> dataList2 = dataMap.get(all);
				dataList2.addAll(data);
				
				List<NoticeItemBean> tempList2 = new ArrayList<NoticeItemBean>(new HashSet<NoticeItemBean>(dataList2));
				dataList2.clear();
				dataList2.addAll(tempList2);
				
				Comparator comp2 = new ReceiveNoticeSortComparator();
				Collections.sort(dataList2, comp2);
				
				selectDataToMap();
				
				if (lv_adp.getCount() > 0)
				{
					ly_background.setBackgroundResource(0);
					mRefreshListView.setVisibility(View.VISIBLE);
					lv_adp.notifyDataSetChanged();
					
				}else{
					// An empty result after merging shows the no-notice background and returns
					// before the progress bar is hidden.
					ly_background.setBackgroundResource(R.drawable.no_notice_background);
					mRefreshListView.setVisibility(View.GONE);
					return;
				}
				break;
			default:
				break;
			}
			// Reached by every case that does not return early, so most messages also clear the
			// progress bar.
			mProgressBar.setVisibility(View.GONE);
			super.handleMessage(msg);
		}
	};

	/**
	 * Message codes for showanimHandler.
	 */
	public final int ShowAnim = 1;
	public final int StopAnim = 2;
	
	/**
	 * Drives the voice icon animation on the main thread, since playback completion can report
	 * from MediaPlayer's callback.
	 */
	public Handler showanimHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			
			switch (msg.what)
			{
			case ShowAnim:
				if (currentVoiceView != null)
				{
					currentVoiceView.setImageResource(R.drawable.voice_open);
					// voice_open is started as an AnimationDrawable, so that resource has to be an
					// animation drawable or this cast fails.
					ad = (AnimationDrawable) currentVoiceView.getDrawable();
					ad.start();
				}
				else
					return;
				break;
			case StopAnim:
				if (ad != null)
				{
					ad.stop();
					if (currentVoiceView != null)
						currentVoiceView.setImageResource(R.drawable.icon_notice_voice);
				}
				else
					return;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public final int DownFileId = 1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// The position counts the header row of the pull-to-refresh list, so one is subtracted to
		// index the adapter's data.
		NoticeItemBean item = lv_adp.getItemData(position-1);
		YBTLog.d("ybt", "position="+position+" id="+id);
		YBTLog.d("ybt", item.toString());
		
		// The content is cleaned by XMLUtils.checkXmlChar before parsing; the parse fills the
		// NoticeHandler fields read below.
		String xmlBody = XMLUtils.checkXmlChar(item.content);
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = null;

		try
		{
			parser = factory.newSAXParser();
		}
		catch (ParserConfigurationException e1)
		{
			e1.printStackTrace();
			return;
		}
		catch (SAXException e1)
		{
			e1.printStackTrace();
			return;
		}
		StringReader reader = new StringReader(xmlBody);
		XMLReader xmlreader;
		try
		{
			xmlreader = parser.getXMLReader();
		}
		catch (SAXException e1)
		{
			e1.printStackTrace();
			return;
		}
		// 不解析外部实体
		try
		{
			// External general and parameter entities are switched off before parsing; if the
			// reader rejects either feature the error is only printed and parsing goes ahead.
			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (SAXException e1)
		{
			e1.printStackTrace();
		}
		NoticeHandler handler = new NoticeHandler();
		xmlreader.setContentHandler(handler);
		try
		{
			// Parse errors are printed and not rethrown, so the handler keeps whatever fields were
			// read before the error.
			xmlreader.parse(new InputSource(reader));
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Only notices whose message type is "voice" go on to playback; every other type ends the
		// click here.
		if (!handler.MsgType.equals("text") && handler.MsgType.equals("voice"))
		{
			if (!Environment.getExternalStorageDirectory().exists())
			{
				alertFailText("没有安装SD卡，不能播放声音文件");
			}
			else
			{
				String url = handler.VoiceUrl;
				// The cache name is the MD5 of the voice URL plus ".amr", so the same URL always
				// maps to the same file and is downloaded once.
				String fileName = StringUtils.md5(url);
				fileName += ".amr";
				final File file = new File(CommonUtil.getReceiveNoticeVoicePath()+fileName);
				
				// Tapping the notice that is currently playing stops it and returns; if it had
				// already finished, playNoifyMsgId is cleared and the clip starts again below.
				if (playNoifyMsgId == item.NoticeMsgId){
					playNoifyMsgId = 0;
					if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
						return;
					}
				}
				
				// A cached file plays at once and is recorded as the playing notice.
				if (file.exists())
				{
					playNoifyMsgId = item.NoticeMsgId;
					playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
				}
				else
				{
					// Without a network only a hint is shown; with one, the file is downloaded
					// into the voice folder and played from there.
					if (NetworkProber.isNetworkAvailable(this)) {
						DownFileThread downthread = new DownFileThread(this, 1, null,
								url, CommonUtil.getReceiveNoticeVoicePath(), fileName, new IhttpDownFile() {
									
									@Override
									public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
										// On success the progress view is closed and the
										// downloaded file, at the same path built above, is
										// played.
										dismissNumberProgressBar();
										playVoice(file.getAbsolutePath());
									}
									
									@Override
									public void onDownFileProgress(int callid, Object tag, int progerss, long totalSize) {
										setNumberProgress(progerss);
									}
									
									@Override
									public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
										
									}
									
									@Override
									public void onDownFileEnd(int callid, Object tag) {
										dismissNumberProgressBar();
									}
									
									@Override
									public void onDownFileBegin(int callid, Object tag) {
										showNumberProgress("文件下载中");
									}
								});
						downthread.down();
					}else {
						alertCommonText("请检查网络连接");
					}
				}
			}
		}

	}
	
	/**
	 * Plays the file at path with the shared player, starting the icon animation first and
	 * stopping it through showanimHandler when playback completes.
	 */
	public void playVoice(String path)
	{
		try
		{
			showanimHandler.sendEmptyMessage(ShowAnim);
			if (mMediaPlayer.isPlaying())
			{
				mMediaPlayer.stop();
			}
			// A player that has played before must be reset before a new data source can be set.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			// prepare is synchronous, so this runs on the caller's thread until the file is ready;
			// any failure in these steps is only printed.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// The completion listener is set on each play and sends StopAnim to restore the idle
			// icon.
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{

					showanimHandler.sendEmptyMessage(StopAnim);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
        // The receiver registered in bindController is removed here before the activity goes away.
        if(receiver != null){
			unregisterReceiver(receiver);
		}
		if(rev_service_intent != null){
			stopService(rev_service_intent);
		}
		// Releasing frees the player's resources; setting null lets the null checks in onPause and
		// the voice handlers skip it afterwards.
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Playback stops when the screen leaves the foreground; the player is kept for reuse.
		if(mMediaPlayer != null){
			if (mMediaPlayer.isPlaying()){
				mMediaPlayer.stop();
			}
		}
		super.onPause();
	}

	@Override
	public void handleNotice(NoticeTask task, Object... params) {
		// Network results: an empty batch sends code 4 with a text chosen by the tag; a non-empty
		// batch sends code 8, moves notifyMsgId to the last item's id and writes the batch to the
		// database.
		if(task.getTaskId() == NoticeTask.GetNoticeFromNet){
			if(params[0]!=null){
				List<NoticeItemBean> data = (List<NoticeItemBean>) params[0];
				
				if(data.size()<=0){
					Message msg = uiHandler.obtainMessage();
					msg.what = 4;
					if("next".equals(task.getTag().toString())){
						msg.obj="没有更早的消息了";
					}else{
						msg.obj="没有新的消息了";
					}
					uiHandler.sendMessage(msg);
				}else{
					
					Message msg = uiHandler.obtainMessage();
					msg.what = 8;
					msg.obj = data;
					// notifyMsgId takes the id of the last element, which is the value pull-up
					// paging starts from. Example: a batch whose last item has id 57 makes the
					// next older page start from 57.
					notifyMsgId = data.get(data.size() - 1).NoticeMsgId;
					uiHandler.sendMessage(msg);
					
					// Writing happens after the message is queued, so the screen does not wait for
					// the database.
					sendWriteToDbCmd(data);
				}
			}
		}else if(task.getTaskId() == GetJzhListFromDb){
			// Database results from getListFromDb: a non-empty list goes through code 8 like a
			// network batch and sets notifyMsgId; an empty one is only logged.
			List<NoticeItemBean> retlist = (List<NoticeItemBean>) params[0];
			if (retlist != null && retlist.size() > 0){
				Message msg = uiHandler.obtainMessage();
				msg.what = 8;
				msg.obj = retlist;
				notifyMsgId = retlist.get(retlist.size() - 1).NoticeMsgId;
				uiHandler.sendMessage(msg);
			}else{
				YBTLog.d("http", "开始执行handler中的7...");
			}
		}
	
		
	}

	@Override
	public void onTaskStatusChanged(NoticeTask task) {
		// Maps network task states to uiHandler codes: DOING to 1, SUCCESS to 2 with arg1 1, and
		// FAIL to 3.
		if(task.getTaskId() == NoticeTask.GetNoticeFromNet){
			if(task.getTaskStatus() == Status.DOING ){
				uiHandler.sendEmptyMessage(1);
			}else if(task.getTaskStatus() == Status.SUCCESS){
				Message msg = uiHandler.obtainMessage(2);
				msg.arg1 = 1;
				uiHandler.sendMessage(msg);
			}else if(task.getTaskStatus() == Status.FAIL){
				uiHandler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Sends a batch to NoticeModel under SetJzhListToDb (5) with the list in the "noticeList"
	 * parameter.
	 */
	public void sendWriteToDbCmd(List<NoticeItemBean> notice){
		NoticeTask task = new NoticeTask();
		task.setTaskId(SetJzhListToDb);
		task.setFrom(this);
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("noticeList", notice);
		task.setTaskParams(params);
		
		NoticeModel.newTask(task);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pulling down fetches notices newer than the stored flush point.
		getNewListFromNet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pulling up fetches notices older than notifyMsgId.
		getNextListFromNet();
	}

	/**
	 * Call ids for requests sent with SendRequets; onSuccessResult and onFailResult use them to
	 * tell the replies apart.
	 */
	private final int CallId_Favor = 100;
	private final int CallId_ClassUnitList = 101;
	/**
	 * item菜单点击的回调
	 */
	@Override
	public void onMenuClickListener(NoticeItemBean item, int type) {
		// Routes the item menu to forward, favourite or reply; any other menu type is ignored.
		if(type == ReceiveNoticeItemView.NOTICE_MENU_FORWARD){
			noticeForward(item);
		}else if(type == ReceiveNoticeItemView.NOTICE_MENU_FAVORITE){
			noticeFavorite(item);
		}else if(type == ReceiveNoticeItemView.NOTICE_MENU_REPLY){
			noticeRelpy(item);
		}
	}
	/**
	 * The login user cached in initDatas.
	 */
	private UserBean loginuser;
	/**
	 * Message waiting for the class-zone unit list; each class-zone forward option sets it before
	 * sending request 101, and onSuccessResult passes it on when the list arrives.
	 */
	private ChatMessageBean transmitClsaazoneBean;
	
	private void noticeForward(NoticeItemBean item){
		// Only text or news notices with non-empty content, and article notices of type ZF_DYFM,
		// get a forward menu; other types do nothing.
		String itemType = item.getNoticeType();
		//文本转发
		if("text".equals(itemType) || "news".equals(itemType)){
			String content = item.handler.content;
			if(!TextUtils.isEmpty(content)){
				String[] array1;
				// The same three options are offered whoever sent the notice.
				if(String.valueOf(item.sendAccountId).equals(loginuser.account_id)){
					array1 = new String[] { "转发到聊天", "转发到公告", "转发到班级圈"};
				}else{
					array1= new String[] { "转发到聊天", "转发到公告", "转发到班级圈" };
				}
				NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this,R.style.popup_dialog_style);
				Window win = dialog.getWindow();
				win.setGravity(Gravity.CENTER);
				WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				win.setWindowManager(mWindowManager, null, null);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				dialog.setListArray(array1);
				dialog.setListOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ListView listview = (ListView) parent;
						String bean = (String) listview.getItemAtPosition(position);
						//聊天
						if("转发到聊天".equals(bean)){
							// Forwarding builds a new text message without an id or server id, so
							// the chat and notice screens treat it as fresh content.
							ChatMessageBean msg = new ChatMessageBean();
							msg.messageId = null;
							msg.setSERVER_ID(null);
							msg.setContent(item.handler.content);
							msg.setContentType(CONTENT_TYPE.TEXT);
							Intent intento = new Intent();
							intento.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
							intento.putExtra("dataj", msg);
							startActivity(intento);
						//公告
						}else if("转发到公告".equals(bean)){
							ChatMessageBean msg = new ChatMessageBean();
							msg.messageId = null;
							msg.setSERVER_ID(null);
							msg.setContent(item.handler.content);
							msg.setContentType(CONTENT_TYPE.TEXT);
							Intent intento = new Intent();
							intento.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
							intento.putExtra("dataj", msg);
							startActivity(intento);
						//班级圈
						}else if("转发到班级圈".equals(bean)){
							ChatMessageBean msg = new ChatMessageBean();
							msg.messageId = null;
							msg.setSERVER_ID(null);
							msg.setContent(item.handler.content);
							msg.setContentType(CONTENT_TYPE.TEXT);
							// The message is kept in the field because the unit list arrives later
							// in onSuccessResult, which hands it to ClassZoneTransmitUtil.
							transmitClsaazoneBean = msg;
							YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
							SendRequets(request, "post", false);	
						}
						dialog.dismiss();
					}
				});
			}
		}
		else if("ZF_DYFM".equals(itemType)){
			String[] array1;
			if(String.valueOf(item.sendAccountId).equals(loginuser.account_id)){
				array1 = new String[] { "转发到聊天", "转发到公告", "转发到班级圈"};
			}else{
				array1= new String[] { "转发到聊天", "转发到公告", "转发到班级圈" };
			}
			NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this,R.style.popup_dialog_style);
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			win.setWindowManager(mWindowManager, null, null);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setListArray(array1);
			dialog.setListOnItemClickListener(new OnItemClickListener() {
			
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListView listview = (ListView) parent;
					String bean = (String) listview.getItemAtPosition(position);
					//聊天
					if("转发到聊天".equals(bean)){
						ChatMessageBean msg = new ChatMessageBean();
						ItemStruct item1 = new ItemStruct();
						// Only the first article of the notice is copied into the ItemStruct; it
						// travels as JSON in transmitContent with content type QINZILIST.
						item1.ArticleId = item.handler.articals.get(0).ArticleId;
						item1.Description = item.handler.articals.get(0).Description;
						item1.PicUrl = item.handler.articals.get(0).PicUrl;
						item1.Title = item.handler.articals.get(0).Title;
						item1.Url = item.handler.articals.get(0).Url;
						msg.messageId = null;
						msg.setSERVER_ID(null);
						msg.setContentType(CONTENT_TYPE.QINZILIST);
						msg.setMessageType(MESSAGE_TYPE.RECEIVER);
						msg.transmitContent = new Gson().toJson(item1);
						Intent intento = new Intent();
						intento.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
						intento.putExtra("dataj", msg);
						startActivity(intento);
					//公告
					}else if("转发到公告".equals(bean)){
						ChatMessageBean msg = new ChatMessageBean();
						ItemStruct item1 = new ItemStruct();
						item1.ArticleId = item.handler.articals.get(0).ArticleId;
						item1.Description = item.handler.articals.get(0).Description;
						item1.PicUrl = item.handler.articals.get(0).PicUrl;
						item1.Title = item.handler.articals.get(0).Title;
						item1.Url = item.handler.articals.get(0).Url;
						msg.messageId = null;
						msg.setSERVER_ID(null);
						msg.setContentType(CONTENT_TYPE.QINZILIST);
						msg.setMessageType(MESSAGE_TYPE.RECEIVER);
						msg.transmitContent = new Gson().toJson(item1);
						Intent intento = new Intent();
						intento.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
						intento.putExtra("dataj", msg);
						startActivity(intento);
					//班级圈
					}else if("转发到班级圈".equals(bean)){
						ChatMessageBean msg = new ChatMessageBean();
						ItemStruct item1 = new ItemStruct();
						item1.ArticleId = item.handler.articals.get(0).ArticleId;
						item1.Description = item.handler.articals.get(0).Description;
						item1.PicUrl = item.handler.articals.get(0).PicUrl;
						item1.Title = item.handler.articals.get(0).Title;
						item1.Url = item.handler.articals.get(0).Url;
						msg.messageId = null;
						msg.setSERVER_ID(null);
						msg.setContentType(CONTENT_TYPE.QINZILIST);
						msg.setMessageType(MESSAGE_TYPE.RECEIVER);
						msg.transmitContent = new Gson().toJson(item1);
						// The class-zone variant also puts the same JSON into content.
						msg.setContent(new Gson().toJson(item1));
						transmitClsaazoneBean = msg;
						YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
						SendRequets(request, "post", false);	
					}
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * Builds one favourite request for text or news (type code "1", content as text) or for an
	 * article notice (type code "6", first article id as the url); other types send nothing.
	 */
	private void noticeFavorite(NoticeItemBean item){
		String itemType = item.getNoticeType();
		String requestMsgType = null;
		String requestContent = null;
		String requestTitle = null;
		String requestSender = null;
		String requestLength = null;
		String message_url = null;
		String msgSrcAccountType = null;
		String msgSrcAccountId = null;
		//文本收藏
		if("text".equals(itemType) || "news".equals(itemType)){
			requestMsgType = "1";
			requestContent = item.handler.content;
			requestTitle = null;
			
			msgSrcAccountId = null;
			// A sender id of 0 is sent as source type "2" without an account id; any other id is
			// sent as source type "1" with that id.
			if (item.sendAccountId == 0)
			{
				msgSrcAccountType="2";
			}
			else
			{
				msgSrcAccountId = String.valueOf(item.sendAccountId);
				msgSrcAccountType = "1";
			}
			requestSender = item.handler.FromUserName;
			requestLength = null;
			
			YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,requestMsgType,message_url,requestContent,msgSrcAccountId,requestTitle,msgSrcAccountType,requestSender,requestLength);
			SendRequets(request, "post", false);	
		}
		else if("ZF_DYFM".equals(itemType)){
			requestMsgType = "6";
			message_url = item.handler.articals.get(0).ArticleId;
			requestContent = "";
			requestTitle = null;
			
			msgSrcAccountId = null;
			if (item.sendAccountId == 0)
			{
				msgSrcAccountType="2";
			}
			else
			{
				msgSrcAccountId = String.valueOf(item.sendAccountId);
				msgSrcAccountType = "1";
			}
			requestSender = item.handler.FromUserName;
			requestLength = null;
			
			YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,requestMsgType,message_url,requestContent,msgSrcAccountId,requestTitle,msgSrcAccountType,requestSender,requestLength);
			SendRequets(request, "post", false);	
		}
	}
	
	/**
	 * Text, news and article notices all reply the same way through dealReponse; other types are
	 * ignored.
	 */
	private void noticeRelpy(NoticeItemBean item){
		String itemType = item.getNoticeType();
		//文本回复
		if("text".equals(itemType) || "news".equals(itemType)){
			dealReponse(item);
		}
		else if("ZF_DYFM".equals(itemType)){
			dealReponse(item);
		}
	}

	@Override
	public void onClickVoice(NoticeItemBean item, View playView) {
		// Voice playback started from the item's own voice icon; needs the external storage
		// directory to exist.
		if (!Environment.getExternalStorageDirectory().exists())
		{
			alertFailText("没有安装SD卡，不能播放声音文件");
		}
		else
		{
			// The previous icon's animation is stopped before the new view becomes
			// currentVoiceView, so only one icon animates.
			if (currentVoiceView != null)
			{
				showanimHandler.sendEmptyMessage(StopAnim);
			}
			currentVoiceView = (ImageView) playView;

			String url = item.handler.VoiceUrl;
			fileName = StringUtils.md5(url);
			fileName += ".amr";
			final File file = new File(CommonUtil.getReceiveNoticeVoicePath()+fileName);
			
			// A second tap on the notice that is playing stops it and returns.
			if (playNoifyMsgId == item.NoticeMsgId){
				playNoifyMsgId = 0;
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					return;
				}
			}
			
			// Unlike onItemClick, the notice is recorded as playing before any download, so a tap
			// during the download counts as a tap on the playing notice.
			playNoifyMsgId = item.NoticeMsgId;
			
			if (file.exists())
			{
				playVoice(CommonUtil.getReceiveNoticeVoicePath() + fileName);
			}
			else
			{
				// Downloads into the voice folder under the MD5 name and plays the file when the
				// download succeeds.
				DownFileThread downthread = new DownFileThread(this, 1, null,
						url, CommonUtil.getReceiveNoticeVoicePath(), fileName, new IhttpDownFile() {
							
							@Override
							public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
								dismissNumberProgressBar();
								playVoice(file.getAbsolutePath());
							}
							
							@Override
							public void onDownFileProgress(int callid, Object tag, int progerss, long totalSize) {
								setNumberProgress(progerss);
							}
							
							@Override
							public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
								
							}
							
							@Override
							public void onDownFileEnd(int callid, Object tag) {
								dismissNumberProgressBar();
							}
							
							@Override
							public void onDownFileBegin(int callid, Object tag) {
								showNumberProgress("文件下载中");
							}
						});
				downthread.down();
			}
		}
	}
	/**
	 * Cache name of the last voice file chosen in onClickVoice.
	 */
	String fileName;
	/**
	 * NoticeMsgId of the notice whose voice was last started, or 0 after a stop by tapping it
	 * again.
	 */
	int playNoifyMsgId = 0;
	
	@Override
	public void onLongClickVoice(NoticeItemBean item, View playView) {
		String[] array1;
		// "回复" (reply) is offered only when the notice came from another account.
		if(String.valueOf(item.sendAccountId).equals(loginuser.account_id)){
			array1 = new String[] { "转发到聊天", "收藏", "转发到公告"};
		}else{
			array1= new String[] { "转发到聊天", "收藏", "回复", "转发到公告" };
		}
		NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(array1);
		dialog.setListOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listview = (ListView) parent;
				String bean = (String) listview.getItemAtPosition(position);
				//聊天
				if("转发到聊天".equals(bean)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContentType(CONTENT_TYPE.VOICE);
					msg.setMessageType(MESSAGE_TYPE.RECEIVER);
					// The part of the voice URL after "/ajax" is kept with that prefix restored:
					// for a URL of the form X/ajaxY the content becomes /ajaxY.
					String[] url = item.handler.VoiceUrl.split("/ajax");
					String message_url = "/ajax"+url[1];
					msg.setContent(message_url);
					msg.setVoicetime(item.handler.VoiceLength);
					Intent intento = new Intent();
					intento.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
					intento.putExtra("dataj", msg);
					startActivity(intento);
					
				//收藏
				}else if("收藏".equals(bean)){
					// The favourite request takes the text after the first "=" in the voice URL up
					// to any next "=": for ...=abc the url sent is abc.
					String[] url = item.handler.VoiceUrl.split("=");
					String requestMsgType = "2";
					String message_url = url[1];
					String requestContent = "";
					String requestTitle = null;
					String msgSrcAccountId = null;
					String msgSrcAccountType=null;
					if (item.sendAccountId == 0)
					{
						msgSrcAccountType="2";
					}
					else
					{
						msgSrcAccountId = String.valueOf(item.sendAccountId);
						msgSrcAccountType = "1";
					}
					String requestSender = item.handler.FromUserName;
					// Voice favourites use type code "2" and also send the clip length.
					String requestLength = item.handler.VoiceLength;
					
					YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,requestMsgType,message_url,requestContent,msgSrcAccountId,requestTitle,msgSrcAccountType,requestSender,requestLength);
					SendRequets(request, "post", false);	
					
				//回复
				}else if("回复".equals(bean)){
					dealReponse(item);
					
				//转发到公告
				}else if("转发到公告".equals(bean)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContentType(CONTENT_TYPE.VOICE);
					msg.setMessageType(MESSAGE_TYPE.RECEIVER);
					String[] url = item.handler.VoiceUrl.split("/ajax");
					String message_url = "/ajax"+url[1];
					msg.setContent(message_url);
					msg.setVoicetime(item.handler.VoiceLength);
					
					Intent intento = new Intent();
					intento.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
					intento.putExtra("dataj", msg);
					startActivity(intento);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClickText(NoticeItemBean item, View textview) {
	}

	@Override
	public void onLongClickText(NoticeItemBean item, View textview) {
		String[] array1;
		// Four options for the user's own notices, five with reply for others.
		if(String.valueOf(item.sendAccountId).equals(loginuser.account_id)){
			array1 = new String[] { "转发到聊天", "收藏", "转发到公告", "转发到班级圈"};
		}else{
			array1= new String[] { "转发到聊天", "收藏", "回复", "转发到公告", "转发到班级圈" };
		}
		NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(array1);
		dialog.setListOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listview = (ListView) parent;
				String bean = (String) listview.getItemAtPosition(position);
				//复制
				if("复制".equals(bean)){
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(item.handler.content);
					} else {
						android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(item.handler.content);
					}
				//聊天
				}else if("转发到聊天".equals(bean)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContent(item.handler.content);
					msg.setContentType(CONTENT_TYPE.TEXT);
					Intent intento = new Intent();
					intento.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
					intento.putExtra("dataj", msg);
					startActivity(intento);
				//收藏
				}else if("收藏".equals(bean)){
					// Same source-account rule as the other favourites: sender id 0 is sent as
					// type "2" without an id.
					String msgSrcAccountId = null;
					String msgSrcAccountType;
					if (item.sendAccountId == 0)
					{
						msgSrcAccountType="2";
					}
					else
					{
						msgSrcAccountId = String.valueOf(item.sendAccountId);
						msgSrcAccountType = "1";
					}
					// Text favourite: type code "1" with the notice text as content and the
					// sender's name.
					YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,"1",null,item.handler.content,msgSrcAccountId,null,msgSrcAccountType,item.handler.FromUserName,null);
					SendRequets(request, "post", false);
				//回复
				}else if("回复".equals(bean)){
					dealReponse(item);
				//公告
				}else if("转发到公告".equals(bean)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContent(item.handler.content);
					msg.setContentType(CONTENT_TYPE.TEXT);
					Intent intento = new Intent();
					intento.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
					intento.putExtra("dataj", msg);
					startActivity(intento);
				//班级圈
				}else if("转发到班级圈".equals(bean)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContent(item.handler.content);
					msg.setContentType(CONTENT_TYPE.TEXT);
					transmitClsaazoneBean = msg;
					YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
					SendRequets(request, "post", false);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClickPic(NoticeItemBean item, GridViewPlus view, int position) {
		// Each image is stamped with the sender's account id before the whole list is handed to
		// the preview screen, which opens at the tapped position.
		ArrayList<FileBean> fileList = item.handler.imageFiles;
		for (FileBean f : fileList) {
			f.setCreateId(String.valueOf(item.sendAccountId));
		}
		Intent intent = new Intent(this, ImagePreviewActivity.class);
		intent.putExtra(ImagePreviewActivity.IMAGE_LIST, item.handler.imageFiles);
		intent.putExtra(ImagePreviewActivity.POSITION, position);
		startActivity(intent);
	}

	@Override
	public void onLongClickPic(NoticeItemBean item, GridViewPlus view, int position) {
		String[] array1;
		if(String.valueOf(item.sendAccountId).equals(loginuser.account_id)){
			array1 = new String[] { "转发到聊天", "收藏", "转发到公告", "转发到班级圈"};
		}else{
			array1= new String[] { "转发到聊天", "收藏", "回复", "转发到公告", "转发到班级圈" };
		}
		// The long-pressed image is captured once for all menu options.
		FileBean bean = item.handler.imageFiles.get(position);
		NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setListArray(array1);
		dialog.setListOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listview = (ListView) parent;
				String text = (String) listview.getItemAtPosition(position);
				//聊天
				if("转发到聊天".equals(text)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContentType(CONTENT_TYPE.IMAGE);
					msg.setMessageType(MESSAGE_TYPE.RECEIVER);
					// The image URL is cut at "/ajax" the same way as voice URLs.
					String[] url = bean.FileUrl.split("/ajax");
					msg.setContent("/ajax"+url[1]);
					Intent intento = new Intent();
					intento.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
					intento.putExtra("dataj", msg);
					startActivity(intento);
				//收藏
				}else if("收藏".equals(text)){
					// Image favourites use type code "3" with the text after the first "=" of the
					// file URL.
					String[] url = bean.FileUrl.split("=");
					String msgSrcAccountId = null;
					String msgSrcAccountType;
					if (item.sendAccountId == 0)
					{
						msgSrcAccountType="2";
					}
					else
					{
						msgSrcAccountId = String.valueOf(item.sendAccountId);
						msgSrcAccountType = "1";
					}
					YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,"3",url[1],"",msgSrcAccountId,null,msgSrcAccountType,item.handler.FromUserName,null);
					SendRequets(request, "post", false);
				//回复
				}else if("回复".equals(text)){
					dealReponse(item);
				//公告
				}else if("转发到公告".equals(text)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContentType(CONTENT_TYPE.IMAGE);
					msg.setMessageType(MESSAGE_TYPE.RECEIVER);
					String[] url = bean.FileUrl.split("/ajax");
					msg.setContent("/ajax"+url[1]);
					Intent intento = new Intent();
					intento.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
					intento.putExtra("dataj", msg);
					startActivity(intento);
				//班级圈
				}else if("转发到班级圈".equals(text)){
					ChatMessageBean msg = new ChatMessageBean();
					msg.messageId = null;
					msg.setSERVER_ID(null);
					msg.setContentType(CONTENT_TYPE.IMAGE);
					msg.setMessageType(MESSAGE_TYPE.RECEIVER);
					String[] url = bean.FileUrl.split("/ajax");
					msg.setContent("/ajax"+url[1]);
					// For the class zone the file id is the text after "=" in the part of the URL
					// following "/ajax".
					msg.setFILEID(url[1].split("=")[1]);
					transmitClsaazoneBean = msg;
					YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
					SendRequets(request, "post", false);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClickFile(NoticeItemBean item, ListViewPlus view, int position) {
		// Downloads the tapped attachment into the voice folder under a name from
		// attachmentFileName and opens it with FileUtils.openFile once the download succeeds.
		FileBean fs = item.handler.files.get(position);
		DownFileThread downthread = new DownFileThread(this, 1, null,
				fs.FileUrl, CommonUtil.getReceiveNoticeVoicePath(), attachmentFileName(fs), new IhttpDownFile() {
					
					@Override
					public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
						FileUtils.openFile(ShowReceiveNoticeActivity.this, destPath);
						dismissNumberProgressBar();
					}
					
					@Override
					public void onDownFileProgress(int callid, Object tag, int progerss, long totalSize) {
						setNumberProgress(progerss);
					}
					
					@Override
					public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
						
					}
					
					@Override
					public void onDownFileEnd(int callid, Object tag) {
						dismissNumberProgressBar();
					}
					
					@Override
					public void onDownFileBegin(int callid, Object tag) {
						showNumberProgress("文件下载中");
					}
				});
		downthread.down();
	}

	/**
	 * Keeps only the last path segment of the server-given name so the attachment goes straight
	 * into the download folder. Example: "a/b/report.doc" becomes "report.doc"; a name that
	 * reduces to "", "." or "..", such as "../", is replaced by the MD5 of the file URL. A null
	 * name returns null.
	 */
	private static String attachmentFileName(FileBean fs) {
		if (fs.FileName == null) {
			return null;
		}
		String name = new File(fs.FileName).getName();
		if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			name = StringUtils.md5(fs.FileUrl);
		}
		return name;
	}

	@Override
	public void onLongClickFile(NoticeItemBean item, ListViewPlus view, int position) {
		FileBean bean = item.handler.files.get(position);
	}

	@Override
	public void onClickUserFace(NoticeItemBean item, View faceView, PhoneBookItemBean pb) {
		// Tapping the user's own face opens the personal info screen; any other face opens the
		// member info screen with its phone book entry. A null entry does nothing.
		if(pb != null){
			if(UserMethod.getLoginUser().account_id.equals(pb.getAccountId())){
				Intent intento = new Intent();
				intento.setClass(this, PersonalInfoActivity.class);
				startActivity(intento);
			}else{
				Intent intento = new Intent();
				intento.putExtra("dataj", pb);
				intento.setClass(this, MemberInfoActivityVersion2.class);
				startActivity(intento);
			}
		}
	}

	@Override
	public void onLongClickUserFace(NoticeItemBean item, View faceView, PhoneBookItemBean pb) {
	}

	@Override
	public void onClickBody(NoticeItemBean item, View view) {
		// Only article notices open a detail screen; it gets the first article as an ItemStruct
		// with source type "1" plus a message whose messageId is the sender's account id.
		if("ZF_DYFM".equals(item.handler.getMsgType())){
			Intent intent = new Intent();
			ItemStruct item1 = new ItemStruct();
			item1.ArticleId = item.handler.articals.get(0).ArticleId;
			item1.Description = item.handler.articals.get(0).Description;
			item1.PicUrl = item.handler.articals.get(0).PicUrl;
			item1.Title = item.handler.articals.get(0).Title;
			item1.Url = item.handler.articals.get(0).Url;
			ChatMessageBean msg = new ChatMessageBean();
			msg.messageId = String.valueOf(item.sendAccountId);
			msg.setSERVER_ID(null);
			msg.setContentType(CONTENT_TYPE.QINZILIST);
			msg.setMessageType(MESSAGE_TYPE.RECEIVER);
			msg.transmitContent = new Gson().toJson(item1);
			intent.setClass(this, FirstParentsNewsInfoActivity.class);
			item1.setSourceType("1");
			intent.putExtra("dataj", item1);
			intent.putExtra("transmitdata", msg);
			startActivity(intent);
		}
	}

	@Override
	public void onLongClickBody(NoticeItemBean item, View view) {
		// Long-press menu for article notices only, with the same own/other choice of options as
		// the other menus.
		if("ZF_DYFM".equals(item.handler.getMsgType())){
			String[] array1;
			if(String.valueOf(item.sendAccountId).equals(loginuser.account_id)){
				array1 = new String[] { "转发到聊天", "收藏", "转发到公告", "转发到班级圈"};
			}else{
				array1= new String[] { "转发到聊天", "收藏", "回复", "转发到公告", "转发到班级圈" };
			}
			NewListDialog dialog = new NewListDialog(ShowReceiveNoticeActivity.this,R.style.popup_dialog_style);
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			win.setWindowManager(mWindowManager, null, null);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setListArray(array1);
			dialog.setListOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListView listview = (ListView) parent;
					String bean = (String) listview.getItemAtPosition(position);
					//聊天
					if("转发到聊天".equals(bean)){
						ChatMessageBean msg = new ChatMessageBean();
						ItemStruct item1 = new ItemStruct();
						item1.ArticleId = item.handler.articals.get(0).ArticleId;
						item1.Description = item.handler.articals.get(0).Description;
						item1.PicUrl = item.handler.articals.get(0).PicUrl;
						item1.Title = item.handler.articals.get(0).Title;
						item1.Url = item.handler.articals.get(0).Url;
						msg.messageId = null;
						msg.setSERVER_ID(null);
						msg.setContentType(CONTENT_TYPE.QINZILIST);
						msg.setMessageType(MESSAGE_TYPE.RECEIVER);
						msg.transmitContent = new Gson().toJson(item1);
						Intent intento = new Intent();
						intento.setClass(ShowReceiveNoticeActivity.this, TransmitOrginalChatListActivity.class);
						intento.putExtra("dataj", msg);
						startActivity(intento);
					//收藏
					}else if("收藏".equals(bean)){
						String msgSrcAccountId = null;
						String msgSrcAccountType;
						if (item.sendAccountId == 0)
						{
							msgSrcAccountType="2";
						}
						else
						{
							msgSrcAccountId = String.valueOf(item.sendAccountId);
							msgSrcAccountType = "1";
						}
						// Article favourites use type code "6" with the first article's id.
						YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,"6",item.handler.articals.get(0).ArticleId,"",msgSrcAccountId,null,msgSrcAccountType,item.handler.FromUserName,null);
						SendRequets(request, "post", false);
					//回复
					}else if("回复".equals(bean)){
						dealReponse(item);
					//公告
					}else if("转发到公告".equals(bean)){
						ChatMessageBean msg = new ChatMessageBean();
						ItemStruct item1 = new ItemStruct();
						item1.ArticleId = item.handler.articals.get(0).ArticleId;
						item1.Description = item.handler.articals.get(0).Description;
						item1.PicUrl = item.handler.articals.get(0).PicUrl;
						item1.Title = item.handler.articals.get(0).Title;
						item1.Url = item.handler.articals.get(0).Url;
						msg.messageId = null;
						msg.setSERVER_ID(null);
						msg.setContentType(CONTENT_TYPE.QINZILIST);
						msg.setMessageType(MESSAGE_TYPE.RECEIVER);
						msg.transmitContent = new Gson().toJson(item1);
						Intent intento = new Intent();
						intento.setClass(ShowReceiveNoticeActivity.this, SendNoticeActivity.class);
						intento.putExtra("dataj", msg);
						startActivity(intento);
					//班级圈
					}else if("转发到班级圈".equals(bean)){
						ChatMessageBean msg = new ChatMessageBean();
						ItemStruct item1 = new ItemStruct();
						item1.ArticleId = item.handler.articals.get(0).ArticleId;
						item1.Description = item.handler.articals.get(0).Description;
						item1.PicUrl = item.handler.articals.get(0).PicUrl;
						item1.Title = item.handler.articals.get(0).Title;
						item1.Url = item.handler.articals.get(0).Url;
						msg.messageId = null;
						msg.setSERVER_ID(null);
						msg.setContentType(CONTENT_TYPE.QINZILIST);
						msg.setMessageType(MESSAGE_TYPE.RECEIVER);
						msg.transmitContent = new Gson().toJson(item1);
						msg.setContent(new Gson().toJson(item1));
						transmitClsaazoneBean = msg;
						YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
						SendRequets(request, "post", false);
					}
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Replies are only started for sender person types "2" and "0"; any other or missing type does
	 * nothing.
	 */
	private void dealReponse(NoticeItemBean item){
		YBTLog.d("ybt", "dealReponse:"+item);
		if(item.handler.SendPersonType != null){
			if("2".equals(item.handler.SendPersonType)){
				preReplyConnector(String.valueOf(item.sendAccountId),item.handler.SendPersonId,item.handler.SendPersonType);
			}else if("0".equals(item.handler.SendPersonType)){
				preReplyConnector(String.valueOf(item.sendAccountId),item.handler.SendPersonId,item.handler.SendPersonType);
			}
		}
	}
	
	/**
	 * Kept between preReplyConnector and onAuthReturn, because the authorization callback only
	 * receives the auth result.
	 */
	private String accountId,personId,personType;
	/**
	 * Stores the reply target and starts a fresh authorization call each time; the reply continues
	 * in onAuthReturn.
	 */
	private void preReplyConnector(String accountId,String personId,String personType){
		this.accountId = accountId;
		this.personId = personId;
		this.personType = personType;
		
		if(auth != null){
			auth = null;
		}
		
		if(auth == null){
			auth = new AuthFromYBTMethod(this, this, 120);
		}
		auth.start();
	}
	
	/**
	 * The authorization call in flight for a reply; replaced on every call to preReplyConnector.
	 */
	private AuthFromYBTMethod auth = null;
	
	/**
	 * Last authorization result; replyConnector passes it on to SendNoticeActivity and isContain
	 * reads its parent powers.
	 */
	private YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct MenuAuth = null;
	@Override
	public void onAuthReturn(YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct auth) {
		// A null result ends the reply silently; otherwise NoticeReplyUtil continues with the
		// stored account, person id and person type.
		if(auth != null){
			MenuAuth = auth;
			NoticeReplyUtil util = new NoticeReplyUtil(this, auth);
			util.replyConnector(accountId, personId, personType);
		}
	}
	
	/**
	 * Reads a copy of the phone book, sets selectFlag 1 on the first member matching the stored
	 * reply target and 2 on that member's group, then opens SendNoticeActivity with all groups and
	 * MenuAuth.
	 */
	private void replyConnector() {
		tmpPhoneBook = UserMethod.getPhoneBookClone();
		if (tmpPhoneBook == null) {
			alertFailText("通讯录读取失败");
		}
		boolean checked = false;
		// Person type "2" searches class groups only; type "0" searches unit groups first and, if
		// nothing matched, the filtered class groups.
		if ("2".equals(personType)) {
			for (PhoneBookGroupBean group : tmpPhoneBook) {
				if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
					for (PhoneBookItemBean item : group.getMember_list_js()) {
						if (!checked && accountId.equals(item.getAccountId())
								&& ((!"0".equals(accountId)) || "0".equals(accountId)
										&& personId.equals(item.getConnectorId()))
								&&PhoneBookItemBean.FLAG_USER == item.getTeacheFlag().intValue()) {
							item.selectFlag = 1;
							group.selectFlag = 2;
							checked = true;
							break;
						}
					}
				}
			}
		} else if ("0".equals(personType)) {
			for (PhoneBookGroupBean group : tmpPhoneBook) {
				if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
					for (PhoneBookItemBean item : group.getMember_list_js()) {
						if (!checked
								&& (accountId.equals(item.getAccountId()) || personId.equals(item.getConnectorId()))) {
							item.selectFlag = 1;
							group.selectFlag = 2;
							checked = true;
							break;
						}
					}
				}
			}
			// 过滤通讯录
			filterTeacherPhoneBook();
			for (PhoneBookGroupBean group : tmpPhoneBook) {
				if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
					for (PhoneBookItemBean item : group.getMember_list_js()) {
						if (!checked
								&& (accountId.equals(item.getAccountId()) || personId.equals(item.getConnectorId()))) {
							item.selectFlag = 1;
							group.selectFlag = 2;
							checked = true;
							break;
						}
					}
				}
			}
		}
		// Nothing is opened when no member matched; type "2" marks the intent with
		// "replyConnector", other types with Status "5" and sendtype "1".
		if (checked) {
			ArrayList<PhoneBookGroupBean> items = new ArrayList<PhoneBookGroupBean>();
			for (PhoneBookGroupBean group : tmpPhoneBook) {
				items.add(group);
			}
			Intent intent = new Intent(this, SendNoticeActivity.class);
			intent.putExtra("data", items);
			intent.putExtra("datas", MenuAuth);
			if("2".equals(personType)){
				intent.putExtra("replyConnector", "1");
			}else{
				intent.putExtra("Status", "5");
				intent.putExtra("sendtype", "1");
			}

			startActivity(intent);
		}
	}

	private List<PhoneBookGroupBean> tmpPhoneBook;

	private int sendType;

	/**
	 * Removes class groups whose unit id is "-1" and class members that isContain does not find in
	 * MenuAuth; any group left with a member count of zero or less is removed as well.
	 */
	private void filterTeacherPhoneBook()
	{
		Iterator<PhoneBookGroupBean> g_iter = tmpPhoneBook.iterator();
		while (g_iter.hasNext())
		{
			PhoneBookGroupBean group = g_iter.next();
			if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS)
			{
				if (group.getunitId().equals("-1"))
				{
					g_iter.remove();
					continue;
				}
				Iterator<PhoneBookItemBean> i_iter1 = group.getMember_list_js().iterator();
				boolean isJZFlag = false;
				while (i_iter1.hasNext())
				{
					PhoneBookItemBean item = i_iter1.next();
					if (item.getTeacheFlag().intValue() == 2
							&& UserMethod.getLoginUser().account_id.equals(item.getAccountId()))
					{
						isJZFlag = true;
					}
				}
				if (!isJZFlag)
				{
					i_iter1.remove();
					continue;
				}
				Iterator<PhoneBookItemBean> i_iter = group.getMember_list_js().iterator();
				while (i_iter.hasNext())
				{
					PhoneBookItemBean item = i_iter.next();
					Log.i("chopin", "isContain(item)=" + isContain(item));
					if (!isContain(item))
					{
						i_iter.remove();
					}
				}
			}
			if (group.getMember_count() <= 0)
			{
				g_iter.remove();
			}
		}
	}

	/**
	 * True when the member's connector id equals the jxlxid of any teacher in any parent power of
	 * MenuAuth; all entries are scanned even after a match.
	 */
	private boolean isContain(PhoneBookItemBean item) {
		boolean flag = false;
		List<ParentPowers> parentPowers = MenuAuth.parentPowers;
		for (int i = 0; i < parentPowers.size(); i++) {
			List<Teacher> teacher = parentPowers.get(i).teacher;
			for (int j = 0; j < teacher.size(); j++) {
				if (item.getConnectorId().equals(teacher.get(j).jxlxid)) {
					flag = true;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Rebuilds every sender list from the master list, refreshes the selector names and refills
	 * list for selectMark, falling back to all when that sender no longer has notices.
	 */
	private void selectDataToMap(){
		List<NoticeItemBean> dataList = dataMap.get(all);
		// The master list is held in a local while the map is cleared and put back as the same
		// object, so code holding it keeps a live reference.
		dataMap.clear();
		dataMap.put(all, dataList);
		for(int i=0; i<dataList.size(); i++){
			NoticeItemBean bean = dataList.get(i);
			try {
				// Content is decoded before handler.FromUserName is read; decode errors are
				// printed and the notice is still grouped.
				bean.DecodeContent();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
			// Notices are grouped by sender name; a null or empty name still gets an entry in the
			// map but never appears in the selector, since empty keys are skipped below.
			List<NoticeItemBean> dataL = dataMap.get(bean.handler.FromUserName);
			if(dataL == null){
				dataL = new ArrayList<NoticeItemBean>();
				dataMap.put(bean.handler.FromUserName, dataL);
			}
			dataL.add(bean);
		}
		Iterator<String> it = dataMap.keySet().iterator();
		// Selector names follow the HashMap's key order, so apart from all at the top their order
		// is not fixed.
		selectList.clear();
		selectList.add(all);
		while(it.hasNext()){
			String key = it.next();
			if(!TextUtils.isEmpty(key)){
				if(all.equals(key)){
					continue;
				}else{
					selectList.add(key);
				}
			}
		}
		List<NoticeItemBean> dataL = dataMap.get(selectMark);
		if(dataL == null){
			List<NoticeItemBean> data2 = dataMap.get(all);
			
			selectMark = all;
			
			list.clear();
			list.addAll(data2);
			lv_adp.notifyDataSetChanged();
		}else{
			list.clear();
			list.addAll(dataL);
			lv_adp.notifyDataSetChanged();
		}
		
		// Same rule as in the popup: ten or more shown notices allow pull-up for older ones.
		if(list.size()>=10){
			mRefreshListView.setMode(Mode.BOTH);
		}else{
			mRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		title_select.setText(selectMark);
	}
	
	/**
	 * 删除选中的公告
	 */
	private void doGroupListDelete(String ids) {
		// Deletes each id from the database, then updates memory and the screen through
		// deleteSuccess. An empty id string splits into one empty element, which is passed on as
		// it is.
		String[] idArray = ids.split(",");
		for(int i=0; i<idArray.length; i++){
			deleteNoticeByDB(idArray[i]);
		}
		deleteSuccess();
	}
	
	private void deleteNoticeByDB(String id){
		// Deletes rows of the stored notices whose NOTIFYMSGID matches the given id.
		ReceiveNotice_Table tb = new ReceiveNotice_Table(this);
		tb.deleteBy(ReceiveNotice_Table.NOTIFYMSGID, id);
	}
	
	private void deleteSuccess(){
		

		// Removal from the master list comes before the layout switch and selectDataToMap, so the
		// regrouped sender lists no longer hold the deleted notices.
		successDeleteIds();
		
		delete_layout.setVisibility(View.GONE);
		title_layout.setVisibility(View.VISIBLE);
		
		bottom_layout.setVisibility(View.GONE);
		lv_adp.setSelectorStatue(false);
		
		selectDataToMap();
	}
	
	/**
	 * Counts flagged notices among those shown, not the whole master list.
	 */
	private int deleteCount(){
		int num = 0;
		for (int i = 0; i < list.size(); i++){
			NoticeItemBean bean = list.get(i);
			if (bean.isDelete){
				num++;
			}
		}
		return num;
	}
	
	/**
	 * Sets or clears the delete flag on every shown notice and sets the bar to match. Example:
	 * selecting all of 8 shown notices enables the button with the text "删除(8)".
	 */
	private void allSelect(boolean isDelete) {
		for (int i = 0; i < list.size(); i++) {
			NoticeItemBean bean = list.get(i);
			bean.isDelete = isDelete;
		}

		if (isDelete) {
			bottom_cb.setChecked(true);
			bottom_del.setEnabled(true);
			bottom_del.setText("删除(" + list.size() + ")");
		} else {
			bottom_cb.setChecked(false);
			bottom_del.setEnabled(false);
			bottom_del.setText("删除(0)");
		}

		lv_adp.notifyDataSetChanged();
	}
	/**
	 * Joins the ids of flagged shown notices with commas and drops the trailing comma. Example:
	 * flagged ids 5 and 9 build "5,9," and return "5,9"; no flagged notice returns an empty
	 * string.
	 */
	private String deleteNoticeIds(){
		String ids = "";
		for (int i = 0; i < list.size(); i++) {
			NoticeItemBean bean = list.get(i);
			if (bean.isDelete) {
				ids += bean.NoticeMsgId+",";
			}
		}
		if(!TextUtils.isEmpty(ids)){
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	/**
	 * Removes from the master list every notice whose delete flag is set; these are the same
	 * objects flagged through list.
	 */
	private void successDeleteIds() {
		List<NoticeItemBean> dataList = dataMap.get(all);
		Iterator<NoticeItemBean> it = dataList.iterator();
		while(it.hasNext()){
			NoticeItemBean bean = it.next();
			if(bean.isDelete){
				it.remove();
			}
		}
	}

	
	/**
	 * 选中状态变化时重新计算删除数量
	 */
	@Override
	public void noticeDeleteLinstener(){
		// Called by the adapter when an item's selection changes.
		reckonCount();
	} 
	
	/**
	 * The button is enabled only with at least one flagged notice, and the checkbox is ticked only
	 * when every shown notice is flagged. Example: 3 of 5 flagged leaves it unticked with "删除(3)".
	 */
	private void reckonCount() {
		int num = deleteCount();
		if (num > 0) {
			bottom_del.setEnabled(true);
			if (num == list.size()) {
				bottom_cb.setChecked(true);
			} else {
				bottom_cb.setChecked(false);
			}
		} else {
			bottom_del.setEnabled(false);
			bottom_cb.setChecked(false);
		}
		bottom_del.setText("删除(" + num + ")");
	}
	
	/**
	 * Asks for confirmation to clear the inbox and reports the choice to handler: 1 for confirm, 0
	 * for cancel, dismissing the dialog either way.
	 */
	private void showReceiveNoticeDialog(final Handler handler){
		NewNormalDialog dialog = new NewNormalDialog(this,
				R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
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
				switch(v.getId()){
					case R.id.widget_normal_dialog_new_confirm_layout:
						handler.sendEmptyMessage(1);
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_cancel_layout:
						handler.sendEmptyMessage(0);
						dialog.dismiss();
						break;
				}
			}
		});
	}
	

	/**
	 * Runs on the main thread, where broadcast receivers registered this way are called by
	 * default, and hands the pushed notice to uiHandler case 5.
	 */
	private class NoticeReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
        	if(intent == null)
        	{
        		return;
        	}
        	// The notice is queued for merging before the inbox row is updated.
        	NoticeItemBean item = (NoticeItemBean) intent.getSerializableExtra("notice");
        	Message msg = uiHandler.obtainMessage();
        	msg.what = 5;
        	msg.obj = item;
        	uiHandler.sendMessage(msg);
			
			//判断是已读还是未读。
			boolean bIsRead = intent.getBooleanExtra("read", false);
			
			// Updates the inbox row on the main message page with the notice's title and time; an
			// unread notice adds one to the stored unread count, a read one resets it to 0.
			MessageMainpageTable messageTable = new MessageMainpageTable(ShowReceiveNoticeActivity.this);
	        Cursor c = messageTable.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "10");
	        // Only an existing inbox row is updated; without one nothing is written.
	        if(c.getCount() > 0)
	        {
	        	String dbcontent = intent.getStringExtra("title");
				c.moveToFirst();
				int unread = c.getInt(c.getColumnIndex(MessageMainpageTable.MESSAGE_UNREAD_COUNT));
				// A missing or empty title is shown as "一条公告".
				if (dbcontent == null || dbcontent.length() <= 0)
				{
					dbcontent = "一条公告";
				}
				long date = 4 * System.currentTimeMillis();
				
				ContentValues values = new ContentValues();
				values.put("MESSAGE_TYPE", "10");
				values.put("MESSAGE_NAME", "收件箱");
				values.put("MESSAGE_CONTENT", dbcontent);
				values.put("MESSAGE_TIME", System.currentTimeMillis());
				values.put("MESSAGE_TOP", "1");
				values.put("MESSAGE_TOP_TIME", String.valueOf(date));
				if(!bIsRead)
				{
					values.put("MESSAGE_READABLE", "0");
					values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, unread + 1);
				}else
				{
					values.put("MESSAGE_READABLE", "1");
					values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
				}
				messageTable.updateBy(values, MessageMainpageTable.MESSAGE_TYPE, "10");
	        }
	        c.close();
	        
        }

    }
}
