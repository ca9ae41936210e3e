/*
 * Shows one class album's pictures grouped by day in a pull-to-refresh list. The shared pics list
 * merges three sources: pictures cached in the local database, pictures from unsent offline
 * messages, and pages fetched from the server. Server pages are tracked by maxId and minId, so a
 * refresh asks for newer ids and load-more asks for older ones, and doLoadingMore lets only one
 * list request run at a time. Picked local pictures become an offline message that is stored and
 * handed to a background sending service. Broadcasts and a network receiver reload the offline
 * entries and the upload icon. Every server reply is routed by its call id through
 * onSuccessResult.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.classzone.adapter.ClassAlbumPicGroupAdapter;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.entity.ClasszonePicGroup;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicDelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicListGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicMovRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicMovResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgAddRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgAddResponse;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.menu.GridMenuItem;
import cn.evrovik.teacher.menu.YBTOnMenuItemClickListener;
import cn.evrovik.teacher.menu.YBTPopUpMenu;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.xlistview.XListView;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the pop-up menu listener for album actions and as the XListView listener whose onRefresh
 * and onLoadMore trigger directional page requests.
 */
public class ClasszoneAlbumPicListActivity extends BaseActivity implements
		YBTOnMenuItemClickListener, XListView.IXListViewListener {
	/**
	 * Call ids tag each request so onSuccessResult and onFailResult can tell the replies apart;
	 * the album-info request uses its own literal id instead of one of these.
	 */
	public static final int CALLID_CLASSZONE_ALBUM_DEL = 2;
	public static final int CALLID_CLASSZONE_ALBUM_PICLIST_GET = 3;
	public static final int CALLID_CLASSZONE_ALBUM_PIC_DEL = 22;
	public static final int CALLID_CLASSZONE_ALBUM_PIC_MOV = 21;
	public static final int CALLID_CLASSZONE_FILE_UPLOAD = 1;
	public static final int CALLID_CLASSZONE_MSG_ADD = 13;
	/**
	 * REQUEST_PIC_ONE_OP is a request code, while the DEL and FAVOUR values are read back as the
	 * op extra inside that result.
	 */
	public static final int REQUEST_PIC_ONE_DEL = 32;
	public static final int REQUEST_PIC_ONE_FAVOUR = 33;
	public static final int REQUEST_PIC_ONE_OP = 100;
	public static final int REQUEST_SELECT_ALBUM_MOVE_TO = 10;
	public static final int REQUEST_SELECT_LOCAL_PIC = 7;
	/**
	 * Upper bound handed to the picker as its num extra; doSelectPic always passes the full value,
	 * whatever is already shown.
	 */
	private static final int maxImageCount = 30;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_album_piclist);
	}
	
	@Override
	public void bindController() {
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		ll_pic_upload = (LinearLayout) findViewById(R.id.ll_pic_upload);
		ll_pic_upload2 = (LinearLayout) findViewById(R.id.ll_pic_upload2);
		btn_menu = (ImageButton) findViewById(R.id.btn_menu);
		ll_pics_op = (LinearLayout) findViewById(R.id.ll_pics_op);
		btn_cancel = (TextView)findViewById(R.id.btn_cancel);
		uploadstate_btn = (ImageView) findViewById(R.id.uploadstate_btn);
		btn_pics_move = (Button) findViewById(R.id.btn_pics_move);
		tv_pics_move = (TextView) findViewById(R.id.tv_pics_move);
		btn_pics_del = (Button) findViewById(R.id.btn_pics_del);
		tv_pics_del = (TextView) findViewById(R.id.tv_pics_del);
		listview = (XListView) findViewById(R.id.picsList);
		// Header and footer views of the list are removed right after lookup.
		listview.removeFootView();
		listview.removeHeaderView();
		empty_linerlayout = (LinearLayout)findViewById(R.id.empty_linerlayout);
	}
	
	@Override
	public void setListener() {
		// Load-more starts disabled; handlePicListGetOk enables it only after an older-direction
		// reply whose totalPage is above pageCurrent.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		btn_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMenu();
			}
		});
		back_area.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ll_pic_upload2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSelectPic();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hiddenBactchPicsOpMenu();
			}
		});
		// The move button and its label run the same action, as do the delete button and its label
		// below, so either tap target works.
		btn_pics_move.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSelectDestAlbum();
			}
		});
		tv_pics_move.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSelectDestAlbum();
			}
		});
		btn_pics_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmBatchDel();
			}
		});
		tv_pics_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirmBatchDel();
			}
		});
		// 上传中按钮
		uploadstate_btn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the offline message list for this class, passing q_id as a string under
				// qid.
				Intent intent = new Intent(ClasszoneAlbumPicListActivity.this, ClassszoneOfflineMessageActivity.class);
				intent.putExtra("qid", String.valueOf(q_id));
				startActivity(intent);
			}
		});
	}

	// 获取选中ids
	private void getIds() {
		// Rebuilds ids from the adapter's selection as a comma-terminated list; selected ids 5 and
		// 9 give "5,9,". With nothing selected it stays "", which both callers test before acting.
		ids = "";
		for (Integer id : adapter.getIds())
			ids += (id + ",");
	}

	/**
	 * Runs after the album picker returns. destAlbumId is -1 when the result lacked albumId, and
	 * then a failure text is shown instead of a request. The request carries the ids collected
	 * before the picker opened plus the source and destination album ids.
	 */
	private void doBatchMove() {
		Log.i(getClass().toString(), "doBatchMove start with destAlbumId = "
				+ destAlbumId);
		if (destAlbumId > -1) {
			YBT_ClasszoneAlbumPicMovRequest request = new YBT_ClasszoneAlbumPicMovRequest(
					CALLID_CLASSZONE_ALBUM_PIC_MOV);
			request.setIds(ids);
			request.setOldAlbumId(currentAlbum.album_id);
			request.setNewAlbumId(destAlbumId);
			SendRequets(request, "post", false);
		} else
			ShowMsg.alertFailText(this, "没有选择目标相册");
	}

	private void doSelectDestAlbum() {
		Log.i(getClass().toString(), "doSelectDestAlbum start");
		// Ids are collected before the picker opens because doBatchMove reuses them after
		// onActivityResult; the picker gets the source album id under srcAlbumId so it can be told
		// apart.
		getIds();
		if (ids.equals(""))
			ShowMsg.alertFailText(this, "没有选择图片");
		else {
			Intent intent = new Intent(this,
					ClasszoneAlbumSelectActivity.class);
			intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_PICS_MOVE_TO);
			intent.putExtra("qid", q_id);
			intent.putExtra("srcAlbumId", currentAlbum.album_id);
			startActivityForResult(intent, REQUEST_SELECT_ALBUM_MOVE_TO);
		}
	}

	/**
	 * Deletion only runs after the dialog's confirm button posts what 1 to batchDelHandler, which
	 * then calls doBatchDel.
	 */
	private void confirmBatchDel() {
		Log.i(getClass().toString(), "confirmBatchDel start");
		getIds();
		if (ids.equals(""))
			ShowMsg.alertFailText(this, "没有选择图片");
		else
			showDeletePicDialog(batchDelHandler);
	}

	private void doBatchDel() {
		Log.i(getClass().toString(), "doBatchDel start");
		// The loading dialog is dismissed by handleBatchPicsDelOk on success or by onFailResult;
		// ids still holds the selection collected in confirmBatchDel.
		showLoadDialog("请稍候");
		YBT_ClasszoneAlbumPicDelRequest request = new YBT_ClasszoneAlbumPicDelRequest(
				CALLID_CLASSZONE_ALBUM_PIC_DEL);
		request.setIds(ids);
		SendRequets(request, "post", false);
	}

	/**
	 * Enters batch mode: the move/delete bar and cancel appear, upload controls and the menu hide,
	 * and the adapter switches into selection mode before redrawing.
	 */
	private void doBactchPicsOp() {
		ll_pics_op.setVisibility(View.VISIBLE);
		btn_cancel.setVisibility(View.VISIBLE);
		uploadstate_btn.setVisibility(View.GONE);
		ll_pic_upload.setVisibility(View.GONE);
		btn_menu.setVisibility(View.GONE);
		adapter.setBatchOpMode(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Leaves batch mode. Posting what 1 to handler rebuilds the offline entries that were stripped
	 * when batch mode began, and the upload area returns only for users with album-create power.
	 */
	private void hiddenBactchPicsOpMenu() {
		ll_pics_op.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.GONE);
		updateUploadingState();
		// 重新载入离线图片并刷新列表
		handler.sendEmptyMessage(1);
		if (PowerUtil.canAlbumCreate())
			ll_pic_upload.setVisibility(View.VISIBLE);
		btn_menu.setVisibility(View.VISIBLE);
		adapter.setBatchOpMode(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 从本地选择
	 */
	private void doSelectPic() {
		// The picked paths come back in onActivityResult under REQUEST_SELECT_LOCAL_PIC as the
		// pics string list.
		Intent intent = new Intent(ClasszoneAlbumPicListActivity.this,
				AlbumMainActivity.class);
		int canCount = maxImageCount;
		intent.putExtra("num", canCount);
		startActivityForResult(intent, REQUEST_SELECT_LOCAL_PIC);
	}
	
	@Override
	public void initDatas() {
		// Registers the album broadcast receiver, which onDestroy unregisters.
		initReceiver();
		Intent intent = getIntent();
		// Read under the qId key with 0 as default; the other screens launched here receive it
		// under qid.
		q_id = intent.getIntExtra("qId", 0);
		// The adapter is given list, the grouped view of pics, and this activity's handler.
		adapter = new ClassAlbumPicGroupAdapter(list, this, handler);
		listview.setAdapter(adapter);
		// loadOfflineData, loadLocalData and loadData all dereference currentAlbum, so the album
		// extra must be present.
		currentAlbum = (ClassAlbum) intent.getSerializableExtra("album");
		// The from extra picks the mode. Cover-change mode flags the adapter and builds no menu.
		// Album-open mode builds menus and may show upload. Any other value leaves both hidden.
		int from = intent.getIntExtra("from", -1);
		switch (from) {
		case ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE:
			adapter.setIs4CoverChg(true);
			break;
		case ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN:
			initMenus();
			if (menus_more.size() > 0)
				btn_menu.setVisibility(View.VISIBLE);
			// 如果有上传权限 显示上传按钮
			if (PowerUtil.canAlbumCreate())
				ll_pic_upload.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
		// 初始化上传中按钮状态
		updateUploadingState();
		// Offline pictures are appended first and cached ones after them, so pending uploads sit
		// at the top until the server reply from loadData rebuilds pics.
		loadOfflineData();
		loadLocalData();
		loadData();
	}
	
	@Override
	public void setDatas() {
		// Network receiver registration happens here rather than in initDatas; onDestroy removes
		// it.
		registerNetworkReceiver();
	}

	/**
	 * 载入离线数据到pics
	 */
	private void loadOfflineData() {
		// 添加还未发送成功的数据上去
		List<ClasszoneMessage> offlineMessages = ClasszoneDbUtil
				.getNewestOfflineClasszoneMessages(0, String.valueOf(q_id));
		// Appends to pics and never clears it; callers either empty pics first or reverse it
		// around this call to put the new entries at the head.
		int size = offlineMessages.size();
		for (int i = 0; i < size; i++) {
			ClasszoneMessage classzoneMessage = offlineMessages.get(i);
			// Because && binds tighter than ||, a message matches when it targets this album, or
			// when its album id is 0 and the current album has the fixed name checked here.
			if (classzoneMessage.selectedAlbumId == currentAlbum.album_id
					|| ("班级相册".equals(currentAlbum.name)) &&classzoneMessage.selectedAlbumId == 0) {
				if (classzoneMessage.msg.files != null
						&& classzoneMessage.msg.files.size() != 0) {
					int fileSize = classzoneMessage.msg.files.size();
					for (int j = 0; j < fileSize; j++) {
						ClasszonePic classzonePic = new ClasszonePic();
						classzonePic.album_id = currentAlbum.album_id;
						// Offline entries get the current day from TimeUtil, so showPicGroup files
						// them under that day. parseInt of the login account id throws
						// NumberFormatException if that id is not numeric.
						classzonePic.createdate = TimeUtil.getYYYY_MM_DD();
						classzonePic.creator_id = Integer
								.parseInt(UserMethod.getLoginUser().account_id);
						classzonePic.q_id = q_id;
						// A local path is kept in localPath; any other FileUrl is stored as
						// file_id.
						if (FileUtils.isLoaclFile(classzoneMessage.msg.files
								.get(j).FileUrl)) {
							classzonePic.localPath = classzoneMessage.msg.files
									.get(j).FileUrl;
						}else {  
							classzonePic.file_id = classzoneMessage.msg.files.get(j).FileUrl;
						}
						// isOffline marks the entries that handler and addPics strip before adding
						// fresh offline copies, which stops duplicates from building up.
						classzonePic.isOffline = true;
						pics.add(classzonePic);
					}
				}
			}
		}
	}

	private void loadData() {
		// Resetting both ids to -1 makes the next reply count as the first batch, so addPics
		// clears the cache and rebuilds pics; direction -1 with minId -1 sends no reference id.
		maxId = -1;
		minId = -1;
		doPicsGet(-1);
	}

	/**
	 * 载入缓存中该相册的数据
	 */
	private void loadLocalData() {
		// Cached pictures follow the offline ones already in pics and are drawn at once, before
		// any network reply.
		pics.addAll(ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id));
		showPicGroup();
	}
	
	/**
	 * 更新上传中状态图标
	 */
	private void updateUploadingState() {
		// Any pending offline message shows the upload icon: animated when a network is available,
		// an error image otherwise. With no pending message the icon is hidden. The running
		// animation is kept in aniDraw.
		List<ClasszoneMessage> offlineMessages = ClasszoneDbUtil
				.getNewestOfflineClasszoneMessages(0, String.valueOf(q_id));
		int size = offlineMessages.size();
		if (size > 0) {
			uploadstate_btn.setVisibility(View.VISIBLE);
			if (NetworkProber.isNetworkAvailable(this)) {
				uploadstate_btn.setBackgroundResource(R.drawable.animation_classzone_uploading);
				aniDraw = (AnimationDrawable) uploadstate_btn.getBackground();
				aniDraw.start();
			} else {
				uploadstate_btn.setBackgroundResource(R.drawable.animation_classzone_uploading_error);
			}
		} else {
			uploadstate_btn.setVisibility(View.GONE);
		}
	}
	
	private void showMenu() {
		// menus_more is built only in album-open mode, so in other modes a menu tap shows a wait
		// message instead.
		if (null == menus_more)
			ShowMsg.alertFailText(this, "菜单初始化中，请稍候再试");
		else {
			ybt_menu.setMenuData(menus_more, "more");
			ybt_menu.showMenu(findViewById(R.id.ll_header));
		}
	}

	private void initMenus() {
		// Items depend on power and def_flag. A manager always gets batch management, plus edit
		// and delete only when def_flag is above 0. def_flag 0 therefore yields the single batch
		// item, and a non-manager gets no items, so btn_menu stays hidden.
		if (null == menus_more)
			menus_more = new ArrayList<GridMenuItem>();
		else
			menus_more.clear();
		if (PowerUtil.canAlbumManage()) {
			if (currentAlbum.def_flag > 0) {
				GridMenuItem menuEdit = new GridMenuItem();
				menuEdit.menu_icon_id = R.drawable.editalbum;
				menuEdit.menu_text = "编辑相册";
				menuEdit.menu_id = MENU_ITEMID_ALBUM_EDIT;
				menus_more.add(menuEdit);
			}
			GridMenuItem menuBatch = new GridMenuItem();
			menuBatch.menu_icon_id = R.drawable.editallalbum;
			menuBatch.menu_text = "批量管理图片";
			menuBatch.menu_id = MENU_ITEMID_PIC_BATCH;
			menus_more.add(menuBatch);
			if (currentAlbum.def_flag > 0) {
				GridMenuItem menuDel = new GridMenuItem();
				menuDel.menu_icon_id = R.drawable.deletealbum;
				menuDel.menu_text = "删除相册";
				menuDel.menu_id = MENU_ITEMID_ALBUM_DEL;
				menus_more.add(menuDel);
			}
		}
		// A new popup is created on each call, with this activity as its click listener.
		ybt_menu = new YBTPopUpMenu(this);
		ybt_menu.setListener(this);
	}

	@Override
	public void onYbtMenuItemClick(int position, GridMenuItem menuItem,
			Object tag) {
		switch (menuItem.menu_id) {
		case MENU_ITEMID_ALBUM_EDIT:
			Intent maintainIntent = new Intent(this,
					ClasszoneAlbumMaintainActivity.class);
			maintainIntent.putExtra("album", currentAlbum);
			startActivity(maintainIntent);
			break;
		case MENU_ITEMID_PIC_BATCH:
			// Queues what 2, which strips offline entries so only server pictures are offered for
			// selection; the views switch right away and the queued strip runs after this click
			// returns.
			handler.sendEmptyMessage(2);
			doBactchPicsOp();
			break;
		case MENU_ITEMID_ALBUM_DEL:
			handleAlbumDel();
			break;
		default:
			break;
		}
	}

	private void doAlbumDel() {
		// Reached only through delHandler after the delete is confirmed.
		YBT_ClasszoneAlbumDelRequest request = new YBT_ClasszoneAlbumDelRequest(
				CALLID_CLASSZONE_ALBUM_DEL);
		request.setAlbumId(currentAlbum.album_id);
		SendRequets(request, "post", false);
	}
	
	private void handleAlbumDel(){
		showDeletePicDialog(delHandler);
	}
	
	private void handleAlbumDelOk(HttpResultBase result){
		// Removes the album from the local store and broadcasts its id on the albums fragment's
		// action. It then returns RESULT_OK and closes, because the album no longer exists.
		ClasszoneDbUtil.delAlbum(currentAlbum.album_id);
		Intent intent = new Intent();
		intent.setAction(ClasszoneAlbumsFragment.class.getName());
		intent.putExtra("what", ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL);
		intent.putExtra("albumId", currentAlbum.album_id);
		sendBroadcast(intent);
		setResult(RESULT_OK);
		finish();
	}

	private void handlePicListGetOk(HttpResultBase result) {
		YBT_ClasszoneAlbumPicListGetResponse response = (YBT_ClasszoneAlbumPicListGetResponse) result;
		// Only resultCode 1 counts. A non-empty list is merged by addPics. An empty list on the
		// first batch means the server has no pictures, so the cache and pics are cleared and only
		// offline entries remain.
		if (response.datas.resultCode == 1) {
			if (null != response.datas.resultList
					&& response.datas.resultList.size() > 0) {
				// In batch mode the adapter's keepPreviousGroup runs before the list contents
				// change.
				if (adapter.isBatchOpMode())
					adapter.keepPreviousGroup();
				// More pages enable load-more only for older-direction replies; a refresh reply
				// leaves the setting as it was.
				if (response.datas.totalPage > response.datas.pageCurrent
						&& currentDirection == -1)
					listview.setPullLoadEnable(true);
				addPics(response.datas.resultList);
				Log.i(getClass().toString(), "maxId = " + maxId);
				Log.i(getClass().toString(), "minId = " + minId);
				showPicGroup();
			} else if (maxId == -1) {// 清空本地
				ClasszoneDbUtil.clearAlbumPics(currentAlbum.album_id);
				pics.clear();
				loadOfflineData();
				showPicGroup();
			}
		} else
			alertFailText(response.datas.resultMsg);
		// Clearing the flag here is what allows the next doPicsGet, whatever the result code.
		doLoadingMore = false;
		// The empty placeholder is checked again after every reply and shown with the upload
		// background.
		if (pics == null || pics.size() == 0) {
			empty_linerlayout.setVisibility(View.VISIBLE);
			empty_linerlayout.setBackgroundResource(R.drawable.album_upload_bg);
		}else {
			empty_linerlayout.setVisibility(View.GONE);
		}
	}

	private void addPics(List<ClasszonePic> newList) {
		// The server list is newest first, so the first id becomes maxId and the last becomes
		// minId. A first batch 50..31 gives maxId 50 and minId 31. A load-more batch 30..11 passes
		// minId > 30, is appended, and sets minId 11. A refresh batch 55..51 fails that test,
		// takes the prepend branch and sets maxId 55.
		if (maxId == -1) {// 清空本地
			ClasszoneDbUtil.clearAlbumPics(currentAlbum.album_id);
			pics.clear();
		}
		// Every batch is written to the cache; a first batch is written only after the album's old
		// cached rows are wiped.
		ClasszoneDbUtil.writeAlbumPics(newList);
		if (maxId == -1) {// 第一批数据
			// Offline entries are added before the server list so they come first.
			loadOfflineData();
			pics.addAll(newList);
			maxId = newList.get(0).id;
			minId = newList.get(newList.size() - 1).id;
		} else if (minId > newList.get(0).id) {// 取后面的数据
			minId = newList.get(newList.size() - 1).id;
			pics.addAll(newList);
		} else {// 取上面的数据
			// In the prepend branch offline entries are removed and the newer pictures are placed
			// ahead of the old list. The list is reversed so the append in loadOfflineData lands
			// at the end, and the second reverse brings those entries back to the head with the
			// rest in order.
			Iterator<ClasszonePic> iter = pics.iterator();
			while (iter.hasNext()) {
				if (iter.next().isOffline)
					iter.remove();
			}
			maxId = newList.get(0).id;
			newList.addAll(pics);
			// pics now refers to the list object from the reply, so later additions change that
			// list.
			pics = newList;
			Collections.reverse(pics);
			loadOfflineData();
			Collections.reverse(pics);
		}
	}

	private void showPicGroup() {
		// Groups consecutive pictures by the first ten characters of createdate, so same-day
		// pictures must be adjacent in pics; one day split by another yields two groups. A
		// createdate shorter than ten characters throws StringIndexOutOfBoundsException.
		String proviousDate = "";
		ClasszonePicGroup group = null;
		list.clear();
		for (ClasszonePic classzonePic : pics) {
			if (!classzonePic.createdate.substring(0, 10)
					.equals(proviousDate)) {
				// A group is added when the prefix changes; the last open group is added after the
				// loop.
				if (null != group)
					list.add(group);
				group = new ClasszonePicGroup();
				group.setDateLabel(classzonePic.createdate.substring(0, 10));
				proviousDate = classzonePic.createdate.substring(0, 10);
			}
			group.addClasszonePic(classzonePic);
		}
		if (null != group)
			list.add(group);
		if (list == null || list.size() == 0) {
			empty_linerlayout.setVisibility(View.VISIBLE);
			empty_linerlayout.setBackgroundResource(R.drawable.album_upload_bg);
		}else {
			empty_linerlayout.setVisibility(View.GONE);
		}
		// list is the adapter's data, so this redraw shows the regrouped content.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Routes each reply by call id; 11022 is the id doGetAlbumInfo assigns, and unknown ids
		// are ignored.
		switch (result.getCallid()) {
		case CALLID_CLASSZONE_ALBUM_DEL:
			handleAlbumDelOk(result);
			break;
		case CALLID_CLASSZONE_ALBUM_PICLIST_GET:
			handlePicListGetOk(result);
			break;
		case CALLID_CLASSZONE_ALBUM_PIC_MOV:
			handleBatchPicsMovOk(result);
			break;
		case CALLID_CLASSZONE_ALBUM_PIC_DEL:
			handleBatchPicsDelOk(result);
			break;
		case CALLID_CLASSZONE_FILE_UPLOAD:
			handleFileUploadOk(result);
			break;
		case 11022:
			handleAlbumGetOk(result);
			break;
		case CALLID_CLASSZONE_MSG_ADD:
			handleMsgAddOk(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Only a failed batch delete is handled: its loading dialog closes and batch mode ends
		// before the failure text.
		if (result.getCallid() == CALLID_CLASSZONE_ALBUM_PIC_DEL) {
			DismissLoadDialog();
			hiddenBactchPicsOpMenu();
			ShowMsg.alertFailText(this, "删除失败");
		}
	}

	private void doGetAlbumInfo() {
		YBT_ClasszoneAlbumGetRequest request = new YBT_ClasszoneAlbumGetRequest(
				11022);
		request.setAlbumId(currentAlbum.album_id);
		SendRequets(request, "post", false);
	}

	private void handleAlbumGetOk(HttpResultBase result) {
		Log.i(getClass().toString(), "handleAlbumGetOk");
		YBT_ClasszoneAlbumGetResponse response = (YBT_ClasszoneAlbumGetResponse) result;
		if (response.datas.resultCode == 1) {
			// The fresh album info is written to the local store, then the list is redrawn.
			ClasszoneDbUtil.writeAlbum(response.datas.quanAlubmInfo);
			adapter.notifyDataSetChanged();
		} else {
			alertFailText(response.datas.resultMsg);
		}
	}

	private void handleMsgAddOk(HttpResultBase result) {
		YBT_ClasszoneMsgAddResponse response = (YBT_ClasszoneMsgAddResponse) result;
		// On success the cached album is refreshed and its count raised by the number of entries
		// in imgFileList, the pictures reload from a first batch, and album info is fetched again.
		// The loading dialog is dismissed either way.
		if (response.datas.resultCode == 1) {
			// 刷新缓存相册信息
			ClasszoneDbUtil.refreshAlbumInfo(currentAlbum.album_id);
			// 实时累计相册图片数+
			ClasszoneDbUtil.updateAlbumNumAdd(currentAlbum.album_id,
					imgFileList.size());
			// imgFileList is cleared only after its size has fed the count above.
			loadData();
			imgFileList.clear();
			// 从网络获取相册信息
			doGetAlbumInfo();
		} else {
			ShowMsg.alertFailText(this, response.datas.resultMsg);
		}
		DismissLoadDialog();
	}

	private void handleBatchPicsMovOk(HttpResultBase result) {
		// Batch mode ends before the result is checked, so the bar closes whether or not the move
		// worked; on success the cache moves the ids to destAlbumId and the list reloads.
		hiddenBactchPicsOpMenu();
		YBT_ClasszoneAlbumPicMovResponse response = (YBT_ClasszoneAlbumPicMovResponse) result;
		if (response.datas.resultCode == 1) {
			ShowMsg.alertSucccessText(this, "移动成功");
			ClasszoneDbUtil.writePicsMovTo(ids, currentAlbum.album_id,
					destAlbumId);
			loadData();
		} else
			ShowMsg.alertFailText(this, response.datas.resultMsg);
	}

	private void handleBatchPicsDelOk(HttpResultBase result) {
		// Closes the dialog from doBatchDel and leaves batch mode first; on success the ids are
		// removed from the cache and the list reloads.
		DismissLoadDialog();
		hiddenBactchPicsOpMenu();
		YBT_ClasszoneAlbumPicDelResponse response = (YBT_ClasszoneAlbumPicDelResponse) result;
		if (response.datas.resultCode == 1) {
			ShowMsg.alertSucccessText(this, "删除成功");
			ClasszoneDbUtil.delPics(currentAlbum.album_id, ids);
			 loadData();
		} else
			ShowMsg.alertFailText(this, response.datas.resultMsg);
	}

	private void handleFileUploadOk(HttpResultBase result) {
		YBT_UpLoadFileResult upLoadFileResult = (YBT_UpLoadFileResult) result;
		// resultCode is a string here and is compared with "1". Each success adds its file id and
		// bumps uploadedPicCnt. Once the count equals the size of imgFileList the message is
		// posted, so three images post after the third success.
		if (upLoadFileResult.datas.resultCode.equals("1")) {
			fileIdList.add(upLoadFileResult.datas.fileId);
			uploadedPicCnt++;
		} else
			ShowMsg.alertFailText(this, upLoadFileResult.datas.resultMsg);
		// 全部上传完毕之后添加微博信息
		if (imgFileList.size() == uploadedPicCnt)
			doMsgAdd();
	}

	private void doMsgAdd() {
		// File ids are joined with a trailing comma, so ids a and b become "a,b,", and are sent
		// with empty content for the current album and class.
		StringBuffer fileIds = new StringBuffer();
		for (String fileId : fileIdList) {
			fileIds.append(fileId).append(",");
		}
		YBT_ClasszoneMsgAddRequest request = new YBT_ClasszoneMsgAddRequest(
				CALLID_CLASSZONE_MSG_ADD);
		request.setAlbumId(currentAlbum.album_id);
		request.setContent("");
		request.setFileIds(fileIds.toString());
		request.setQid(String.valueOf(q_id));
		SendRequets(request, "post", false);
	}

	/**
	 * Class id from the qId extra, 0 when absent; sent as a string in requests, broadcasts and
	 * offline messages.
	 */
	int q_id = 0;

	/**
	 * 将选中的图片写入离线消息并启动发送服务
	 */
	private void doUploadPic(ArrayList<String> list) {
		// Builds an offline message from the picked paths, shows them at once as offline entries,
		// stores the message and starts the sending service; nothing is uploaded in this method
		// itself.
		ClasszoneMsgMessage msg = new ClasszoneMsgMessage();
		msg.content = "";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		msg.createdate = df.format(new Date());
		msg.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
		// msgId comes from the maxid launch extra and defaults to Integer.MAX_VALUE - 1.
		int maxid = getIntent().getIntExtra("maxid", Integer.MAX_VALUE-1);
		msg.msgId = maxid; 
		msg.personName = "我";
		msg.qid = q_id;
		msg.commentNum = 0;
		msg.zanNum = 0;
		msg.MsgType = "text";
		// tempid is a saved counter. The stored float, 0.0001 when unset, is rounded half-up to
		// four decimals, so a stored value close to 0.0003 becomes "0.0003". The value plus 0.0001
		// is then saved for the next message.
		float tempid = SharePrefUtil.getFloat(this, "tempid", 0.0001f);
	    BigDecimal   money = new BigDecimal(tempid); 
		msg.tempid = String.valueOf(money.setScale(4,BigDecimal.ROUND_HALF_UP));
		tempid += 0.0001f;
		SharePrefUtil.setShareFloatData("tempid", tempid);
		List<FileBean> files = new ArrayList<FileBean>();
		for (String filepath : list) {
			// Entries equal to "####" or "----" are skipped; every other string is taken as a file
			// path with type 1.
			if(!"####".equals(filepath) && !"----".equals(filepath)){
				FileBean file = new FileBean();
				file.FileType = 1;
				file.FileUrl = filepath;
				file.path = filepath;
				files.add(file);
			}
		}
		// 写入数据库并显示
		if(files != null && files.size() > 0){
			msg.MsgType = "news";
			Collections.reverse(pics);
			// 存入menory显示
			for (int i = files.size(); i > 0; i--) {
				ClasszonePic classzonePic = new ClasszonePic();
				classzonePic.album_id = currentAlbum.album_id;
				classzonePic.createdate = TimeUtil.getYYYY_MM_DD();
				classzonePic.creator_id = Integer.parseInt(UserMethod.getLoginUser().account_id);
				classzonePic.q_id = q_id;
				classzonePic.localPath = files.get(i - 1).FileUrl;
				classzonePic.isOffline = true;
				pics.add(classzonePic);
			}
			Collections.reverse(pics);
			showPicGroup();
		}
		msg.files = files;
		ClasszoneMessage classzoneMessage = new ClasszoneMessage();
		classzoneMessage.msg = msg;
		String url = SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO");
		classzoneMessage.u_headportrait = url;
		classzoneMessage.selectedAlbumId = currentAlbum.album_id;
		classzoneMessage.smsCheck = false;
		classzoneMessage.tempid = msg.tempid;
		classzoneMessage.state = 2;
		classzoneMessage.qid =String.valueOf(q_id);
		// 写入数据库并显示
		classzoneMessage.state = 0;
		// The message is stored with state 0. The refresh broadcast that follows is also one of
		// the actions networkBroadcast listens for, so this screen updates its upload icon too.
		ClasszoneDbUtil.writeClasszoneOfflineMessage(classzoneMessage);
		Bundle bundle = new Bundle();
		bundle.putInt("qid", q_id);
		BroadcastUtils.sendBroadcastBundle(this, "classzone_refresh_recviver2", bundle);
		// 启动发送服务
		Intent intent_service = new Intent(this, ClasszoneOfficeService.class);
		intent_service.putExtra("type", "offline_classzone_send");
		startService(intent_service);
	}
		
	private void resetView(){
	}

	private void doUpLoadPic(String path) {
		// Uploads one file under CALLID_CLASSZONE_FILE_UPLOAD; its reply is handled by
		// handleFileUploadOk.
		YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(
				CALLID_CLASSZONE_FILE_UPLOAD, path, "1",
				FileUtils.getFileName(path), "11", "");
		request.setTag("");
		SendRequets(request, "post", false);
	}

	private void handlePicOneDelOK(){
		// The id comes from this activity's launch intent under picId, -1 when absent; it is
		// removed from the cache as a one-id list, and the list reloads.
		int picId = getIntent().getIntExtra("picId", -1);
		ClasszoneDbUtil.delPics(currentAlbum.album_id, picId+"");
		loadData();
	}
	
	private void doPicOneOp(Intent data) {
		// The op extra of the returned data picks the action; REQUEST_PIC_ONE_DEL leads to
		// handlePicOneDelOK.
		switch (data.getExtras().getInt("op")) {
		case REQUEST_PIC_ONE_DEL:
			handlePicOneDelOK();
			break;
		case REQUEST_PIC_ONE_FAVOUR:
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i(getClass().toString(), " onActivityResult with  requestCode = "
				+ requestCode + " resultCode = " + resultCode);
		// Most branches need RESULT_OK and non-null data. Code 8 instead hands data straight back
		// to this activity's caller and finishes; handlePicGet4CoverChg calls this method directly
		// with code 8.
		switch (requestCode) {
		case REQUEST_SELECT_LOCAL_PIC:
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> list = data.getStringArrayListExtra("pics");
				doUploadPic(list);
			}
			break;
		case REQUEST_SELECT_ALBUM_MOVE_TO:
			if (resultCode == RESULT_OK && null != data) {
				destAlbumId = data.getIntExtra("albumId", -1);
				doBatchMove();
			}
			break;
		case REQUEST_PIC_ONE_OP:
			if (resultCode == RESULT_OK && null != data) {
				doPicOneOp(data);
			}
			break;
		case 8:
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fed by showDeletePicDialog, which posts 1 on confirm and 0 on cancel; only 1 starts the
	 * batch delete.
	 */
	private Handler batchDelHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg){
			switch (msg.what) {
			case 1:
				doBatchDel();
				break;
			}
		}
	};
	
	/**
	 * Same dialog protocol as batchDelHandler, but confirm deletes the whole album.
	 */
	private Handler delHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg){
			switch (msg.what) {
			case 1:
				doAlbumDel();
				break;
			}
		}
	};
	
	private void doPicsGet(int direction) {
		// Drops the call while a list request is in flight; handlePicListGetOk resets the flag.
		if (!doLoadingMore) {
			doLoadingMore = true;
			currentDirection = direction;
			YBT_ClasszoneAlbumPicListGetRequest request = new YBT_ClasszoneAlbumPicListGetRequest(
					CALLID_CLASSZONE_ALBUM_PICLIST_GET);
			request.setAlbumId(currentAlbum.album_id);
			// Once more than ten pictures and pending files are held, the page size grows to cover
			// them all, so 25 pics and no pending files ask for 25. The page stays 1, and the
			// reference id sets the position.
			if(imgFileList.size()+ pics.size() > 10 )
			request.setPageSize(imgFileList.size()+ pics.size());
			request.setPage(1);
			request.setDirection(direction);
			// Direction 1 anchors on maxId for newer pictures and direction -1 on minId for older
			// ones; an id not above 0, as after loadData, sends no reference.
			if (direction == 1) {
				if (maxId > 0)
					request.setRefPicId(maxId);
			} else if (minId > 0)
				request.setRefPicId(minId);
			SendRequets(request, "post", false);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters both receivers, from initDatas and setDatas, before the superclass call.
		if (null != broadcastReceiver)
			unregisterReceiver(broadcastReceiver);
		unRegisterNetworkReceiver();
		super.onDestroy();
	}

	public void onRefresh() {
		Log.i(getClass().toString(), "onRefresh start ");
		if (doLoadingMore) {
			Log.i(getClass().toString(), "onRefresh return ");
		} else {
			// Stops the header spinner at once and asks for pictures newer than maxId; a refresh
			// during a load is only logged.
			listview.stopRefresh();
			doPicsGet(1);
		}
	}

	public void onLoadMore() {
		Log.i(getClass().toString(), "onLoadMore start ");
		if (doLoadingMore) {
			Log.i(getClass().toString(), "onLoadMore return ");
		} else {
			// Load-more stays off until the reply decides again; the request asks for pictures
			// older than minId.
			listview.setPullLoadEnable(false);
			doPicsGet(-1);
		}
	}

	private void initReceiver() {
		// Listens on an action equal to this class's name and forwards each match to handler.
		broadcastReceiver = new ClasszoneAlbumPicListBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ClasszoneAlbumPicListActivity.class.getName());
		registerReceiver(broadcastReceiver, filter);
	}

	private ClasszoneAlbumPicListBroadcastReceiver broadcastReceiver;

	public class ClasszoneAlbumPicListBroadcastReceiver extends
			BroadcastReceiver {
		public ClasszoneAlbumPicListBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(getClass().toString(), " ClasszoneAlbumPicListBroadcastReceiver with " + intent.getIntExtra("what", -1));
			if (intent != null) {
				// The intent's what becomes the message code, and album, albumIds and albumId are
				// copied into its data so handler can dispatch on the push message ids.
				android.os.Message msg = handler
						.obtainMessage(intent.getIntExtra("what", -1));
				Bundle bundle = new Bundle();
				bundle.putSerializable("album",
						intent.getSerializableExtra("album"));
				bundle.putSerializable("albumIds",
						intent.getSerializableExtra("albumIds"));
				bundle.putInt("albumId", intent.getIntExtra("albumId", -1));
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	public void handlePicGet4CoverChg(android.os.Message msg) {
		Log.i(getClass().toString(), "handlePicGet4CoverChg ");
		Intent intent = new Intent();
		// Reads fileId from the message data and hands it back to the caller through the code-8
		// branch of onActivityResult, which closes this screen.
		intent.putExtra("fileId", msg.getData().getString("fileId"));
		onActivityResult(8, RESULT_OK, intent);
	}

	private void doBroadcstMsgDel(android.os.Message msg) {
		Log.i(getClass().toString(), "doBroadcstMsgDel ");
		// albumIds is a comma-separated list, and String.split drops a trailing empty piece, so
		// "3,7," yields 3 and 7. If the current album is listed, pics is reloaded from the cache
		// and regrouped. A non-numeric piece throws NumberFormatException.
		for (String albumId : msg.getData().getString("albumIds").split(",")) {
			if (Integer.parseInt(albumId) == currentAlbum.album_id) {
				pics = ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id);
				showPicGroup();
				break;
			}
		}
	}

	private void doBroadcstMsgAdd(android.os.Message msg) {
		Log.i(getClass().toString(), "doBroadcstMsgAdd ");
		// Only a message added to this album triggers a full reload from the server.
		if (msg.getData().getInt("albumId") == currentAlbum.album_id) {
			loadData();
		}
	}

	private void doBroadcstPicsDel(android.os.Message msg) {
		Log.i(getClass().toString(), "doBroadcstPicsDel ");
		// Same album-list check as for a message delete: when listed, pics is reloaded from the
		// cache.
		for (String albumId : msg.getData().getString("albumIds").split(",")) {
			if (Integer.parseInt(albumId) == currentAlbum.album_id) {
				pics = ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id);
				showPicGroup();
				break;
			}
		}
	}

	private void doBroadcstPicsMov(android.os.Message msg) {
		Log.i(getClass().toString(), "doBroadcstPicsMov ");
		// Same album-list check again, so a move out of or into this album reloads the cached
		// pictures.
		for (String albumId : msg.getData().getString("albumIds").split(",")) {
			if (Integer.parseInt(albumId) == currentAlbum.album_id) {
				pics = ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id);
				showPicGroup();
				break;
			}
		}
	}

	private void doBroadcstAlbumDel(android.os.Message msg) {
		Log.i(getClass().toString(), "doBroadcstAlbumDel ");
		// Deleting the current album only empties the view; the screen stays open.
		if (currentAlbum.album_id == msg.getData().getInt("albumId")) {
			pics.clear();
			showPicGroup();
		}
	}

	/**
	 * 网络重连侦听型广播
	 */
	private class NetWorkBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every registered action, connectivity changes included, refreshes the upload icon;
			// the cancel-send action also rebuilds the offline entries through handler what 1.
			if ("classzone_offline_cancel_send_recviver2".equals(intent
					.getAction())) {
				handler.sendEmptyMessage(1);
			}
			updateUploadingState();
		}
	}

	/**
	 * 动态注册
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		// Connectivity changes plus three offline-message actions; one is the refresh broadcast
		// this activity itself sends in doUploadPic.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("classzone_offline_send_recviver2");
		filter.addAction("classzone_refresh_recviver2");
		filter.addAction("classzone_offline_cancel_send_recviver2");
		registerReceiver(networkBroadcast, filter);
	}

	/**
	 * 取消注册广播接收者
	 */
	private void unRegisterNetworkReceiver() {
		if (null != networkBroadcast)
			unregisterReceiver(networkBroadcast);
	}
	
	private NetWorkBroadcastReceiver networkBroadcast = new NetWorkBroadcastReceiver();
	
	private void showDeletePicDialog(final Handler handler){
		// Shared confirmation for picture and album deletion. Confirm posts what 1 and cancel
		// posts what 0 to the given handler, then the dialog closes. A touch outside does not
		// dismiss it.
		final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
		Window win = dialog.getWindow();	
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定删除?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {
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
	 * Holds the upload animation started in updateUploadingState.
	 */
	AnimationDrawable aniDraw;// 上传中图标的动画

	/**
	 * Message hub for the adapter, broadcasts, menu and network receiver. what 1 strips offline
	 * entries and adds current ones back at the head through the double reverse. what 2 strips
	 * them without adding them back. what 8 returns a cover choice. Push message ids go to the
	 * doBroadcst methods, and super.dispatchMessage runs for every message.
	 */
	public Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 移除离线图片后重新载入
				Iterator<ClasszonePic> iter = pics.iterator();
				while (iter.hasNext()) {
					if (iter.next().isOffline)
						iter.remove();
				}
				Collections.reverse(pics);
				loadOfflineData();
				Collections.reverse(pics);
				showPicGroup();
				break;
			case 8:
				handlePicGet4CoverChg(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL:
				doBroadcstAlbumDel(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV:
				doBroadcstPicsMov(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL:
				doBroadcstPicsDel(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD:
				doBroadcstMsgAdd(msg);
				break;
			case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL:
				doBroadcstMsgDel(msg);
				break;
			case 2:
				// 移除离线图片
				Iterator<ClasszonePic> iter2 = pics.iterator();
				while (iter2.hasNext()) {
					if (iter2.next().isOffline)
						iter2.remove();
				}
				showPicGroup();
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	/**
	 * Compared with the size of imgFileList to decide when all uploads are done.
	 */
	private int uploadedPicCnt = 0;// 已经上传的图片数量
	private RelativeLayout back_area;
	/**
	 * Comma-terminated selection from getIds, shared by move and delete and by their reply
	 * handlers.
	 */
	private String ids;
	private YBTPopUpMenu ybt_menu;
	private ClassAlbumPicGroupAdapter adapter;
	private LinearLayout ll_pic_upload, ll_pic_upload2;
	private ImageButton btn_menu;
	private ImageView uploadstate_btn;
	private LinearLayout ll_pics_op;
	private TextView btn_cancel;// 取消操作
	private Button btn_pics_move;
	private Button btn_pics_del;
	private TextView tv_pics_move, tv_pics_del;
	private LinearLayout empty_linerlayout;
	private ClassAlbum currentAlbum;// 当前处理的相册对象
	/**
	 * Last direction passed to doPicsGet; handlePicListGetOk reads it to decide on load-more.
	 */
	private int currentDirection;// 当前取图片数据的方向
	private XListView listview;
	/**
	 * Day groups built from pics by showPicGroup; this is the list the adapter renders.
	 */
	private List<ClasszonePicGroup> list = new ArrayList<ClasszonePicGroup>();
	private final int MENU_ITEMID_ALBUM_EDIT = 4;
	private final int MENU_ITEMID_PIC_BATCH = 5;
	private final int MENU_ITEMID_ALBUM_DEL = 6;
	/**
	 * Flat picture list, newest first, with offline entries at the head; addPics and the broadcast
	 * handlers replace the object outright.
	 */
	private List<ClasszonePic> pics = new ArrayList<ClasszonePic>();
	/**
	 * -1 means no server batch has arrived since the last loadData.
	 */
	private int maxId = -1;// 已加载列表最大id
	private int minId = -1;// 已加载列表最小id
	/**
	 * True from doPicsGet until handlePicListGetOk finishes.
	 */
	private boolean doLoadingMore = false;

	// 批量移动到相册
	private int destAlbumId;
	private ArrayList<GridMenuItem> menus_more;

	// 发微博
	public ArrayList<String> imgFileList = new ArrayList<String>();
	private ArrayList<String> fileIdList;
}
