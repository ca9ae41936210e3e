/*
 * Shows the current class zone's albums in a list. When the network is up it fetches them from the
 * server; otherwise it loads them from the local database, and each fetched first page is copied
 * into that database. Album events arrive as handler messages, from the adapter or from a
 * broadcast receiver registered here. The hook overrides act on them, mostly by fetching one album
 * again or by dropping it from both the list and the database. A popup menu is filled only when
 * PowerUtil allows album creation, and it leads either to picking local pictures, which go on to
 * the new-message screen, or to creating an album.
 */
package cn.evrovik.teacher.ui.classzone.activity;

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

public class ClasszoneAlbumsActivity extends ClasszoneAlbumsBaseActivity
        implements YBTOnMenuItemClickListener
{
    ImageButton backBtn, menuBtn;

    public YBTPopUpMenu ybt_menu;
    /**
     * The ids 2 and 4 are matched against GridMenuItem.menu_id in onYbtMenuItemClick, and
     * REQUEST_SELECT_LOCAL_PIC comes back as the request code in onActivityResult.
     */
    private final int MENU_ITEMID_PIC_UPLOAD = 2;
    private final int MENU_ITEMID_ALBUM_NEW = 4;
    private final int REQUEST_SELECT_LOCAL_PIC = 7;

    private ArrayList<GridMenuItem> menus_more;

    public void setContentView()
    {
        setContentView(R.layout.activity_classzone_albums);
    }

    /**
     * 根据功能需要获取界面的控件
     * 可以根据具体功能修改此方法
     */
    public void bindController()
    {
        backBtn = (ImageButton) findViewById(R.id.classzone_albums_title_btn_back);
        menuBtn = (ImageButton) findViewById(R.id.classzone_albums_title_btn_menu);

        listview = (XListView) findViewById(R.id.albumList);
        // Pull gestures go to onRefresh and onLoadMore in the base class, and loading more starts
        // out disabled.
        listview.removeFootView();
        listview.removeHeaderView();
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(false);

        // The menu button is shown only when initMenus produced at least one item, which needs
        // PowerUtil.canAlbumCreate() to be true.
        initMenus();
        if(menus_more.size()>0)
            menuBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 根据具体情况对控件设置监听
     * 可以根据具体功能修改此方法
     */
    public void setListener()
    {
        menuBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showMenu(1);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 初始化布局展示前需要的数据
     */
    public void initDatas()
    {
        // Setting initAction makes the onResume that follows this setup skip its database reload,
        // so the first display is not loaded twice.
        initAction = true;
        initReceiver();
        // Online, the first page is requested with direction -1 and no reference id, because minId
        // is still -1; offline, the list comes from the database.
        if(NetworkProber.isNetworkAvailable(this))
            doAlbumsGet(-1);
        else
            loadLocalData();
    }

    /**
     * 获取完成数据之后需要对界面进行的初始化设置
     */
    public void setDatas()
    {
        adapter = new ClassAlbumAdapter(albums, this,handler);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.i(getClass().toString(), "onResume start ");
        // Every later resume, such as coming back from a screen started here, rebuilds the list
        // from the database.
        if(!initAction)
            loadLocalData();
        initAction = false;
    }

    private void loadLocalData()
    {
        Log.i(getClass().toString(), "loadLocalData start ");
        // Resetting both ids to -1 makes addAlbums treat the stored rows as a first page; the
        // adapter must already exist, because notifyDataSetChanged is called at the end.
        maxId = -1;
        minId = -1;
        albums.clear();
        List<ClassAlbum> list = ClasszoneDbUtil.getClassAlbums(SharePrefUtil.getShareIntData("classzoneId"));
        addAlbums(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void addAlbums(List<ClassAlbum> list)
    {
        // While maxId is -1 the list is a first page, so the zone's stored albums are cleared
        // before it is written, which keeps the database equal to the latest first page; later
        // pages are only added. The write happens before super.addAlbums, which may change the
        // list.
        if (maxId == -1)
            ClasszoneDbUtil.clearClassAlbums(SharePrefUtil.getShareIntData("classzoneId"));
        ClasszoneDbUtil.writeAlbums(list);
        super.addAlbums(list);
    }

    /**
     * 初始化广播
     */
    private void initReceiver()
    {
        broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ClasszoneAlbumsActivity.class.getName());
        // Only senders that hold this permission can deliver intents whose action is this class
        // name; the base onDestroy unregisters the receiver.
        registerReceiver(broadcastReceiver, intentFilter, "cn.evrovik.teacher.receiver.permission", null);
    }

    @Override
    protected void handleAlbumSelected(Message msg)
    {
        // A message with no position (the default is -1) is ignored; a valid position indexes the
        // in-memory albums list that the adapter shows.
        if(msg.getData().getInt("position", -1)>-1)
        {
            int position = msg.getData().getInt("position", -1);
            Intent intent = new Intent(this, ClasszoneAlbumPicListActivity.class);
            intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN);
            intent.putExtra("album", albums.get(position));
            startActivity(intent);
        }
    }

    @Override
    protected void handleAlbumModiOk(Message msg)
    {
        int albumId = msg.getData().getInt("albumId");
        // The album is fetched again from the server, and onSuccessResult passes the reply to
        // handleAlbumGetOk, which stores it and places it in the list.
        getAlbumInfo(albumId);
    }

    @Override
    protected void handleAlbumDel(Message msg)
    {
        int albumId = msg.getData().getInt("albumId");
        // The database row is deleted whether or not the album was in the in-memory list, and the
        // list is redrawn only when something was removed.
        if(removeAlbum(albumId)>0)
            adapter.notifyDataSetChanged();
        ClasszoneDbUtil.delAlbum(albumId);
    }


    @Override
    protected void handleAlbumAddOk(Message msg)
    {
        Log.i(getClass().toString(), "handleAlbumAddOk start with album_id = " + msg.getData().getInt("albumId"));
        int albumId = msg.getData().getInt("albumId");
        getAlbumInfo(albumId);
    }


    /**
     * 初始化选择操作菜单
     */
    private void initMenus()
    {
        // The same list object is reused on repeated calls; without album-create power it stays
        // empty and the menu button stays hidden.
        if (this.menus_more == null)
        {
            this.menus_more = new ArrayList<GridMenuItem>();
        } else
        {
            this.menus_more.clear();
        }
        if(PowerUtil.canAlbumCreate())
        {
            GridMenuItem item = new GridMenuItem();
            item.menu_icon_id = R.drawable.classzone_icon_pics_add;
            item.menu_text = "上传照片";
            item.menu_id = MENU_ITEMID_PIC_UPLOAD;
            menus_more.add(item);

            item = new GridMenuItem();
            item.menu_icon_id = R.drawable.classzone_icon_new_album;
            item.menu_text = "新建相册";
            item.menu_id = MENU_ITEMID_ALBUM_NEW;
            menus_more.add(item);
        }
        ybt_menu = new YBTPopUpMenu(this);
        ybt_menu.setListener(ClasszoneAlbumsActivity.this);
    }

    /**
     * 显示更多操作菜单
     * @param actionTag
     */
    private  void showMenu(int actionTag) {
        // menus_more is null only until initMenus has run.
        if (this.menus_more == null)
        {
            ShowMsg.alertFailText(this, "菜单初始化中，请稍候再试");
            return;
        }
        this.ybt_menu.setMenuData(this.menus_more, "more");
        this.ybt_menu.showMenu(findViewById(R.id.ll_header));
    }

    /**
     * 处理菜单选择事件监听
     */
    @Override
    public void onYbtMenuItemClick(int position, GridMenuItem menu, Object menuTag)
    {
        switch (menu.menu_id)
        {
            case MENU_ITEMID_PIC_UPLOAD:
                // The picked paths come back through onActivityResult with request code
                // REQUEST_SELECT_LOCAL_PIC.
                MediaLibUtil.multipleImage(this, 100, REQUEST_SELECT_LOCAL_PIC);
                break;
            case MENU_ITEMID_ALBUM_NEW:
                startActivity(new Intent(this, ClasszoneAlbumMaintainActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Intent intent;
        switch (requestCode)
        {
            case REQUEST_SELECT_LOCAL_PIC:
                if (resultCode == RESULT_OK)
                {
                    if (data != null)
                    {
						// The cast below needs the returned list to be an ArrayList at run time;
						// after handing the paths to the new-message screen, this activity
						// finishes, so going back does not return to the albums list.
						List<String> localPics = MediaLibUtil.matisseImageByIntent(data);
						intent = new Intent();
                        intent.setClass(this, ClasszoneMsgNewActivity.class);
                        intent.putExtra("pics", (ArrayList<String>) localPics);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase baseResult)
    {
        // Clearing the flag lets doAlbumsGet, onRefresh and onLoadMore start a new request after a
        // failed one.
        doLoadingMore = false;
        ShowMsg.alertFailText(this, "onFailResult");

    }
}
