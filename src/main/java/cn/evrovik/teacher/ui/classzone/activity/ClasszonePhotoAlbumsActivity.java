/*
 * Shows one class's photo albums in a list and lets the user switch class, open, create, edit or
 * delete albums, and upload photos from the camera or gallery. setDatas reads the class (unit)
 * list from the local database, or requests it from the server when the database has none. The
 * first class becomes selectQid; its cached albums are shown and a server fetch is started. Album
 * pages arriving through addAlbums are written back to the database, and a page that starts a
 * fresh load replaces the cached albums. Adapter handler messages reach the handleAlbum*
 * overrides, and server replies are dispatched by call id in onSuccessResult.
 */
package cn.evrovik.teacher.ui.classzone.activity;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.adapter.AlbumsUnitPopupAdapter;
import cn.evrovik.teacher.ui.classzone.adapter.ClassAlbumAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumListGetResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse.UnitList_Unit;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.menu.GridMenuItem;
import cn.evrovik.teacher.view.menu.YBTOnMenuItemClickListener;
import cn.evrovik.teacher.view.menu.YBTPopUpMenu;
import cn.evrovik.teacher.view.xlistview.XListView;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as listener of its own bottom popup menu, so onYbtMenuItemClick receives both
 * the upload and new-album items.
 */
public class ClasszonePhotoAlbumsActivity extends ClasszoneAlbumsBaseActivity implements YBTOnMenuItemClickListener {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_albums);
    }

    private static Context ctx;
    /**
     * Kept so anonymous listeners can reach the activity, where a bare this would mean the
     * listener object.
     */
    ClasszonePhotoAlbumsActivity activity = this;
    /**
     * Upper limit handed to the gallery picker in onSelectPic.
     */
    private static final int maxImageCount = 30;

    ImageButton backBtn;
    ImageButton menuBtn;
    TextView chooseTv;
    View chooseView;
    ListView chooseLv;
    Solve7PopupWindow chooseWindow;
    private ImageView uploadstate_btn; // 图片上传状态按钮
    AnimationDrawable aniDraw;
    public YBTPopUpMenu ybt_menu; // 底部菜单
    private ArrayList<GridMenuItem> menus_more;

    /**
     * Menu ids are matched in the switch of onYbtMenuItemClick.
     */
    private final int MENU_ITEMID_PIC_UPLOAD = 0x02; // 照片上传
    private final int MENU_ITEMID_ALBUM_NEW = 0x04; // 新建相册
    private LinearLayout ll_album_main;

    /**
     * Call ids that tell unit-list replies apart in onSuccessResult: REQUEST_UNIT_LIST selects a
     * class and loads it, REQUEST_UNIT_LIST_11 only stores the list.
     */
    private static int REQUEST_UNIT_LIST = 0x0a;
    private static int REQUEST_UNIT_LIST_11 = 0x0b;

    /**
     * Request code 0 is used both for opening an album and for creating one, so a RESULT_OK from
     * either screen reloads the album list.
     */
    private final static int RESULT_NEW_ALBUM = 0;
    private final int REQUEST_SELECT_LOCAL_PIC = 7;

    private boolean initFlag = false;


    @Override
    public void bindController() {
        // bindController has to run before setListener, which attaches listeners to the views and
        // to chooseLv assigned here.
        backBtn = (ImageButton) findViewById(R.id.classzone_albums_title_btn_back);
        menuBtn = (ImageButton) findViewById(R.id.classzone_albums_title_btn_menu);
        chooseTv = (TextView) findViewById(R.id.classzone_albums_title_select_tv);
        uploadstate_btn = (ImageView) findViewById(R.id.uploadstate_btn);
        listview = (XListView) findViewById(R.id.albumList);
        // Header and footer are removed and pull-to-load is disabled; the XListView listener still
        // goes to this activity.
        listview.removeFootView();
        listview.removeHeaderView();
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(false);
        ll_album_main = (LinearLayout) findViewById(R.id.ll_album_main);

        // The popup content is inflated once; every showChooseClassPopupWindow call wraps this
        // same view in a new window.
        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);

        // initMenus must come first because it creates menus_more; without album-create permission
        // the list is empty and the menu button is hidden.
        initMenus();
        if (menus_more.size() > 0) {
            menuBtn.setVisibility(View.VISIBLE);
        } else {
            menuBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a full-screen popup under the title that lists the given classes; qid is passed to the
     * adapter along with the list.
     */
    private void showChooseClassPopupWindow(List<UnitList_Unit> list, int qid) {
        chooseWindow = new Solve7PopupWindow(chooseView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        // A non-null background lets the focusable popup close on an outside touch or the back
        // key.
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());

        // Only on API 24 is the popup placed with showAtLocation at the bottom edge of the title
        // text. For example, chooseTv at screen y=75 with height 48 puts it at y=123. Other levels
        // use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            chooseTv.getLocationOnScreen(location);
            int X = location[0];
            int Y = location[1];
            chooseWindow.showAtLocation(chooseTv, Gravity.NO_GRAVITY, 0, Y + chooseTv.getHeight());
        } else {
            chooseWindow.showAsDropDown(chooseTv, 0, 0);
        }

        AlbumsUnitPopupAdapter adapter = new AlbumsUnitPopupAdapter(activity, list, qid);
        chooseLv.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        menuBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 下面是底部显示菜单
                showMenu(1);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        chooseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The class list is reread from the database on each click, so lists stored by
                // initUnitListRequest or initUnitListRequest12 appear here.
                List<UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (list != null && list.size() > 0) {
                    showChooseClassPopupWindow(list, selectQid);
                } else {
                    alertCommonText("没有可浏览班级相册");
                }

            }
        });

        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching class: selectQid is set first because updateUploadingState,
                // loadLocalData and doAlbumsGet all read it. The ids go back to -1, so the next
                // addAlbums replaces the cached albums of the new class. A new adapter is bound
                // over the emptied list, cached albums are shown, and then the server fetch
                // starts.
                UnitList_Unit u = (UnitList_Unit) ((ListView) parent).getItemAtPosition(position);
                chooseTv.setText(u.unit_name);
                selectQid = u.qid;
                updateUploadingState();
                maxId = -1;
                minId = -1;
                albums.clear();
                adapter = new ClassAlbumAdapter(albums, activity, handler);
                listview.setAdapter(adapter);
                initFlag = true;
                loadLocalData(selectQid);
                doAlbumsGet();
                chooseWindow.dismiss();
            }
        });

        uploadstate_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The qid is sent as a string, the same form updateUploadingState uses to query
                // offline messages.
                Intent intent = new Intent(ClasszonePhotoAlbumsActivity.this, ClassszoneOfflineMessageActivity.class);
                intent.putExtra("qid", String.valueOf(selectQid));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initDatas() {
        // initAction stays true until the first onResume clears it.
        initAction = true;
        maxId = -1;
        minId = -1;
        // The album-event receiver is registered here; the network receiver is registered later,
        // in setDatas.
        initReceiver();
        albums.clear();
        // The new adapter is bound to the shared albums list that loadLocalData and addAlbums
        // fill.
        adapter = new ClassAlbumAdapter(albums, activity, handler);
        listview.setAdapter(adapter);
        initFlag = true;
        updateUploadingState();
    }

    /**
     * Prefers the stored class list and selects its first entry. With no stored classes it hides
     * the selector and menu and asks the server; the reply arrives in initUnitListRequest.
     */
    private void initUnitList() {

        List<UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        if (list != null && list.size() > 0) {
            UnitList_Unit u = list.get(0);
            selectQid = u.qid;
            updateUploadingState();
            chooseTv.setText(u.unit_name);
            loadLocalData(selectQid);
            doAlbumsGet();
            chooseTv.setVisibility(View.VISIBLE);
            menuBtn.setVisibility(menus_more.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            chooseTv.setVisibility(View.GONE);
            menuBtn.setVisibility(View.GONE);
            SendRequets(new YBT_UnitListRequest(REQUEST_UNIT_LIST), "post", false);
        }
    }

    @Override
    public void setDatas() {
        initUnitList();
        registerNetworkReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(getClass().toString(), "onResume start ");

        // initMenus runs on each resume, rebuilding menus_more from the current PowerUtil
        // permission and creating a new popup menu.
        initAction = false;

        initMenus();
    }

    /**
     * Replaces the shown albums with the database copy for qid. It calls super.addAlbums directly,
     * skipping this class's override, so the cache is not cleared and rewritten with its own
     * contents.
     */
    private void loadLocalData(int qid) {
        Log.i(getClass().toString(), "loadLocalData start ");
        maxId = -1;
        minId = -1;

        albums.clear();
        super.addAlbums(ClasszoneDbUtil.getClassAlbums(qid));
        adapter.notifyDataSetChanged();
    }

    /**
     * Created together with the activity, so unRegisterNetworkReceiver always has the same
     * instance that registerNetworkReceiver registered.
     */
    private NetWorkBroadcastReceiver networkBroadcast = new NetWorkBroadcastReceiver();

    private class NetWorkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Every action in the network filter, connectivity change or offline send, refresh or
            // cancel, just re-evaluates the upload indicator.
            updateUploadingState();
        }

    }

    /**
     * Any pending offline message for the selected class shows the indicator: animated while a
     * network is available, with the error drawable when not. With no pending message the
     * indicator is hidden.
     */
    private void updateUploadingState() {
        List<?> datas = ClasszoneDbUtil.getNewestOfflineClasszoneMessages(0, String.valueOf(selectQid));

        if (datas.size() > 0) {
            uploadstate_btn.setVisibility(View.VISIBLE);
            if (NetworkProber.isNetworkAvailable(this)) {
                uploadstate_btn.setBackgroundResource(R.drawable.animation_classzone_uploading);
                // After setBackgroundResource the background is the animation drawable, and it has
                // to be started explicitly to animate.
                aniDraw = (AnimationDrawable) uploadstate_btn.getBackground();
                aniDraw.start();
            } else {
                uploadstate_btn.setBackgroundResource(R.drawable.animation_classzone_uploading_error);
            }
        } else {
            uploadstate_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 没有相册时显示主界面底下
     */
    protected void displayMainBackground() {
        // An empty album list swaps the list for the background layout; PowerUtil.isTeacher
        // chooses which picture it shows.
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

    @Override
    protected void addAlbums(List<ClassAlbum> list) {

        // maxId is -1 only when a caller has just reset it for a fresh load, so the class's cached
        // albums are cleared before this page is written. Later pages with a set maxId are
        // appended to the database.
        if (maxId == -1) {
            ClasszoneDbUtil.clearClassAlbums(selectQid);
        }

        ClasszoneDbUtil.writeAlbums(list);

        super.addAlbums(list);
    }


    /**
     * Listens for the action named after this class's full name; the permission argument limits
     * delivery to senders holding that permission.
     */
    private void initReceiver() {
        broadcastReceiver = new ClasszoneAlbumsBroadcastReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ClasszonePhotoAlbumsActivity.class.getName());
        if (activity != null && broadcastReceiver != null) {
            activity.registerReceiver(broadcastReceiver, intentfilter, "cn.evrovik.teacher.receiver.permission",
                    null);
        }
    }

    @Override
    protected void handleAlbumSelected(Message msg) {
        // The -1 default skips messages with no position key; otherwise the album at that index
        // opens in the picture list.
        if (msg.getData().getInt("position", -1) > -1) {
            int position = msg.getData().getInt("position", -1);
            Intent intent = new Intent(activity, ClasszoneAlbumPicListActivity.class);
            intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN);
            intent.putExtra("qId", selectQid);
            intent.putExtra("album", albums.get(position));
            // Request code 0 falls into the RESULT_NEW_ALBUM case, so returning RESULT_OK from the
            // picture list also reloads the albums.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void handleAlbumModiOk(Message msg) {
        // The message carries an album id, despite the variable name; getAlbumInfo gets it, and
        // replies with CALLID_CLASSZONE_ALBUM_GET go to handleAlbumGetOk.
        int currIndex = msg.getData().getInt("albumId");
        getAlbumInfo(currIndex);
    }

    @Override
    protected void handleAlbumDel(Message msg) {
        // The database copy is deleted whatever position removeAlbum returns.
        int currIndex = msg.getData().getInt("albumId");
        int position = removeAlbum(currIndex);
        if (position > 0) {
            adapter.notifyDataSetChanged();
        }
        ClasszoneDbUtil.delAlbum(currIndex);
    }

    @Override
    protected void handleAlbumAddOk(Message msg) {
        Log.i(getClass().toString(),
            "handleAlbumAddOk start with album_id = " + msg.getData().getInt("albumId"));
        int currIndex = msg.getData().getInt("albumId");
        // As with an edit, the new album is looked up by id through getAlbumInfo.
        getAlbumInfo(currIndex);
    }

    private void initMenus() {
        // The list object is reused and cleared, so references to menus_more stay valid across
        // rebuilds.
        if (menus_more == null) {
            menus_more = new ArrayList<GridMenuItem>();
        } else {
            menus_more.clear();
        }

        // Both items depend on the same permission check, so the menu holds either two items or
        // none.
        if (PowerUtil.canAlbumCreate()) {
            GridMenuItem item = new GridMenuItem();
            item.menu_icon_id = R.drawable.classzone_icon_pics_add;
            item.menu_text = "上传照片";
            item.menu_id = (MENU_ITEMID_PIC_UPLOAD);
            menus_more.add(item);
            item = new GridMenuItem();
            item.menu_icon_id = R.drawable.classzone_icon_new_album;
            item.menu_text = "新建相册";
            item.menu_id = (MENU_ITEMID_ALBUM_NEW);
            menus_more.add(item);
        }

        // A new popup menu is made on each call with this activity as its click listener.
        ybt_menu = new YBTPopUpMenu(activity);
        ybt_menu.setListener(this);
    }

    /**
     * 显示底部菜单
     */
    private void showMenu(int type) {
        // Guards a tap that arrives before initMenus has built the list.
        if (menus_more == null) {
            ShowMsg.alertFailText(activity, "菜单初始化中，请稍候再试");
            return;
        }
        // Data is set right before each show, so the latest rebuilt list is displayed.
        ybt_menu.setMenuData(menus_more, "more");
        ybt_menu.showMenu(activity.findViewById(R.id.ll_header));
    }

    @Override
    public void onYbtMenuItemClick(int index, GridMenuItem menu, Object obj) {
        switch (menu.menu_id) {
            case MENU_ITEMID_PIC_UPLOAD:
                // Records an analytics event tagged with the logged-in account id before opening
                // the photo source dialog.
                Map<String, String> map = new HashMap<String, String>();
                map.put("accountId", UserMethod.getLoginUser().account_id);
                MobclickAgent.onEventValue(this, "albumUpload", map, 1);
                takephotoDialog();
                break;
            case MENU_ITEMID_ALBUM_NEW:
                Intent intent = new Intent(activity, ClasszoneAlbumMaintainActivity.class);
                intent.putExtra("qid", selectQid);
                // Request code 0 matches RESULT_NEW_ALBUM, so a successful creation reloads the
                // list.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Holds the path returned by PhotoUtils.takePicture in onCamera; it is read back when request
     * code 1 returns.
     */
    public static String currentFile; // 动态图片拍照

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_NEW_ALBUM:
                if (resultCode == RESULT_OK) {
                    // 刷新列表
                    maxId = -1;
                    minId = -1;
                    albums.clear();
                    adapter = new ClassAlbumAdapter(albums, activity, handler);
                    listview.setAdapter(adapter);
                    initFlag = true;
                    if (NetworkProber.isNetworkAvailable(activity)) {
                        doAlbumsGet(-1);
                    } else {
                        loadLocalData(selectQid);
                    }
                }

                break;
            case 1: // 照照片
                if (resultCode == RESULT_OK) {
                    // A null or empty path means no photo was recorded, so nothing opens.
                    if (!TextUtils.isEmpty(currentFile)) {
                        ArrayList<String> files = new ArrayList<String>();
                        files.add(currentFile);
                        // 跳转
                        Intent intent = new Intent();
                        intent.setClass(activity, ClasszoneMsgNewActivity.class);
                        intent.putExtra("qid", selectQid);
                        intent.putExtra("cameraPics", currentFile);
                        startActivity(intent);
                    }
                }
                break;
            case REQUEST_SELECT_LOCAL_PIC:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picked paths go to the new-message screen as the "pics" list,
                        // together with the current class.
                        List<String> imagesUrl = MediaLibUtil.matisseImageByIntent(data);
                        Intent i = new Intent();
                        i.setClass(activity, ClasszoneMsgNewActivity.class);
                        i.putExtra("qid", selectQid);
                        i.putExtra("pics", (ArrayList<String>) imagesUrl);
                        startActivity(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartResult(int result, Object obj) {
    }

    @Override
    public void onStopResult(int result, Object obj) {

        // Runs after each request ends, success or failure: dismisses the loading dialog and stops
        // both list animations.
        DismissLoadDialog();

        // 停止加载
        listview.stopLoadMore();
        // 停止刷新
        listview.stopRefresh();
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Replies are routed by call id. Id 5 goes to dealRefresh, which replaces the whole album
        // list.
        if (REQUEST_UNIT_LIST == result.getCallid()) {
            initUnitListRequest(result);
        } else if (CALLID_CLASSZONE_ALBUM_LIST_GET == result.getCallid()) {
            handleAlbumListGetOk(result);
        } else if (ClasszoneConstans.CALLID_CLASSZONE_ALBUM_GET == result.getCallid()) {
            handleAlbumGetOk(result);
        } else if (REQUEST_UNIT_LIST_11 == result.getCallid()) {
            initUnitListRequest12(result);
        } else if (5 == result.getCallid()) {
            dealRefresh(result);
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // Clearing doLoadingMore lets another load start after a failure.
        doLoadingMore = false;
    }

    private void initUnitListRequest(HttpResultBase result) {
        // The first returned class is selected and the whole list is stored. With a network the
        // albums are fetched; offline, the cache is shown. Both branches reveal the selector and
        // hide the background.
        YBT_UnitListResponse response = (YBT_UnitListResponse) result;
        List<UnitList_Unit> list = response.datas.data;
        if (list != null && list.size() > 0) {
            UnitList_Unit unit = list.get(0);
            ClasszoneDbUtil.writeUnitList2Db(list);

            selectQid = unit.qid;
            updateUploadingState();
            chooseTv.setText(unit.unit_name);
            if (NetworkProber.isNetworkAvailable(activity)) {
                doAlbumsGet(-1);
            } else {
                loadLocalData(selectQid);
            }
            chooseTv.setVisibility(View.VISIBLE);
            menuBtn.setVisibility(menus_more.size() > 0 ? View.VISIBLE : View.GONE);
            ll_album_main.setVisibility(View.GONE);
            // Resource 0 removes the background image.
            ll_album_main.setBackgroundResource(0);
        } else {
            // An empty or missing list shows the not-authorised background and hides the selector
            // and menu.
            ll_album_main.setBackgroundResource(R.drawable.ic_classzone_album_not_auth);
            chooseTv.setVisibility(View.GONE);
            menuBtn.setVisibility(View.GONE);
            ll_album_main.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only stores a non-empty class list; the current selection and view stay unchanged.
     */
    private void initUnitListRequest12(HttpResultBase result) {
        YBT_UnitListResponse response = (YBT_UnitListResponse) result;
        List<UnitList_Unit> list = response.datas.data;
        if (list != null && list.size() > 0) {
            ClasszoneDbUtil.writeUnitList2Db(list);
        }
    }

    private void dealRefresh(HttpResultBase result) {
        YBT_ClasszoneAlbumListGetResponse response = (YBT_ClasszoneAlbumListGetResponse) result;
        // Only a non-empty result replaces the list. Resetting maxId to -1 makes addAlbums clear
        // the class's cached albums before writing, so the database matches the server. An empty
        // result keeps the current list.
        if (response.datas.data != null && response.datas.data.resultList.size() > 0) {
            maxId = -1;
            albums.clear();
            addAlbums(response.datas.data.resultList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bottom sheet with camera, gallery and cancel buttons; the video button is hidden. Each
     * button dismisses the dialog unless the activity is finishing, then asks for the needed
     * permission and proceeds only if it is granted.
     */
    private void takephotoDialog() {//拍照dialog
        final Dialog photoDialog = new Dialog(activity, R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //dialog显示在底部
        window.setWindowAnimations(R.style.mystyle3);  //添加动画
        LayoutInflater flater = activity.getLayoutInflater();
        View view = flater.inflate(R.layout.classzone_event_photo_select_dialog, null);
        Button btnTakePicture = (Button) view.findViewById(R.id.btn_takePicture);
        Button btnSelectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
        Button btnVideoPicture = (Button) view.findViewById(R.id.btn_videoPicture);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnVideoPicture.setVisibility(View.GONE);

        btnTakePicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                PermissionsUtil.openCameraPermissions(activity, isGrant -> {
                    if (isGrant) {
                        onCamera();
                    }
                });
            }
        });
        btnSelectPicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                PermissionsUtil.openSDPermissions(activity, isGrant -> {
                    if (isGrant) {
                        onSelectPic();
                    }
                });
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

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
        // Width is set after show to the screen width; for example, a 1080-pixel-wide display
        // gives a 1080-pixel dialog.
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = photoDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        photoDialog.getWindow().setAttributes(p);
    }

    protected void onCamera() {
        // Stores the capture path so request code 1 in onActivityResult can pass it on.
        currentFile = PhotoUtils.takePicture(activity);
    }

    protected void onSelectPic() {
        // Allows up to maxImageCount images; the result arrives under REQUEST_SELECT_LOCAL_PIC.
        MediaLibUtil.multipleImage(this, maxImageCount, REQUEST_SELECT_LOCAL_PIC);
    }

    private void registerNetworkReceiver() {
        //系统网络状态改变广播
        IntentFilter intentfilter = new IntentFilter();
        // System connectivity changes plus three app actions about offline sending and refresh all
        // go to the upload-indicator receiver.
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentfilter.addAction("classzone_offline_send_recviver2");
        intentfilter.addAction("classzone_refresh_recviver2");
        intentfilter.addAction("classzone_offline_cancel_send_recviver2");
        // The same permission string as initReceiver limits which senders can trigger it.
        registerReceiver(networkBroadcast, intentfilter, "cn.evrovik.teacher.receiver.permission", null);
    }

    private void unRegisterNetworkReceiver() {
        if (networkBroadcast != null) {
            unregisterReceiver(networkBroadcast);
        }
    }

    @Override
    public void onDestroy() {
        // The network receiver registered in setDatas is released before super.onDestroy.
        unRegisterNetworkReceiver();
        super.onDestroy();
    }

}
