/*
 * Shows a list of accounts kept in the local MP_MAIN_PAGE table and fetches them from the server
 * when none are stored. refreshMpList (from onResume and from the broadcast receiver) rebuilds the
 * shared list field: queryMessageList reads pinned rows, then unpinned rows, and the adapter wraps
 * that same list. If the list is empty, setDatas requests the account list without a token. A
 * result code of "2" fetches a token and retries with it, and a result code of "1" stores each new
 * account and then re-queries. Tapping a row opens a chat screen, and a long press offers pin or
 * unpin, which updates the row and re-queries.
 */
package cn.evrovik.teacher.mp.activity;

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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.adapter.MpMainAdapter;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.dialog.AlertDialogForItems;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziTokenRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziTokenResult;
import cn.evrovik.teacher.mp.network.YBT_GetMpListRequest;
import cn.evrovik.teacher.mp.network.YBT_GetMpListResult;
import cn.evrovik.teacher.view.xlistview.XListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MpHomeActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton bt_back;
    private ImageButton bt_logo;

    private android.widget.RelativeLayout back_area;
    private TextView tv_title;

    /**
     * Call id for list requests; onSuccessResult tells responses apart by comparing it with
     * ID_GetToken, so the two values must differ.
     */
    private int GETMPLIST = 1;

    /**
     * Last list response parsed from JSON in onSuccessResult.
     */
    private YBT_GetMpListResult.MpResultClass mp;

    private MpMainAdapter adapter;

    /**
     * Shared between the adapter, the queries and the click listeners; queries clear and refill it
     * in place, so the adapter only needs a notify to show new rows.
     */
    private List<MessageMainBean> list;

    XListView mplist;
    private XListView messageList;

    /**
     * Call id for the token request, checked first in onSuccessResult.
     */
    private int ID_GetToken = 4;

    private MessageMainBean item;

    /**
     * Row ID of the long-pressed item, kept so that dealDialogResult can update that row once the
     * dialog reports a choice.
     */
    private String clickId = null;

    @Override
    public void setContentView() {
        setContentView(R.layout.mp_main);
    }

    @Override
    public void bindController() {
        bt_back = (ImageButton) findViewById(R.id.btn_back);
        bt_logo = (ImageButton) findViewById(R.id.btn_logo);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        tv_title = (TextView) findViewById(R.id.tv_title);
        messageList = (XListView) findViewById(R.id.mp_list);
    }

    @Override
    public void setListener() {
        bt_back.setOnClickListener(this);
        bt_logo.setOnClickListener(this);
        back_area.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        // The receiver and the action added to filter here are what onResume later registers;
        // without the action the receiver would get no broadcasts.
        receiver = new MyReceiver2();
        filter.addAction("cn.zdkj.ybt.noticeReceiver");
    }

    @Override
    public void initDatas() {
        // Each call makes a new list and adapter and fills the list from the database, so a
        // refresh replaces what the view shows rather than adding to it.
        list = new ArrayList<MessageMainBean>();
        adapter = new MpMainAdapter(list, this);
        queryMessageList();
        messageList.setAdapter(adapter);
    }

    @Override
    public void setDatas() {
        tv_title.setText("教育资源");
        adapter.notifyDataSetChanged();
        messageList.setOnItemClickListener(oicl);
        messageList.setOnItemLongClickListener(oill);
        messageList.removeFootView();
        messageList.removeHeaderView();
        messageList.setPullRefreshEnable(false);
        messageList.setRefreshAble(false);
        // A server fetch happens only when the local table gave no visible rows; once accounts are
        // stored, later screens are built from the database alone.
        if (list == null || list.size() == 0) {
            getMpListWithoutToken();
        }
    }

    @Override
    public void onClick(View v) {
        // All four header views close the screen.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.back_area:
            case R.id.btn_logo:
            case R.id.tv_title:
                finish();
                break;
        }
    }

    /**
     * 获取token
     */
    private void getToken() {
        YBT_QinziTokenRequest request = new YBT_QinziTokenRequest(ID_GetToken);
        SendRequets(request, "post", false);
    }

    /**
     * 不带token获取公众号列表
     */
    private void getMpListWithoutToken() {
        // First attempt carries no user token; a result code of "2" leads to getToken and then
        // getMpListWithToken.
        YBT_GetMpListRequest request = new YBT_GetMpListRequest(GETMPLIST, "");
        SendRequets(request, "post", false);
    }

    /**
     * 带token获取公众号列表
     */
    private void getMpListWithToken(String UserToken) {
        YBT_GetMpListRequest request = new YBT_GetMpListRequest(GETMPLIST,
                UserToken);
        SendRequets(request, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // The token result feeds straight into a second list request, so a "2" reply costs two
        // more round trips before the list arrives.
        if (result.getCallid() == ID_GetToken) {
            YBT_QinziTokenResult re = (YBT_QinziTokenResult) result;
            if ("1".equals(re.datas.resultCode)) {
                getMpListWithToken(re.datas.userToken);
            } else {
                alertFailText("Token获取失败,请重试");
            }
        } else if (result.getCallid() == GETMPLIST) {
            // The list response is decoded from its raw content with Gson instead of being read as
            // a typed result object.
            Gson gson = new Gson();
            mp = gson.fromJson(result.content,
                    YBT_GetMpListResult.MpResultClass.class);
            if ("1".equals(mp.resultCode)) {
                // The list is stored before any check of its size, so an empty mpList still sets
                // the flag, re-queries and notifies.
                YBTApplication.mpRefreFlag = true;
                init(mp);
            } else if ("2".equals(mp.resultCode)) {
                getToken();
            } else {
                alertCommonText(mp.resultMsg);
            }
        }
    }

    /**
     * Stores each returned account that is not stored yet, then reloads the list from the table,
     * so the screen always shows database rows and not the raw response.
     */
    private void init(YBT_GetMpListResult.MpResultClass mp) {
        if (mp != null) {
            for (int i = 0; i < mp.mpList.size(); i++) {
                YBT_GetMpListResult.MpInfo info = mp.mpList.get(i);
                InsertMpData(MpHomeActivity.this, info.mpId, info.mpName,
                        info.logo);
            }
        }
        queryMessageList();
        adapter.notifyDataSetChanged();
        commonHandler.sendEmptyMessage(1);
    }

    /**
     * Inserts one account row unless a row with the same MESSAGE_ID exists, so repeated fetches do
     * not create duplicates; each call opens and closes its own table object.
     */
    public void InsertMpData(Context ctx, String message_id, String mp_name, String mp_logo) {
        // Derived from the current clock and stored as the new row's pin time.
        long date = System.currentTimeMillis() * 4;

        MpMainpageTable messageTable = new MpMainpageTable(ctx);

        Cursor c = messageTable.QueryBy(MpMainpageTable.MESSAGE_ID, message_id);
        // A null cursor is treated like an empty one, so the row is inserted.
        if (c == null || c.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("MESSAGE_TYPE", "7");

            values.put("MESSAGE_ID", message_id);
            values.put("MESSAGE_NAME", mp_name);
            values.put("MESSAGE_CONTENT",
                    "欢迎您关注" + mp_name);
            // New rows start pinned, visible and marked readable, with an empty message time, so
            // they appear in the first query group.
            values.put("MESSAGE_READABLE", "1");
            values.put("MESSAGE_TIME", "");
            values.put("MESSAGE_TOP", "1");
            values.put("MESSAGE_TOP_TIME", String.valueOf(date));
            values.put("MESSAGE_IMAGE",
                    mp_logo);
            values.put(MpMainpageTable.MESSAGE_SHOW, "1");

            messageTable.insert(values);
        }
        // The cursor and the table are closed whether or not a row was inserted.
        if (c != null) {
            c.close();
        }
        messageTable.closeDb();
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        super.onStartResult(callid, tag);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
    }

    @Override
    public void onStopResult(int callid, Object tag) {

    }

    /**
     * Rebuilds list from the table in two passes, pinned first and then unpinned, so pinned rows
     * always come first; neither query has ORDER BY, so order inside each group is not fixed.
     */
    private void queryMessageList() {
        // Skips all work while the activity is finishing, leaving list unchanged.
        if ((MpHomeActivity.this == null) || (isFinishing() == true)) {
            return;
        }
        MpMainpageTable db = new MpMainpageTable(MpHomeActivity.this);
        if (list == null) {
            list = new ArrayList<MessageMainBean>();
        }
        // Cleared in place rather than replaced, so the adapter, which holds this same object,
        // sees the new rows.
        list.clear();
        //先查置顶的
        String sqlTop = "select * from MP_MAIN_PAGE where MESSAGE_TOP=1 and MESSAGE_SHOW = 1    ";

        // Rows with MESSAGE_SHOW set to 0, as the delete branch does, and rows whose MESSAGE_TOP
        // is neither 0 nor 1 match neither query and are never shown.
        String sqlNotTop = "select * from MP_MAIN_PAGE where MESSAGE_TOP=0 and MESSAGE_SHOW = 1  ";

        Cursor cursor = db.QueryBySQL(sqlTop);
        cursorToList(cursor);
        if (cursor != null) {
            cursor.close();
        }
        Cursor cursorNotTop = db.QueryBySQL(sqlNotTop);
        cursorToList(cursorNotTop);
        if (cursorNotTop != null) {
            cursorNotTop.close();
        }
        db.closeDb();
    }

    /**
     * Appends one bean per cursor row to list; a null cursor adds nothing. Column indexes are
     * looked up by name for every row.
     */
    private void cursorToList(Cursor cursor) {
        if (null != cursor) {
            while (cursor.moveToNext()) {
                item = new MessageMainBean();
                item.setId(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getID())));
                item.setMeassge_readable(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_READABLE())));
                item.setMessage_content(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_CONTENT())));
                item.setMessage_id(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_ID())));
                item.setMessage_image(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_IMAGE())));
                item.setMessage_name(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_NAME())));
                item.setMessage_time(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_TIME())));
                item.setMessage_top(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_TOP())));
                item.setMessage_type(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_TYPE())));
                item.setMessage_top_time(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMESSAGE_TOP_TIME())));
                item.setMemberCount(cursor.getString(cursor.getColumnIndex(MpMainpageTable.getMEMBERCOUNT())));
                item.setMessage_unread_count(cursor.getInt(cursor.getColumnIndex(MpMainpageTable.MESSAGE_UNREAD_COUNT)));
                list.add(item);
            }
        }
    }

    private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Positions map to list indexes by subtracting one, so position 3 reads list.get(2);
            // position 0 opens nothing.
            if (position - 1 >= 0) {
                MessageMainBean oiclbean = list.get(position - 1);
                if (oiclbean.getMessage_type().equals("7")) {
                    Intent intento = new Intent();
                    intento.setClass(MpHomeActivity.this, FirstParentHomeActivity.class);
                    PhoneBookItemBean item = new PhoneBookItemBean();
                    // The id is passed negated as text and also parsed as an int, so id "15" gives
                    // account id "-15" and mpType 15; a non-numeric id makes parseInt throw.
                    item.setAccountId("-" + oiclbean.getMessage_id());
                    item.setName(oiclbean.getMessage_name());
                    item.setFace_url(oiclbean.getMessage_image());
                    item.setMpType(Integer.parseInt(oiclbean.getMessage_id()));
                    intento.putExtra("dataj", item);
                    startActivity(intento);
                    // After opening the chat, a broadcast with this action is sent to any receiver
                    // registered for it.
                    sendBroadcast(new Intent("cn.evrovik.teacher.fragment.parentschild.ParentschildFragment"));
                }
            }

        }
    };

    private AdapterView.OnItemLongClickListener oill = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Uses the same minus-one mapping as a single tap; clickId is saved for the later
            // dialog choice.
            MessageMainBean oillbean = list.get(position - 1);
            clickId = list.get(position - 1).getId();
            String title = list.get(position - 1).message_name;
            // Types "9" and "10" get no menu, but the press still returns true, so it counts as
            // handled.
            if (!oillbean.getMessage_type().equals("10") && !oillbean.getMessage_type().equals("9")) {
                String[] array = {"置顶聊天"};
                String[] arrayCancleTop = {"取消置顶"};
                String[] arrayClass = {"置顶聊天"};
                String[] arrayClassCancleTop = {"取消置顶"};
                // The menu offers unpin for pinned rows and pin for the rest; type "2" uses its
                // own arrays, which hold the same texts.
                if (oillbean.getMessage_top().equals("1")) {  //置顶的情况
                    if (oillbean.getMessage_type().equals("2")) {  //班级群组
                        new AlertDialogForItems(dialoghandler, arrayClassCancleTop, title).showDialog(MpHomeActivity.this);
                    } else {
                        new AlertDialogForItems(dialoghandler, arrayCancleTop, title).showDialog(MpHomeActivity.this);
                    }
                } else {  //未置顶
                    if (oillbean.getMessage_type().equals("2")) {  //班级群组
                        new AlertDialogForItems(dialoghandler, arrayClass, title).showDialog(MpHomeActivity.this);
                    } else {
                        new AlertDialogForItems(dialoghandler, array, title).showDialog(MpHomeActivity.this);
                    }
                }
            }
            return true;
        }

        private Handler dialoghandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The dialog sends the chosen menu text under the "dataj" key, and
                        // dealDialogResult matches on that text.
                        String content = msg.getData().getString("dataj");
                        dealDialogResult(content);
                        break;
                    default:
                        break;
                }

            }
        };

        /**
         * 处理长按菜单的选择结果
         */
        private void dealDialogResult(String content) {
            // Pinning sets MESSAGE_TOP to "1" and stamps the pin time; the list is re-queried only
            // when at least one row changed.
            if (content.equals("置顶聊天")) {
                ContentValues contentValue = new ContentValues();
                contentValue.put(MpMainpageTable.MESSAGE_TOP, "1");
                contentValue.put(MpMainpageTable.MESSAGE_TOP_TIME, System.currentTimeMillis());
                MpMainpageTable mpMainpageTable = new MpMainpageTable(MpHomeActivity.this);
                int i = mpMainpageTable.updateBy(contentValue, MpMainpageTable.ID, clickId);
                if (i > 0) {
                    alertSucccessText("置顶成功");
                    queryMessageList();
                    commonHandler.sendEmptyMessage(1);
                }
            } else if (content.equals("取消置顶")) {
                ContentValues contentValue = new ContentValues();
                contentValue.put(MpMainpageTable.MESSAGE_TOP, "0");
                contentValue.put(MpMainpageTable.MESSAGE_TOP_TIME, System.currentTimeMillis());
                MpMainpageTable mpMainpageTable = new MpMainpageTable(MpHomeActivity.this);
                int i = mpMainpageTable.updateBy(contentValue, MpMainpageTable.ID, clickId);
                if (i > 0) {
                    alertSucccessText("取消置顶成功");
                    queryMessageList();
                    commonHandler.sendEmptyMessage(1);
                }
            } else if (content.equals("删除该聊天")) {
                // Hides the row by setting MESSAGE_SHOW to 0 rather than deleting it, so both
                // queries then skip it; it is also marked readable.
                MpMainpageTable updateTable = new MpMainpageTable(MpHomeActivity.this);
                int i = updateTable.updateBy(MpMainpageTable.MESSAGE_SHOW, 0,
                        MpMainpageTable.ID, clickId);
                MpMainpageTable updateTable2 = new MpMainpageTable(MpHomeActivity.this);
                updateTable2.updateBy(MpMainpageTable.MESSAGE_READABLE, "1",
                        MpMainpageTable.ID, clickId);
                if (i > 0) {
                    alertSucccessText("删除成功");
                    queryMessageList();
                    commonHandler.sendEmptyMessage(1);
                }
            }
        }
    };

    /**
     * Message 1 calls notifyDataSetChanged on the thread that created the activity, after the list
     * has been refilled.
     */
    private Handler commonHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private MyReceiver2 receiver = null;

    /**
     * Sends message 0 to myReceiverHandler only for action 10001 with a non-null payload.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            switch (bundle.getInt("action")) {
                case 10001:
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        myReceiverHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }

    /**
     * Any broadcast matching filter rebuilds the list from the database.
     */
    private class MyReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMpList();
        }
    }

    private IntentFilter filter = new IntentFilter();  //动态广播

    private Handler myReceiverHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Waits 800 ms, then re-queries the table and notifies the adapter.
                    myReceiverHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            queryMessageList();
                            adapter.notifyDataSetChanged();
                        }
                    }, 800);
                    break;
            }

        }
    };

    /**
     * Makes a fresh list and adapter via initDatas, then posts a notify through commonHandler.
     */
    private void refreshMpList() {
        initDatas();
        commonHandler.sendEmptyMessage(1);
    }

    @Override
    public void onResume() {
        log("到了onResume了");
        // The list is reloaded each time the screen resumes, so changes made elsewhere in the
        // table show up on return.
        refreshMpList();
        registerReceiver(receiver, filter);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onResume registered with the filter built in setListener.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

}
