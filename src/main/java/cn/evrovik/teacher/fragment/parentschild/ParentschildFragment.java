/*
 * Shows an app grid, a list of followed service accounts and entries that open the class zone and
 * service home screens. The app list comes from a static cache on the application or from a server
 * request. The service list is read from the local MP_MAIN_PAGE table. Each request goes through
 * SendRequets with a numeric call id, and onStartResult, onSuccessResult and onStopResult switch
 * on that id to update shared fields such as appList, item and unitList. onActivityCreated must
 * run first: it looks up the views, registers the receivers and sets initFlag, which later
 * refreshes depend on. The class zone path loads units from the network or the database, then
 * either opens the only unit or shows a chooser.
 */
package cn.evrovik.teacher.fragment.parentschild;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.adapter.FindAdapter;
import cn.evrovik.teacher.adapter.FindServiceAdapter;
import cn.evrovik.teacher.ui.main.bean.AppInfoBean;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.classzone.activity.ClasszoneMainActivity;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.DbCacheUtil;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.dialog.ClasszoneChooseUnitAlertDialogForItems;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziTokenRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziTokenResult;
import cn.evrovik.teacher.firstparent.netrequest.YBT_GetAppListRequest;
import cn.evrovik.teacher.firstparent.netrequest.YBT_GetAppListResult;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.mp.activity.MpHomeActivity;
import cn.evrovik.teacher.mp.network.YBT_GetMpListRequest;
import cn.evrovik.teacher.mp.network.YBT_GetMpListResult;
import cn.seldevex.commonlib.image.CircleImageView;
import cn.evrovik.teacher.view.widget.NoSocreListView;
import cn.evrovik.teacher.util.DbUtils;
import cn.evrovik.teacher.util.NetworkProber;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SysUtils;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ParentschildFragment extends BaseFragment {
	/**
	 * Static and set only through newInstance, so it holds the context passed to the most recent
	 * newInstance call; the app-open confirmation dialog is built on it rather than on
	 * getActivity().
	 */
	private static Context ctx;// 上下文
	/**
	 * The app last tapped in the grid. The dialog callbacks, handleGetToken and goWebView all read
	 * it, so it must still point at the tapped app when a token response arrives.
	 */
	private AppInfoBean item;
	private GridView appgridview;
	private FindAdapter adapter;
	static final String tag = "parentschindFragment";
	private NoSocreListView appListView;
	/**
	 * Grid positions index directly into this list; it is filled either from
	 * YBTApplication.applist or from the CALLID_APPLIST_GET response.
	 */
	public List<AppInfoBean> appList;

	private NoSocreListView serviceListView;
	private FindServiceAdapter serviceAdapter;
	private MessageMainBean serviceItem;
	/**
	 * The same list object is handed to FindServiceAdapter, so queryServiceList clears and refills
	 * it in place; that is why notifyDataSetChanged after a requery shows the new rows.
	 */
	private List<MessageMainBean> serviceList;

	private CircleImageView iv_classzone_newthings_logo;
	// 圈万新内容
	private CircleImageView quwan_newthings_icon;
	private ImageView quwan_newthings_red;

	// 班级圈新内容
	private RelativeLayout rl_classzone;
	private ImageView iv_classzone_newthings;

	private RelativeLayout rl_firstparents;
	private RelativeLayout rl_quwan;

	private IntentFilter filter = new IntentFilter();
	private IntentFilter filter2 = new IntentFilter();

	/**
	 * Every request is tagged with a call id and the result callbacks switch on it, so these
	 * values, ID_GetToken and the literal 11001 used for the unit list must all differ.
	 */
	private final int GETMPLIST = 11;
	private final int CALLID_GETTOKEN = 12;
	private final int CALLID_GET_QUXUE_TOKEN = 13;
	private final int CALLID_SUBMIT_QUXUE_TOKEN = 14;
	private final int CALLID_APPLIST_GET = 3;
	public final int ID_GetToken = 1;
	/**
	 * Set at the end of onActivityCreated; setUserVisibleHint checks it so it does not touch views
	 * before they have been looked up.
	 */
	private boolean initFlag = false;

	/**
	 * Retry budget shared by failed mp-list and token results; each retry takes one and nothing in
	 * this class resets it, so at most three retries happen per instance.
	 */
	private int getTokenMaxTimes = 3;

	private String resultMsg;
	private YBT_GetMpListResult.MpResultClass mp;
	/**
	 * Holds the instance most recently created by newInstance.
	 */
	public static ParentschildFragment parentschildFragment;

	public static ParentschildFragment newInstance(Context ctx) {
		parentschildFragment = new ParentschildFragment();
		temp(ctx);
		return parentschildFragment;
	}

	static void temp(Context ctx) {
		ParentschildFragment.ctx = ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root element's layout_* attributes are not applied
		// against the container.
		View v = inflater.inflate(R.layout.parentschild_fragment, null);
		return v;
	}

	/**
	 * 初始化
	 */
	private void initData() {
		// The response comes back through onSuccessResult under CALLID_APPLIST_GET, which binds
		// the grid and fills the global cache.
		YBT_GetAppListRequest request = new YBT_GetAppListRequest(getActivity(),
				CALLID_APPLIST_GET);
		SendRequets(request, "post", false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no cached list, initData is posted 100 ms later. Otherwise the grid is bound
		// through message 1. That message is handled only after this method returns on the main
		// thread, so appgridview, assigned further down, is already set.
		if (YBTApplication.applist == null)
			dealyDoHandler.sendEmptyMessageDelayed(0, 100);// 取app列表
		else {
			appList = YBTApplication.applist;
			appListHandler.sendEmptyMessage(1);
		}

		// getToken runs 500 ms later through the same handler (message 1).
		dealyDoHandler.sendEmptyMessageDelayed(1, 500);

		initClasszoneViews();
		intiQuWanViews();
		serviceListView = (NoSocreListView) getActivity().findViewById(
				R.id.serviceList);
		// Builds serviceList from the database before the adapter is created with it; if the
		// activity is missing or finishing, serviceList stays as it was.
		queryServiceList();
		serviceAdapter = new FindServiceAdapter(serviceList, getActivity());
		appgridview = (GridView) getActivity().findViewById(R.id.appgridview);
		serviceListView.setAdapter(serviceAdapter);
		// Must follow setAdapter, because the height helper reads the adapter and returns without
		// change when it is null.
		setListViewHeightBasedOnChildren(serviceListView);

		serviceListView.setOnItemClickListener(serviceOICL);
		appgridview.setOnItemClickListener(oicl);
		newthingsNoticeLogoHandler.sendEmptyMessage(1);

		// The null check keeps the receivers from being registered twice on this instance;
		// onDestroy unregisters both.
		if (receiver == null) {
			receiver = new MyReceiver();
			filter.addAction("com.igexin.sdk.action.GETUI_APP_ID_PLACEHOLDER");
			getActivity().registerReceiver(receiver, filter);

			receiver2 = new MyReceiver2();
			// receiver2 listens for the broadcast that serviceOICL sends after opening a service
			// home screen, which re-runs the notice check.
			filter2.addAction("cn.evrovik.teacher.fragment.parentschild.ParentschildFragment");
			getActivity().registerReceiver(receiver2, filter2);
		}
		initFlag = true;
		rl_firstparents = (RelativeLayout) getActivity().findViewById(
				R.id.rl_firstparents);
		rl_quwan = (RelativeLayout) getActivity().findViewById(R.id.rl_quwan);
		rl_firstparents.setOnClickListener(oncl);
		rl_quwan.setOnClickListener(oncl);

		// UserType 0 hides the quwan entry; any other value shows it.
		if (UserMethod.getLoginUser().UserType == 0) {
			rl_quwan.setVisibility(View.GONE);
		} else {
			rl_quwan.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the class zone badge and avatar when ClasszoneDbUtil reports pending reminders. The
	 * avatar comes from the phone book entry whose id is stored under "ClasszonePushAccountId". If
	 * the count is positive but the stored id is the default "0", visibility is left as it was.
	 */
	private void refreshClasszoneRemind() {
		int cnt = ClasszoneDbUtil.getPushRemindCnt();
		if (cnt > 0) {
			String ClasszonePushAccountId = SharePrefUtil.getString(
					getActivity(), "ClasszonePushAccountId", "0");
			if (!ClasszonePushAccountId.equals("0")) {
				PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(
						null, ClasszonePushAccountId);
				iv_classzone_newthings_logo.setVisibility(View.VISIBLE);
				iv_classzone_newthings.setVisibility(View.VISIBLE);
				if (phoneBookItemBean != null) {
					// Picasso loads only a non-empty face URL; with no entry or no URL, the
					// default face drawable is set as the background instead.
					if (phoneBookItemBean.getFace_url() != null
							&& !"".equals(phoneBookItemBean.getFace_url())) {
						Picasso.with(getActivity())
								.load(phoneBookItemBean.getFace_url())
								.into(iv_classzone_newthings_logo);
					} else
						iv_classzone_newthings_logo
								.setBackgroundResource(R.drawable.face);
				} else
					iv_classzone_newthings_logo
							.setBackgroundResource(R.drawable.face);
			}
		} else {
			iv_classzone_newthings.setVisibility(View.GONE);
			iv_classzone_newthings_logo.setVisibility(View.GONE);
		}
	}

	private void initClasszoneViews() {
		rl_classzone = (RelativeLayout) getActivity().findViewById(
				R.id.rl_classzone);
		iv_classzone_newthings_logo = (CircleImageView) getActivity()
				.findViewById(R.id.iv_classzone_newthings_logo);
		iv_classzone_newthings = (ImageView) getActivity().findViewById(
				R.id.iv_classzone_newthings);
		rl_classzone.setOnClickListener(oncl);
	}

	private void intiQuWanViews() {
		quwan_newthings_icon = (CircleImageView) getActivity().findViewById(
				R.id.quwan_newthings_icon);
		quwan_newthings_red = (ImageView) getActivity().findViewById(
				R.id.quwan_newthings_red);
	}

	/**
	 * Sizes the list so it shows all its rows: each row is measured with a zero spec, which means
	 * unspecified, and the divider height is added between rows. Three rows of 120 px with a 2 px
	 * divider give 360 + 2*2 = 364. With zero rows, Math.max keeps the divider term at 0, so the
	 * height is 0.
	 */
	private void setListViewHeightBasedOnChildren(NoSocreListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Reads every row of MP_MAIN_PAGE in storage order, since the query has no ORDER BY, then
	 * closes the cursor and the database.
	 */
	private void queryServiceList() {
		Activity ac = getActivity();
		if (ac == null || ac.isFinishing()) {
		} else {
			MpMainpageTable db = new MpMainpageTable(ac);
			if (serviceList == null)
				serviceList = new ArrayList<MessageMainBean>();
			serviceList.clear();

			String sqlTop = "select * from MP_MAIN_PAGE";
			Cursor cursor = db.QueryBySQL(sqlTop);
			cursorToList(cursor);
			if (cursor != null)
				cursor.close();
			db.closeDb();
		}
	}

	/**
	 * Builds one MessageMainBean per row and appends it to serviceList. The unread count is read
	 * as an int through the column constant; the other columns are read as strings through the
	 * table's getters.
	 */
	private void cursorToList(Cursor cursor) {
		if (cursor != null) {
			while (cursor.moveToNext()) {
				serviceItem = new MessageMainBean();
				serviceItem.setId(cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getID())));
				serviceItem
						.setMeassge_readable(cursor.getString(cursor
								.getColumnIndex(MpMainpageTable
										.getMESSAGE_READABLE())));
				serviceItem
						.setMessage_content(cursor.getString(cursor
								.getColumnIndex(MpMainpageTable
										.getMESSAGE_CONTENT())));
				serviceItem.setMessage_id(cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getMESSAGE_ID())));
				serviceItem.setMessage_image(cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getMESSAGE_IMAGE())));
				serviceItem.setMessage_name(cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getMESSAGE_NAME())));
				serviceItem.setMessage_time(cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getMESSAGE_TIME())));
				serviceItem.setMessage_top(cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getMESSAGE_TOP())));
				serviceItem.setMessage_type(cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getMESSAGE_TYPE())));
				serviceItem
						.setMessage_top_time(cursor.getString(cursor
								.getColumnIndex(MpMainpageTable
										.getMESSAGE_TOP_TIME())));
				serviceItem.setMemberCount((cursor.getString(cursor
						.getColumnIndex(MpMainpageTable.getMEMBERCOUNT()))));
				serviceItem
						.setMessage_unread_count(cursor.getInt(cursor
								.getColumnIndex(MpMainpageTable.MESSAGE_UNREAD_COUNT)));
				serviceList.add(serviceItem);
			}
		}
	}

	private void getToken() {
	}

	private void getQuxueToken() {
		YBT_QinziTokenRequest request = new YBT_QinziTokenRequest(CALLID_GET_QUXUE_TOKEN);
		SendRequets(request, "post", false);
	}

	private void getMpListWithoutToken() {
		YBT_GetMpListRequest request = new YBT_GetMpListRequest(
				GETMPLIST, "");
		SendRequets(request, "post", false);
	}

	private void getMpListWithToken(String userToken) {
		YBT_GetMpListRequest request = new YBT_GetMpListRequest(
				GETMPLIST, userToken);
		SendRequets(request, "post", false);
	}

	private Handler dealyDoHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initData();
				break;
			case 1:
				getToken();
				break;
			default:
				break;
			}
		}
	};

	YBT_GetMpListResult.MpResultClass serviceinfo = null;

	/**
	 * Storing mp in serviceinfo, even as null, does not by itself stop setUserVisibleHint from
	 * re-posting getToken; only a non-null value does. Each account is inserted only if new, then
	 * the list is requeried, redrawn and resized, and the loading dialog is dismissed.
	 */
	private void init(YBT_GetMpListResult.MpResultClass mp) {
		serviceinfo = mp;
		if (mp != null) {
			for (int i = 0; i < mp.mpList.size(); i++) {
				YBT_GetMpListResult.MpInfo info = mp.mpList.get(i);
				InsertMpData(getActivity(), info.mpId, info.mpName, info.logo);
			}
		}
		queryServiceList();
		serviceAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(serviceListView);
		DismissLoadDialog();

	}

	/**
	 * 存储家长信息公众号数据
	 */

	public void InsertMpData(Context context, String message_id,
			String mp_name, String mp_logo) {
		// A row is inserted only when no row with this MESSAGE_ID exists. Repeated list responses
		// therefore add no duplicates and leave existing rows, including their read state,
		// unchanged.
		if (message_id == null)
			return;
		long date = 4 * System.currentTimeMillis();

		MpMainpageTable messageTable = new MpMainpageTable(context);
		Cursor c = messageTable.QueryBy(MpMainpageTable.MESSAGE_ID, message_id);
		if (c == null || c.getCount() <= 0) {
			ContentValues values = new ContentValues();
			// Type "7" is the only type serviceOICL acts on, so rows inserted here are tappable.
			values.put("MESSAGE_TYPE", "7");
			values.put("MESSAGE_ID", message_id);
			values.put("MESSAGE_NAME", mp_name);
			values.put("MESSAGE_CONTENT", "欢迎您关注" + mp_name);
			values.put("MESSAGE_READABLE", "1");
			values.put("MESSAGE_TIME", "");
			values.put("MESSAGE_TOP", "1");
			values.put("MESSAGE_TOP_TIME", String.valueOf(date));
			values.put("MESSAGE_IMAGE", mp_logo);
			values.put(MpMainpageTable.MESSAGE_SHOW, "1");
			messageTable.insert(values);
		}

		// The cursor is closed even when it was empty, and the table connection is closed
		// afterwards.
		if (c != null)
			c.close();
		messageTable.closeDb();
	}

	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// If the package is installed, a confirmation dialog opens. Confirming for an app with
			// auth 1 first fetches a token (openAppWithToken, then handleGetToken, then startApp
			// with the token); other apps launch directly. An uninstalled app opens its
			// introduction web view.
			item = appList.get(position);
			if (SysUtils.isAppInstall(getActivity(), item.getPathAndroid())) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
				dialog.setTitle("提示")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("是否打开" + item.getName() + "?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										if (item.getAuth() == 1) {
											openAppWithToken();
										} else {
											startApp(item.getPathAndroid());
										}
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

									}
								}).show();
			} else {
				goWebView();
			}
		}
	};

	// 公众号
	private AdapterView.OnItemClickListener serviceOICL = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Only rows of type "7" respond. The account id is the message id prefixed with "-",
			// and the mp type is the same id parsed as an int, so a non-numeric id throws
			// NumberFormatException. The final broadcast reaches receiver2 in this fragment.
			MessageMainBean oiclbean = serviceList.get(position);
			if (oiclbean.getMessage_type().equals("7")) {
				Intent intento = new Intent();
				intento.setClass(getActivity(), FirstParentHomeActivity.class);
				PhoneBookItemBean item = new PhoneBookItemBean();
				item.setAccountId("-" + oiclbean.getMessage_id());
				item.setName(oiclbean.getMessage_name());
				item.setFace_url(oiclbean.getMessage_image());

				item.setMpType(Integer.parseInt(oiclbean.getMessage_id()));

				intento.putExtra("dataj", item);
				startActivity(intento);
				getActivity().sendBroadcast(
						new Intent(
								"cn.evrovik.teacher.fragment.parentschild.ParentschildFragment"));
			}
		}
	};

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each click first marks the MessageMainpageTable row with MESSAGE_ID "-1" and type
			// "7" as readable, then re-runs the notice check. rl_quwan uses this listener but
			// matches neither branch below, so tapping it does only this step.
			ContentValues contentValue = new ContentValues();
			contentValue.put(MessageMainpageTable.MESSAGE_READABLE, "1");
			new MessageMainpageTable(getActivity()).updateBy(contentValue,
					MessageMainpageTable.MESSAGE_ID, "-1",
					"MESSAGE_TYPE", "7");
			newthingsNoticeLogoHandler.sendEmptyMessage(1);

			if (v.equals(rl_classzone)) {
				gotoClasszone();
			} else if (v.equals(rl_firstparents)) {
				Intent intento = new Intent();
				intento.setClass(getActivity(), MpHomeActivity.class);
				startActivity(intento);
			}
		}
	};

	/**
	 * Passes item under "dataj", so it shows whichever app was last tapped in the grid.
	 */
	private void goWebView() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AppIntroduceWebView.class);
		intent.putExtra("dataj", item);
		startActivity(intent);
	}

	/**
	 * 判断是否大于一定的时间
	 */
	public boolean isOverTime(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		boolean overTime = true;
		try {
			Date start = sdf.parse(date1);
			long cha = sdf.parse(date2).getTime() - start.getTime();
			double result = cha * 1.0 / (1000 * 60 * 60);
			if (result <= 6) {
				overTime = false;
			} else {
				overTime = true;
			}
		} catch (ParseException e) {
		}
		return overTime;
	}

	/**
	 * Set either by handleUnitListGetResponse or by getClasszoneUnitListFromDb; chooseUnit and the
	 * chooser dialog's positions index into it.
	 */
	List<YBT_UnitListResponse.UnitList_Unit> unitList;

	private void gotoClasszone() {
		// The network path finishes asynchronously through call id 11001 and
		// handleUnitListGetResponse. Otherwise the cached units are read and chosen right away.
		if (NetworkProber.isNetworkAvailable(getActivity())
				&& DbCacheUtil.isUnitNeedRefresh(getActivity())) {
			YBT_UnitListRequest request = new YBT_UnitListRequest(
					11001);
			SendRequets(request, "post", false);
		} else {
			getClasszoneUnitListFromDb();
			chooseUnit();
		}
	}

	public void openAppWithToken() {
		// Uses ID_GetToken, so onStartResult shows "Token获取中" and onSuccessResult routes the reply
		// to handleGetToken.
		YBT_QinziTokenRequest request = new YBT_QinziTokenRequest(ID_GetToken);
		SendRequets(request, "post", false);
	}

	/* 请求结果返回 */

	/**
	 * 处理获取Token结果
	 * 
	 * @param result
	 */
	private void handleGetToken(HttpResultBase result) {
		YBT_QinziTokenResult re = (YBT_QinziTokenResult) result;
		// Only result code "1" launches the app. Any other code does nothing more, and the loading
		// dialog is closed by onStopResult.
		if ("1".equals(re.datas.resultCode)) {
			startApp(item.getPathAndroid(), re.datas.userToken); // 开始打开app
		}
	}

	/**
	 * 处理获取Unit列表结果
	 * 
	 * @param result
	 */
	private void handleUnitListGetResponse(HttpResultBase result) {
		YBT_UnitListResponse response = (YBT_UnitListResponse) result;
		// On any other code, unitList and the unit table keep their previous contents and no
		// screen opens.
		if (response.datas.resultCode == 1) {
			unitList = response.datas.unitList;
			writeUnitList2Db();
			chooseUnit();
		}
	}

	/**
	 * 从网络或者cache中取得有关信息后的处理
	 */
	private void chooseUnit() {
		// Needs unitList to be non-null: 0 units shows an alert, 1 unit opens directly, and 2 or
		// more show the chooser.
		switch (unitList.size()) {
		case 0:// 没有班级信息
			alertFailText("班级信息不存在 ");
			break;
		case 1:// 一个班级
			handleChooseUnit(0);
			break;
		default:// 多于一个班级
			showChooseUnitDlg();
			break;
		}
	}

	/**
	 * The chooser dialog reports a selection as message 1, with the index under "pos" in the data
	 * bundle.
	 */
	Handler chooseHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				handleChooseUnit(msg.getData().getInt("pos"));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 弹出选择班级对话框
	 */
	private void showChooseUnitDlg() {
		// Each map carries the unit_name, unit_id and unit_remindCount keys; the count is stored
		// as a string and is looked up only when qid is positive, otherwise "0".
		ArrayList<HashMap<String, Object>> infosArray = new ArrayList<HashMap<String, Object>>();
		for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
			HashMap<String, Object> uMap = new HashMap<String, Object>();
			uMap.put("unit_name", unit.unit_name);
			uMap.put("unit_id", unit.unit_id);
			int cnt = 0;
			if (unit.qid > 0) {
				cnt = ClasszoneDbUtil.getPushRemindCnt(unit.qid);
			}
			uMap.put("unit_remindCount", "" + cnt);
			infosArray.add(uMap);
		}
		ClasszoneChooseUnitAlertDialogForItems choosedlg = new ClasszoneChooseUnitAlertDialogForItems(
				chooseHandler, infosArray, "班级选择");
		choosedlg.showDialog(getActivity());
	}

	private void writeUnitList2Db() {
		Classzone_Unit_Table tb = new Classzone_Unit_Table(getActivity());
		// Clears the whole table, rows of every account included, before inserting the fresh units
		// tagged with the current account id.
		tb.removeAll();
		tb.closeDb();
		for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
			ContentValues contentValue = new ContentValues();
			contentValue.put(Classzone_Unit_Table.YBTACCOUNTID,
					UserMethod.getLoginUser().account_id);
			contentValue.put(Classzone_Unit_Table.UNITID, unit.unit_id);
			contentValue.put(Classzone_Unit_Table.UNITNAME, unit.unit_name);
			contentValue.put(Classzone_Unit_Table.Q_ID, unit.qid);
			DbUtils.insert(Classzone_Unit_Table.T_NAME,
					contentValue);
		}
	}

	private void getClasszoneUnitListFromDb() {
		Classzone_Unit_Table db = new Classzone_Unit_Table(getActivity());
		// Returns only the logged-in account's units, in stored order; unitList is replaced with a
		// new list rather than appended to.
		Cursor cursor = db.QueryBy(Classzone_Unit_Table.YBTACCOUNTID,
				UserMethod.getLoginUser().account_id);
		unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
		while (cursor.moveToNext()) {
			YBT_UnitListResponse.UnitList_Unit item = new YBT_UnitListResponse.UnitList_Unit();
			item.unit_id = cursor.getInt(cursor
					.getColumnIndex(Classzone_Unit_Table.UNITID));
			item.unit_name = cursor.getString(cursor
					.getColumnIndex(Classzone_Unit_Table.UNITNAME));
			item.qid = cursor.getInt(cursor
					.getColumnIndex(Classzone_Unit_Table.Q_ID));
			unitList.add(item);
		}
		cursor.close();
		db.closeDb();
	}

	/**
	 * Clears the unit's own reminders when qid is positive, then the general ones, and refreshes
	 * the badge so it is hidden on return. It stores the unit id under "classzoneUnitId" before
	 * opening the class zone screen.
	 */
	private void handleChooseUnit(int pos) {
		Log.i(getClass().toString(), "handleChooseUnit start with pos = " + pos);
		if (unitList.get(pos).qid > 0) {
			ClasszoneDbUtil.cleanPushRemind(unitList.get(pos).qid);
		}
		ClasszoneDbUtil.cleanPushRemind();
		refreshClasszoneRemind();
		SharePrefUtil.setShareIntData("classzoneUnitId",
				unitList.get(pos).unit_id);

		Intent intento = new Intent();
		intento.setClass(getActivity(), ClasszoneMainActivity.class);
		startActivity(intento);
	}

	/* 抽象的处理方法开始 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		// The mp list result is parsed from the raw content with Gson rather than cast. Code "1"
		// sets the global refresh flag and fills the list. Code "2" calls getToken without using
		// up a retry. Any other code retries only while getTokenMaxTimes is positive.
		switch (result.getCallid()) {
		case ID_GetToken:// token
			handleGetToken(result);
			break;
		case GETMPLIST:// 关注公众号
			Gson gson = new Gson();
			mp = gson.fromJson(
					result.content, YBT_GetMpListResult.MpResultClass.class);
			if ("1".equals(mp.resultCode)) {
				YBTApplication.mpRefreFlag = true;
				init(mp);
			} else if ("2".equals(mp.resultCode)) {
				getToken();
			} else {
				if (getTokenMaxTimes > 0) {
					getTokenMaxTimes--;
					getToken();
				}
			}
			break;
		case CALLID_GETTOKEN:
			YBT_QinziTokenResult re = (YBT_QinziTokenResult) result;
			if ("1".equals(re.datas.resultCode)) {
				getMpListWithToken(re.datas.userToken); // 关注公众号
			} else {
				if (getTokenMaxTimes > 0) {
					getTokenMaxTimes--;
					getToken();
				}
			}
			break;
		case CALLID_APPLIST_GET:// 取app列表
			YBT_GetAppListResult re1 = (YBT_GetAppListResult) result;
			if (re1.messageresult.resultCode.equals("1")) {
				// Caching the list on the application lets later instances and setUserVisibleHint
				// skip the request. A null list sends message 0, and a failure sends message 2
				// after saving resultMsg; appListHandler acts only on message 1.
				appList = (List) re1.messageresult.appList;
				YBTApplication.applist = appList;
				if (appList == null) {
					appListHandler.sendEmptyMessage(0);
				} else {
					appListHandler.sendEmptyMessage(1);
					Log.i(tag, "list.size=" + appList.size());
				}

			} else {
				resultMsg = re1.messageresult.resultMsg;
				appListHandler.sendEmptyMessage(2);
			}
			break;
		case 11001:
			handleUnitListGetResponse(result);
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Sends message 0 for a failure with any call id; appListHandler takes no action for it.
		appListHandler.sendEmptyMessage(0);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		// Only the token, unit-list and the two quxue call ids show a loading dialog; the app-list
		// and mp-list requests run without one.
		switch (callid) {
		case ID_GetToken:
			showLoadDialog("Token获取中");
			break;
		case 11001:
			showLoadDialog("班级列表获取中");
			break;
		case CALLID_GET_QUXUE_TOKEN:
			showLoadDialog("加载中...");
			break;
		case CALLID_SUBMIT_QUXUE_TOKEN:
			showLoadDialog("加载中...");
			break;
		default:
			break;
		}

	}

	@Override
	public void onStopResult(int callid, Object tag) {
		// Closes the dialog for the same call ids that opened one; the mp-list path closes its own
		// through init.
		switch (callid) {
		case ID_GetToken:
			DismissLoadDialog();
			break;
		case 11001:
			DismissLoadDialog();
			break;
		case CALLID_GET_QUXUE_TOKEN:
			DismissLoadDialog();
			break;
		case CALLID_SUBMIT_QUXUE_TOKEN:
			DismissLoadDialog();
			break;
		}
	}

	/* 抽象的处理方法结束 */

	public void startApp(String packagename, String token) {
		// If the package has no launch intent, nothing happens. Otherwise the intent carries the
		// package name and the token under "ybt_token", gets FLAG_ACTIVITY_NEW_TASK, and is
		// launched through openAppHandler.
		Message msg = openAppHandler.obtainMessage(0);
		PackageManager pm = getActivity().getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packagename);
		if (intent != null) {
			intent.putExtra("packageName", packagename);
			intent.putExtra("ybt_token", token);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			msg.obj = intent;
			openAppHandler.sendMessage(msg);
		}
	}

	public void startApp(String packagename) {
		// Same as the token variant but with no "ybt_token" extra.
		Message msg = openAppHandler.obtainMessage(0);
		PackageManager pm = getActivity().getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packagename);
		if (intent != null) {
			intent.putExtra("packageName", packagename);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			msg.obj = intent;
			openAppHandler.sendMessage(msg);
		}
	}

	private Handler openAppHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Intent intent = (Intent) msg.obj;
				String packageName = intent.getStringExtra("packageName");
				// If SysUtils.startApp reports failure, the tapped app's introduction web view
				// opens instead.
				boolean result = SysUtils.startApp(getActivity(), packageName,
						intent);
				if (!result) {
					goWebView();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	Handler appListHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Builds a new adapter over the current appList each time, so a reloaded list
				// replaces the old binding rather than mutating it.
				adapter = new FindAdapter(appList, getActivity());
				appgridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};

	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the badge each time the fragment resumes, so reminders cleared in the class
		// zone screen are reflected on return.
		refreshClasszoneRemind();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Once initialised, becoming visible refreshes the badge and re-posts whatever is still
		// missing: the app list when the global cache is null, and getToken when no mp result has
		// been stored.
		if (isVisibleToUser && initFlag) {
			refreshClasszoneRemind();
			if (YBTApplication.applist == null)
				dealyDoHandler.sendEmptyMessageDelayed(0, 100);
			if (serviceinfo == null)
				dealyDoHandler.sendEmptyMessageDelayed(1, 100);
		}
	}

	@Override
	public void onDestroy() {
		// Exceptions are caught and dropped, so an unregister that fails does not stop
		// super.onDestroy from running.
		if (receiver != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
		if (receiver2 != null) {
			try {
				getActivity().unregisterReceiver(receiver2);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	private MyReceiver receiver = null;
	private MyReceiver2 receiver2 = null;

	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// Acts only when the "action" extra is 10001 and a payload byte array is present, and
			// then re-runs the notice check.
			switch (bundle.getInt("action")) {
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					newthingsNoticeLogoHandler.sendEmptyMessage(1);
				}
				break;
			default:
				break;
			}

		};

	}

	private class MyReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Fired by the broadcast sent from serviceOICL; re-runs the notice check.
			newthingsNoticeLogoHandler.sendEmptyMessage(1);
		}
	}

	private Handler newthingsNoticeLogoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Queries the readable state of the same MESSAGE_ID "-1", type "7" row that oncl
				// marks readable.
				if (ChatUtil.isReadableInMainMessageTable(getActivity(), "-1",
						"7")) {

				}
				break;
			default:
				break;
			}
		}
	};

}
