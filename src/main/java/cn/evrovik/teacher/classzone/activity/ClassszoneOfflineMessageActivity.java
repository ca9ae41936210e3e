/*
 * Shows the class-zone posts still waiting in the local offline upload queue for the intent's qid,
 * and lets the user delete items or restart sending all of them. Item actions and broadcasts both
 * feed one Handler, which re-reads the queue from ClasszoneDbUtil and refills the list the adapter
 * was built with. The receiver is registered in setDatas and unregistered in onDestroy.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.adapter.ClasszoneOfflineMessageAdapter;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.List;

/**
 *	班级圈离线消息上传队列
  */
public class ClassszoneOfflineMessageActivity extends BaseActivity
{
	private ClasszoneOfflineMessageAdapter adapter;
	private XListView  offlinemessageList;
	private String qid=null;
	private RelativeLayout back_area,rel_tips;
	private TextView btn_right,tv_title;
	private ImageView img_cancel;
	/**
	 * The list object handed to the adapter; handlers clear and refill it in place so the adapter
	 * keeps showing the same instance.
	 */
	private List<ClasszoneMessage> list;
	
	@Override
	public void setContentView()
	{
		this.setContentView(R.layout.activity_classszone_offlinemessage_activity);
		
	}
	
	
	@Override
	public void bindController()
	{
		offlinemessageList=(XListView) findViewById(R.id.offlinemessageList);
		back_area=(RelativeLayout) findViewById(R.id.back_area);
		tv_title=(TextView) findViewById(R.id.tv_title);
		btn_right=(TextView) findViewById(R.id.btn_right);
		btn_right.setText("全部开始");
		rel_tips=(RelativeLayout) findViewById(R.id.rel_tips);
		img_cancel=(ImageView) findViewById(R.id.img_cancel);
	}
	
	
	@Override
	public void setListener()
	{
		back_area.setOnClickListener(oncl);
		btn_right.setOnClickListener(oncl);
		img_cancel.setOnClickListener(oncl);
	}

	@Override
	public void initDatas()
	{
		tv_title.setText("上传队列");
		qid=getIntent().getStringExtra("qid");
		
		list=ClasszoneDbUtil.getOfflineClasszoneMessages(qid);
		// The adapter gets the handler so it can post messages such as case 1, which expects a
		// "tempid" string in the message bundle.
		adapter=new ClasszoneOfflineMessageAdapter(list, this,handler);
		offlinemessageList.setAdapter(adapter);
		// The whole queue comes from one query, so footer, header and refresh are removed.
		offlinemessageList.removeFootView();
		offlinemessageList.removeHeaderView();
		offlinemessageList.setPullRefreshEnable(false);
		offlinemessageList.setRefreshAble(false);
		
	
	}


	@Override
	public void setDatas()
	{
		initReceiver();
	}

	private View.OnClickListener oncl = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if (v.equals(back_area))
			{
				finish();
			}else if(v.equals(btn_right)){
				   // Without a network the user is alerted and nothing is changed or started.
				   if (!NetworkProber.isNetworkAvailable(ClassszoneOfflineMessageActivity.this)) {
						Log.i("chopin", "没有联网");
						ShowMsg.alertCommonText(ClassszoneOfflineMessageActivity.this, "无法连接到网络，请检查网络连接后重试");
						return;
					}
				   // Stored message states are updated before the service starts, and message 2
				   // then reloads the list so the screen shows the updated rows.
				   ClasszoneDbUtil.updateClasszoneOfflineMessageState("2", null);
				   Intent intent_service = new Intent(ClassszoneOfflineMessageActivity.this,ClasszoneOfficeService.class);
		           intent_service.putExtra("type", ClasszoneConstans.OFFLINE_CLASSZONE_SEND);
		           startService(intent_service);
		           handler.sendEmptyMessage(2);
			}else if(v.equals(img_cancel)){
				rel_tips.setVisibility(View.GONE);
			}
			
		}
	};
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			// Deletes the row by tempid, reloads, and broadcasts
			// classzone_offline_cancel_send_recviver2 so anything listening for that action is
			// told of the removal.
			case 1://删除
				Bundle datas = msg.getData();
				ClasszoneDbUtil.delOfflineClasszoneMessage(datas.getString("tempid"));
				List<ClasszoneMessage> lists = ClasszoneDbUtil.getOfflineClasszoneMessages(qid);
				list.clear();
				list.addAll(lists);
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.setAction("classzone_offline_cancel_send_recviver2");
				sendBroadcast(intent);
				break;
			case 2://开始
				List<ClasszoneMessage> lists2 = ClasszoneDbUtil.getOfflineClasszoneMessages(qid);
				list.clear();
				list.addAll(lists2);
				adapter.notifyDataSetChanged();
				break;
			// doBroadcstMessageAdd does nothing, so this case only reloads the queue from the
			// database.
			case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS:
				doBroadcstMessageAdd(msg);
				List<ClasszoneMessage> lists3 = ClasszoneDbUtil.getOfflineClasszoneMessages(qid);
				list.clear();
				list.addAll(lists3);
				adapter.notifyDataSetChanged();
				break;
			}

		}
	};
	
	
	/**
	 * 初始化Receiver
	 */
	private void initReceiver() {
		// The action is this class's full name, so senders must broadcast with that action and an
		// int "what" extra.
		receiver = new ClasszoneOfflineReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ClassszoneOfflineMessageActivity.class.getName());
		registerReceiver(receiver, filter);
	}

	private ClasszoneOfflineReceiver receiver;

	/**
	 * 消息发送回调
	 * 
	 */
	public class ClasszoneOfflineReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// The "what" extra becomes the handler's message code; a missing extra gives -1,
				// which matches no case and is ignored. Only the code is forwarded, not the
				// intent's other extras.
				handler.sendEmptyMessage(intent.getIntExtra("what", -1));
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// receiver is null if setDatas never ran, in which case unregistering is skipped.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	/**
	 * 消息添加成功时的回调，目前不做处理
	 */
	private void doBroadcstMessageAdd(Message msg){
		
	}

	

}
