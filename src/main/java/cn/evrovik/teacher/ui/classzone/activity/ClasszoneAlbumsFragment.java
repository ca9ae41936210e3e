/*
 * Shows the class zone's album list, caching fetched pages in the local database and reading from
 * that cache when no network is available. onActivityCreated binds the views and the adapter.
 * initDatas resets paging, registers the push receiver and loads the first page. Adapter events
 * reach the overridden hooks through the base handler, where they open an album, drop it from the
 * list and the cache, or fetch it again. A popup menu offers picture upload and album creation to
 * users who may create albums, and picked images are handed to the message editor.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.menu.GridMenuItem;
import cn.evrovik.teacher.view.menu.YBTOnMenuItemClickListener;
import cn.evrovik.teacher.view.menu.YBTPopUpMenu;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneAlbumsFragment extends ClasszoneAlbumsBaseFragment implements YBTOnMenuItemClickListener{

	private static Context ctx ;
    private LinearLayout ll_album_main;
    private ImageView btn_menu;

	public static ClasszoneAlbumsFragment newInstance(Context context) {
		temp(context);
		ClasszoneAlbumsFragment fragment = new ClasszoneAlbumsFragment();
		return fragment;
	}

	static void temp(Context context){ ctx = context;}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_classzone_albums, null);
		return rootView;
	}
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindController();
        setDatas();
        initFlag=true;
        if (getUserVisibleHint()) {
            setListener();
        }
    }

	public void bindController() {
		// The header and footer views are removed and pull-up starts off; handleAlbumListGetOk
		// turns pull-up back on after a large enough page.
		listview = (XListView) getActivity().findViewById(R.id.albumList);
        listview.removeFootView();
        listview.removeHeaderView();
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(false);

        ll_album_main= (LinearLayout) getActivity().findViewById(R.id.ll_album_main);
        btn_menu = (ImageView)getActivity().findViewById(R.id.btn_menu);
        // menus_more is empty exactly when PowerUtil.canAlbumCreate is false, so the button is
        // hidden for those users.
        initMenus();
        if(menus_more.size()>0)
            btn_menu.setVisibility(View.VISIBLE);
        else
            btn_menu.setVisibility(View.GONE);
	}

    public void setListener() {
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(1);
            }
        });
    }

	/**
	 * Resets both bounds to -1 so the next page counts as a first load. With a network it requests
	 * older albums with no reference id; otherwise it reads the cache. Each call stores a newly
	 * registered receiver in broadcastReceiver.
	 */
	public void initDatas() {
		initAction = true;
		maxId = -1;
		minId = -1;
		//网络请求相关
		initReceiver();
		albums.clear();
		if (NetworkProber.isNetworkAvailable(getActivity())) {
			doAlbumsGet(-1);
		}else{
			loadLocalData();
		}
	}

	/**
	 * Must run before loadLocalData, which calls adapter.notifyDataSetChanged with no null check.
	 */
	public void setDatas() {
		adapter = new ClassAlbumAdapter(albums, getActivity(),handler);
		listview.setAdapter(adapter);
	}

    /**
     * False until onActivityCreated has bound the views.
     */
    private boolean initFlag=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebuilds the menu items and popup and reattaches the click listener each time the
        // fragment becomes visible.
        if (isVisibleToUser && initFlag) {
            initMenus();//初始化右上角菜单显示
            setListener();
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		Log.i(getClass().toString(), "onResume start ");
		initAction = false;
	}

	private void loadLocalData() {
		Log.i(getClass().toString(), "loadLocalData start ");
		// Because maxId is reset, the overridden addAlbums clears the cached rows for this class
		// zone and writes the same albums back, and the base merge then treats them as a first
		// load.
		maxId = -1;
		minId = -1;
		albums.clear();
		addAlbums(ClasszoneDbUtil.getClassAlbums(SharePrefUtil.getShareIntData("classzoneId")));
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void displayMainBackground() {
		super.displayMainBackground();
		if(albums.size() == 0){
			listview.setVisibility(View.GONE);
			ll_album_main.setVisibility(View.VISIBLE);
			if(PowerUtil.isTeacher()){
				ll_album_main.setBackgroundResource(R.drawable.classzone_main_bg_teacher);
			}else{
				ll_album_main.setBackgroundResource(R.drawable.classzone_main_bg_connector);
			}
		}else{
			ll_album_main.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void addAlbums(List<ClassAlbum> albums) {
		if(maxId == -1){
			ClasszoneDbUtil.clearClassAlbums(SharePrefUtil.getShareIntData("classzoneId"));
		}
		ClasszoneDbUtil.writeAlbums(albums);
		super.addAlbums(albums);
	}

	private void initReceiver(){
		// Delivery needs an intent whose action is this class's name, sent with the given
		// permission.
		broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ClasszoneAlbumsFragment.class.getName());
		if(getActivity() != null && broadcastReceiver != null){
            getActivity().registerReceiver(broadcastReceiver, filter, "cn.evrovik.teacher.receiver.permission", null);
        }
	}

	@Override
	protected void handleAlbumSelected(Message msg) {
		if(msg.getData().getInt("position",-1) > -1){
			int position = msg.getData().getInt("position",-1);	
			Intent intent = new Intent(getActivity(),ClasszoneAlbumPicListActivity.class);
			intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN);
			intent.putExtra("album", albums.get(position));
			startActivity(intent);
		} 
	}

	@Override
	protected void handleAlbumModiOk(Message msg) {
		int album_id = msg.getData().getInt("albumId");
		getAlbumInfo(album_id);
	}

	@Override
	protected void handleAlbumDel(Message msg) {
		int albumId = msg.getData().getInt("albumId");
		if(removeAlbum(albumId) > 0){
			adapter.notifyDataSetChanged();
		}
		ClasszoneDbUtil.delAlbum(albumId);
	}

	@Override
	protected void handleAlbumAddOk(Message msg) {
		Log.i(getClass().toString(),
				"handleAlbumAddOk start with album_id = "
						+ msg.getData().getInt("albumId"));
		int album_id = msg.getData().getInt("albumId");
		getAlbumInfo(album_id);
	}
    public YBTPopUpMenu ybt_menu;
    private ArrayList<GridMenuItem> menus_more;
    private final int MENU_ITEMID_PIC_UPLOAD = 2;
    private final int MENU_ITEMID_ALBUM_NEW = 4;
    private final int REQUEST_SELECT_LOCAL_PIC = 7;
    /**
     * Clears and refills menus_more in place and builds a new popup on each call; both items need
     * PowerUtil.canAlbumCreate.
     */
    private void initMenus() {
        if (menus_more == null){
            menus_more = new ArrayList<GridMenuItem>();
        }else{
            menus_more.clear();
        }
        if(PowerUtil.canAlbumCreate()){
            GridMenuItem mi = new GridMenuItem();
            mi.menu_icon_id = R.drawable.classzone_icon_pics_add;
            mi.menu_text = "上传照片";
            mi.menu_id = MENU_ITEMID_PIC_UPLOAD;
            menus_more.add(mi);

            mi = new GridMenuItem();
            mi.menu_icon_id = R.drawable.classzone_icon_new_album;
            mi.menu_text = "新建相册";
            mi.menu_id = MENU_ITEMID_ALBUM_NEW;
            menus_more.add(mi);
        }
        ybt_menu = new YBTPopUpMenu(getActivity());
        ybt_menu.setListener(this);
    }
    private static final int maxImageCount = 9;
    private void showMenu(int index) {
        // menus_more is null only until initMenus first runs from bindController.
        if(menus_more == null){
            ShowMsg.alertFailText(getActivity(), "菜单初始化中，请稍候再试");
        }else {
            ybt_menu.setMenuData(menus_more,"more");
            ybt_menu.showMenu(getActivity().findViewById(R.id.ll_header));
        }
    }
    @Override
    public void onYbtMenuItemClick(int id, GridMenuItem item, Object ext) {
        // Upload picks up to maxImageCount images, and the result returns to onActivityResult
        // under REQUEST_SELECT_LOCAL_PIC.
        switch(item.menu_id){
            case MENU_ITEMID_PIC_UPLOAD:
				MediaLibUtil.multipleImage(getActivity(),maxImageCount,REQUEST_SELECT_LOCAL_PIC);
                break;
            case MENU_ITEMID_ALBUM_NEW:
                startActivity(new Intent(getActivity(),ClasszoneAlbumMaintainActivity.class));
                break;
            default:
                break;
        }
    }
	@Override
	public void onFailResult(HttpResultBase base) {

	}

	@Override
	public void onStartResult(int callid, Object result) {

	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picked paths go to the message editor as an ArrayList extra named pics.
		if(requestCode == REQUEST_SELECT_LOCAL_PIC
				&& resultCode ==  Activity.RESULT_OK
				&& data != null){
			List<String> paths = MediaLibUtil.matisseImageByIntent(data);
			Intent intent = new Intent();
			intent.setClass(getActivity(),ClasszoneMsgNewActivity.class);
			intent.putExtra("pics",(ArrayList<String>)paths);
			startActivity(intent);
		}
	}
	@Override
	public void onStopResult(int callid, Object result) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
