/*
 * Shows the album list of the current class zone. It loads the list from the server when a network
 * is available and from the local database otherwise, and it rewrites the database whenever a
 * first page is merged. The base album activity sends the requests, merges the responses into the
 * shared albums list and ids, and routes handler and broadcast messages to the handle* hooks
 * overridden here. Those hooks open an album, re-fetch an added or changed album, or drop a
 * deleted one from memory and the database. A pop-up menu, offered only when album creation is
 * allowed, leads to a picture picker or to the album editor.
 */
package cn.evrovik.teacher.classzone.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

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

public class ClasszoneAlbumsActivity extends ClasszoneAlbumsBaseActivity implements YBTOnMenuItemClickListener{
    /** 顶部菜单*/
    ImageButton backBtn,menuBtn;

    /**
     * Menu ids matched in onYbtMenuItemClick; they only need to differ from each other.
     */
    private final int MENU_ITEMID_PIC_UPLOAD = 2;
    private final int MENU_ITEMID_ALBUM_NEW = 4;
    private ArrayList<GridMenuItem> menus_more;
    public  YBTPopUpMenu ybt_menu;
    /**
     * Request code for the picture picker, checked again in onActivityResult.
     */
    private final int REQUEST_SELECT_LOCAL_PIC = 7;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_albums);
    }

    @Override
    public void bindController() {
        backBtn = (ImageButton) findViewById(R.id.classzone_albums_title_btn_back);
        menuBtn = (ImageButton) findViewById(R.id.classzone_albums_title_btn_menu);

        listview = (XListView) findViewById(R.id.albumList);
        // Pull-to-load-more starts off; handleAlbumListGetOk turns it on when the server reports
        // more pages than the current one.
        listview.removeFootView();
        listview.removeHeaderView();
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(false);

        // Menus are built before the check below, so the menu button is made visible only when the
        // permission check in initMenus added items; otherwise it keeps the visibility set by the
        // layout.
        initMenus();
        if(menus_more.size() > 0){
            menuBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showMenu(1);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        // Marks the first load so that the next onResume does not reload from the database on top
        // of the request or local load started here.
        initAction = true;
        initReceiver();
        // With a network, the newest page is requested with direction -1 and no reference id,
        // because minId is still -1; without a network, the cached albums are shown.
        if( NetworkProber.isNetworkAvailable(this) ){
            doAlbumsGet(-1);
        }else{
            loadLocalData();
        }
    }

    @Override
    public void setDatas() {
        // The adapter is given the base class handler, so messages it sends go through that
        // dispatcher to the handle* methods below.
        adapter = new ClassAlbumAdapter(albums,this,handler);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(getClass().toString(), "onResume start ");
        // Only resumes after the first one reload from the database; the flag is cleared so every
        // later resume reloads.
        if(!initAction) {
            loadLocalData();
        }
        initAction = false;
    }

    private void loadLocalData(){
        Log.i(getClass().toString(), "loadLocalData start ");
        // Resetting both ids to -1 makes addAlbums treat the loaded rows as a first page, so the
        // base merge sets maxId and minId afresh.
        maxId =-1;
        minId = -1;
        albums.clear();
        // Because maxId is -1 here, the overriding addAlbums first clears this class zone's stored
        // albums and then writes back the rows just read.
        addAlbums(ClasszoneDbUtil.getClassAlbums(SharePrefUtil.getShareIntData("classzoneId")));
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the database in step with each merge: a first page (maxId -1) replaces the class
     * zone's stored albums, and later pages are added to them. The list is written before
     * super.addAlbums, which may remove or insert items in newList.
     */
    @Override
    protected void addAlbums(List<ClassAlbum> newList){
        if(maxId == -1){
            ClasszoneDbUtil.clearClassAlbums(SharePrefUtil.getShareIntData("classzoneId"));
        }
        ClasszoneDbUtil.writeAlbums(newList);
        super.addAlbums(newList);
    }

    private void initReceiver() {
        broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The action is this class's full name, so a sender reaches this screen with an intent of
        // that action; the base onDestroy unregisters the receiver.
        filter.addAction(ClasszoneAlbumsActivity.class.getName());
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void handleAlbumSelected(Message msg){
        // A missing position reads as -1 and the message is ignored; otherwise the album at that
        // index is handed to the picture list screen.
        if(msg.getData().getInt("position", -1) > -1){
            int position = msg.getData().getInt("position", -1);
            Intent intento = new Intent(this, ClasszoneAlbumPicListActivity.class);
            intento.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN);
            intento.putExtra("album",albums.get(position));
            startActivity(intento);
        }
    }

    @Override
    protected void handleAlbumModiOk(Message msg){
        // Fetches the server copy of the album; handleAlbumGetOk in the base class writes it to
        // the database and merges it into the list.
        getAlbumInfo(msg.getData().getInt("albumId"));
    }

    @Override
    protected void handleAlbumDel(Message msg){
        int albumid = msg.getData().getInt("albumId");
        // The adapter is notified only when the album was in memory, but the database row is
        // deleted either way.
        int result = removeAlbum(albumid);
        if(result > 0){
            adapter.notifyDataSetChanged();
        }
        ClasszoneDbUtil.delAlbum(albumid);
    }

    @Override
    protected void handleAlbumAddOk(Message msg){
        Log.i(getClass().toString(), "handleAlbumAddOk start with album_id = "+msg.getData().getInt("albumId"));
        getAlbumInfo(msg.getData().getInt("albumId"));
    }

    private void initMenus() {
        // Reusing and clearing the list keeps repeated calls from adding duplicate items.
        if (menus_more == null) {
            menus_more = new ArrayList<GridMenuItem>();
        }else{
            menus_more.clear();
        }

        // Both items depend on the same permission check, so the list holds either no items or
        // two.
        if(PowerUtil.canAlbumCreate()) {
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

        ybt_menu = new YBTPopUpMenu(this);
        ybt_menu.setListener(this);
    }

    private void showMenu(int menuType) {
        // menus_more is null only before initMenus has run, and the alert covers a click in that
        // window.
        if (menus_more == null) {
            ShowMsg.alertFailText(this, "菜单初始化中，请稍候再试");
        } else {
            ybt_menu.setMenuData(menus_more, "more");
            ybt_menu.showMenu(findViewById(R.id.ll_header));
        }
    }

    @Override
    public void onYbtMenuItemClick(int position, GridMenuItem menuItem,
                                   Object tag) {
        switch (menuItem.menu_id) {
            case MENU_ITEMID_PIC_UPLOAD:
                Intent intent = new Intent(this,AlbumMainActivity.class);
                // 100 is passed to the picker under the key num.
                int canCount = 100;
                intent.putExtra("num",canCount);
                startActivityForResult(intent, REQUEST_SELECT_LOCAL_PIC);
                break;
            case MENU_ITEMID_ALBUM_NEW:
                Intent intent4 = new Intent(this,ClasszoneAlbumMaintainActivity.class);
                startActivity(intent4);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_LOCAL_PIC:
                // Only a confirmed selection with returned data is forwarded: the picture list
                // goes to the new-message screen and this activity closes.
                if(resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("pics");
                        Intent intento = new Intent();
                        intento.setClass(this, ClasszoneMsgNewActivity.class);
                        intento.putExtra("pics", list);
                        startActivity(intento);
                        finish();
                    }
                }
                break;
            default :
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // Clearing the flag lets the next load-more or refresh gesture send a request again after
        // any failed call.
        doLoadingMore = false;
        ShowMsg.alertFailText(this, "onFailResult");
    }
}
