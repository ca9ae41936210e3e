/*
 * Lists the members of a class group chat, minus the logged-in user, and lets the manager change
 * whether each one can speak, either one member at a time or all at once. Row actions arrive
 * through handler as messages carrying an account id, a flag and a row index, and each becomes a
 * single-member request. The right-hand button sends an all-members request, and its current label
 * decides which one. onSuccessResult routes each response by call id and updates list, the flage
 * field behind the button label, and isManager, which onBackPressed hands back to the caller.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.adapter.QunsetMemberManagerAdapter;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.chat.network.YBT_QunSetAllMemberManagerRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_QunSetMemberManagerRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_QunSetMemberManagerResult;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import java.util.ArrayList;
import java.util.List;

/***
 * 班聊群全员禁言
 * 
 */
public class QunSetMemberMangerActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Call ids that onSuccessResult and onFailResult use to tell responses apart, so they must
	 * stay distinct. This one tags the member-list refresh; the three below tag the single-member
	 * request and the two all-member requests.
	 */
	private static int QUNMEMBERMANAGER = 3;

	private static int REQUEST_QUNMEMBERMANAGER = 1;
	private static int REQUEST_ON_ALLQUNMEMBER = 200;
	private static int REQUEST_OFF_ALLQUNMEMBER = 201;
	
	private ListView memberList;
	private ImageButton bt_back,bt_logo;
	private RelativeLayout back_area;
	private TextView tv_title, bt_right;
	
	private QunsetMemberManagerAdapter adapter;
	/**
	 * Members shown on screen; the same list object goes to the adapter, and its indexes are the
	 * position values carried in handler messages and request tags.
	 */
	private List<YBT_GetQunMemberResult.memberstruct> list = new ArrayList<YBT_GetQunMemberResult.memberstruct>();//平台端获取当前班级群人员信息
	
	private String quntype;
	private Intent intent;
	private String qunId;
	/**
	 * true means the button reads 一键开启, false means 一键关闭; setFlage, the two all-member responses
	 * and the refresh response all write it.
	 */
	private Boolean flage = true;//一键开启/关闭按钮的状态标志
	/**
	 * Last row index sent or answered; each request also carries its own index as a tag, and the
	 * response branch reads the tag back.
	 */
	private int position;
	private YBT_GetQunMemberResult.QunMemberResultStruct member_datas;
	
	/**
	 * Set to true after any successful all-member change and returned to the caller as the
	 * isManager extra when going back.
	 */
	private boolean isManager = false;//群管理者是否有操作该有人的成员控制

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_qunset_membermanager);
	}

	@Override
	public void bindController() {
		memberList = (ListView) findViewById(R.id.memberList);
		
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		bt_right = (TextView) findViewById(R.id.btn_right);
	}

	@Override
	public void setListener() {
		bt_back.setOnClickListener(this);
		bt_logo.setOnClickListener(this);
		back_area.setOnClickListener(this);
		bt_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_area:
			case R.id.btn_back:
			case R.id.btn_logo:
				onBackPressed();
				break;
			case R.id.btn_right:
				// The label picks the request: under 一键关闭 the OFF call goes out with "1",
				// otherwise the ON call with "0". The label changes only after a success, so a
				// failed call leaves the same choice for the next tap.
				if(bt_right.getText().toString().trim().equals("一键关闭")){
					SendRequets(new YBT_QunSetAllMemberManagerRequest(REQUEST_OFF_ALLQUNMEMBER, qunId, "1"), "post", false);
				}else {
					SendRequets(new YBT_QunSetAllMemberManagerRequest(REQUEST_ON_ALLQUNMEMBER, qunId, "0"), "post", false);
				}
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Handed to the adapter in initDatas and on refresh; only what == 1 is handled, and its data
	 * bundle must hold memberAccountId, forbidFlag and position.
	 */
	private Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1){//单个人 禁言去禁言接口
				YBT_QunSetMemberManagerRequest request = new YBT_QunSetMemberManagerRequest(REQUEST_QUNMEMBERMANAGER, qunId, msg.getData().getString("memberAccountId"), msg.getData().getString("forbidFlag"));
				position = msg.getData().getInt("position");
				// The row index rides on the request, so the matching response toggles that row
				// even if another request was sent in between.
				request.setTag(position);
				SendRequets(request, "post", false);
			}
		};
	};

	@Override
	public void initDatas() {
		intent = getIntent();
		member_datas = (YBT_GetQunMemberResult.QunMemberResultStruct) intent.getSerializableExtra("dataj");
		qunId = intent.getStringExtra("qunId");
		quntype = intent.getStringExtra("quntype");
		// Copies members into list and skips the logged-in user; the first null entry ends the
		// copy, so any entries after it are dropped. The dataj extra must be present, because
		// member_datas is read right away.
		for (int i = 0; i < member_datas.data.memberDatas.size(); i++) {
			if (member_datas.data.memberDatas.get(i) == null) {
				break;
			}
			if (!member_datas.data.memberDatas.get(i).accountId.equals(UserMethod.getLoginUser().account_id)) {
				list.add(member_datas.data.memberDatas.get(i));
			}
		}
		
		setFlage(list);
		
		adapter = new QunsetMemberManagerAdapter(list, QunSetMemberMangerActivity.this, handler, quntype);
		memberList.setAdapter(adapter);
		
		// tv_title is found here rather than in bindController, and setDatas writes to it, so
		// initDatas has to run first.
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	
	
	@Override
	public void setDatas() {
		tv_title.setText("设置班级成员发言状态");
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		// Reuses the launching intent as the result, so the caller learns whether an all-member
		// change happened.
		intent.putExtra("isManager", isManager);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	};
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		if(result.getCallid() == REQUEST_QUNMEMBERMANAGER){//单个禁言或去禁言
			
			alertSucccessText("设置成功");
			position = (Integer) result.getTag();
			
			// Flips the answered row between "0" and "1"; any other state is left as it is.
			// setFlage then recomputes the label, e.g. turning the last "1" into "0" brings back
			// 一键开启.
			if(list.get(position).getState().equals("1")){
				list.get(position).setState("0");
			}
			else if(list.get(position).getState().equals("0")){
				list.get(position).setState("1");
			}
			setFlage(list);
			
			adapter.notifyDataSetChanged();
			
		}
		else if(result.getCallid() == REQUEST_ON_ALLQUNMEMBER){//一键开启全部禁言接口
			YBT_QunSetMemberManagerResult res = (YBT_QunSetMemberManagerResult) result;
			if(res.messageresult.resultCode.equals("1")){
				alertSucccessText(res.messageresult.resultMsg);
				
				//重新请求
				qunMemberManager();
				
				// The refresh above only sends its request; flage and the label are set now, so
				// the button shows 一键关闭 before the fresh member list arrives.
				flage = false;
				setRigntState(flage);
				isManager = true;
			}
			else{
				alertFailText(res.messageresult.resultMsg);
			}
		}
		else if(result.getCallid() == REQUEST_OFF_ALLQUNMEMBER){//一键关闭全部禁言接口
			YBT_QunSetMemberManagerResult res = (YBT_QunSetMemberManagerResult) result;
			if(res.messageresult.resultCode.equals("1")){
				alertSucccessText(res.messageresult.resultMsg);
				
				//重新请求
				qunMemberManager();
				
				// Mirror of the ON branch: flage becomes true, which gives the label 一键开启.
				flage = true;
				setRigntState(flage);
				isManager = true;
			}
			else{
				alertFailText(res.messageresult.resultMsg);
			}
		}
		else if(result.getCallid() == QUNMEMBERMANAGER){//获取当前班级群人员列表
			YBT_GetQunMemberResult res = (YBT_GetQunMemberResult) result;
			if(res.datas.resultCode==1){
				
				member_datas = res.datas;
				
				list.clear();
				// Rebuilds list the same way initDatas does. Here flage can only move to false,
				// when any entry has state "0"; the logged-in user counts too, because this test
				// sits outside the exclusion. The label is not redrawn here.
				for (int i = 0; i < member_datas.data.memberDatas.size(); i++) {
					if (member_datas.data.memberDatas.get(i) == null) {
						break;
					}
					if (!member_datas.data.memberDatas.get(i).accountId.equals(UserMethod.getLoginUser().account_id)) {
						list.add(member_datas.data.memberDatas.get(i));
					}
					if(member_datas.data.memberDatas.get(i).getState().equals("0")){
						flage = false;
					}
				}
				
				// A new adapter is set instead of notifying the old one; it gets the same list,
				// handler and quntype.
				adapter = new QunsetMemberManagerAdapter(list, QunSetMemberMangerActivity.this, handler, quntype);
				memberList.setAdapter(adapter);
				
			}
			else{
				alertFailText(res.datas.resultMsg);
			}
		}
	}

	private void qunMemberManager() {//获取当前班级群人员列表
		SendRequets(new YBT_GetQunMemberRequest(QUNMEMBERMANAGER, qunId), "post", false);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// Only a failed single-member change shows an alert; other failures are left to the base
		// class.
		if(result.getCallid() == REQUEST_QUNMEMBERMANAGER){
			alertFailText("设置失败");
		}
	}
	
	/**
	 * The label follows the field flage, not the parameter; every caller here passes flage, so the
	 * two agree.
	 */
	public void setRigntState(Boolean state){
		if(flage){//true：未开启
			bt_right.setText("一键开启");
		}else{//false：已开启
			bt_right.setText("一键关闭");	
		}
	}
	
	/**
	 * Recomputes flage. For example, states ["0","1","0"] give false and the label "一键关闭". A
	 * list with no "1" gives true and "一键开启".
	 */
	public void setFlage(List<YBT_GetQunMemberResult.memberstruct> list){//获取群模式下，发言开启或者关闭的按钮标志
		flage = true;
		for(int i=0;i<list.size();i++){
			if(list.get(i).getState().equals("1")){
				flage = false;
			}
		}
		setRigntState(flage);
	}
}
