/*
 * Shows a list of MP entries kept in the local MP_MAIN_PAGE table, and adds two named MP entries
 * from a server request that needs no token. The server result goes through onSuccessResult and
 * init, which insert any missing rows, then queryMessageList rebuilds the shared list that the
 * adapter displays. Tapping a type "7" row opens FirstParentHomeActivity, and long-pressing one
 * offers to pin or unpin it. The long-press stores the row id in clickId, and dealDialogResult
 * later reads it to update the table. onResume rebuilds the list and registers the broadcast
 * receiver created in setListener, and onPause unregisters it.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.chat.network.YBT_GetMpListRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetMpListResult;
import cn.evrovik.teacher.ui.main.bean.MessageMainBean;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.ui.phonebook.adapter.MpMainAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.view.dialog.AlertDialogForItems;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MpHomeActivity extends BaseActivity {
    private Button backBtn;
    private RecyclerView messageList;
    private MpMainAdapter adapter;
    private List<MessageMainBean> list;
    private MessageMainBean item;
    /**
     * Call id for the MP list request, which onSuccessResult compares against to recognise the
     * reply.
     */
    private int GETMPLIST = 1;
    /**
     * Holds the last parsed server reply for the MP list.
     */
    private YBT_GetMpListResult.MpResultClass mp;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mp_main);
    }
    @Override
    public void bindController() {
        backBtn = (Button)findViewById(R.id.back_btn);
        messageList = (RecyclerView) findViewById(R.id.mp_list);
    }
    @Override
    public void setListener() {
        // Only the receiver is created here; onResume registers it with this filter, and a
        // matching broadcast calls refreshMpList.
        receiver = new MyReceiver2();
        filter.addAction("cn.evrovik.teacher.noticeReceiver");
        backBtn.setOnClickListener(v -> finish());
    }
    @Override
    public void initDatas() {
        // Builds a fresh list and adapter on every call, since refreshMpList runs this method
        // again on each resume and broadcast. queryMessageList fills the list before the adapter
        // is attached.
        list = new ArrayList<>();
        adapter = new MpMainAdapter(list);
        queryMessageList();
        // initDatas runs repeatedly on the same RecyclerView, so the divider is only added once to
        // avoid stacking several dividers.
        if (messageList.getItemDecorationCount() == 0) {
            messageList.addItemDecoration(new DividerItemDecoration(activity, 1));
        }
        messageList.setLayoutManager(new LinearLayoutManager(activity));
        messageList.setAdapter(adapter);
        adapter.setOnItemClickListener(b_oicl);
        adapter.setOnItemLongClickListener(oilcl);
    }
    @Override
    public void setDatas() {
        adapter.notifyDataSetChanged();
        // The adapter first shows what is already in the database, and the network fetch then adds
        // any missing rows.
        getMpListWithoutToken();
    }
    //获取MP列表的请求，无需token
    private void getMpListWithoutToken() {
        SendRequets(new YBT_GetMpListRequest(GETMPLIST, ""), "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Only the MP list reply is handled; other call ids are ignored here.
        if(result.getCallid() == GETMPLIST) {
            Gson gson = new Gson();
            mp = gson.fromJson(result.content, YBT_GetMpListResult.MpResultClass.class);
            // A resultCode of "1" means the list is accepted: the global refresh flag is set and
            // the entries are stored.
            if("1".equals(mp.resultCode)){
                YBTApplication.mpRefreFlag = true;
                //拉取列表之后进行存储
                init(mp);
            }
        }
    }
        //处理mp列表
    private void init(YBT_GetMpListResult.MpResultClass mp) {
        // Inserts each server entry only if it is new, then re-reads the table so the list
        // reflects both old and newly inserted rows. The extra handler message triggers another
        // adapter refresh on the main thread.
        if (mp != null) {
            for (int i = 0; i < mp.mpList.size(); i++) {
                YBT_GetMpListResult.MpInfo item = mp.mpList.get(i);
                InsertMpData(this, item.mpId, item.mpName, item.logo);
            }
        }
        queryMessageList();
        adapter.notifyDataSetChanged();
        commonHandler.sendEmptyMessage(1);
    }
    public void InsertMpData(Context context, String mpId, String mpName, String path) {
	    	// Only entries named 慧老师 or 第一父母 are stored; any other name returns before the
	    	// database is touched.
	    	if("慧老师".equals(mpName) | "第一父母".equals(mpName)){
        	}else {
        		return;
        }

        // Current time in milliseconds multiplied by four, stored as text in MESSAGE_TOP_TIME for
        // the new row.
        long time = System.currentTimeMillis() * 4;
        Cursor cursor = null;
        // 按messageId查询，不存在时插入
        MpMainpageTable mt = new MpMainpageTable(context);
        cursor = mt.QueryBy(MpMainpageTable.MESSAGE_ID, mpId);
        // A null or empty cursor means no row has this message id, so the insert only happens once
        // per id. Repeated fetches leave existing rows, including any user pin changes, untouched.
        if (null == cursor || cursor.getCount() <= 0){
            ContentValues values = new ContentValues();
            // New MP rows get type "7", which the click listener uses to open the MP page. They
            // also start pinned and visible, with a welcome text and an empty time.
            values.put("MESSAGE_TYPE","7");
            values.put("MESSAGE_ID",mpId);
            values.put("MESSAGE_NAME",mpName);
            values.put("MESSAGE_CONTENT","欢迎您关注" + mpName);
            values.put("MESSAGE_READABLE","1");
            values.put("MESSAGE_TIME","");//不显示时间
            values.put("MESSAGE_TOP","1");
            values.put("MESSAGE_TOP_TIME",String.valueOf(time));
            values.put("MESSAGE_IMAGE",path);
            values.put(MpMainpageTable.MESSAGE_SHOW,"1");
            mt.insert(values);
        }
        if (cursor != null) {
            cursor.close();
        }
        mt.closeDb();
    }
    @Override
    public void onStartResult(int beginCode, Object param) {
        super.onStartResult(beginCode, param);
    }
    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
    }
    @Override
    public void onStopResult(int stopCode, Object param) {
        super.onStopResult(stopCode, param);
    }
    /**
     * Rebuilds the shared list in place from the database, skipped while the activity is
     * finishing. Pinned rows are read first and unpinned rows second, so pinned entries always sit
     * above unpinned ones. For example, rows A (top 0) and B (top 1) give the list [B, A]. Rows
     * with MESSAGE_SHOW 0 never appear.
     */
    private void queryMessageList() {

        if (this.isFinishing()){
            return;
        }
        MpMainpageTable mt = new MpMainpageTable(this);
        if (list == null){
            list = new ArrayList<>();
        }
        // Clearing first keeps each call from appending duplicates to the list the adapter already
        // holds.
        list.clear();
        Cursor cursor = mt.QueryBySQL("select * from MP_MAIN_PAGE where MESSAGE_TOP=1 and MESSAGE_SHOW = 1    ");
        cursorToList(cursor);
        if (cursor != null) {
            cursor.close();
        }
        Cursor cursor2 = mt.QueryBySQL("select * from MP_MAIN_PAGE where MESSAGE_TOP=0 and MESSAGE_SHOW = 1  ");
        cursorToList(cursor2);
        if (cursor2 != null) {
            cursor2.close();
        }
        mt.closeDb();
    }
    /**
     * Appends one MessageMainBean per cursor row to the shared list, copying each column by name.
     * It reuses the item field as scratch. A null cursor adds nothing.
     */
    private void cursorToList(Cursor cursor) {
        if (cursor == null){
            return;
        }
        while (cursor.moveToNext()) {
            item = new MessageMainBean();
            item.setId(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getID())));
            item.setMeassge_readable(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_READABLE())));
            item.setMessage_content(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_CONTENT())));
            item.setMessage_id(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_ID())));
            item.setMessage_image(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_IMAGE())));
            item.setMessage_name(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_NAME())));
            item.setMessage_time(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_TIME())));
            item.setMessage_top(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_TOP())));
            item.setMessage_type(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_TYPE())));
            item.setMessage_top_time(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMESSAGE_TOP_TIME())));
            item.setMemberCount(cursor.getString(cursor
                    .getColumnIndex(MpMainpageTable.getMEMBERCOUNT())));
            item.setMessage_unread_count(cursor.getInt(cursor.getColumnIndex(MpMainpageTable.MESSAGE_UNREAD_COUNT)));
            list.add(item);
        }
    }

    /**
     * Message 1 refreshes the adapter after the list has been changed. A null adapter is skipped.
     */
    private Handler commonHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private BaseQuickAdapter.OnItemClickListener b_oicl = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            // The position indexes the shared list directly, so the list must be the one the
            // adapter shows.
            MessageMainBean item = list.get(position);
            if (item.getMessage_type().equals("7")){//MP 跳转
                YBTLog.d("http","当前执行：OnItemClickListener");
                Intent intent = new Intent();
                intent.setClass(MpHomeActivity.this, FirstParentHomeActivity.class);
                PhoneBookItemBean info = new PhoneBookItemBean();
                // The message id must be a numeric string, because Integer.parseInt throws
                // otherwise. For example, id "3" gives accountId "-3" and mpType 3.
                info.setAccountId("-"+item.getMessage_id());
                info.setName(item.getMessage_name());
                info.setFace_url(item.getMessage_image());
                info.setMpType(Integer.parseInt(item.getMessage_id()));
                intent.putExtra("dataj", info);
                startActivity(intent);
            }
        }
    };
    private String clickId = null;
    private BaseQuickAdapter.OnItemLongClickListener oilcl = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            MessageMainBean item = list.get(position);
            // Remembered so that dealDialogResult, which runs later from the dialog handler, knows
            // which row (by ID column) to update.
            clickId = list.get(position).getId();
            String name = list.get(position).message_name;
            // 弹出长按菜单，类型10和9不弹出
            if(item.getMessage_type().equals("10")||item.getMessage_type().equals("9")){
            }else {
                String[] item1 = { "置顶聊天" };
                String[] item2 = { "取消置顶"};
                String[] item3 = { "置顶聊天"};
                String[] item4 = { "取消置顶"};

                // A pinned row (top "1") is offered 取消置顶 and an unpinned row is offered 置顶聊天. Both
                // type branches pass the same label, so the menu text depends only on the pin
                // flag.
                if(item.getMessage_top().equals("1")){
                    if(item.getMessage_type().equals("2")){
                        AlertDialogForItems dialog = new AlertDialogForItems(dialoghandler, item4, name);
                        dialog.showDialog(MpHomeActivity.this);
                    }else {
                        AlertDialogForItems dialog = new AlertDialogForItems(dialoghandler, item2, name);
                        dialog.showDialog(MpHomeActivity.this);
                    }
                }else{
                    if(item.getMessage_type().equals("2")){
                        AlertDialogForItems dialog = new AlertDialogForItems(dialoghandler, item3, name);
                        dialog.showDialog(MpHomeActivity.this);
                    }else {
                        AlertDialogForItems dialog = new AlertDialogForItems(dialoghandler, item1, name);
                        dialog.showDialog(MpHomeActivity.this);
                    }
                }
            }
            return true;
        }
    };
    /**
     * Message 1 carries the chosen menu label under "dataj", which dealDialogResult matches
     * against the labels.
     */
    private Handler dialoghandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Bundle bundle = msg.getData();
                    String jsResult = bundle.getString("dataj");
                    dealDialogResult(jsResult);
                }
                break;
            }
        }
    };
    private IntentFilter filter = new IntentFilter();
    private MyReceiver2 receiver = null;
    /**
     * Any broadcast matching the filter causes a full rebuild of the list from the database.
     */
    private class MyReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMpList();

        }
    }

    /**
     * Applies the chosen menu action to the row stored in clickId. Pinning and unpinning set
     * MESSAGE_TOP and stamp MESSAGE_TOP_TIME with the current time. 删除该聊天 hides the row by setting
     * MESSAGE_SHOW to 0 and marks it readable instead of deleting it. Only when at least one row
     * changed is a toast shown and the list rebuilt, so a stale clickId produces no visible
     * change.
     */
    private void dealDialogResult(String id) {
        if (id.equals("置顶聊天")) {
            ContentValues values = new ContentValues();
            values.put(MpMainpageTable.MESSAGE_TOP, "1");
            values.put(MpMainpageTable.MESSAGE_TOP_TIME, System.currentTimeMillis());
            int result = new MpMainpageTable(this).updateBy(values, MpMainpageTable.ID, clickId);
            if (result > 0) {
                alertSucccessText("置顶成功");
                queryMessageList();
                commonHandler.sendEmptyMessage(1);
            }
        } else if (id.equals("取消置顶")) {
            ContentValues values = new ContentValues();
            values.put(MpMainpageTable.MESSAGE_TOP, "0");
            values.put(MpMainpageTable.MESSAGE_TOP_TIME, System.currentTimeMillis());
            int result = new MpMainpageTable(this).updateBy(values, MpMainpageTable.ID, clickId);
            if (result > 0) {
                alertSucccessText("取消置顶成功");
                queryMessageList();
                commonHandler.sendEmptyMessage(1);
            }
        } else if (id.equals("删除该聊天")) {
            // Only the result of the hide update decides whether success is reported; the readable
            // update's result is not checked.
            int result = new MpMainpageTable(this).updateBy(MpMainpageTable.MESSAGE_SHOW,0,MpMainpageTable.ID, clickId);

            new MpMainpageTable(this).updateBy(MpMainpageTable.MESSAGE_READABLE,"1",MpMainpageTable.ID, clickId);
            if (result > 0) {
                alertSucccessText("删除成功");
                queryMessageList();
                commonHandler.sendEmptyMessage(1);
            }
        }
    }
    /**
     * Rebuilds from the local table only, through a new list and adapter; no network request is
     * made here.
     */
    private void refreshMpList() {
        //界面的初始化
        initDatas();
        commonHandler.sendEmptyMessage(1);
    }
    @Override
    public void onResume() {
        log("到了onResume了");
        //再次拉取界面数据进行展示
        refreshMpList();

        //注册监听器
        registerReceiver(receiver, filter);

        super.onResume();
    }
    @Override
    public void onPause() {
        if (null != receiver){
            unregisterReceiver(receiver);
        }
        super.onPause();
    }

    /**
     * Reacts only to extras whose action is 10001 and that carry a non-null payload byte array.
     * Those trigger a delayed list reload through myReceiverHandler.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // 透传消息
            if (bundle.getInt("action") == 10001
                    && bundle.getByteArray("payload") != null)
            {
                myReceiverHandler.sendEmptyMessage(0);
            }
        }
    }
    /**
     * Message 0 re-reads the table and refreshes the adapter 800 ms later on the main thread.
     */
    private Handler myReceiverHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            if(msg.what == 0){
                myReceiverHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryMessageList();
                        adapter.notifyDataSetChanged();
                    }
                }, 800);
            }
        }
    };
}
