/*
 * Shows one student's details and linked family contacts, and lets the teacher rename the student,
 * add or edit contacts, open a service for a contact, or delete the student. initDatas reads
 * stuid, unitid, stuname and prodid from the launching intent, then initInfo posts the
 * student-info request. The base class calls back onSuccessResult, which forwards each response to
 * dealHandler under a message code, and that handler updates the list and buttons. Child screens
 * are started for result, and their success triggers a reload or a name update. Leaving hands
 * RESULT_OK back to the caller with the original intent.
 */
package cn.evrovik.teacher.classmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classmanager.adapter.ShowStudentListAdapter;
import cn.evrovik.teacher.classmanager.bean.ClassManagerConnector;
import cn.evrovik.teacher.classmanager.network.YBT_deleteStudentRequest;
import cn.evrovik.teacher.classmanager.network.YBT_deleteStudentResponse;
import cn.evrovik.teacher.classmanager.network.YBT_openServiceRequest;
import cn.evrovik.teacher.classmanager.network.YBT_openServiceResponse;
import cn.evrovik.teacher.classmanager.network.YBT_studentInfoRequest;
import cn.evrovik.teacher.classmanager.network.YBT_studentInfoResponse;
import cn.evrovik.teacher.dialog.AlertDialogForItems;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入班级管理界面，学生列表点击获取学生关联信息
 *
 */
public class ShowStudentMessageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Call ids sent with requests and matched in onSuccessResult. dealHandler reuses 1 and 2 as
	 * message codes, but open-service results are posted as 3 and delete results as 4, so its case
	 * 3 means open-service, not delete.
	 */
	private static final int CALLID_STU_INFO=1;
	private static final int CALLID_OPENSERVICE=2;
	private static final int CALLID_DELETE_STUDENT=3;
	/**
	 * Request codes for startActivityForResult, routed in onActivityResult.
	 */
	private static final int requestCode_OpenByCode = 1001;
	private static final int requestCode_EditStudentName = 1002;
	private static final int requestCode_ManagerFamilyMember = 1003;
	
	private Intent intent;
	private ListView family_list;
	private String stuid;
	String unitid;
	String stuname;
	RelativeLayout back_area;
	TextView tv_title;
	TextView btn_right;
	Button deleteBtn;
	LinearLayout stu_message;
	TextView student_name;
	String ybtconid;
	String prodid;
	/**
	 * Shared with the adapter. It is refilled in place with clear and addAll, so the adapter keeps
	 * seeing the same list object.
	 */
	List<ClassManagerConnector> list=new ArrayList<ClassManagerConnector>();
	ShowStudentListAdapter adapter;
	
	/**
	 * When true, the hardware back key returns RESULT_OK instead of the default back handling.
	 */
	private boolean modifyFlag = false;
	/**
	 * Recomputed on each successful info load from the contacts' xxtflag values.
	 */
	private boolean isDeleteAble = false;

	/**
	 * Opens the contact screen with type 2 and the tapped contact; the add button uses type 1
	 * without a contact. position indexes list directly, so list must match what the adapter
	 * shows.
	 */
	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ShowStudentMessageActivity.this, ManagerFamilyMemberActivity.class);
			intent.putExtra("stuid", stuid);
			intent.putExtra("unitid", unitid);
			intent.putExtra("type", 2);
			intent.putExtra("conn", list.get(position));
			startActivityForResult(intent, requestCode_ManagerFamilyMember);
		}
		
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_select_student_message);
	}

	@Override
	public void bindController() {
		family_list = (ListView) findViewById(R.id.family_list);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_right=(TextView) findViewById(R.id.btn_right);
		deleteBtn = (Button) findViewById(R.id.delete);
		stu_message = (LinearLayout) findViewById(R.id.stu_message);
		student_name = (TextView) findViewById(R.id.student_name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled child screen changes nothing here.
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode){
			case requestCode_OpenByCode:
				initInfo();
				break;
			case requestCode_EditStudentName:
				// A rename updates the label locally without reloading, and sets modifyFlag so
				// back reports the change to the caller.
				if (data != null) {
					stuname = data.getStringExtra("stuname");
					student_name.setText(stuname);
					modifyFlag = true;
				}
				break;
			case requestCode_ManagerFamilyMember:
				initInfo();
				break;
			}
		}
	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(this);
		back_area.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		stu_message.setOnClickListener(this);
		family_list.setOnItemClickListener(oicl);
	}

	@Override
	public void initDatas() {
		// Kept so that setResult can hand the caller's own intent back as result data.
		intent = this.getIntent();
		stuid=getIntent().getStringExtra("stuid");
		unitid = getIntent().getStringExtra("unitid");
		stuname =  getIntent().getStringExtra("stuname");
		prodid = getIntent().getStringExtra("prodid");
		student_name.setText(stuname);
		
		tv_title.setText("详细资料");
		
		btn_right.setText("添加");
		// The adapter gets dealHandler and the shared list before initInfo runs, so the first
		// response has somewhere to land.
		adapter = new ShowStudentListAdapter(list, ShowStudentMessageActivity.this, dealHandler);
		family_list.setAdapter(adapter);		
		initInfo();
	}
	
	private void initInfo() {
		
		// Each call re-fetches the contacts, and a successful response replaces the list contents.
		YBT_studentInfoRequest request=new YBT_studentInfoRequest(CALLID_STU_INFO, stuid, unitid);
		SendRequets(request, "post", false);
	}
	
	@Override
	public void setDatas() {
		
	}

	@Override
	public void onClick(View v) {
		if( v.equals(btn_right) ) {
			Intent intent = new Intent(ShowStudentMessageActivity.this, ManagerFamilyMemberActivity.class);
			intent.putExtra("stuid", stuid);
			intent.putExtra("unitid", unitid);
			intent.putExtra("type", 1);
			startActivityForResult(intent, requestCode_ManagerFamilyMember);
		} else if( v.equals(back_area) ) {
			// The on-screen back area always returns RESULT_OK, while the hardware back key does
			// so only when modifyFlag is set.
			modifyFlag = true;
			setResult(RESULT_OK, this.intent);
			finish();
		} else if( v.equals(deleteBtn) ) {
			predelete();
		}else if( v.equals(stu_message) ){
			Intent intent = new Intent(ShowStudentMessageActivity.this, EditStudentNameActivity.class);
			intent.putExtra("stuname", stuname);
			intent.putExtra("stuid", stuid);
			intent.putExtra("unitid", unitid);
			startActivityForResult(intent, requestCode_EditStudentName);
		}
	}
	
	/*
	 * 处理消息
	 */
	private Handler dealHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case CALLID_STU_INFO:
				YBT_studentInfoResponse.YBT_studentInfoResponse_struct datas = (YBT_studentInfoResponse.YBT_studentInfoResponse_struct) msg.obj;
				// Only resultCode 1 with a non-null conlist updates the screen; any other response
				// leaves the list and buttons as they were, without a message.
				if(datas.resultCode==1){
					if(datas.conlist!=null){
						list.clear();
						list.addAll(datas.conlist);
						// Four or more contacts hide the add button; a reload with fewer contacts
						// makes it visible again.
						if( list.size() >= 4 ) {
							btn_right.setVisibility(View.GONE);
						} else {
							btn_right.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
						// 有联系人已开通业务时不允许删除学生
						isDeleteAble = true;
						// Any contact whose xxtflag is 2, 3, 4 or 5 disables deletion. For
						// example, flags "1","0" keep the button enabled, while "1","3" disable it
						// at the second contact.
						for( ClassManagerConnector conn : datas.conlist ) {
							if( "2".equals(conn.xxtflag) || "3".equals(conn.xxtflag) || "4".equals(conn.xxtflag) || "5".equals(conn.xxtflag) ) {
								isDeleteAble = false;
								break;
							}
						}
						if( isDeleteAble ) {
							deleteBtn.setEnabled(true);
						} else {
							deleteBtn.setEnabled(false);
						}
					}
				}
				break;
			case CALLID_OPENSERVICE:
				// onSuccessResult never posts code 2. A message with this code must carry the
				// contact id as a String in obj, and it is stored for the dialog choice that
				// follows.
				ybtconid = (String) msg.obj;
				boolean openFlag = false;
				// There is no break, so openFlag ends true if any contact has flag "1". For
				// example, flags "0","1" offer only direct opening and cancel, while flags "0","0"
				// also offer opening by code.
				for( ClassManagerConnector connector : list ) {
					if( "1".equals(connector.xxtflag) ) {
						openFlag = true;
					}
				}
				String[] codeOptions = {"验证码开通", "直接开通", "取消"};
				String[] directOptions = {"直接开通", "取消"};
				if (openFlag) {
					AlertDialogForItems codeItemDialog = new AlertDialogForItems(dialogHandler, directOptions);
					codeItemDialog.showDialog(ShowStudentMessageActivity.this);
				} else {
					AlertDialogForItems codeItemDialog = new AlertDialogForItems(dialogHandler, codeOptions);
					codeItemDialog.showDialog(ShowStudentMessageActivity.this);
				}
				break;
			case 4: // 删除学生结果
				YBT_deleteStudentResponse.YBT_deleteStudentResponse_struct datas2 = (YBT_deleteStudentResponse.YBT_deleteStudentResponse_struct) msg.obj;
				// A successful delete closes the screen with RESULT_OK; a failure shows the server
				// message and stays here.
				if( datas2.resultCode == 1 ) {
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					alertCommonText(datas2.resultMsg);
				}
				break;
			case 3: // 开通业务结果
				YBT_openServiceResponse.YBT_openServiceResponse_struct datas3=(YBT_openServiceResponse.YBT_openServiceResponse_struct) msg.obj;
				// Both outcomes show the server message, but only success reloads the contacts to
				// pick up the new flags.
				if(datas3.resultCode==1){
					alertCommonText(datas3.resultMsg);
					initInfo();
				}else{
					alertCommonText(datas3.resultMsg);
				}
				break;
			}
		}
		
	};

	/**
	 * 开通 点击对话框item事件处理
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 1 carries the chosen label under "dataj". Labels are matched by exact text, so
			// they must stay identical to the option arrays; "取消" matches neither branch and does
			// nothing.
			case 1:
				Bundle bundle = msg.getData();
				String datas = bundle.getString("dataj");
				if( "验证码开通".equals(datas) ) {
					Intent intent = new Intent(ShowStudentMessageActivity.this, OpenServiceByCodeActivity.class);
					intent.putExtra("unitid", unitid);
					intent.putExtra("stuid", stuid);
					intent.putExtra("ybtconid", ybtconid);
					intent.putExtra("prodid", prodid);
					// The code path finishes in the child screen, and onActivityResult reloads the
					// contacts on RESULT_OK.
					startActivityForResult(intent, requestCode_OpenByCode);
				} else if( "直接开通".equals(datas) ) {
					// The direct path reuses the stored ybtconid; its response comes back under
					// CALLID_OPENSERVICE and is posted to dealHandler as 3.
					YBT_openServiceRequest request=new YBT_openServiceRequest(CALLID_OPENSERVICE, unitid, stuid,ybtconid,null);
					SendRequets(request, "post", false);
				}
				break;

			}

		}

	};
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Translates call ids into dealHandler codes: info 1 to 1, open service 2 to 3, delete 3
		// to 4.
		if (result.getCallid() == CALLID_STU_INFO) {
			YBT_studentInfoResponse response=(YBT_studentInfoResponse) result;
			dealHandler.obtainMessage(CALLID_STU_INFO, response.datas).sendToTarget();
		} else if(result.getCallid() == CALLID_OPENSERVICE) {
			YBT_openServiceResponse response=(YBT_openServiceResponse) result;
			dealHandler.obtainMessage(3, response.datas).sendToTarget();
		} else if( result.getCallid() == CALLID_DELETE_STUDENT ) {
			YBT_deleteStudentResponse response = (YBT_deleteStudentResponse) result;
			dealHandler.obtainMessage(4, response.datas).sendToTarget();
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		super.onStopResult(callid, tag);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Failures get only the base handling, so the list and button states stay as they were.
		super.onFailResult(result);
	}

	
	private void showTimingDialog(){
		final NewNormalDialog normalDialog = new NewNormalDialog(ShowStudentMessageActivity.this, R.style.popup_dialog_style);
		final Window win = normalDialog.getWindow();
		win.setGravity(Gravity.CENTER_HORIZONTAL);

		final WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);

		normalDialog.setCanceledOnTouchOutside(true);
		normalDialog.setTitleText("提示");
		normalDialog.setTitleLayoutGoneOrText();
		normalDialog.setConfirmButtonText("确定");
		normalDialog.setCancelButtonText("取消");
		normalDialog.setContentText("确定调换联系人顺序吗?");
		
		normalDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					normalDialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					normalDialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * The dialog is shown before its texts are set. Confirm sends the delete request and then
	 * dismisses; cancel or a touch outside only dismisses.
	 */
	private void showDeleteStuentDialog(){
		final NewNormalDialog dialog = new NewNormalDialog(ShowStudentMessageActivity.this, R.style.popup_dialog_style);
		final Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);

		final WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("删除学生后，学生和家长都将离开班级，确定删除吗？");
		
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					deleteStudent();
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Only asks for confirmation; the delete request is sent solely from the dialog's confirm
	 * button.
	 */
	public void predelete() {
		showDeleteStuentDialog();
	}
	
	public void deleteStudent() {
		YBT_deleteStudentRequest request = new YBT_deleteStudentRequest(CALLID_DELETE_STUDENT, stuid, unitid);
		SendRequets(request, "post", false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After a rename sets modifyFlag, back returns RESULT_OK with the launching intent;
		// otherwise the default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && modifyFlag) {
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
