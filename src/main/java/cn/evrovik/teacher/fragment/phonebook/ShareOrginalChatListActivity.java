/*
 * Lists group chats (types 2 and 3) and private chats (type 4) from the local main-page message
 * table, so that the message passed in under "dataj" can be forwarded to one of them.
 * bindController loads the rows into a list that the adapter shares. initDatas prepares one
 * reusable intent that carries the forward flag and the message. A confirmed row click adds the
 * chosen target to that intent and opens the matching chat screen. Confirming a row or tapping the
 * new-chat entry sets result 1 and finishes this screen.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.MessageMainBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ShareOrginalChatListActivity extends BaseActivity {

    private TextView tv_title;
    private ImageButton btn_back, btn_logo;
    private XListView messageList;
    private RelativeLayout rl_addnewchat;
    private List<MessageMainBean> list;
    private ShareOrginalChatListAdapter adapter;
    private MessageMainBean item;
    private ChatMessageBean mMsg;
    /**
     * Shared intent filled in two stages: initDatas adds the forward flag and the message, and the
     * confirm handler adds the target and the destination class before starting it.
     */
    Intent intento = new Intent();
    private String quntype;

    @Override
    public void setContentView() {
        setContentView(R.layout.transmit_orginalchatlist);
    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_logo = (ImageButton) findViewById(R.id.btn_logo);
        messageList = (XListView) findViewById(R.id.messageList);

        // The list is created before the query and handed to the adapter by reference, so the
        // adapter shows exactly the rows that queryMessageList put into it.
        list = new ArrayList<>();
        queryMessageList();
        adapter = new ShareOrginalChatListAdapter(list, this);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(oicl);
        messageList.removeFootView();
        messageList.removeHeaderView();
        messageList.setPullRefreshEnable(false);
        messageList.setRefreshAble(false);
        // rl_addnewchat is only looked up here, so setListener depends on bindController having
        // run first.
        rl_addnewchat = (RelativeLayout) findViewById(R.id.rl_addnewchat);
    }

    @Override
    public void setListener() {
        btn_back.setOnClickListener(oncl);
        btn_logo.setOnClickListener(oncl);
        rl_addnewchat.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        // A missing extra leaves mMsg null, and that null is what then gets put into the intent as
        // transmitdata.
        mMsg = (ChatMessageBean) getIntent().getSerializableExtra("dataj"); //查看传递过来的参数(需要转发的消息)
        intento.putExtra("transmitFlag", true);
        intento.putExtra("transmitdata", mMsg);
        tv_title.setText("选择");
    }

    @Override
    public void setDatas() {
    }

    /**
     * Refills list in place rather than replacing it, so the adapter built in bindController keeps
     * seeing the same object; the cursor and the database handle are closed once the rows are
     * copied.
     */
    private void queryMessageList() {
        MessageMainpageTable db = new MessageMainpageTable(this);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        // Only group types 2 and 3 and private type 4 can be targets, and the rows with the latest
        // MESSAGE_TOP_TIME come first.
        String sqlTop = "select * from MESSAGE_MAIN_PAGE"
                + " where MESSAGE_TYPE = 2  or MESSAGE_TYPE = 3 or MESSAGE_TYPE = 4" +
                " order by MESSAGE_TOP_TIME desc";
        Cursor cursor = db.QueryBySQL(sqlTop);
        cursorToList(cursor);
        if (cursor != null) {
            cursor.close();
        }
        db.closeDb();
    }

    /**
     * Copies each row into a fresh MessageMainBean, keeping every column as a string; a null
     * cursor adds nothing, so the list stays empty.
     */
    private void cursorToList(Cursor cursor) {
        if (cursor != null) {
            while (cursor.moveToNext()) {
                item = new MessageMainBean();
                item.setId(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getID())));
                item.setMeassge_readable(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_READABLE())));
                item.setMessage_content(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_CONTENT())));
                item.setMessage_id(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_ID())));
                item.setMessage_image(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_IMAGE())));
                item.setMessage_name(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_NAME())));
                item.setMessage_time(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_TIME())));
                item.setMessage_top(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_TOP())));
                item.setMessage_type(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_TYPE())));
                item.setMessage_top_time(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.getMESSAGE_TOP_TIME())));
                list.add(item);
            }
        }
    }

    private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position,
                                long id) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShareOrginalChatListActivity.this)
                    .setTitle("发送到：");


            // Rows are read at position - 1, which treats the first row the list view reports as a
            // row that is not a message; for example, tapping position 1 targets list index 0.
            alertDialog.setMessage(list.get(position - 1).getMessage_name());
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PhoneBookItemBean mItemData = new PhoneBookItemBean();

                    // The row's message id is passed on as the target's account id, for group rows
                    // as well as private ones.
                    mItemData.setAccountId(list.get(position - 1).getMessage_id());
                    mItemData.setName(list.get(position - 1).getMessage_name());
                    // dataj now carries the target, while transmitdata still carries the message
                    // set in initDatas.
                    intento.putExtra("dataj", mItemData);
                    // Type 4 opens a one-to-one chat, and types 2 and 3 open a group chat that
                    // also receives quntype; any other type starts nothing, yet the screen still
                    // sets result 1 and finishes.
                    if (list.get(position - 1).getMessage_type().equals("4")) {
                        intento.setClass(ShareOrginalChatListActivity.this, ChatActivity.class);
                        startActivity(intento);
                    } else if (list.get(position - 1).getMessage_type().equals("2") || list.get(position - 1).getMessage_type().equals("3")) {
                        quntype = list.get(position - 1).getMessage_type();
                        intento.setClass(ShareOrginalChatListActivity.this, GroupChatActivity.class);
                        intento.putExtra("quntype", quntype);
                        startActivity(intento);
                    }
                    setResult(1);
                    ShareOrginalChatListActivity.this.finish();
                }
            });
            // Cancel only closes the dialog, so the user can pick another row.
            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.create().show();


        }
    };//获取点击信息

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back and the logo both close the screen without setting a result.
            if (v.equals(btn_back) || v.equals(btn_logo)) {
                ShareOrginalChatListActivity.this.finish();
            } else if (v.equals(rl_addnewchat)) {
                // Hands the message to the phone book with status 4 so a new recipient can be
                // picked there; this screen then closes at once with result 1.
                Intent intent = new Intent(ShareOrginalChatListActivity.this, PhoneBookViewerActivity.class);//点击新建
                intent.putExtra("transmitdata", mMsg);
                intent.putExtra("status", 4);
                startActivityForResult(intent, 0);
                setResult(1);
                ShareOrginalChatListActivity.this.finish();
            }
        }

    };
}
