/*
 * Lets a teacher pick an invitation SMS template and send it to parents, with at most two sends
 * per calendar day as recorded in local preferences. initDatas requests the template list, and the
 * first template's text and id fill the screen; the picker activity can replace both through
 * onActivityResult. The send button runs isCanInvit, which loads the stored date and count and
 * keeps the date comparison in fields. After the confirm dialog the send request goes out, and
 * onSendMsgOk reuses those same fields to update the stored count, so the check must come before
 * each send. Responses are routed by call id through the start, success and fail callbacks.
 */
package cn.evrovik.teacher.ui.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.main.network.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.ui.main.network.YBT_InviteSMSListRequest;
import cn.evrovik.teacher.ui.main.network.YBT_InviteSMSListResponse;
import cn.evrovik.teacher.ui.main.network.YBT_SendInviteMsgRequest;
import cn.evrovik.teacher.ui.main.network.YBT_SendInviteMsgResponse;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InvitationConActivity extends BaseActivity implements View.OnClickListener{
	ImageButton btn_back;
	ImageButton btn_logo;
	TextView tv_title;
	ImageView see_detail;
	RelativeLayout invite_send_count;
	TextView notice_message;
	TextView invite_count;
	TextView invitation_detail;
	TextView btn_right;
	/**
	 * Row count read by cursortoCount; zero hides the send button in show() and stops the count
	 * area from opening the detail screen.
	 */
	private int count;

	private final String INVIT_COUNT = "Map_Invit_Count";//邀请发送记录的存储名
	private String invit_date = "";//发送时的日期
	private int invit_time = 0;//邀请家长上次发送的次数
	/**
	 * Result of comparing the stored send date with today in the last isCanInvit call: negative
	 * for an earlier day, zero for today; onSendMsgOk reads it to choose between resetting and
	 * incrementing the stored count.
	 */
	private int flag = 0;
	private String currentTime = "";//现在时间
	RelativeLayout ly_back;
	private String param_final;
	public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct ybt_datas;

	public int type = 1;
	List<PhoneBookGroupBean> phoneuserList = new ArrayList<PhoneBookGroupBean>();//所有群信息
	PhoneBookGroupBean group;//群信息

	private int requestcodeSms = 1;

	/**
	 * Call ids tag the two requests so onStartResult, onSuccessResult and onFailResult can tell
	 * the template-list response (100) from the send response (101).
	 */
	private int smsListCallid = 100;
	private int smsSendCallid = 101;

	private Button moresms;

	/**
	 * Filled only by a successful, non-empty list response; while it is null or empty the template
	 * picker refuses to open.
	 */
	ArrayList<YBT_InviteSMSListResponse.UnitList_Unit> smsList = null;

	private LinearLayout ll_invite_content;//短信文字内容

	String showGroupName = "";
	public String signName;


	/**
	 * An empty id makes toSure refuse to open the confirm dialog.
	 */
	private String id="";//邀请短信id

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_invitationcon);
	}

	@Override
	public void bindController() {
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		see_detail = (ImageView) findViewById(R.id.see_detail);
		invite_send_count = (RelativeLayout) findViewById(R.id.invite_send_count);
		notice_message = (TextView) findViewById(R.id.notice_message);
		invite_count = (TextView) findViewById(R.id.invite_count);
		invitation_detail = (TextView) findViewById(R.id.invitation_detail);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setText("发送");
		moresms = (Button) findViewById(R.id.moresms);

		ll_invite_content = (LinearLayout) findViewById(R.id.ll_invite_content);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		invite_send_count.setOnClickListener(this);
		moresms.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		tv_title.setText("邀请家长");
		// The loading dialog for this request opens in onStartResult and closes in either result
		// callback.
		SendRequets(new YBT_InviteSMSListRequest(smsListCallid),"post",false);
	}

	@Override
	public void setDatas() {


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_area:
			finish();
			break;
		case R.id.invite_send_count:
			// With a zero count there are no records to show, so the tap does nothing.
			if (count != 0) {
				Intent intent2 = new Intent();
				intent2.putExtra("param_final", param_final);
				intent2.setClass(this, InvitDetailActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.btn_right:
			isCanInvit();//判断是否能够发送
			break;
		case R.id.moresms:
			if (smsList == null || smsList.size() == 0) {
				alertFailText("短信模板为空");
				return;
			}
			// The list travels as an intent extra, and the picker answers through onActivityResult
			// under request code 1.
			Intent intentSms = new Intent(InvitationConActivity.this,InviteSMSListActivity.class);
			intentSms.putExtra("smsList",smsList);
			startActivityForResult(intentSms,requestcodeSms);
			break;

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Displays the count set by cursortoCount, so that call must come first; a zero count also
	 * hides the send button.
	 */
	public void show(){
		see_detail.setBackgroundResource(R.drawable.open_right);
		notice_message.setText(Html.fromHtml("<b><font style='color:red'>注：</font></b>邀请短信每天只能下发两次"));
		if (count == 0) {
			btn_right.setVisibility(View.GONE);
		}
		invite_count.setText(Integer.toString(count));
	}

	/**
	 * Runs dialog work on the main thread: what 0 shows the loading dialog with msg.obj as its
	 * text, 1 dismisses it, and 2 shows msg.obj as an alert whichever branch runs.
	 */
	private Handler uihandle = new Handler (){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					showLoadDialog(msg.obj.toString());
					break;
				case 1:
					DismissLoadDialog();
					break;
				case 2:
					if(YBTApplication.getInstance() != null){
						alertCommonText(msg.obj.toString());
					}else{
						alertCommonText(msg.obj.toString());
					}
					break;
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase base) {
		super.onSuccessResult(base);
		DismissLoadDialog();

		if (base.getCallid() == smsListCallid) {
			YBT_InviteSMSListResponse response = (YBT_InviteSMSListResponse)base;
			// Only result code 1 with at least one template fills the screen; a successful but
			// empty list leaves the text, id and smsList untouched, so a later send stops in
			// toSure.
			if (response.datas.resultCode ==1) {
				if (response.datas.data.size()>0) {
					smsList = response.datas.data;
					invitation_detail.setText(response.datas.data.get(0).msg);
					id = response.datas.data.get(0).id;
				}
			}else {
				alertFailText("加载短信模板失败");
			}
		}else if (base.getCallid() == smsSendCallid) {
			YBT_SendInviteMsgResponse response = (YBT_SendInviteMsgResponse)base;
			// Any other result code shows the server's message and leaves the stored count alone,
			// so a rejected send does not use up a daily slot.
			if (response.datas.resultCode == 1) {
				onSendMsgOk();
			}else {
				alertCommonText(response.datas.resultMsg);
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase base) {
		super.onFailResult(base);
		DismissLoadDialog();
		// A failed template-list request only closes the loading dialog, with no alert.
		if (base.getCallid() == smsSendCallid) {
			alertCommonText("发送失败");
		}
	}

	@Override
	public void onStartResult(int callId, Object id) {
		super.onStartResult(callId, id);
		if (callId == smsListCallid) {
			showLoadDialog("加载邀请短信");
		}else if (callId == smsSendCallid) {
			showLoadDialog("邀请短信发送中");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns no data when closed without a choice, and then the current text
		// stays. The picked template's text and id replace the shown ones; resultCode is not checked.
		if (requestcodeSms == requestCode &&  null != data) {
			if (null != data.getStringExtra("dataj")) {
				invitation_detail.setText(data.getStringExtra("dataj"));
				id = data.getStringExtra("id");
			}
		}
	}

	/**
	 * A null cursor sets count to zero; an empty cursor leaves count at its previous value;
	 * otherwise only the first row's count column is read.
	 */
	public void cursortoCount(Cursor cursorCount) {
		if (cursorCount == null) {
			count = 0;
			return;//返回空
		}
		if (cursorCount.moveToNext()) {
			count = cursorCount.getInt(cursorCount.getColumnIndex("count"));
		}
	}

	/**
	 * Groups consecutive rows sharing a unit_id into one group, so rows must arrive ordered by
	 * unit_id; a unit whose rows are split apart yields two groups. For unit ids A, A, B the list
	 * gets two groups, A with two members and B with one. A null cursor leaves phoneuserList
	 * unchanged.
	 */
	public void cursortoDetail(Cursor cursorDetail) {
		String unit_id = "";
		boolean isNeedClass = true;
		if (cursorDetail == null) {
			return;//返回空
		}
		while (cursorDetail.moveToNext()) {

			if (unit_id.equals(cursorDetail.getString(cursorDetail.getColumnIndex("unit_id")))) {
				//如果前一次班级id和本次一样，不需要新建班级
				isNeedClass = false;
			}else{
				unit_id = cursorDetail.getString(cursorDetail.getColumnIndex("unit_id"));
				//如果前一次班级id和本次不一样，需要新建班级
				isNeedClass = true;
			}
			if (isNeedClass) {
				group = new PhoneBookGroupBean();
				group.setunitId(cursorDetail.getString(cursorDetail.getColumnIndex("unit_id")));
				group.setunitName(cursorDetail.getString(cursorDetail.getColumnIndex("unit_name")));
				group.setOrgId(cursorDetail.getString(cursorDetail.getColumnIndex("org_id")));
				group.setOrgName(cursorDetail.getString(cursorDetail.getColumnIndex("org_name")));
				group.setManagerId(cursorDetail.getString(cursorDetail.getColumnIndex("managerid")));
				group.setGroup_type(0);
				group.selectFlag = 2;
			}
			PhoneBookItemBean user = new PhoneBookItemBean();
			user.setConnectorId(cursorDetail.getString(cursorDetail.getColumnIndex("connector_id")));
			user.setMobile(cursorDetail.getString(cursorDetail.getColumnIndex("moible")));
			user.setAccountId(cursorDetail.getString(cursorDetail.getColumnIndex("account_id")));
			user.setFace_url(cursorDetail.getString(cursorDetail.getColumnIndex("face_url")));
			user.setStudentId(cursorDetail.getString(cursorDetail.getColumnIndex("student_id")));
			user.setStudentName(cursorDetail.getString(cursorDetail.getColumnIndex("student_name")));
			// A non-numeric lxy_order value makes Integer.parseInt throw and ends the loop.
			user.setLxrOrder(Integer.parseInt(cursorDetail.getString(cursorDetail.getColumnIndex("lxy_order"))));
			user.selectFlag = 1;
			// A new group is added to the list right after its first member; later rows of the
			// same unit keep adding members to that same object through the group field.
			group.addMember(user);
			if (isNeedClass) {
				phoneuserList.add(group);
			}
		}
	}

	/**
	 * Example: a stored count of 1 with today's date gives flag 0 and 1 < 2, so sending goes
	 * ahead; after success the count becomes 2 and the next tap shows the limit dialog. A date
	 * from an earlier day gives a negative flag and sends whatever the count.
	 */
	public void isCanInvit() {
		SharedPreferences sp = this.getSharedPreferences(INVIT_COUNT, MODE_PRIVATE);
		invit_date = sp.getString("invit_date", "");
		invit_time = sp.getInt("invit_time", 0);
		Date newDate = new Date();
		newDate = Calendar.getInstance().getTime(); //取现在日期时间
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");//实例化格式
		currentTime = sDateFormat.format(newDate);//得到现在日期
		// No stored date means no earlier send is on record.
		if (invit_date.equals("") || invit_date == null) {//第一次发送
			sendNoticePre();
			return;
		}else {
			try {//开始比较时间
				Date todayDate = sDateFormat.parse(currentTime);
				Date invitDate = sDateFormat.parse(invit_date);
				// Both sides are parsed from day-only text, so times of day do not affect the
				// result; a stored date later than today gives a positive flag and the tap does
				// nothing.
				flag = invitDate.compareTo(todayDate);
				if (flag < 0) {
					sendNoticePre();
				}else if (flag == 0) {
					if (invit_time < 2) {//一天发送两条
						sendNoticePre();
					}else {
						showSendErrorDialog("您当天发送邀请的次数已达上限");
					}
				}
			} catch (Exception e) {
				sendNoticePre();
			}
		}
	}

	public void sendNoticePre() {
		toSure();
	}

	public void toSure() {
		// The id comes from the first loaded template or from the picker.
		if (TextUtils.isEmpty(id)) {
			alertCommonText("没有获取到邀请短信，请重新打开本页面");
		}else {
			showConfimSnedDialog();
		}
	}

	public void sendNotice() {//发送网络
		SendRequets(new YBT_SendInviteMsgRequest(smsSendCallid,id), "post", false);
	}

	/**
	 * Joins the first member's student name of each group with full-width commas and trims the
	 * last one, so two groups give "Name1，Name2". showGroupName is appended to, not reset, so a
	 * second call repeats names; a group with no members makes get(0) throw.
	 */
	private void sendGroupName() {
		PhoneBookGroupBean user = null;
		for(int i=0; i< phoneuserList.size(); i++){
			user = phoneuserList.get(i);
			showGroupName = showGroupName + user.getMember_list_js().get(0).getStudentName() + "，";
		}

		if(!TextUtils.isEmpty(showGroupName) && showGroupName.length()>1)
			showGroupName = showGroupName.substring(0, showGroupName.length()-1);
	}

	/**
	 * Reached only after a successful send; relies on invit_date, invit_time, flag and currentTime
	 * set by the isCanInvit call that led to it.
	 */
	public void onSendMsgOk() {
		SharedPreferences sp = getSharedPreferences(INVIT_COUNT, MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		if (!invit_date.equals("") && null != invit_date) {//已经发送过短信
			//同步到本地
			if (flag < 0) {//上次不是和今天发送邀请家长，即为今天第一次发送邀请家长
				et.remove("invit_date");
				et.putString("invit_date", currentTime);
				et.putInt("invit_time", 1);
			}else if (flag == 0) {//上次是今天发送
				et.remove("invit_time");
				et.putInt("invit_time", (invit_time+1));
			}
		}else {//第一次邀请
			et.putString("invit_date", currentTime);
			et.putInt("invit_time", 1);
		}
		et.commit();//提交

		// The success alert goes through uihandle, then the activity finishes with result code 1
		// for the caller.
		Message msg = uihandle.obtainMessage(2);
		msg.obj = "信息发送成功";
		msg.arg1 = 1;
		uihandle.sendMessage(msg);
		setResult(1);
		InvitationConActivity.this.finish();
	}

	/**
	 * Same setup as the other two dialogs: centered, closable by an outside touch, texts set after
	 * show(). Confirm here closes the activity; cancel only dismisses while the activity is not
	 * finishing.
	 */
	private void showBackDialog(){
        final NewNormalDialog dialog = new NewNormalDialog(InvitationConActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);//居中
        win.setWindowManager((WindowManager) getSystemService("window"), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("还有正在发送的信息，确认退出吗?");
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.widget_normal_dialog_new_cancel_layout:
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.widget_normal_dialog_new_confirm_layout:
                    dialog.dismiss();
                    InvitationConActivity.this.finish();
                    break;
                default:
                    break;
                }
            }
        });
    }

	private void showConfimSnedDialog(){
        final NewNormalDialog dialog = new NewNormalDialog(InvitationConActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);//居中
        win.setWindowManager((WindowManager) getSystemService("window"), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定要发送邀请信息么?");
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.widget_normal_dialog_new_cancel_layout:
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.widget_normal_dialog_new_confirm_layout:
                	// The request starts before the dialog closes; its outcome arrives later
                	// through onSuccessResult or onFailResult.
                	sendNotice();
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        });
    }

	/**
	 * With cancel hidden, the dialog closes through confirm or an outside touch; it never sends.
	 */
	private void showSendErrorDialog(String msg){
        final NewNormalDialog dialog = new NewNormalDialog(InvitationConActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);//居中
        win.setWindowManager((WindowManager) getSystemService("window"), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setCancelBtnVisible(View.GONE);//隐藏取消按钮
        dialog.setContentText(msg);
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.widget_normal_dialog_new_cancel_layout:
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.widget_normal_dialog_new_confirm_layout:
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        });
    }

}
