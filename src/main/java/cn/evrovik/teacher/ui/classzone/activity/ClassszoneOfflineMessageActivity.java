/*
 * Shows the offline upload queue of class-zone messages for the "qid" given in the Intent, loaded
 * from ClasszoneDbUtil into a list that is passed to the adapter. A Handler is the hub: the
 * adapter receives it, and a broadcast receiver forwards an int "what" extra to it. Each handled
 * case reloads the rows from the database into the same list and notifies the adapter. "Start all"
 * updates stored state, starts CZOfflineUploadService and posts a reload. The receiver is
 * registered in setDatas and unregistered in onDestroy.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneOfflineMessageAdapter;
import cn.evrovik.teacher.ui.classzone.bean.ClasszonePushReceiveBean;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.service.CZOfflineUploadService;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.List;

/**
 * 离线消息上传队列界面
 */
public class ClassszoneOfflineMessageActivity extends BaseActivity {


    private XListView offlinemessageList;
    private ClasszoneOfflineMessageAdapter adapter;
    private List<ClasszoneMessage> list;
    private RelativeLayout back_area;
    private TextView tv_title;
    private String qid = null;
    private TextView btn_right;
    private RelativeLayout rel_tips;
    private ImageView img_cancel;

    private View.OnClickListener oncl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are told apart by comparing against the stored views, since one listener
            // serves all three.
            if (view.equals(back_area)) {
                finish();
            } else if (view.equals(btn_right)) {
                // The network check comes before any state change, so nothing is reset or started
                // while offline.
                if (!NetworkProber.isNetworkAvailable(ClassszoneOfflineMessageActivity.this)) {
                    Log.i("offline_upload", "没有联网");
                    ShowMsg.alertCommonText(ClassszoneOfflineMessageActivity.this, "无法连接到网络，请检查网络连接后重试");
                    return;
                }
                // Writes state "0" with a null second argument before the service starts, so the
                // service sees the updated rows; what 2 then reloads the list.
                ClasszoneDbUtil.updateClasszoneOfflineMessageState("0", null);
                Intent intent = new Intent(ClassszoneOfflineMessageActivity.this, CZOfflineUploadService.class);
                startService(intent);
                handler.sendEmptyMessage(2);
            } else if (view.equals(img_cancel)) {
                rel_tips.setVisibility(View.GONE);
            }
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Expects a "tempid" string in the message Bundle. It deletes that record,
                    // reloads the list and then sends the broadcast action
                    // "classzone_offline_cancel_send_recviver2".
                    String tempid = msg.getData().getString("tempid");
                    ClasszoneDbUtil.delOfflineClasszoneMessage(tempid);
                    List<ClasszoneMessage> list = ClasszoneDbUtil.getOfflineClasszoneMessages(qid);
                    // Refills the list instance handed to the adapter in initDatas instead of
                    // replacing the field.
                    ClassszoneOfflineMessageActivity.this.list.clear();
                    ClassszoneOfflineMessageActivity.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction("classzone_offline_cancel_send_recviver2");
                    sendBroadcast(intent);

                    break;
                case 2:
                    List<ClasszoneMessage> list2 = ClasszoneDbUtil.getOfflineClasszoneMessages(qid);
                    ClassszoneOfflineMessageActivity.this.list.clear();
                    ClassszoneOfflineMessageActivity.this.list.addAll(list2);
                    adapter.notifyDataSetChanged();
                    break;

                // Runs doBroadcstMessageAdd with the message, then reloads the rows the same way
                // as case 2.
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS:
                    doBroadcstMessageAdd(msg);
                    List<ClasszoneMessage> list3 = ClasszoneDbUtil.getOfflineClasszoneMessages(qid);
                    ClassszoneOfflineMessageActivity.this.list.clear();
                    ClassszoneOfflineMessageActivity.this.list.addAll(list3);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classszone_offlinemessage_activity);
    }

    /**
     * 绑定实体对象
     */
    @Override
    public void bindController() {
        offlinemessageList = findViewById(R.id.offlinemessageList);
        back_area = findViewById(R.id.back_area);
        tv_title = findViewById(R.id.tv_title);
        btn_right = findViewById(R.id.btn_right);
        btn_right.setText("全部开始");
        rel_tips = findViewById(R.id.rel_tips);
        img_cancel = findViewById(R.id.img_cancel);
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {

        back_area.setOnClickListener(oncl);
        btn_right.setOnClickListener(oncl);
        img_cancel.setOnClickListener(oncl);
    }

    /**
     * 初始化数据并绑定UI控件或Adapter 初始化时调用
     */
    @Override
    public void initDatas() {
        tv_title.setText("上传队列");

        // A missing extra leaves qid null, and it is passed unchanged to the database query.
        qid = getIntent().getStringExtra("qid");
        list = ClasszoneDbUtil.getOfflineClasszoneMessages(qid);

        adapter = new ClasszoneOfflineMessageAdapter(list, this, handler);

        offlinemessageList.setAdapter(adapter);
        // Header, footer and pull-to-refresh are all removed, so the list only changes through the
        // handler reloads.
        offlinemessageList.removeFootView();
        offlinemessageList.removeHeaderView();

        offlinemessageList.setPullRefreshEnable(false);
        offlinemessageList.setRefreshAble(false);

    }

    /**
     * 执行功能性逻辑代码，如启动服务、请求网络等
     */
    @Override
    public void setDatas() {
        initReceiver();
    }

    @Override
    protected void onDestroy() {
        // The receiver is only created once setDatas has run, so the null check avoids
        // unregistering one that was never registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private ClasszoneOfflineReceiver receiver;

    private void initReceiver() {
        receiver = new ClasszoneOfflineReceiver();
        IntentFilter filter = new IntentFilter();
        // The action is this class's full name, and only senders holding
        // "cn.evrovik.teacher.receiver.permission" can reach the receiver.
        filter.addAction(ClassszoneOfflineMessageActivity.class.getName());
        // Registering with a permission string means only broadcasters holding that permission are
        // delivered here.
        registerReceiver(receiver, filter, "cn.evrovik.teacher.receiver.permission", null);
    }

    public class ClasszoneOfflineReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing "what" becomes -1, which matches no case in the handler and is
                // ignored; 1, 2 and the send-success id trigger reloads.
                int what = intent.getIntExtra("what", -1);
                handler.sendEmptyMessage(what);
            }
        }
    }

    private void doBroadcstMessageAdd(Message msg) {

    }
}
