/*
 * Shows a class circle's message feed: on first view it picks the stored or first known class,
 * fetches that circle's info, then pages its messages into an XListView. Each network request goes
 * through SendRequets with a call id, and onSuccessResult routes every reply by that id to the
 * unit-list, circle-info or message-list handler, which may chain the next request. The chosen
 * circle id and the user's permissions live in SharePrefUtil storage and the local database,
 * shared by all these steps, while isRefresh decides whether a message reply replaces or extends
 * the list. Tapping the title opens a popup to switch classes, which restarts the chain.
 */
package cn.evrovik.teacher.classzone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.adapter.UnitPopupAdapter;
import cn.evrovik.teacher.bean.ClasszonePushBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.classzone.adapter.ClassMsgAdapter2;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.util.XmlUtil;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.framework.net.HttpResultBase;
import cn.seldevex.commonlib.image.CircleImageView;
import cn.evrovik.teacher.util.NetworkProber;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.xlistview.XListView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈Fragment页面
 */
public class ClasszoneFragment2 extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener {

	/**
	 * The class-choice popup content and its list are inflated once in initView and reused by
	 * every popup shown.
	 */
	View chooseView;
	ListView chooseLv;
	PopupWindow chooseWindow;

	CircleImageView picIv;
	ImageView newMarkIv;
	TextView titleSelectTv;
	XListView lv;
	private ClassMsgAdapter2 adapter;
	List<ClasszoneMessage> list;
	TchMainActivity activity;
	YBT_ClasszoneIndexResponse classzoneInfo;
	private boolean isLoadMore = true;
	private boolean isRefresh = true;
	ImageButton cameraBtn;	//右侧添加按钮

	RelativeLayout picLayout;

	private static final int REQUEST_UNIT_LIST = 0;
	private static final int REQUEST_QUAN_INFO = 1;
	private static final int REQUEST_MSG_LIST = 2;

	/**
	 * Static, so each newInstance call overwrites it for all instances; it holds the application
	 * context, or null when null is passed.
	 */
	public static Context context;

	public static ClasszoneFragment2 newInstance(Context ctx) {
		ClasszoneFragment2 f = new ClasszoneFragment2();
		context = ctx == null ? null : ctx.getApplicationContext();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A fresh list and a null adapter here make the first message reply build a new adapter
		// even if isRefresh were false.
		list = new ArrayList<ClasszoneMessage>();
		adapter = null;
		View v = inflater.inflate(R.layout.fragment_classzone_list2,
				null);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 启动服务
		Intent intent_service = new Intent(getActivity(),
				ClasszoneOfficeService.class);
		// The service is started before the views are bound; initView must then run before
		// initClasszone, which writes to titleSelectTv.
		intent_service.putExtra("type", "offline_classzone_send");
		getActivity().startService(intent_service);
		initView(view);
		initClasszone();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 加载控件
	 */
	private void initView(View v) {
		picLayout = (RelativeLayout) v.findViewById(R.id.main_classzone_title_pic_layout);
		picIv = (CircleImageView) v.findViewById(R.id.main_classzone_newthings_iv);
		newMarkIv = (ImageView) v.findViewById(R.id.main_classzone_newthings);
		titleSelectTv = (TextView) v.findViewById(R.id.main_tab_class_title);
		cameraBtn = (ImageButton) v
				.findViewById(R.id.main_tab_class_title_camera);
		lv = (XListView) v.findViewById(R.id.main_classzone_listview);
		// Relies on onAttach having already stored the host activity.
		chooseView = LayoutInflater.from(activity).inflate(
				R.layout.popup_classzone_title_name, null);
		chooseLv = (ListView) chooseView
				.findViewById(R.id.popup_classzone_classlv);

		picLayout = (RelativeLayout) v.findViewById(R.id.main_classzone_title_pic_layout);
		picIv = (CircleImageView) v.findViewById(R.id.main_classzone_newthings_iv);
		newMarkIv = (ImageView) v.findViewById(R.id.main_tab_class_title_camera);
		initListener();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 设置监听事件
	 */
	private void initListener() {
		lv.setXListViewListener(this);
		// Pull-to-load stays off until a message reply returns a full page.
		lv.setPullLoadEnable(false);
		titleSelectTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The class list is read from the local database at click time, not fetched from
				// the network.
				List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
				if (unitList != null && unitList.size() > 0) {
					showChooseClassPopupWindow(unitList);
				} else {
					alertCommonText("没有可浏览班级圈信息");
				}
			}
		});
		chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView lv = (ListView) parent;
				YBT_UnitListResponse.UnitList_Unit unit = (YBT_UnitListResponse.UnitList_Unit) lv.getItemAtPosition(position);
				// Switching class saves the new ids and restarts the circle-info request before
				// the popup closes.
				reInitClasszone(unit);
				chooseWindow.dismiss();
			}
		});
		cameraBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * 显示班级选择下拉框
	 */
	private void showChooseClassPopupWindow(List<YBT_UnitListResponse.UnitList_Unit> unitList) {
		// A new window is built on each call around the same content view; being focusable with a
		// background drawable lets outside touches and the back key dismiss it.
		chooseWindow = new PopupWindow(chooseView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		chooseWindow.setFocusable(true);
		chooseWindow
				.setBackgroundDrawable(new BitmapDrawable());
		// Offsets are pixels, placing the popup 175 to the left of and 50 above the title's
		// lower-left corner.
		chooseWindow.showAsDropDown(titleSelectTv, -175, -50);
		UnitPopupAdapter adapter = new UnitPopupAdapter(getActivity(), unitList);
		chooseLv.setAdapter(adapter);
	}

	/**
	 * 初始化班级圈DB记录
	 */
	private void initClasszone() {
		// Decides which class to show: a stored circle id above zero picks that circle's unit from
		// the database, otherwise the first of all stored units is taken and its qid saved. In
		// either branch, no matching unit falls back to the unit-list request, whose handler
		// repeats the selection. Example: stored id 12 with a row for circle 12 sets that unit's
		// name and id, then asks for circle info only when the network is available.
		int qun_id = SharePrefUtil.getClasszone_qun_id(
				getActivity(), ClasszoneConstans.CLASSZONE_ID);
		if (qun_id > 0) {
			List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getClasszoneUnitListFromDb(Classzone_Unit_Table.Q_ID, ""+qun_id);
			if (unitList != null && unitList.size() > 0) {
				YBT_UnitListResponse.UnitList_Unit unit = unitList.get(0);
				SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
				titleSelectTv.setText(unit.unit_name);
				if (NetworkProber.isNetworkAvailable(getActivity())) {
					doGetClasszoneIndexRequest();	//班级圈信息接口
				}
			} else {
				doGetClasszoneUnitListRequest();	//班级列表接口
			}
		} else {
			List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
			if (unitList != null && unitList.size() > 0) {
				YBT_UnitListResponse.UnitList_Unit unit = unitList.get(0);
				SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
				titleSelectTv.setText(unit.unit_name);
				SharePrefUtil.saveClasszone_qun_id(getActivity(), ClasszoneConstans.CLASSZONE_ID, unit.qid);
				if (NetworkProber.isNetworkAvailable(getActivity())) {
					doGetClasszoneIndexRequest();	//班级圈信息接口
				}
			} else {
				doGetClasszoneUnitListRequest();	//班级列表接口
			}
		}
	}

	/**
	 * 刷新提醒
	 */
	private void refreshClasszoneRemind() {
		// Clears reminders for the current circle, then walks every stored push; each one sets the
		// avatar area, so the last push decides. Example: pushes for circles 5 then 7 while circle
		// 5 is shown leave the area visible with the sender of the push for 7.
		int qun_id = SharePrefUtil.getClasszone_qun_id(getActivity(), ClasszoneConstans.CLASSZONE_ID);
		ClasszoneDbUtil.cleanPushRemind(qun_id);
		activity.refreshTabsMark();
		List<ClasszonePushBean> dbList = ClasszoneDbUtil.queryAllClasszoneByUnitOrQid();
		if (dbList != null && dbList.size() > 0) {
			for (int i = 0; i < dbList.size(); i ++) {
				ClasszonePushBean bean = dbList.get(i);
				if (qun_id == bean.getqId()) {	//当前圈消除提醒
					picLayout.setVisibility(View.GONE);
				} else {
					PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(null, String.valueOf(bean.getPushAccountId()));
					picLayout.setVisibility(View.VISIBLE);
					// Cancelling the pending load and clearing the image stops an earlier avatar
					// from landing after this one.
					Picasso.with(getActivity()).cancelRequest(picIv);
					picIv.setImageDrawable(null);
					if (phoneBookItemBean != null) {
						if (phoneBookItemBean.getFace_url() != null && !"".equals(phoneBookItemBean.getFace_url())) {
							Picasso.with(getActivity()).load(phoneBookItemBean.getFace_url()).into(picIv);
						} else {
							// Without a face URL or a phone book entry the default face is set as
							// background while the image drawable stays cleared.
							picIv.setBackgroundResource(R.drawable.face);
						}
					} else {
						picIv.setBackgroundResource(R.drawable.face);
					}
				}
			}
		} else {
			picLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换班级
	 */
	private void reInitClasszone(YBT_UnitListResponse.UnitList_Unit unit) {
		// The unit and circle ids are stored before the reminder refresh, because
		// refreshClasszoneRemind reads the saved circle id.
		titleSelectTv.setText(unit.unit_name);
		SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
		SharePrefUtil.saveClasszone_qun_id(activity, ClasszoneConstans.CLASSZONE_ID, unit.qid);
		// Makes the next message reply replace the previous class's messages.
		isRefresh = true;
		ClasszoneDbUtil.cleanPushRemind(unit.qid);
		activity.refreshTabsMark();
		refreshClasszoneRemind();
		if (NetworkProber.isNetworkAvailable(getActivity())) {
			doGetClasszoneIndexRequest();	//班级圈信息接口
		}
	}

	/**
	 * 班级列表请求接口
	 */
	private void doGetClasszoneUnitListRequest() {
		// The call id, not the request class, tells onSuccessResult which handler to use; here the
		// unit-list id routes the reply to handleUnitList.
		YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(
				REQUEST_UNIT_LIST);
		SendRequets(request, "post", false);
	}

	/**
	 * 班级圈首页请求接口
	 */
	private void doGetClasszoneIndexRequest() {
		YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(
				REQUEST_QUAN_INFO);
		SendRequets(request, "post", false);
	}

	/**
	 * 刷新班级圈相关数据
	 */
	private void doGetClasszoneRefresh(int qid) {
		// Always page 1 with no reference message, so the reply replaces the list when isRefresh
		// is set.
		YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(
				REQUEST_MSG_LIST);
		request.setQid(qid);
		request.setPage(1);
		SendRequets(request, "get", false);
	}

	/**
	 * 首次进入班级圈相关数据
	 */
	private void doGetClasszoneRequest(int qid) {
		YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(
				REQUEST_MSG_LIST);
		request.setQid(qid);
		request.setPage(1);
		SendRequets(request, "get", false);
	}

	/**
	 * 当前班级圈相关数据的 显示更多
	 */
	private void doGetClasszoneLoadMore(int qid) {
		YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(
				REQUEST_MSG_LIST);
		request.setQid(qid);
		request.setPage(1);
		// Asks relative to the last shown message: direction -1 with refMsgId set to that
		// message's id, or 0 when the list is empty. Example: a list ending at message 880 sends
		// refMsgId 880.
		request.setDirection(-1);
		request.setRefMsgId((list != null && list.size() > 0) ? list.get(list
				.size() - 1).msg.msgId : 0);
		SendRequets(request, "get", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Replies whose call id matches none of the three cases are dropped.
		switch (result.getCallid()) {
			case REQUEST_UNIT_LIST: {
				handleUnitList(result);
				break;
			}
			case REQUEST_QUAN_INFO: {
				handleQuanInfoIndex(result);
				break;
			}
			case REQUEST_MSG_LIST: {
				handleClasszoneMsgList(result);
				break;
			}
		}

	}

	@Override
	public void onFailResult(HttpResultBase result) {

	}

	@Override
	public void onStartResult(int callid, Object tag) {
		// Only the unit-list and circle-info requests show a loading dialog; message-list requests
		// rely on the list's own indicators.
		switch (callid) {
			case REQUEST_UNIT_LIST:
				showLoadDialog("班级列表加载中...");
				break;
			case REQUEST_QUAN_INFO:
				showLoadDialog("班级群信息加载中...");
				break;
		}
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		// Runs for every call id, stopping both list indicators and dismissing any dialog.
		onLoad();
		DismissLoadDialog();
	}

	/**
	 * 班级列表,写入DB并默认选中第一个班级
	 *
	 * @param result
	 */
	private void handleUnitList(HttpResultBase result) {
		// Writes all returned units to the database and selects the first, in the same way
		// initClasszone does, before chaining the circle-info request; an empty or null list only
		// shows a notice.
		YBT_UnitListResponse re = (YBT_UnitListResponse) result;
		List<YBT_UnitListResponse.UnitList_Unit> unitList = re.datas.unitList;
		if (unitList != null && unitList.size() > 0) {
			YBT_UnitListResponse.UnitList_Unit unit = unitList.get(0);
			ClasszoneDbUtil.writeUnitList2Db(unitList);
			SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
			SharePrefUtil.saveClasszone_qun_id(getActivity(), ClasszoneConstans.CLASSZONE_ID, unit.qid);
			titleSelectTv.setText(unit.unit_name);
			if (NetworkProber.isNetworkAvailable(getActivity())) {
				doGetClasszoneIndexRequest();	//首页接口
			}
		} else {
			alertCommonText("没有可浏览的班级圈");
		}
	}

	/**
	 * 负责获取班级圈信息接口
	 *
	 * @param result
	 */
	private void handleQuanInfoIndex(HttpResultBase result) {
		classzoneInfo = (YBT_ClasszoneIndexResponse) result;
		// A reply counts as success only when _rc is "success" and resultCode is 1.
		if ("success".equals(classzoneInfo.datas._rc)
				&& 1 == classzoneInfo.datas.resultCode) {
			refreshSharePref(classzoneInfo);
			if (classzoneInfo.datas.quanInfo != null) {
				SharePrefUtil.saveClasszone_qun_id(getActivity(), ClasszoneConstans.CLASSZONE_ID,
						classzoneInfo.datas.quanInfo.qid);
			}
			// The circle id is read back from what refreshSharePref just stored, which is 0 when
			// the reply has no quanInfo.
			doGetClasszoneRequest(SharePrefUtil
					.getShareIntData(ClasszoneConstans.CLASSZONE_ID));
		} else {
			// Hides posting on any failed circle-info reply.
			cameraBtn.setVisibility(View.GONE);
			alertCommonText(classzoneInfo.datas.resultMsg);
		}
	}

	/**
	 * 刷新SharePreference
	 */
	private void refreshSharePref(YBT_ClasszoneIndexResponse response) {
		// Without quanInfo the circle id and cover picture id are reset to 0, and the other circle
		// fields keep their earlier values.
		if (response.datas.quanInfo == null) {
			SharePrefUtil.setShareIntData(
					ClasszoneConstans.CLASSZONE_ID, 0);
			SharePrefUtil.setShareIntData("classzone_coverPicId",
					0);
		} else {
			SharePrefUtil.setShareIntData(ClasszoneConstans.CLASSZONE_ID,
					response.datas.quanInfo.qid);
			SharePrefUtil.setShareStringData("unitName",
					response.datas.quanInfo.unitName);
			// Both name keys receive unitName.
			SharePrefUtil.setShareStringData("classzoneName",
					response.datas.quanInfo.unitName);
			SharePrefUtil
					.setShareIntData("classzone_commentFlag",
							response.datas.quanInfo.commentFlag);
			// A cover id of zero or below is stored as 0.
			if (response.datas.quanInfo.coverPicId > 0) {
				SharePrefUtil.setShareIntData(
						"classzone_coverPicId",
						response.datas.quanInfo.coverPicId);
			} else {
				SharePrefUtil.setShareIntData(
						"classzone_coverPicId", 0);
			}
			ClasszoneDbUtil.writeClasszoneIndex(
					response.datas.quanInfo);
			// The camera button shows only when msgPower allows posting (1 or 3).
			if (PowerUtil.canMsgCreate(response)) {
				cameraBtn.setVisibility(View.VISIBLE);
			} else {
				cameraBtn.setVisibility(View.GONE);
			}
		}
		// This key and the authority keys below are written whether or not quanInfo was present.
		SharePrefUtil.setShareIntData("classzone_min_botton", 0);

		SharePrefUtil
				.setShareIntData("classzone_ybtAccountId",
						response.datas.quanAuthority.ybtAccountId);
		SharePrefUtil.setShareIntData("classzone_jxlxUserId",
				response.datas.quanAuthority.jxlxUserId);
		SharePrefUtil.setShareIntData("classzone_jxlxUserType",
				response.datas.quanAuthority.jxlxUserType);
		SharePrefUtil.setShareStringData("classzone_personName",
				response.datas.quanAuthority.personName);
		SharePrefUtil.setShareIntData("classzone_albumPower",
				response.datas.quanAuthority.albumPower);
		SharePrefUtil.setShareIntData("classzone_msgPower",
				response.datas.quanAuthority.msgPower);
		SharePrefUtil.setShareIntData("classzone_replyPower",
				response.datas.quanAuthority.replyPower);
		SharePrefUtil.setShareBooleanData(
				"classzone_haveSettingPower",
				response.datas.quanAuthority.haveSettingPower);
		ClasszoneDbUtil.writeClasszoneAuthority(
				response.datas.quanAuthority);
	}

	/**
	 * 获取班级动态列表
	 *
	 * @param result
	 */
	private void handleClasszoneMsgList(HttpResultBase result) {
		YBT_ClasszoneMsgListGetResponse re = (YBT_ClasszoneMsgListGetResponse) result;
		// Each message is parsed, saved locally and has its push reminder cleared before joining
		// this page.
		List<ClasszoneMessage> tempList = new ArrayList<ClasszoneMessage>();
		if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
			// A successful reply with no result list leaves the list, adapter and paging state
			// unchanged.
			if (re.datas.resultList != null) {
				for (ClasszoneMessage message : re.datas.resultList) {
					XmlUtil.parseClasszoneMessage(message);
					ClasszoneDbUtil.writeClasszoneMessage(
							message);
					ClasszoneDbUtil.cleanMessagePushRemindFull(
							message.msg.msgId);
					tempList.add(message);
				}
				// With pageSize 10, a page of 7 ends paging and turns pull-load off, while a full
				// page of 10 turns it on; a successful empty page also ends paging.
				if (tempList.size() < pageSize) {
					isLoadMore = false;
					lv.setPullLoadEnable(false);
				} else {
					lv.setPullLoadEnable(true);
				}
				// A refresh replaces the list and a load-more appends; a new adapter is set on
				// refresh or when none exists, otherwise the existing one is notified.
				if (isRefresh) {
					list.clear();
				}
				list.addAll(tempList);
				if (isRefresh || adapter == null) {
					adapter = new ClassMsgAdapter2(list, getActivity(), handler);
					lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			alertCommonText(re.datas.resultMsg);
		}
	}

	private int pageSize = 10;

	/**
	 * Passed to every ClassMsgAdapter2; its empty switch handles no message codes itself.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			}
			super.dispatchMessage(msg);
		}
	};

	@Override
	public void onRefresh() {
		// Resets paging so the first page replaces the shown messages.
		isLoadMore = true;
		isRefresh = true;
		doGetClasszoneRefresh(SharePrefUtil
				.getShareIntData(ClasszoneConstans.CLASSZONE_ID));
	}

	@Override
	public void onLoadMore() {
		// With isRefresh false the next reply is appended.
		isRefresh = false;
		doGetClasszoneLoadMore(SharePrefUtil
				.getShareIntData(ClasszoneConstans.CLASSZONE_ID));
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		// Labels the last refresh as just now.
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be TchMainActivity, otherwise this cast throws; the field is used in
		// initView and when refreshing tab marks.
		this.activity = (TchMainActivity) activity;
		super.onAttach(activity);
	}
}
