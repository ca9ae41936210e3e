/*
 * Shows the album list for the current class zone, with an empty-state background and a popup menu
 * for uploading photos or creating an album. Once the activity exists, views and the adapter are
 * bound, and the menu click listener is set once the page is visible. initDatas resets paging,
 * registers the broadcast receiver, and loads from the server when online or from the local
 * database otherwise. Each loaded batch is written to the database before the base class merges
 * it. Add and edit events fetch the album again, while deletes change both memory and the
 * database.
 */
package cn.evrovik.teacher.classzone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.menu.GridMenuItem;
import cn.evrovik.teacher.menu.YBTOnMenuItemClickListener;
import cn.evrovik.teacher.menu.YBTPopUpMenu;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneAlbumsFragment extends ClasszoneAlbumsBaseFragment implements YBTOnMenuItemClickListener{
	
	private static Context ctx;
	
	private ImageView btn_menu;
	private LinearLayout ll_album_main;
	
	private final int MENU_ITEMID_PIC_UPLOAD = 2;
	private final int MENU_ITEMID_ALBUM_NEW = 4;
	
	private static final int maxImageCount = 9;
	private ArrayList<GridMenuItem> menus_more;
	public YBTPopUpMenu ybt_menu;
	
	private final int REQUEST_SELECT_LOCAL_PIC = 7;
	
	private boolean initFlag=false;
	
	public static ClasszoneAlbumsFragment newInstance(Context context){
		ctx = context;
		ClasszoneAlbumsFragment fragment = new ClasszoneAlbumsFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.activity_classzone_albums, null);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindController();
		setDatas();
		initFlag=true;
		// The listener is set here only if the page is already visible. Otherwise
		// setUserVisibleHint sets it when the page becomes visible.
		if(getUserVisibleHint()){
			setListener();
		}
	}
	
	public void bindController() {
		listview = (XListView) getActivity().findViewById(R.id.albumList);
		listview.removeFootView();
		listview.removeHeaderView();
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(false);
		ll_album_main = (LinearLayout) getActivity().findViewById(R.id.ll_album_main);
		btn_menu = (ImageView) getActivity().findViewById(R.id.btn_menu);
		initMenus();
		// The menu button is shown only when initMenus added items, which depends on
		// PowerUtil.canAlbumCreate().
		if(menus_more.size() > 0) {
			btn_menu.setVisibility(View.VISIBLE);
		} else {
			btn_menu.setVisibility(View.GONE);
		}
	}

	public void setListener() {
		btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMenu(1); 
			}
		});
	}
	
	public void initDatas() {
		initAction = true;
		
		// The ids are reset to -1 so that the first batch, from either source, takes the
		// first-load path in addAlbums.
		maxId = -1;
		minId = -1;
		
		initReceiver();
		
		albums.clear();
		// Online, the first page is requested with direction -1. Offline, the albums stored for
		// the classzoneId preference are shown.
		if (NetworkProber.isNetworkAvailable(getActivity())) {
			doAlbumsGet(-1);
		} else {
			loadLocalData();
		}
	}
	
	public void setDatas() {
		// The adapter holds the same albums list the base class changes in place, so
		// notifyDataSetChanged is enough to show merges and removals.
		adapter = new ClassAlbumAdapter(albums, getActivity(), handler);
		listview.setAdapter(adapter);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// initFlag stops menus and listeners from being built before onActivityCreated has found
		// btn_menu. Menus are rebuilt on each show, so permission changes take effect.
		if(isVisibleToUser && initFlag){
			initMenus();
			setListener();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(this.getClass().toString(), "onResume start ");
		if (!initAction) {
			
		}
		initAction = false;
	}

	private void loadLocalData(){
		Log.i(this.getClass().toString(), "loadLocalData start ");

		maxId = -1;
		minId = -1;

		albums.clear();
		// Because maxId is -1, the addAlbums override first clears this class zone's stored albums
		// and then writes the loaded list back before merging it.
		addAlbums(ClasszoneDbUtil.getClassAlbums(SharePrefUtil.getShareIntData("classzoneId")));
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void displayMainBackground() {
		super.displayMainBackground();
		// An empty list hides the list view and shows a background. Teachers and other roles get
		// different drawables.
		if (albums.size() == 0) {
			listview.setVisibility(View.GONE);
			ll_album_main.setVisibility(View.VISIBLE);
			if (PowerUtil.isTeacher()) {
				ll_album_main.setBackgroundResource(R.drawable.classzone_main_bg_teacher);
			} else {
				ll_album_main.setBackgroundResource(R.drawable.classzone_main_bg_connector);
			}
		} else {
			ll_album_main.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
	}

	protected void addAlbums(List<ClassAlbum> newList) {
		
		// maxId -1 marks the first batch, so the stored albums for this class zone are replaced
		// rather than added to.
		if(maxId == -1)
		{
			//第一次加载，清除原数据库中内容
			ClasszoneDbUtil.clearClassAlbums(SharePrefUtil.getShareIntData("classzoneId"));
		}
		// 写入数据库
		ClasszoneDbUtil.writeAlbums(newList);

		// The database write happens before super, because super can change newList. In the newest
		// branch it becomes the whole merged list.
		super.addAlbums(newList);
	}
	
	private void initReceiver() {
		broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
        IntentFilter filter = new IntentFilter() ;  
        filter.addAction(ClasszoneAlbumsFragment.class.getName()) ;  
        // registerReceiver is called only while the fragment is attached to an activity. The
        // action is this class's name, so only intents with that action are delivered.
        if(getActivity() != null && broadcastReceiver != null && filter != null)
        {
            // On Android 13 (API 33) and later the receiver is registered as not exported, so
            // broadcasts from other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(broadcastReceiver, filter);
            }
        }		
	}

	@Override
	protected void handleAlbumSelected(Message msg) {
		// The position comes from the adapter's message, and -1 (missing) opens nothing.
		if(msg.getData().getInt("position",-1) > -1){
			int position = msg.getData().getInt("position",-1);
			Intent intento = new Intent(getActivity(), ClasszoneAlbumPicListActivity.class);
			
			intento.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN);
			intento.putExtra("album", albums.get(position));
			startActivity(intento);
		}
	}
	
	@Override
	protected void handleAlbumModiOk(Message msg) {
		// An edited album is fetched again, and handleAlbumGetOk writes it to the database and
		// merges it into the list.
		getAlbumInfo(msg.getData().getInt("albumId"));
	}
	
	
	@Override
	protected void handleAlbumDel(Message msg) {
		
		int albumid = msg.getData().getInt("albumId");
		// The album is removed from memory and from the database. The database delete runs even
		// when the album was not in the loaded list.
		int result = removeAlbum(albumid);
		if( result > 0 )
		{
			//删除成功
			adapter.notifyDataSetChanged();
		}

		//修改本地数据库
		ClasszoneDbUtil.delAlbum(albumid);
		
	}
	
	@Override
	protected void handleAlbumAddOk(Message msg) {
		Log.i(this.getClass().toString(), "handleAlbumAddOk start with album_id = " + msg.getData().getInt("albumId"));
		

		
		getAlbumInfo(msg.getData().getInt("albumId"));
	
	}
	
	private void initMenus(){
		// The list object is reused so the menu does not keep a stale list. A new popup is built
		// on each call.
		if(menus_more == null){
			menus_more = new ArrayList<GridMenuItem>();
		}else{
			menus_more.clear();
		}
		if (PowerUtil.canAlbumCreate()) {
			GridMenuItem item2 = new GridMenuItem();
			item2.menu_icon_id = R.drawable.classzone_icon_pics_add;
			item2.menu_text = "上传照片";
			item2.menu_id = MENU_ITEMID_PIC_UPLOAD;
			menus_more.add(item2);
			
			GridMenuItem item4 = new GridMenuItem();
			item4.menu_icon_id = R.drawable.classzone_icon_new_album;
			item4.menu_text = "新建相册";
			item4.menu_id = MENU_ITEMID_ALBUM_NEW;
			menus_more.add(item4);
		}

		ybt_menu = new YBTPopUpMenu(getActivity());
		ybt_menu.setListener(this);
	}
	
	private void showMenu(int menuType){
		if(menus_more == null){
			ShowMsg.alertFailText(getActivity(), "菜单初始化中，请稍候再试");
		}else{	
			// The menu is anchored to the header view.
			ybt_menu.setMenuData(menus_more, "more");
			ybt_menu.showMenu(getActivity().findViewById(R.id.ll_header));
		}
	}
	
	@Override
	public void onYbtMenuItemClick(int position, GridMenuItem menuItem, Object tag) {
		switch(menuItem.menu_id){
		case MENU_ITEMID_PIC_UPLOAD:
			Intent intent=new Intent(getActivity(),AlbumMainActivity.class);
			// The picker allows up to 9 images. Its result comes back in onActivityResult under
			// REQUEST_SELECT_LOCAL_PIC.
			intent.putExtra("num", maxImageCount);
			startActivityForResult(intent, REQUEST_SELECT_LOCAL_PIC);
			break;
		case MENU_ITEMID_ALBUM_NEW:
			Intent intentAlbumAdd = new Intent(getActivity(), ClasszoneAlbumMaintainActivity.class);
			startActivity(intentAlbumAdd);
			break;
		}
			
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_SELECT_LOCAL_PIC:
			// The chosen picture paths are passed on to the new-message screen. A cancelled pick
			// or missing data does nothing.
			if (resultCode == Activity.RESULT_OK && data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("pics");
				Intent intento = new Intent();
				intento.setClass(getActivity(), ClasszoneMsgNewActivity.class);
				intento.putExtra("pics", list);
				startActivity(intento);
			}
			break;
		}
	}
	

	@Override
	public void onStartResult(int callid, Object tag) {
	}

	@Override
	public void onStopResult(int callid, Object tag) {
	}

	@Override
	public void onFailResult(HttpResultBase result) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
