/*
 * Shows the pictures of one class-space album, merging pictures still waiting in the offline
 * upload queue with pictures fetched from the server and cached in the local database, and
 * grouping them by creation day. initDatas reads the class id and album from the launching intent,
 * draws the cached and queued pictures first, then requests the newest page from the server.
 * onSuccessResult routes each reply by call id to a handler that rewrites the cache and the shared
 * pics list, after which showPicGroup rebuilds the day groups the adapter renders. Batch mode lets
 * the user select server pictures to move or delete; the selection is joined into the ids field
 * before each request and reused when the reply updates the cache. Broadcasts from other screens
 * are forwarded as messages to the activity's Handler, which reloads, clears or regroups the list.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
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
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.adapter.ClassAlbumPicGroupAdapter;
import cn.evrovik.teacher.ui.classzone.bean.ClasszonePushReceiveBean;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePicGroup;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumDelRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicDelRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicDelResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicListGetRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicListGetResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicMovRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicMovResponse;
import cn.evrovik.teacher.ui.classzone.service.CZOfflineUploadService;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.menu.GridMenuItem;
import cn.evrovik.teacher.view.menu.YBTOnMenuItemClickListener;
import cn.evrovik.teacher.view.menu.YBTPopUpMenu;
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
 * 班级空间相册照片列表
 */
public class ClasszoneAlbumPicListActivity extends BaseActivity implements YBTOnMenuItemClickListener, XListView.IXListViewListener {

    /**
     * Request code matched in onActivityResult; a successful result whose "op" extra equals
     * REQUEST_PIC_ONE_DEL leads to handlePicOneDelOK.
     */
    public static final int REQUEST_PIC_ONE_OP = 100;
    public static final int REQUEST_PIC_ONE_DEL = 32;
    public static final int REQUEST_PIC_ONE_FAVOUR = 33;
    /**
     * Request code for the multi-image picker opened by doSelectPic; maxImageCount caps one pick
     * at 30 images.
     */
    public static final int REQUEST_SELECT_LOCAL_PIC = 7;//选择本地图片
    private static final int maxImageCount = 30;
    /**
     * Request code for the album picker opened by doSelectDestAlbum; its result supplies
     * destAlbumId for doBatchMove.
     */
    public static final int REQUEST_SELECT_ALBUM_MOVE_TO = 10;//移动到相册

    /**
     * Each request is created with one of these call ids, and onSuccessResult, onStopResult and
     * onFailResult tell replies apart by them, so the values must stay distinct.
     */
    public static final int CALLID_CLASSZONE_ALBUM_DEL = 2;
    public static final int CALLID_CLASSZONE_ALBUM_PICLIST_GET_REFRESH = 3;
    public static final int CALLID_CLASSZONE_ALBUM_PICLIST_GET_LOADMORE = 4;
    public static final int CALLID_CLASSZONE_ALBUM_PIC_MOV = 21;
    public static final int CALLID_CLASSZONE_ALBUM_PIC_DEL = 22;

    /**
     * Menu ids set on the GridMenuItem entries in initMenus and matched in onYbtMenuItemClick.
     */
    private final int MENU_ITEMID_ALBUM_EDIT = 4;
    private final int MENU_ITEMID_PIC_BATCH = 5;
    private final int MENU_ITEMID_ALBUM_DEL = 6;

    /**
     * Stays null unless initMenus ran, which happens only when the screen was opened with
     * ACTION_FROM_ID_ALBUM_OPEN; showMenu checks for null before use.
     */
    private ArrayList<GridMenuItem> menus_more;//更多操作

    private YBTPopUpMenu ybt_menu;

    private XListView listview;

    private ClassAlbumPicGroupAdapter adapter;

    /**
     * Day groups derived from pics by showPicGroup. The adapter is constructed with this instance,
     * and showPicGroup clears and refills it instead of assigning a new list.
     */
    private List<ClasszonePicGroup> list = new ArrayList<>();
    /**
     * Flat picture list in display order: queued offline pictures (isOffline true) come before
     * server or cached pictures. Several broadcast handlers replace it with a fresh list read from
     * the cache.
     */
    private List<ClasszonePic> pics = new ArrayList<>();

    private LinearLayout ll_pics_op;
    private RelativeLayout back_area;
    private LinearLayout ll_pic_upload; //发布照片区域
    private LinearLayout ll_pic_upload2; //发布照片区域
    private ImageButton btn_menu;

    private TextView btn_cancel; //取消批量操作
    private Button btn_pics_move; //批量移动
    private Button btn_pics_del; //批量删除
    private ClasszoneAlbumPicListBroadcastReceiver broadcastReceiver;

    private ClassAlbum currentAlbum;

    /**
     * True while a refresh or load-more request is outstanding; onRefresh and onLoadMore ignore
     * pulls while it is set, and onStopResult clears it when the request ends.
     */
    private boolean doLoadingMore = false;
    /**
     * Selected picture ids joined with a trailing comma by getIds, sent with move and delete
     * requests and reused by their success handlers to update the cache.
     */
    private String ids;

    private LinearLayout empty_linerlayout;//空提示布局
    /**
     * Target album from the album picker result, -1 when the result has no "albumId" extra.
     */
    private int destAlbumId;
    private TextView tv_pics_move;
    private TextView tv_pics_del;
    /**
     * Created with the activity, registered in setDatas and unregistered in onDestroy.
     */
    private NetWorkBroadcastReceiver networkBroadcast = new NetWorkBroadcastReceiver();
    private ImageView uploadstate_btn;//上传状态按钮
    /**
     * Upload indicator animation, started by updateUploadingState when offline messages are queued
     * and the network is up.
     */
    AnimationDrawable aniDraw;
    public ArrayList<String> imgFileList = new ArrayList<>();
    private ArrayList<String> fileIdList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_album_piclist);
    }

    @Override
    public void bindController() {
        back_area=(RelativeLayout) findViewById(R.id.back_area);
        ll_pic_upload = (LinearLayout) findViewById(R.id.ll_pic_upload);
        ll_pic_upload2 = (LinearLayout) findViewById(R.id.ll_pic_upload2);
        btn_menu = (ImageButton) findViewById(R.id.btn_menu);

        ll_pics_op = (LinearLayout) findViewById(R.id.ll_pics_op);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        uploadstate_btn = (ImageView) findViewById(R.id.uploadstate_btn);
        btn_pics_move = (Button) findViewById(R.id.btn_pics_move);
        tv_pics_move=(TextView)findViewById(R.id.tv_pics_move);
        btn_pics_del = (Button) findViewById(R.id.btn_pics_del);
        tv_pics_del=(TextView)findViewById(R.id.tv_pics_del);

        listview = (XListView) findViewById(R.id.picsList);
        // Header and footer are removed and pull-to-load is off until a refresh or load-more reply
        // returns a page of ten or more pictures.
        listview.removeFootView();
        listview.removeHeaderView();
        listview.setPullLoadEnable(false);
        empty_linerlayout = (LinearLayout) findViewById(R.id.empty_linerlayout);

    }

    @Override
    public void setListener() {
        listview.setPullLoadEnable(false);
        // This activity handles pull-to-refresh and pull-to-load through onRefresh and onLoadMore.
        listview.setXListViewListener(this);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        back_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_pic_upload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectPic();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenBactchPicsOpMenu();
            }
        });

        // The button and its text label start the same flow, so either tap opens the album picker.
        btn_pics_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectDestAlbum();
            }
        });
        tv_pics_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSelectDestAlbum();
            }
        });

        // As with move, the button and its label both go to confirmBatchDel.
        btn_pics_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBatchDel();
            }
        });
        tv_pics_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmBatchDel();
            }
        });

        // Opens the list of queued offline messages for this class; q_id is passed as a String
        // under "qid" here.
        uploadstate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClasszoneAlbumPicListActivity.this, ClassszoneOfflineMessageActivity.class);
                intent.putExtra("qid", String.valueOf(q_id));
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds ids from the adapter's current selection on each call; for selected ids 12 and 15
     * the result is "12,15,", and no selection leaves an empty string, which callers treat as
     * nothing selected.
     */
    private void getIds(){
        ids = "";
        for (Integer item_id : adapter.getIds()) {
            ids+=item_id+",";
        }
    }

    /**
     * Runs after the album picker returns; when no target album came back (destAlbumId is -1) an
     * alert is shown instead of a request. The ids sent were captured earlier by
     * doSelectDestAlbum.
     */
    private void doBatchMove() {
        Log.i(getClass().toString(), "doBatchMove start with destAlbumId = " + destAlbumId);
        if (destAlbumId > -1) {
            YBT_ClasszoneAlbumPicMovRequest request = new YBT_ClasszoneAlbumPicMovRequest(CALLID_CLASSZONE_ALBUM_PIC_MOV);
            request.setIds(ids);
            request.setOldAlbumId(currentAlbum.album_id);
            request.setNewAlbumId(destAlbumId);
            SendRequets(request, "post", false);
        } else {
            ShowMsg.alertFailText(ClasszoneAlbumPicListActivity.this, "没有选择目标相册");
        }
    }

    /**
     * The selection is gathered before the picker opens, so an empty selection stops here with an
     * alert; the picker gets the action id, class id and source album id.
     */
    private void doSelectDestAlbum() {
        Log.i(getClass().toString(), "doSelectDestAlbum start");
        getIds();
        if (ids.equals("")) {
            ShowMsg.alertFailText(ClasszoneAlbumPicListActivity.this, "没有选择图片");
            return;
        }
        Intent intent = new Intent(ClasszoneAlbumPicListActivity.this, ClasszoneAlbumSelectActivity.class);
        intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_PICS_MOVE_TO);
        intent.putExtra("qid", q_id);
        intent.putExtra("srcAlbumId", currentAlbum.album_id);
        startActivityForResult(intent, REQUEST_SELECT_ALBUM_MOVE_TO);
    }

    /**
     * Same empty-selection check as the move flow; the confirm dialog then sends 1 to
     * batchDelHandler only when the user confirms.
     */
    private void confirmBatchDel() {
        Log.i(getClass().toString(), "confirmBatchDel start");
        getIds();
        if (ids.equals("")) {
            ShowMsg.alertFailText(ClasszoneAlbumPicListActivity.this, "没有选择图片");
            return;
        }
        showDeletePicDialog(batchDelHandler);
    }

    /**
     * Receives 1 from the dialog's confirm button and 0 from its cancel button; only 1 leads to a
     * request.
     */
    private Handler batchDelHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                doBatchDel();
            }
        }
    };

    /**
     * The loading dialog opened here is closed by handleBatchPicsDelOk on success or by
     * onFailResult on failure.
     */
    private void doBatchDel() {
        Log.i(getClass().toString(), "doBatchDel start");

        showLoadDialog("请稍候");
        YBT_ClasszoneAlbumPicDelRequest request = new YBT_ClasszoneAlbumPicDelRequest(CALLID_CLASSZONE_ALBUM_PIC_DEL);
        request.setIds(ids);
        SendRequets(request, "post", false);
    }

    /**
     * Switches the screen into selection mode: the upload entry, upload indicator and menu button
     * are hidden and the adapter renders selectable items. onYbtMenuItemClick queues handler
     * message 2 just before this, which strips offline pictures from the list.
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
     * Leaves selection mode. updateUploadingState decides again whether the upload indicator
     * shows, and handler message 1 puts back the offline pictures removed on entry; the upload
     * entry returns only when PowerUtil.canAlbumCreate allows it.
     */
    private void hiddenBactchPicsOpMenu() {
        ll_pics_op.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        updateUploadingState();
        handler.sendEmptyMessage(1);

        if (PowerUtil.canAlbumCreate()) {
            ll_pic_upload.setVisibility(View.VISIBLE);
        }
        btn_menu.setVisibility(View.VISIBLE);

        adapter.setBatchOpMode(false);
        adapter.notifyDataSetChanged();
    }

    private void doSelectPic() {
        // The picker result arrives in onActivityResult under REQUEST_SELECT_LOCAL_PIC and goes
        // straight to doUploadPic.
        MediaLibUtil.multipleImage(this,maxImageCount,REQUEST_SELECT_LOCAL_PIC);
    }

    /**
     * Class id read from the "qId" extra, 0 when absent; it filters the offline queue and is
     * passed to the picker screens and the upload message.
     */
    int q_id = 0;

    @Override
    public void initDatas() {
        // The receiver is registered before any data is loaded; currentAlbum must be non-null from
        // here on, since loadLocalData and loadData both read its album_id.
        initReceiver();
        Intent intent = getIntent();
        q_id = intent.getIntExtra("qId", 0);
        adapter = new ClassAlbumPicGroupAdapter(list, ClasszoneAlbumPicListActivity.this, handler);
        listview.setAdapter(adapter);
        currentAlbum = (ClassAlbum) intent.getSerializableExtra("album");

        int from = intent.getIntExtra("from", -1);
        switch (from) {
            // Cover-change mode: no menu and no upload entry are set up, and a picked picture
            // comes back through handler message 8.
            case ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE:
                adapter.setIs4CoverChg(true);
                break;
            case ClasszoneConstans.ACTION_FROM_ID_ALBUM_OPEN:
                // The menu button is shown only if initMenus added at least one item, which
                // depends on PowerUtil.canAlbumManage.
                initMenus();
                if (menus_more.size() > 0) {
                    btn_menu.setVisibility(View.VISIBLE);
                }
                if (PowerUtil.canAlbumCreate()) {
                    ll_pic_upload.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        // Cached and queued pictures are drawn at once, then the refresh request's reply replaces
        // pics with the server's newest page.
        updateUploadingState();

        loadLocalData();

        loadData();
    }
    @Override
    public void setDatas() {
        // The network receiver is registered here rather than in initDatas, and onDestroy
        // unregisters it.
        registerNetworkReceiver();
    }

    //加载离线数据
    private void loadOfflineData() {
        // Appends to pics, without clearing it, one entry per file of each queued offline message
        // for this album. Handler message 1 calls it between two reversals so the entries end up
        // at the front. Unlike getOfflineDataList it does not attach the FileBean to each entry.
        List<ClasszoneMessage> msgs = ClasszoneDbUtil.getNewestOfflineClasszoneMessages(0, String.valueOf(q_id));
        ClasszoneMessage msg;
        int size = msgs.size();
        for (int i = 0; i < size; i++) {
            msg = msgs.get(i);
            // 只取本相册的离线图片
            if ((msg.selectedAlbumId == currentAlbum.album_id) || ("班级相册".equals(currentAlbum.name) && msg.selectedAlbumId == 0)) {
                if (msg.msg.files == null || msg.msg.files.size() == 0) {
                    continue;
                }
                int file_size = msg.msg.files.size();
                for (int j = 0; j < file_size; j++) {
                    ClasszonePic clasPic = new ClasszonePic();
                    clasPic.albumId = currentAlbum.album_id;//相册id
                    // Queued pictures are dated today, so showPicGroup files them under today's
                    // label whenever they were queued; showPicGroup cuts the first ten characters,
                    // so this value must have at least ten.
                    clasPic.createdate = TimeUtil.getYYYY_MM_DD();
                    // Integer.parseInt throws NumberFormatException if the login account id is not
                    // a plain integer.
                    clasPic.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
                    clasPic.qId = q_id;
                    // A FileUrl that FileUtils.isLoaclFile reports as local goes into localPath;
                    // any other value is kept as fileId.
                    if (FileUtils.isLoaclFile(msg.msg.files.get(j).FileUrl)) {
                        clasPic.localPath = msg.msg.files.get(j).FileUrl;
                    } else {
                        clasPic.fileId = msg.msg.files.get(j).FileUrl;
                    }
                    clasPic.isOffline = true;
                    pics.add(clasPic);
                }
            }
        }
    }

    //加载离线数据
    private List<ClasszonePic> getOfflineDataList() {
        // Builds the same entries as loadOfflineData but into a new list, and also keeps each
        // FileBean in clasPic.file.
        List<ClasszonePic> clasPics = new ArrayList<>();
        List<ClasszoneMessage> msgs = ClasszoneDbUtil.getNewestOfflineClasszoneMessages(0, String.valueOf(q_id));
        ClasszoneMessage msg;
        int size = msgs.size();
        for (int i = 0; i < size; i++) {
            msg = msgs.get(i);
            // 只取本相册的离线图片
            if ((msg.selectedAlbumId == currentAlbum.album_id) || ("班级相册".equals(currentAlbum.name) && msg.selectedAlbumId == 0)) {
                if (msg.msg.files == null || msg.msg.files.size() == 0) {
                    continue;
                }
                int file_size = msg.msg.files.size();
                for (int j = 0; j < file_size; j++) {
                    ClasszonePic clasPic = new ClasszonePic();
                    clasPic.albumId = currentAlbum.album_id;//相册id
                    clasPic.createdate = TimeUtil.getYYYY_MM_DD();
                    clasPic.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
                    clasPic.qId = q_id;
                    if (FileUtils.isLoaclFile(msg.msg.files.get(j).FileUrl)) {
                        clasPic.localPath = msg.msg.files.get(j).FileUrl;
                    } else {
                        clasPic.fileId = msg.msg.files.get(j).FileUrl;
                    }
                    clasPic.file = msg.msg.files.get(j);
                    clasPic.isOffline = true;
                    clasPics.add(clasPic);
                }
            }
        }
        return clasPics;
    }

    /**
     * Every reload after a move, delete or broadcast fetches the first page again, which replaces
     * the cached page for this album.
     */
    private void loadData() {
        doPicsGetRefresh();
    }

    /**
     * Offline pictures first, then whatever the cache holds for this album, so something is shown
     * before the server replies.
     */
    private void loadLocalData() {
        List<ClasszonePic> clasPics = getOfflineDataList();
        pics.addAll(clasPics);
        pics.addAll(ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id));
        showPicGroup();
    }

    //更新正在上传的状态
    private void updateUploadingState() {
        // Counts every queued message of the class, not only this album's, so the indicator can
        // show even when this album has nothing pending. It animates when NetworkProber reports a
        // connection and shows the error drawable otherwise.
        int count = ClasszoneDbUtil.getNewestOfflineClasszoneMessages(0, String.valueOf(q_id)).size();
        if (count > 0) {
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

    /**
     * ybt_menu is created by initMenus together with menus_more, so the null check on menus_more
     * covers both.
     */
    private void showMenu() {
        if (menus_more == null) {
            ShowMsg.alertFailText(ClasszoneAlbumPicListActivity.this, "菜单初始化中，请稍候再试");
            return;
        }
        ybt_menu.setMenuData(menus_more, "more");
        ybt_menu.showMenu(findViewById(R.id.ll_header));
    }

    /**
     * Edit and delete entries are added only for albums with def_flag above 0, while batch
     * management is added for every manageable album; without manage permission the list stays
     * empty and the menu button stays hidden.
     */
    private void initMenus() {
        if (menus_more == null) {
            menus_more = new ArrayList<>();
        } else {
            menus_more.clear();
        }
        if (PowerUtil.canAlbumManage()) {
            GridMenuItem mi;
            if (currentAlbum.def_flag > 0) {
                mi = new GridMenuItem();
                mi.menu_icon_id = R.drawable.editalbum;
                mi.menu_text = "编辑相册";
                mi.menu_id = MENU_ITEMID_ALBUM_EDIT;
                menus_more.add(mi);
            }

            mi = new GridMenuItem();
            mi.menu_icon_id = R.drawable.editallalbum;
            mi.menu_text = "批量管理图片";
            mi.menu_id = MENU_ITEMID_PIC_BATCH;
            menus_more.add(mi);

            if (currentAlbum.def_flag > 0) {
                mi = new GridMenuItem();
                mi.menu_icon_id = R.drawable.deletealbum;
                mi.menu_text = "删除相册";
                mi.menu_id = MENU_ITEMID_ALBUM_DEL;
                menus_more.add(mi);
            }
        }
        // The pop-up menu is created and given this listener even when no items were added.
        ybt_menu = new YBTPopUpMenu(ClasszoneAlbumPicListActivity.this);
        ybt_menu.setListener(this);
    }

    @Override
    public void onYbtMenuItemClick(int index, GridMenuItem item, Object obj) {

        switch (item.menu_id) {
            case MENU_ITEMID_ALBUM_EDIT:
                Intent intent = new Intent(ClasszoneAlbumPicListActivity.this, ClasszoneAlbumMaintainActivity.class);
                intent.putExtra("album", currentAlbum);
                startActivity(intent);
                break;
            case MENU_ITEMID_PIC_BATCH:
                // The message is queued rather than handled inline, so offline pictures are
                // removed on a later pass of the main loop, after the adapter has already entered
                // batch mode.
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

    /**
     * Sent only from delHandler after the user confirms; the reply goes to handleAlbumDelOk.
     */
    private void doAlbumDel() {
        YBT_ClasszoneAlbumDelRequest request = new YBT_ClasszoneAlbumDelRequest(CALLID_CLASSZONE_ALBUM_DEL);
        request.setAlbumId(currentAlbum.album_id);
        SendRequets(request, "post", false);
    }

    private Handler delHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                doAlbumDel();
            }
        }
    };

    /**
     * Shares the batch-delete confirmation dialog; confirming sends 1 to delHandler.
     */
    private void handleAlbumDel() {
        showDeletePicDialog(delHandler);
    }

    /**
     * Removes the album from the local cache, broadcasts an album-delete notice under
     * ClasszoneAlbumsFragment's class name with the album id, then returns RESULT_OK and closes
     * the screen.
     */
    private void handleAlbumDelOk(HttpResultBase hrb) {
        ClasszoneDbUtil.delAlbum(currentAlbum.album_id);

        Intent intent = new Intent();
        intent.setAction(ClasszoneAlbumsFragment.class.getName());
        intent.putExtra("what", ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL);
        intent.putExtra("albumId", currentAlbum.album_id);
        sendBroadcast(intent);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Acts only when resultCode is 1. A non-empty page rebuilds pics as the offline pictures
     * followed by the server page and replaces the album's cache with that page; an empty page
     * clears the cache and keeps only offline pictures. A page of ten or more pictures turns
     * load-more on: 10 pictures enable it, 7 disable it.
     */
    private void handlePicListGetOkRefresh(HttpResultBase hrb) {
        YBT_ClasszoneAlbumPicListGetResponse response = (YBT_ClasszoneAlbumPicListGetResponse) hrb;
        if (response.datas.resultCode == 1) {

            if (response.datas.data != null && response.datas.data.resultList.size() > 0) {
                List<ClasszonePic> clasPics = getOfflineDataList();
                pics.clear();
                pics.addAll(clasPics);
                ClasszoneDbUtil.clearAlbumPics(currentAlbum.album_id);
                ClasszoneDbUtil.writeAlbumPics(response.datas.data.resultList);
                pics.addAll(response.datas.data.resultList);
                if (adapter.isBatchOpMode()) {
                    // In batch mode the adapter is asked to keep its previous group state so the
                    // rebuilt list does not lose the user's selection context.
                    adapter.keepPreviousGroup();
                }
                if (response.datas.data.resultList.size() >= 10) {
                    listview.setPullLoadEnable(true);
                } else {
                    listview.setPullLoadEnable(false);
                }
                showPicGroup();
            } else {
                ClasszoneDbUtil.clearAlbumPics(currentAlbum.album_id);
                pics.clear();
                pics.addAll(getOfflineDataList());
                listview.setPullLoadEnable(false);
                showPicGroup();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends the older page to both pics and the cache without clearing either; an empty page or
     * a resultCode other than 1 changes nothing, so load-more keeps its previous setting.
     */
    private void handlePicListGetOkLoadmore(HttpResultBase hrb) {
        YBT_ClasszoneAlbumPicListGetResponse response = (YBT_ClasszoneAlbumPicListGetResponse) hrb;
        if (response.datas.resultCode == 1) {
            if (response.datas.data != null && response.datas.data.resultList.size() > 0) {
                ClasszoneDbUtil.writeAlbumPics(response.datas.data.resultList);
                pics.addAll(response.datas.data.resultList);
                if (adapter.isBatchOpMode()) {
                    adapter.keepPreviousGroup();
                }
                if (response.datas.data.resultList.size() >= 10) {
                    listview.setPullLoadEnable(true);
                } else {
                    listview.setPullLoadEnable(false);
                }
                showPicGroup();
            }
        }
    }

    /**
     * Groups pictures by the first ten characters of createdate, starting a new group whenever
     * that key differs from the previous picture's. Grouping relies on pics order: keys A, A, B, A
     * give three groups, not two. With no pictures the empty hint is shown with the upload
     * background.
     */
    private void showPicGroup() {
        list.clear();
        String lastDate = "";
        ClasszonePicGroup pg = null;

        for (ClasszonePic fm : pics) {
            // substring(0, 10) throws if createdate is shorter than ten characters.
            if (!fm.createdate.substring(0, 10).equals(lastDate)) {
                if (pg != null) {
                    list.add(pg);
                }
                pg = new ClasszonePicGroup();
                pg.setDateLabel(fm.createdate.substring(0, 10));
                lastDate = fm.createdate.substring(0, 10);
            }
            pg.addClasszonePic(fm);
        }
        if (pg != null) {
            list.add(pg);
        }
        if (list == null || list.size() == 0) {
            empty_linerlayout.setVisibility(View.VISIBLE);
            empty_linerlayout.setBackgroundResource(R.drawable.album_upload_bg);
        } else {
            empty_linerlayout.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResultBase) {

        // Routes each reply to its handler by call id; replies with any other call id are ignored.
        switch (httpResultBase.getCallid()) {
            case CALLID_CLASSZONE_ALBUM_DEL:
                handleAlbumDelOk(httpResultBase);
                break;
            case CALLID_CLASSZONE_ALBUM_PICLIST_GET_REFRESH:
                handlePicListGetOkRefresh(httpResultBase);
                break;
            case CALLID_CLASSZONE_ALBUM_PICLIST_GET_LOADMORE:
                handlePicListGetOkLoadmore(httpResultBase);
                break;
            case CALLID_CLASSZONE_ALBUM_PIC_MOV:
                handleBatchPicsMovOk(httpResultBase);
                break;
            case CALLID_CLASSZONE_ALBUM_PIC_DEL:
                handleBatchPicsDelOk(httpResultBase);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        super.onStartResult(callId, obj);
    }

    /**
     * Runs when a request ends; for the two list requests it clears doLoadingMore and stops the
     * matching XListView indicator, and other call ids are ignored.
     */
    @Override
    public void onStopResult(int callId, Object obj) {
        if (callId == CALLID_CLASSZONE_ALBUM_PICLIST_GET_REFRESH) {
            doLoadingMore = false;
            listview.stopRefresh();
        } else if (callId == CALLID_CLASSZONE_ALBUM_PICLIST_GET_LOADMORE) {
            doLoadingMore = false;
            listview.stopLoadMore();
        }
    }

    @Override
    public void onFailResult(HttpResultBase httpResultBase) {
        // Only a failed batch delete is handled: the loading dialog closes, batch mode ends and an
        // alert is shown. Other failures leave the screen as it is.
        if (httpResultBase.getCallid() == CALLID_CLASSZONE_ALBUM_PIC_DEL) {
            DismissLoadDialog();
            hiddenBactchPicsOpMenu();
            ShowMsg.alertFailText(ClasszoneAlbumPicListActivity.this, "删除失败");
        }
    }

    private void handleBatchPicsMovOk(HttpResultBase hrb) {
        // Batch mode ends before the result is checked, so the screen leaves selection mode
        // whether or not the server accepted the move.
        hiddenBactchPicsOpMenu();

        YBT_ClasszoneAlbumPicMovResponse response = (YBT_ClasszoneAlbumPicMovResponse) hrb;
        if (response.datas.resultCode == 1) {
            ShowMsg.alertSucccessText(ClasszoneAlbumPicListActivity.this, "移动成功");
            // The cache is updated with the same ids the request sent before the list is fetched
            // again.
            ClasszoneDbUtil.writePicsMovTo(ids, currentAlbum.album_id, destAlbumId);
            loadData();
        } else {
            ShowMsg.alertFailText(ClasszoneAlbumPicListActivity.this, response.datas.resultMsg);
        }
    }

    private void handleBatchPicsDelOk(HttpResultBase hrb) {
        // Dialog and batch mode are closed first, as in the failure path, so both outcomes end in
        // the normal view.
        DismissLoadDialog();
        hiddenBactchPicsOpMenu();

        YBT_ClasszoneAlbumPicDelResponse response = (YBT_ClasszoneAlbumPicDelResponse) hrb;
        if (response.datas.resultCode == 1) {
            ShowMsg.alertSucccessText(ClasszoneAlbumPicListActivity.this, "删除成功");

            // Cached rows for the deleted ids are removed before the refresh so the list does not
            // show them meanwhile.
            ClasszoneDbUtil.delPics(currentAlbum.album_id, ids);
            loadData();
        } else {
            ShowMsg.alertFailText(ClasszoneAlbumPicListActivity.this, response.datas.resultMsg);
        }
    }

    // 发布图片
    private void doUploadPic(ArrayList<String> localPics) {
        // Builds an offline message from the picked images, shows the images in the list at once,
        // stores the message in the offline queue, then sends a refresh broadcast and starts
        // CZOfflineUploadService.
        ClasszoneMsgMessage clasMsgMessage = new ClasszoneMsgMessage();
        clasMsgMessage.content = "";
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        clasMsgMessage.createdate = dft.format(new Date());
        clasMsgMessage.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
        // msgId comes from the launching intent's "maxid" extra, with a fixed fallback when the
        // extra is absent.
        clasMsgMessage.msgId = getIntent().getIntExtra("maxid", 2147483646);
        clasMsgMessage.personName = "我";
        clasMsgMessage.qId = q_id;
        clasMsgMessage.commentNum = 0;
        clasMsgMessage.zanNum = 0;
        clasMsgMessage.MsgType = "text";
        // A stored float counter yields tempid: a stored 0.0003f rounds half-up at scale 4 to
        // "0.0003", and the counter is then saved as 0.0003f + 0.0001f for the next upload.
        float last = SharePrefUtil.getFloat(this, "tempid", 0.0001f);
        BigDecimal b = new BigDecimal(last);
        clasMsgMessage.tempid = String.valueOf(b.setScale(4, BigDecimal.ROUND_HALF_UP));
        SharePrefUtil.setShareFloatData("tempid", last + 0.0001f);
        List<FileBean> files = new ArrayList<>();
        FileBean fb;
        for (String str : localPics) {
            // Entries equal to either marker string are skipped and produce no file.
            if ("####".equals(str) || "----".equals(str)) {
                continue;
            }
            fb = new FileBean();
            fb.FileType = 1;//图片文件
            fb.FileUrl = str;
            fb.path = str;
            files.add(fb);
        }
        if (files.size() > 0) {
            // The type becomes "news" only when at least one file is attached; a pick with no real
            // files leaves it as "text".
            clasMsgMessage.MsgType = "news";
            // Reverse, append in backward order, reverse again puts the new pictures at the front
            // in pick order: pics [P1, P2] with files [F1, F2] becomes [P2, P1], then [P2, P1, F2,
            // F1], then [F1, F2, P1, P2].
            Collections.reverse(pics);
            for (int i = files.size(); i > 0; i--) {
                ClasszonePic clasPic = new ClasszonePic();
                clasPic.albumId = currentAlbum.album_id;//相册id
                clasPic.createdate = TimeUtil.getYYYY_MM_DD();
                clasPic.creatorId = Integer.parseInt(UserMethod.getLoginUser().account_id);
                clasPic.qId = q_id;
                clasPic.localPath = files.get(i - 1).FileUrl;
                clasPic.file = files.get(i - 1);
                clasPic.isOffline = true;
                pics.add(clasPic);
            }
            Collections.reverse(pics);
            showPicGroup();
        }
        clasMsgMessage.files = files;

        ClasszoneMessage message = new ClasszoneMessage();
        message.msg = clasMsgMessage;
        message.u_headportait = SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO");
        // The message records this album, which is how loadOfflineData and getOfflineDataList
        // later match its files to this album.
        message.selectedAlbumId = currentAlbum.album_id;//选中的相册id
        message.smsCheck = false;
        message.tempid = clasMsgMessage.tempid;
        message.qid = String.valueOf(q_id);
        message.state = 0;
        // The message is written to the offline store before the broadcast is sent and the upload
        // service is started.
        ClasszoneDbUtil.writeClasszoneOfflineMessage(message);

        Bundle b0 = new Bundle();
        b0.putInt("qid", q_id);
        BroadcastUtils.sendBroadcastBundle(this, "classzone_refresh_recviver2", b0);

        Intent sendIntent = new Intent(this, CZOfflineUploadService.class);
        startService(sendIntent);
    }

    private void handlePicOneDelOK() {
        // The picture id comes from this activity's launching intent, not from the result data,
        // and is -1 when that extra is absent.
        int pic_id = getIntent().getIntExtra("picId", -1);
        ClasszoneDbUtil.delPics(currentAlbum.album_id, "" + pic_id);
        loadData();
    }

    private void doPicOneOp(Intent data) {
        Bundle bundle = data.getExtras();
        int op = bundle.getInt("op");
        // Only REQUEST_PIC_ONE_DEL is acted on; any other op value is ignored.
        switch (op) {
            case REQUEST_PIC_ONE_DEL:
                handlePicOneDelOK();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(getClass().toString(), " onActivityResult with  requestCode = " + requestCode + " resultCode = " + resultCode);
        // Every case except 8 requires RESULT_OK and non-null data; case 8 is also reached by a
        // direct call from handlePicGet4CoverChg with RESULT_OK and an intent holding "fileId".
        switch (requestCode) {
            case REQUEST_PIC_ONE_OP:
                if (resultCode == RESULT_OK && data != null) {
                    doPicOneOp(data);
                }
                break;
            case REQUEST_SELECT_LOCAL_PIC://选择本地图片立即发送
                if (resultCode == RESULT_OK && data != null) {
                    // The picker result is cast to ArrayList<String> before being passed on;
                    // doUploadPic reads each entry as a file path.
                    doUploadPic((ArrayList<String>) MediaLibUtil.matisseImageByIntent(data));
                }
                break;
            case REQUEST_SELECT_ALBUM_MOVE_TO:
                if (resultCode == RESULT_OK && data != null) {
                    destAlbumId = data.getIntExtra("albumId", -1);
                    doBatchMove();
                }
                break;
            case 8: //相册页选择相册封面
                // Passes data back to the caller and closes the screen whatever resultCode is.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doPicsGetRefresh() {
        // Direction 1 with no reference id asks for the newest page; doLoadingMore stays set until
        // onStopResult clears it.
        doLoadingMore = true;
        YBT_ClasszoneAlbumPicListGetRequest request = new YBT_ClasszoneAlbumPicListGetRequest(CALLID_CLASSZONE_ALBUM_PICLIST_GET_REFRESH);
        request.setAlbumId(currentAlbum.album_id);
        request.setDirection(1);
        SendRequets(request, "post", false);
    }

    private void doPicsGetLoadmore() {
        // With no groups there is no reference picture, so load-more is stopped and disabled
        // without a request.
        if (list.isEmpty()) {
            listview.stopLoadMore();
            listview.setPullLoadEnable(false);
            return;
        }
        doLoadingMore = true;
        YBT_ClasszoneAlbumPicListGetRequest request = new YBT_ClasszoneAlbumPicListGetRequest(CALLID_CLASSZONE_ALBUM_PICLIST_GET_LOADMORE);
        request.setAlbumId(currentAlbum.album_id);
        request.setDirection(-1);
        // The reference is the id of the last picture in the last group, sent with direction -1
        // for the page before it; if that group has no pictures the reference stays 0.
        int ref_pic_id = 0;
        ClasszonePicGroup pg = list.get(list.size() - 1);
        if (pg != null && pg.getPics().size() > 0) {
            ClasszonePic lastPic = pg.getPics().get(pg.getPics().size() - 1);
            ref_pic_id = lastPic.id;
        }
        request.setRefPicId(ref_pic_id);
        SendRequets(request, "post", false);
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        if (broadcastReceiver != null) {
            // Both receivers registered in initDatas and setDatas are unregistered before the
            // activity is destroyed.
            this.unregisterReceiver(broadcastReceiver);
        }
        unRegisterNetworkReceiver();
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull while another list request is outstanding only stops the spinner, so two list
        // requests never run at once.
        if (doLoadingMore) {
            listview.stopRefresh();
            return;
        }
        doPicsGetRefresh();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Same guard as onRefresh, applied to the load-more indicator.
        if (doLoadingMore) {
            listview.stopLoadMore();
            return;
        }
        doPicsGetLoadmore();
    }

    private void initReceiver() {
        // Listens only for broadcasts whose action is this class's name, and the permission
        // argument limits delivery to senders holding that permission.
        broadcastReceiver = new ClasszoneAlbumPicListBroadcastReceiver();
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction(ClasszoneAlbumPicListActivity.class.getName());
        registerReceiver(broadcastReceiver, filter_dynamic, "cn.evrovik.teacher.receiver.permission", null);
    }

    /**
     * Copies the "album", "albumIds" and "albumId" extras into a Bundle and posts them to handler
     * with the intent's "what" value (-1 when absent), so the work runs through the Handler rather
     * than in onReceive.
     */
    public class ClasszoneAlbumPicListBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(getClass().toString(), " ClasszoneAlbumPicListBroadcastReceiver with " + intent.getIntExtra("what", -1));
            if (intent != null) {
                Message msg = handler.obtainMessage(intent.getIntExtra("what", -1));
                Bundle bundle = new Bundle();
                bundle.putSerializable("album", intent.getSerializableExtra("album"));
                bundle.putSerializable("albumIds", intent.getSerializableExtra("albumIds"));
                bundle.putInt("albumId", intent.getIntExtra("albumId", -1));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The fileId is read from the message data; this handler was given to the adapter in
     * initDatas. Reusing the request-8 branch of onActivityResult returns that id to the caller
     * and finishes.
     */
    public void handlePicGet4CoverChg(Message msg) {
        Log.i(getClass().toString(), "handlePicGet4CoverChg ");
        String fileId = msg.getData().getString("fileId");
        Intent intent = new Intent();
        intent.putExtra("fileId", fileId);
        onActivityResult(8, RESULT_OK, intent);
    }

    /**
     * albumIds is a comma-separated list; String.split drops trailing empty strings, so a trailing
     * comma is harmless. If any id equals the current album, pics is replaced with the cached
     * pictures and regrouped.
     */
    private void doBroadcstMsgDel(Message msg) {
        Log.i(getClass().toString(), "doBroadcstMsgDel ");
        String albumIds = msg.getData().getString("albumIds");
        String[] as = albumIds.split(",");
        for (String aid : as) {
            // Integer.parseInt throws on a segment that is not a plain integer.
            if (Integer.parseInt(aid) == currentAlbum.album_id) {
                pics = ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id);
                showPicGroup();
                break;
            }
        }
    }

    /**
     * Only a notice for the current album triggers a server refresh; the receiver supplies -1 when
     * the broadcast carried no album id.
     */
    private void doBroadcstMsgAdd(Message msg) {
        Log.i(getClass().toString(), "doBroadcstMsgAdd ");
        int albumId = msg.getData().getInt("albumId");
        if (albumId == currentAlbum.album_id) {
            loadData();
        }
    }

    private void doBroadcstPicsDel(Message msg) {
        Log.i(getClass().toString(), "doBroadcstPicsDel ");
        String albumIds = msg.getData().getString("albumIds");
        String[] as = albumIds.split(",");
        for (String aid : as) {
            if (Integer.parseInt(aid) == currentAlbum.album_id) {
                pics = ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id);
                showPicGroup();
                break;
            }
        }
    }

    private void doBroadcstPicsMov(Message msg) {
        Log.i(getClass().toString(), "doBroadcstPicsMov ");
        String albumIds = msg.getData().getString("albumIds");
        String[] as = albumIds.split(",");
        for (String aid : as) {
            if (Integer.parseInt(aid) == currentAlbum.album_id) {
                pics = ClasszoneDbUtil.getClasszonePics(currentAlbum.album_id);
                showPicGroup();
                break;
            }
        }
    }

    /**
     * Clears the list only when the message's album id is the current album; otherwise nothing
     * changes.
     */
    private void doBroadcstAlbumDel(Message msg) {
        Log.i(getClass().toString(), "doBroadcstAlbumDel ");
        int albumId = msg.getData().getInt("albumId");
        if (currentAlbum.album_id == albumId) {
            pics.clear();
            showPicGroup();
        }
    }

    /**
     * Messages 1, 2 and 8 come from this activity, its receivers and the adapter it was given; the
     * other codes are the "what" values forwarded by ClasszoneAlbumPicListBroadcastReceiver.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1://重新加载离线图片
                    // Drops offline entries and reloads them from the queue at the front. With
                    // server pictures [S1, S2] and queued [O1, O2] this gives [O2, O1, S1, S2],
                    // offline entries in reverse queue order.
                    Iterator<ClasszonePic> picsIterator = pics.iterator();
                    while (picsIterator.hasNext()) {
                        ClasszonePic piclocal = picsIterator.next();
                        if (piclocal.isOffline) {
                            picsIterator.remove();
                        }
                    }
                    Collections.reverse(pics);
                    loadOfflineData();
                    Collections.reverse(pics);
                    showPicGroup();
                    break;
                case 2://批量操作时去掉离线图片
                    // Removes offline pictures so batch selection only offers server pictures;
                    // hiddenBactchPicsOpMenu restores them with message 1.
                    Iterator<ClasszonePic> picsIterator2 = pics.iterator();
                    while (picsIterator2.hasNext()) {
                        ClasszonePic piclocal = picsIterator2.next();
                        if (piclocal.isOffline) {
                            picsIterator2.remove();
                        }
                    }
                    showPicGroup();
                    break;
                case 8://选择相册封面
                    // After handing the cover back, the same message goes through
                    // doBroadcstAlbumDel, which clears pics only if its albumId equals the current
                    // album.
                    handlePicGet4CoverChg(msg);
                    doBroadcstAlbumDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD: //成功发表班级空间消息
                    doBroadcstMsgAdd(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL://删除班级空间消息
                    doBroadcstMsgDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_ALBUM_DEL://相册删除
                    doBroadcstAlbumDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_MOV://移动图片目标相册
                    doBroadcstPicsMov(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_PICS_DEL://删除图片
                    doBroadcstPicsDel(msg);
                    break;
                default:
                    break;
            }
            // The super call runs after the switch, so any callback or handleMessage set on the
            // message still runs.
            super.dispatchMessage(msg);
        }
    };

    // ==================================监听网络变化==============================
    private class NetWorkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("classzone_offline_cancel_send_recviver2".equals(intent.getAction())) {
                handler.sendEmptyMessage(1);
            }
            updateUploadingState();
        }
    }

    private void registerNetworkReceiver() {
        // 注册网络状态广播
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkFilter.addAction("classzone_offline_send_recviver2");
        networkFilter.addAction("classzone_refresh_recviver2");
        networkFilter.addAction("classzone_offline_cancel_send_recviver2");
        // The permission argument limits which senders can reach this receiver; onDestroy
        // unregisters it through unRegisterNetworkReceiver.
        registerReceiver(networkBroadcast, networkFilter, "cn.evrovik.teacher.receiver.permission", null);
    }

    private void unRegisterNetworkReceiver() {
        if (networkBroadcast != null) {
            unregisterReceiver(networkBroadcast);
        }
    }

    /**
     * Shared confirm dialog for album and picture deletion: cancel sends 0 and confirm sends 1 to
     * the handler passed in, and both close the dialog. Touching outside does not dismiss it, so
     * one of the two buttons must be pressed.
     */
    private void showDeletePicDialog(final Handler handler) {
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(windowManager, null, null);
        dialog.setCanceledOnTouchOutside(false);
        // The texts are set after show(), so they are applied to an already visible dialog.
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        handler.sendEmptyMessage(0);
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        handler.sendEmptyMessage(1);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
}
