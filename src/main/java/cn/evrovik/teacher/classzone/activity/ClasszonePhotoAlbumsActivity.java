/*
 * Shows the photo albums of one class group, with a title picker to switch groups, a menu to
 * upload photos or create an album, and an indicator for offline messages still waiting to upload.
 * Albums for the selected group (selectQid) are first read from the local database and then
 * requested from the server. Server replies arrive in onSuccessResult, which dispatches by call
 * id, and the addAlbums override writes each batch back to the database. The paging ids
 * maxId/minId, the albums list and the adapter are shared with the base class, and every reset
 * sets them together. The adapter must exist before loadLocalData runs, because that method
 * notifies it.
 */
package cn.evrovik.teacher.classzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.adapter.AlbumsUnitPopupAdapter;
import cn.evrovik.teacher.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumListGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse.UnitList_Unit;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.menu.GridMenuItem;
import cn.evrovik.teacher.menu.YBTOnMenuItemClickListener;
import cn.evrovik.teacher.menu.YBTPopUpMenu;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.xlistview.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClasszonePhotoAlbumsActivity extends ClasszoneAlbumsBaseActivity implements YBTOnMenuItemClickListener{
	/**
	 * Request code for both opening an album and creating one; onActivityResult reloads the list
	 * whenever either returns RESULT_OK.
	 */
	private static final int RESULT_NEW_ALBUM = 0;
	/**
	 * Self-reference used as the Context inside the anonymous listeners below.
	 */
	ClasszonePhotoAlbumsActivity activity=this;
	ImageButton backBtn;
	ImageButton menuBtn;
	TextView chooseTv;
	View chooseView;
	ListView chooseLv;
	PopupWindow chooseWindow;
	/**
	 * Holds the uploading animation started by updateUploadingState.
	 */
	AnimationDrawable aniDraw;
	private ImageView uploadstate_btn;
	private boolean initFlag = false;
	
	private static Context ctx;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_albums);
	}

	@Override
	public void bindController() {
		backBtn=(ImageButton) findViewById(R.id.classzone_albums_title_btn_back);
		menuBtn=(ImageButton) findViewById(R.id.classzone_albums_title_btn_menu);
		chooseTv=(TextView) findViewById(R.id.classzone_albums_title_select_tv);
		uploadstate_btn = (ImageView) findViewById(R.id.uploadstate_btn);
		// Pull-to-load starts disabled; dealRefresh turns it on only while more server pages
		// remain.
		listview=(XListView) findViewById(R.id.albumList);
		listview.removeFootView();
		listview.removeHeaderView();
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(false);
		
		
		ll_album_main= (LinearLayout) findViewById(R.id.ll_album_main);
		// The popup content is inflated once and reused by every PopupWindow built in
		// showChooseClassPopupWindow, so the item listener set on chooseLv in setListener stays
		// attached.
		chooseView=LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
		chooseLv=(ListView) chooseView.findViewById(R.id.popup_classzone_classlv);
		
		// initMenus must run first, since menus_more is null until it does.
		initMenus();
		//如果有相片上传权限则显示下拉菜单
		if(menus_more.size()>0){
			menuBtn.setVisibility(View.VISIBLE);
		}else{
			menuBtn.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 班级选择弹出窗
	 * 
	 * @param q_id 当前选中的班级组id
	 */
	private void showChooseClassPopupWindow(List<UnitList_Unit> unitList,int q_id) {

		// Each call wraps the same chooseView in a new full-screen window.
		chooseWindow = new PopupWindow(chooseView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		chooseWindow.setFocusable(true);
		// A non-null background lets the focusable popup be closed by an outside touch or the back
		// key on older platform versions.
		chooseWindow.setBackgroundDrawable(new BitmapDrawable());

		// On API 24 the window is placed by hand just below chooseTv using screen coordinates;
		// e.g. chooseTv at y=120 with height 48 puts the window top at 168.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			int[] location = new int[2];
			chooseTv
					.getLocationOnScreen(location);
			int y = location[1];
			chooseWindow.showAtLocation(chooseTv, Gravity.NO_GRAVITY,
					0, y + chooseTv.getHeight());
		} else {
			chooseWindow.showAsDropDown(chooseTv, 0, 0);
		}

		// The current group id is passed so the adapter can tell which row is selected.
		AlbumsUnitPopupAdapter adapter = new AlbumsUnitPopupAdapter(activity,
				unitList, q_id);
		chooseLv.setAdapter(adapter);
	}
	
	@Override
	public void setListener() {
		menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMenu(1);//点击的是更多菜单
			}
		});
		
		this.backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		this.chooseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The group list is reread from the database on each click, so it reflects
				// whatever initUnitListRequest or initUnitListRequest12 last cached.
				List<UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
				if (unitList != null && unitList.size() > 0) {
					showChooseClassPopupWindow(unitList, selectQid);
				} else {
					alertCommonText("没有可浏览班级相册");
				}

			}
		});

		chooseLv.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switching group resets the paging ids, clears the albums and installs a fresh
				// adapter before loading the cache and then the network list. The order matters:
				// loadLocalData notifies this adapter, and addAlbums clears the group's cached
				// albums only while maxId is -1.
				ListView lv = (ListView) parent;
				UnitList_Unit unit = (UnitList_Unit) lv
						.getItemAtPosition(position);
				chooseTv.setText(unit.unit_name);
				selectQid =  unit.qid;// 班级组Id
				updateUploadingState();
				maxId = -1;
				minId = -1;
				albums.clear();
				adapter = new ClassAlbumAdapter(albums, activity, handler);
				listview.setAdapter(adapter);
				initFlag = true;
				loadLocalData(selectQid);
				doAlbumsGet(-1);
				chooseWindow.dismiss();

			}
		});
		
		uploadstate_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intento = new Intent(ClasszonePhotoAlbumsActivity.this,ClassszoneOfflineMessageActivity.class);
				// The group id is sent as a String here, unlike the int extras used elsewhere.
				intento.putExtra("qid", String.valueOf(selectQid));
				startActivity(intento);
			}
		});
	}

	@Override
	public void initDatas() {
		// initAction stays true until the first onResume clears it.
		initAction = true;
		maxId = -1;
		minId = -1;
		initReceiver();
		albums.clear();
		adapter = new ClassAlbumAdapter(albums, activity, handler);
		listview.setAdapter(adapter);
		initFlag = true;
		// Runs with whatever selectQid holds before setDatas picks a group.
		updateUploadingState();
	}
	
	/**
	 * Picks the first cached group and shows its albums. With no cached groups it hides the picker
	 * and menu and asks the server, and initUnitListRequest handles the reply.
	 */
	private void initUnitList(){
		List<UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
		if (unitList != null && unitList.size() > 0) {
			UnitList_Unit unit = unitList.get(0);
			selectQid = unit.qid;
			updateUploadingState();
			chooseTv.setText(unit.unit_name);
			loadLocalData(selectQid);//从本地加载相册信息
			doAlbumsGet();//请求获取最新相册信息
			chooseTv.setVisibility(View.VISIBLE);
			// The menu button shows only if initMenus found album-create rights.
			menuBtn.setVisibility(menus_more.size()>0 ? View.VISIBLE : View.GONE);
		} else {//没有相册组列表信息
			chooseTv.setVisibility(View.GONE);
			menuBtn.setVisibility(View.GONE);
			// 重新获取班级组
			YBT_UnitListRequest request = new YBT_UnitListRequest(
					REQUEST_UNIT_LIST);
			SendRequets(request, "post", false);
		}
	}

	@Override
	public void setDatas() {
		initUnitList();
		// Connectivity and offline-send broadcasts are followed only after the first group has
		// been chosen.
		registerNetworkReceiver();
	}
	
	
    
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(getClass().toString(), "onResume start ");
		initAction = false;
		// The menu is rebuilt on every resume, so changes to PowerUtil rights take effect when the
		// screen returns.
		initMenus();
	}
	
	/**
	 * Replaces the list with the albums cached for qId. super.addAlbums is called directly to skip
	 * the override, which would clear and rewrite the same cache rows.
	 */
	private void loadLocalData(int qId) {
		Log.i(getClass().toString(), "loadLocalData start ");
		maxId = -1;
		minId = -1;
		albums.clear();
		super.addAlbums(ClasszoneDbUtil.getClassAlbums(qId));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Any of the actions registered in registerNetworkReceiver leads to a recount of offline
	 * messages.
	 */
	private NetWorkBroadcastReceiver networkBroadcast=new NetWorkBroadcastReceiver();
	private class NetWorkBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUploadingState();
		}
	}
	
	/**
	 * 更新离线消息上传状态
	 */
	private void updateUploadingState(){
		// Only the count of offline messages for the current group matters here; zero hides the
		// button.
		List<ClasszoneMessage> offlineMessages =ClasszoneDbUtil.getNewestOfflineClasszoneMessages(0, String.valueOf(selectQid));
		int size = offlineMessages.size();
		if(size>0){
			uploadstate_btn.setVisibility(View.VISIBLE);
			// With network the animated "uploading" drawable runs; without it a static error
			// drawable is shown.
			if(NetworkProber.isNetworkAvailable(this)){
				uploadstate_btn.setBackgroundResource(R.drawable.animation_classzone_uploading);
				// The cast requires the resource to be an animation-list drawable.
				aniDraw = (AnimationDrawable) uploadstate_btn.getBackground();
				aniDraw.start();
			}else{
				uploadstate_btn.setBackgroundResource(R.drawable.animation_classzone_uploading_error);
			}
		}else{
			uploadstate_btn.setVisibility(View.GONE);
		}
	}
	
	private LinearLayout ll_album_main;
	@Override
	protected void displayMainBackground() {
		// An empty list is replaced by a placeholder background chosen by the user's role.
		if (albums.size() == 0) {
	        listview.setVisibility(View.GONE);
			ll_album_main.setVisibility(View.VISIBLE);
			if(PowerUtil.isTeacher()){
				ll_album_main.setBackgroundResource(R.drawable.classzone_main_bg_teacher);
			}else{
				ll_album_main.setBackgroundResource(R.drawable.classzone_main_bg_connector);
			}
			
		} else {
			ll_album_main.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void addAlbums(List<ClassAlbum> newList) {
		// maxId of -1 marks a full reload, so the group's cached albums are dropped before the new
		// batch is written. Later pages append. E.g. a refresh of 10 albums clears the cache and
		// writes 10, and the next page adds its albums without clearing.
		if(maxId==-1){
			ClasszoneDbUtil.clearClassAlbums(selectQid);
		}
		ClasszoneDbUtil.writeAlbums(newList);
		super.addAlbums(newList);
	}
	
	/**
	 * The action is this class's name, so only broadcasts sent with that action reach
	 * ClasszoneAlbumsBroadcastReceiver.
	 */
	private void initReceiver() {
		broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ClasszonePhotoAlbumsActivity.class.getName());
		if (null != activity && null != broadcastReceiver && null != filter) {
			activity.registerReceiver(broadcastReceiver, filter);
		}
	}
	
	
	
	//选择的是相册，用于进入相册首页
		@Override
		protected void handleAlbumSelected(Message msg){
			//跳转到相册首页
			if(msg.getData().getInt("position",-1)>-1){
				// A missing position defaults to -1 and is ignored. Otherwise the album at that
				// index is passed to the picture list, and RESULT_OK on return reloads the albums.
				int position = msg.getData().getInt("position",-1);
				Intent intento = new Intent(activity,ClasszoneAlbumPicListActivity.class);
				intento.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN);
				intento.putExtra("qId", selectQid);
				intento.putExtra("album", albums.get(position));
				startActivityForResult(intento, RESULT_NEW_ALBUM);
			}
		}
		
		/**
		 * 相册修改成功
		 */
		@Override
		protected  void handleAlbumModiOk(Message msg){
			//重新获取album信息
			this.getAlbumInfo(msg.getData().getInt("albumId"));
		}
		
		/**
		 * 相册删除
		 */
		@Override
		protected  void handleAlbumDel(Message msg){

			// The adapter is refreshed only when removeAlbum reports a removal, but the database
			// row is deleted either way.
			int albumid = msg.getData().getInt("albumId");
			//从集合中移除
			int result = this.removeAlbum(albumid);
			if(result>0){
				adapter.notifyDataSetChanged();
			}
			//从数据库中删除
			ClasszoneDbUtil.delAlbum(albumid);
		}
		/**
		 * 相册新建成功
		 */
		@Override
		protected  void handleAlbumAddOk(Message msg){
			//重新获取album信息
			Log.i(getClass().toString(), "handleAlbumAddOk start with album_id = " + msg.getData().getInt("albumId"));
			// The new album is fetched again by id, and handleAlbumGetOk handles the reply.
			this.getAlbumInfo(msg.getData().getInt("albumId"));
		}
		
		
		//菜单
		private static int REQUEST_UNIT_LIST=10;
		/**
		 * Call id whose replies only refresh the cached group list, through initUnitListRequest12,
		 * without changing the screen.
		 */
		private static int REQUEST_UNIT_LIST_11=11;
		private ArrayList<GridMenuItem> menus_more;
		public YBTPopUpMenu ybt_menu;
		/**
		 * Menu ids matched in onYbtMenuItemClick; REQUEST_SELECT_LOCAL_PIC is the request code for
		 * the local picture picker.
		 */
		private final int MENU_ITEMID_PIC_UPLOAD=2;//上传照片
		private final int MENU_ITEMID_ALBUM_NEW=4;//新建相册
		private final int REQUEST_SELECT_LOCAL_PIC=7;//本地相册
		/**
		 * The list is reused and refilled. Both items are added only when PowerUtil.canAlbumCreate
		 * is true, so an empty list means the menu button is hidden. A new popup menu is built on
		 * every call.
		 */
		private void initMenus(){
			if(this.menus_more==null){
				this.menus_more = new ArrayList<GridMenuItem>();
			}else{
				this.menus_more.clear();
			}
			if(PowerUtil.canAlbumCreate()){
				GridMenuItem mi;
				mi = new GridMenuItem();
				mi.menu_icon_id = R.drawable.classzone_icon_pics_add;
				mi.menu_text = "上传照片";
				mi.menu_id = MENU_ITEMID_PIC_UPLOAD;
				this.menus_more.add(mi);
				mi = new GridMenuItem();
				mi.menu_icon_id = R.drawable.classzone_icon_new_album;
				mi.menu_text = "新建相册";
				mi.menu_id = MENU_ITEMID_ALBUM_NEW;
				this.menus_more.add(mi);
			}
			ybt_menu = new YBTPopUpMenu(this.activity);
			ybt_menu.setListener(this);
		}
		private void showMenu(int menuType){
			//显示菜单
			if(this.menus_more==null){
				ShowMsg.alertFailText(activity,"菜单初始化中，请稍候再试");
				return;
			}
			ybt_menu.setMenuData(this.menus_more, "more");
			// The menu is anchored under the header layout.
			ybt_menu.showMenu(this.activity.findViewById(R.id.ll_header));
		}
		@Override
		public void onYbtMenuItemClick(int position, GridMenuItem menuItem,
				Object tag) {
			// Upload first logs an analytics event keyed by the login account, then offers camera
			// or gallery.
			switch(menuItem.menu_id){
			case MENU_ITEMID_PIC_UPLOAD:
				Map<String, String> map = new HashMap<String, String>();  
				map.put("accountId", UserMethod.getLoginUser().account_id);
				MobclickAgent.onEventValue( this, "albumUpload", map, 1);

				takephotoDialog();
				break;
			case MENU_ITEMID_ALBUM_NEW:
				// The new album screen gets the current group; its RESULT_OK reloads the list.
				Intent intent4 = new Intent(activity,ClasszoneAlbumMaintainActivity.class);
				intent4.putExtra("qid", selectQid);
				startActivityForResult(intent4, RESULT_NEW_ALBUM);
				break;
			}
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch(requestCode){
			case RESULT_NEW_ALBUM://新建相册之后，重新加载相册列表
				if(resultCode == Activity.RESULT_OK){
					maxId = -1;
					minId = -1;
					albums.clear();
					adapter = new ClassAlbumAdapter(albums, activity, handler);
					listview.setAdapter(adapter);
					initFlag = true;
					// The list is reloaded from the server when online, and otherwise from the
					// database cache.
					if(NetworkProber.isNetworkAvailable(activity)){
						doAlbumsGet(-1);
					}else{
						loadLocalData(selectQid);
					}
				}
				break;
			// Code 1 is treated as the camera result; currentFile holds the path stored by
			// onCamera, and only that path is forwarded to the new message screen.
			case 1:// 相机
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				if (!TextUtils.isEmpty(currentFile)) {
					ArrayList<String> list = new ArrayList<String>();
					list.add(currentFile);
					Intent intento=new Intent();
					intento.setClass(activity, ClasszoneMsgNewActivity.class);
					intento.putExtra("qid", selectQid);
					intento.putExtra("cameraPics", currentFile);
					startActivity(intento);
				}
				break;
			// Code 7 equals REQUEST_SELECT_LOCAL_PIC from onSelectPic; the chosen paths arrive
			// under "pics" and are forwarded with the group id.
			case 7: // 本地相册
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				if (null != data) {
					ArrayList<String> list = data.getStringArrayListExtra("pics");
					
					Intent intento=new Intent();
					intento.setClass(activity, ClasszoneMsgNewActivity.class);
					intento.putExtra("qid", selectQid);
					intento.putExtra("pics", list);
					startActivity(intento);
				}
				break;
			}
		}

		@Override
		public void onSuccessResult(HttpResultBase result) {
			// Results are routed by call id; id 5 is a full album refresh handled by dealRefresh.
			if(REQUEST_UNIT_LIST==result.getCallid()){
				//班级组数据
				initUnitListRequest(result);
			}else if (CALLID_CLASSZONE_ALBUM_LIST_GET==result.getCallid()){//获取相册列表
				handleAlbumListGetOk(result);
			}else if(ClasszoneConstans.CALLID_CLASSZONE_ALBUM_GET==result.getCallid()){
				handleAlbumGetOk(result);
			}else if(REQUEST_UNIT_LIST_11 == result.getCallid()){
				initUnitListRequest12(result);
			}else if(5 == result.getCallid()){ 
				dealRefresh(result);
			}
		}

		@Override
		public void onFailResult(HttpResultBase result) {
		}

		@Override
		public void onStartResult(int callid, Object tag) {
			if(REQUEST_UNIT_LIST==callid){

			}else if(1 == callid){

			}
		}

		@Override
		public void onStopResult(int callid, Object tag) {
			// Loading indicators stop after every request, whatever its call id or outcome.
			DismissLoadDialog();
			listview.stopLoadMore();
			listview.stopRefresh();
		}
		
		/**
		 * On a non-empty reply the groups are cached, the first one is selected and its albums are
		 * loaded from the server or, offline, from the cache. An empty or null list hides the
		 * picker and menu and shows the not-authorised background.
		 */
		private void initUnitListRequest(HttpResultBase result){
			YBT_UnitListResponse re = (YBT_UnitListResponse) result;
			List<UnitList_Unit> unitList = re.datas.unitList;
			if(unitList !=null && unitList.size()>0){
				UnitList_Unit unit = unitList.get(0);
				//缓存班级组列表信息到本地
				ClasszoneDbUtil.writeUnitList2Db(unitList);
				selectQid = unit.qid;
				updateUploadingState();
				chooseTv.setText(unit.unit_name);
				//进行网络相片获取
				if (NetworkProber.isNetworkAvailable(activity)) {
					doAlbumsGet(-1);
				} else {
					loadLocalData(selectQid);//从本地加载相册信息
				}
				chooseTv.setVisibility(View.VISIBLE);
				menuBtn.setVisibility(menus_more.size()>0 ? View.VISIBLE : View.GONE);
				ll_album_main.setVisibility(View.GONE);
				// Resource id 0 removes any placeholder background set earlier.
				ll_album_main.setBackgroundResource(0);
				
			}else{
				chooseTv.setVisibility(View.GONE);
				menuBtn.setVisibility(View.GONE);
				ll_album_main.setBackgroundResource(R.drawable.ic_classzone_album_not_auth);
				ll_album_main.setVisibility(View.VISIBLE);
			}
		}
		private void initUnitListRequest12(HttpResultBase result){
			YBT_UnitListResponse re = (YBT_UnitListResponse) result;
			List<UnitList_Unit> unitList = re.datas.unitList;
			if(unitList !=null && unitList.size()>0){
				//缓存班级组列表信息到本地
				ClasszoneDbUtil.writeUnitList2Db(unitList);
			}
		}
		
		/**
		 * A non-empty reply replaces the whole list. maxId is reset first, so addAlbums also
		 * clears the group's cache. Pull-load stays on while totalPage exceeds pageCurrent: 3 > 1
		 * enables it, 3 > 3 disables it. An empty reply leaves the list as it was.
		 */
		private void dealRefresh(HttpResultBase result) {
			YBT_ClasszoneAlbumListGetResponse response = (YBT_ClasszoneAlbumListGetResponse) result;
			if(response.datas.resultList != null && response.datas.resultList.size()>0){
				maxId = -1;
				albums.clear();
				addAlbums(response.datas.resultList);
				adapter.notifyDataSetChanged();
				if(response.datas.totalPage>response.datas.pageCurrent) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
			}
		}
		
		//拍照或选择本地图片的对话框
		private void takephotoDialog() {
			// Bottom-anchored dialog offering camera or gallery; the video button is hidden.
			final Dialog photoDialog = new Dialog(activity, R.style.MyDialog2);
			Window window = photoDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.mystyle3);
			View view = activity.getLayoutInflater().inflate(R.layout.classzone_event_photo_select_dialog, null);
			Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
			Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
			Button btn_voicePicture = (Button) view.findViewById(R.id.btn_videoPicture);
			Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
			btn_voicePicture.setVisibility(View.GONE);
			btn_takePicture.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing is skipped while the activity is finishing.
					if (!activity.isFinishing()) {
						photoDialog.dismiss();
					}
					// Both picture paths need external storage and stop with a message when it is
					// missing.
					if (!FileUtils.isSdcardExist()) {
						alertFailText("SD卡不可用,请检查");
					} else {
						onCamera();
					}
				}
			});
			btn_selectPicture.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!activity.isFinishing()) {
						photoDialog.dismiss();
					}
					if (!FileUtils.isSdcardExist()) {
						alertFailText("SD卡不可用,请检查");
					} else {
						onSelectPic();
					}
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!activity.isFinishing()) {
						photoDialog.dismiss();
					}
				}
			});
			photoDialog.setContentView(view);
			photoDialog.setCanceledOnTouchOutside(false);
			photoDialog.show();
			// The width is set after show so the dialog spans the full display width.
			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			photoDialog.getWindow().setAttributes(lp);
		}
		
		/**
		 * Static, so the photo path is kept at class level and is still there when the camera
		 * result arrives.
		 */
		public static String currentFile;
		/**
		 * Upper limit passed to the picker as "num".
		 */
		private static final int maxImageCount = 30;
		protected void onCamera() {
			// On API 23 and above, missing camera or storage permissions open the permission
			// screen and return without taking a photo, so the user must tap again after granting
			// them.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				
	            String[] PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
	            PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
	            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
	                PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
	                return;
	            }
			}
			currentFile = PhotoUtils.takePicture(this.activity);
		}
		
		protected void onSelectPic() {
			Intent intent0 = new Intent(activity, AlbumMainActivity.class);
			intent0.putExtra("num", maxImageCount);
            startActivityForResult(intent0, REQUEST_SELECT_LOCAL_PIC);
		}
			   

	   /**
	    * Listens for connectivity changes and three app broadcasts about offline sending and
	    * refresh. The receiver field is always initialized, and onDestroy removes it.
	    */
	   private void registerNetworkReceiver(){
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction("classzone_offline_send_recviver2");
			filter.addAction("classzone_refresh_recviver2");
			filter.addAction("classzone_offline_cancel_send_recviver2");
			registerReceiver(networkBroadcast, filter);
		}
	   private void unRegisterNetworkReceiver(){
			if(networkBroadcast!=null){
				unregisterReceiver(networkBroadcast);
			}
		}

		@Override
		public void onDestroy() {
			// The network receiver is removed before the base class tears down.
			unRegisterNetworkReceiver();
			super.onDestroy();
		}
	   
	
}
