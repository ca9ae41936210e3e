/*
 * Shows one student and two contacts taken from the launching intent's extras, lets the user open
 * an editor for each of the three rows, and deletes the student through two server calls. Each
 * editor is started with its own request code (1, 2 or 3). onActivityResult uses that code to copy
 * the returned values back into the fields and views, or to close the screen when an editor
 * reports a deletion. bindController reads the fields that setContentView fills, and setListener
 * needs the views that bindController finds, so they must run in that order. Deletion goes from a
 * confirm dialog to a delete check and then to a delete request, with each response routed by its
 * call id.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.activity.ManageClassMessageActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.dialog.NewNormalDialog;
import cn.evrovik.framework.net.HttpResultBase;

//显示学生及两位联系人信息 联系人信息更改后返回这一界面 显示最新信息

public class Show_Student_Message extends BaseActivity implements View.OnClickListener {

	public ImageButton back;
	public TextView title;
	public TextView stu_nametext;
	public TextView con_nametext;
	public TextView con2_nametext;
	public TextView con_mobile;
	public TextView con2_mobile;
	public TextView open_flag;
	public TextView open2_flag;
	
	public ImageView student_message;
	public ImageView first_student_message;
	public ImageView second_student_message;
	public LinearLayout stu_message;
	public LinearLayout stu_first;
	public LinearLayout stu_second;
	public LinearLayout stu_message_ll;
	public LinearLayout stu_first_ll;
	public LinearLayout stu_second_ll;
	public TextView delete;
	public Button deletestu;
	public Button theOrderBtn;
	
	/**
	 * Request codes for the three editors. onActivityResult matches on these, so each editor must
	 * keep its own value.
	 */
	private static int RESULTONE = 1;
	private static int RESULTTWO = 2;
	private static int RESULTTHREE = 3;
	
	/**
	 * Call ids for the two delete requests. DELETECHECK shares the value 1 with RESULTONE without
	 * clashing, because call ids only reach the network callbacks and request codes only reach
	 * onActivityResult.
	 */
	private static int DELETECHECK = 1;
	private static int DELETESTUDENT = 2;

	/**
	 * Current student and contact values. They start from the intent extras, are replaced by
	 * editor results, and the click handler forwards whatever they hold at that moment.
	 */
	private String stu_id;
	private String stu_name;
	private String stu_gender;
	private String unit_id;
	private String con_id;
	private String con_name;
	private String con2_name;
	private String pcon_mobile;
	private String pcon2_mobile;
	
	/**
	 * Status codes of the two contacts, kept as strings. They decide the status labels, whether a
	 * contact row can be edited, and the state of the order and delete buttons.
	 */
	private String con2_id;
	private String con_xxtflag;
	private String con2_xxtflag;
	
	
	/**
	 * One listener for every clickable view. The outer row, its inner layout and its edit icon
	 * open the same editor, so any of them works as a tap target.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Views are matched by object identity, so only the exact objects found in
			// bindController and registered in setListener are recognised.
			if (v.equals(stu_message) || v.equals(stu_message_ll) || v.equals(student_message)) {
				Intent intent = new Intent(Show_Student_Message.this,Update_Student_Message.class);
				Bundle bundle = new Bundle();
				bundle.putCharSequence("stu_id", stu_id);
				bundle.putCharSequence("stu_name", stu_name);
				bundle.putCharSequence("unit_id", unit_id);
				bundle.putCharSequence("stu_gender", stu_gender);
				intent.putExtras(bundle);
				// The reply comes back in onActivityResult under RESULTONE, and only the student's
				// name and gender are read from it.
				startActivityForResult(intent, RESULTONE);
			}else if (v.equals(stu_first) || v.equals(stu_first_ll) || v.equals(first_student_message)) {
				// The first contact's values are sent under the generic con_* keys, which are the
				// same keys the second-contact editor receives below.
				Intent intent = new Intent(Show_Student_Message.this,Update_first_student_message.class);
				Bundle bundle = new Bundle();
				bundle.putCharSequence("stu_id", stu_id);
				bundle.putCharSequence("con_name", con_name);
				bundle.putCharSequence("con_mobile", pcon_mobile);
				bundle.putCharSequence("con_id", con_id);
				bundle.putCharSequence("con_xxtflag", con_xxtflag);
				bundle.putCharSequence("unit_id", unit_id);
				intent.putExtras(bundle);
				// The editor may return delFlag "1", which makes this screen close.
				startActivityForResult(intent, RESULTTWO);
			}else if (v.equals(stu_second) || v.equals(stu_second_ll) || v.equals(second_student_message)) {
				// The second contact's fields are mapped onto the con_* keys, and onActivityResult
				// maps the reply back into the con2 fields.
				Intent intent = new Intent(Show_Student_Message.this,Update_second_student_message.class);
				Bundle bundle = new Bundle();
				bundle.putCharSequence("stu_id", stu_id);
				bundle.putCharSequence("con_name", con2_name);
				bundle.putCharSequence("con_mobile", pcon2_mobile);
				bundle.putCharSequence("con_xxtflag", con2_xxtflag);
				bundle.putCharSequence("con_id", con2_id);
				bundle.putCharSequence("unit_id", unit_id);
				intent.putExtras(bundle);
				startActivityForResult(intent, RESULTTHREE);
			}else if(v.equals(deletestu)){
				// This only opens the confirmation dialog; nothing is sent until the user
				// confirms.
				predelete();
			}else if(v.equals(back) || v.equals(title)){
				Intent intent =new Intent(Show_Student_Message.this,ManageClassMessageActivity.class);
				// Result code 1 is also used after a successful delete, so the caller gets the
				// same code whether the user went back or the student was deleted.
				setResult(1, intent);
				finish();
			}else if(v.equals(theOrderBtn)){
				showTimingDialog();
			}

		}
	};
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_select_student_message);
		Intent intent = getIntent();
		// The launching screen must supply an extras bundle, because getString is called on it
		// without a null check. A missing key leaves its field null, which shows as blank text.
		Bundle bundle = intent.getExtras();
		stu_id = bundle.getString("stu_id");
		con2_name = bundle.getString("con2_name");
		stu_name = bundle.getString("stu_name");
		con_name = bundle.getString("con_name");
		pcon_mobile = bundle.getString("con_mobile");
		con_id = bundle.getString("con_id");
		con2_id = bundle.getString("con2_id");
		// The second contact's phone arrives under con2_mobile, but it is sent to and read back
		// from its editor as con_mobile.
		pcon2_mobile	 = bundle.getString("con2_mobile");
		con_xxtflag = bundle.getString("con_xxtflag");
		con2_xxtflag = bundle.getString("con2_xxtflag");
		unit_id = bundle.getString("unit_id");
		stu_gender = bundle.getString("stu_gender");
	}

	@Override
	public void bindController() {
		stu_nametext = (TextView) findViewById(R.id.student_name);
		con_nametext = (TextView) findViewById(R.id.pcon_name);
		con2_nametext = (TextView) findViewById(R.id.pcon2_name);
		con_mobile = (TextView) findViewById(R.id.pcon_mobile);
		con2_mobile = (TextView) findViewById(R.id.pcon2_mobile);
		open_flag = (TextView) findViewById(R.id.open_flag);
		student_message = (ImageView) findViewById(R.id.student_message);
		first_student_message = (ImageView) findViewById(R.id.first_student_message);
		second_student_message = (ImageView) findViewById(R.id.second_student_message);
		delete = (TextView) findViewById(R.id.delete_student);
		// The delete text view is hidden; the delete button found below is the visible delete
		// control.
		delete.setVisibility(View.INVISIBLE);
		back = (ImageButton) findViewById(R.id.Sback);
		title = (TextView) findViewById(R.id.Stitle);
		stu_message = (LinearLayout) findViewById(R.id.stu_message);
		stu_first = (LinearLayout) findViewById(R.id.stu_first);
		stu_second = (LinearLayout) findViewById(R.id.stu_second);
		stu_message_ll = (LinearLayout) findViewById(R.id.stu_message_ll);
		stu_first_ll = (LinearLayout) findViewById(R.id.stu_first_ll);
		stu_second_ll = (LinearLayout) findViewById(R.id.stu_second_ll);
		open2_flag = (TextView) findViewById(R.id.open_second_flag);
		deletestu = (Button)findViewById(R.id.delete);
		theOrderBtn = (Button)findViewById(R.id.change_the_order);
		
		// Values are shown before the status checks below, so a null field simply shows blank
		// text.
		stu_nametext.setText(stu_name);
		con2_nametext.setText(con2_name);
		con_nametext.setText(con_name);
		con_mobile.setText(pcon_mobile);
		con2_mobile.setText(pcon2_mobile);
		
		// Each status code maps to a label. "0" shows 已禁用 and "1" shows 已开通, and both leave the
		// row editable. "2" (同步中) and "3" to "5" (二次确认中) disable the row and hide its edit icon,
		// so the editor cannot be opened. The same mapping appears again in onActivityResult and
		// must be changed in both places.
		if (TextUtils.isEmpty(con_xxtflag)) {
			open_flag.setText("");
		}else if ("0".equals(con_xxtflag)) {
			open_flag.setText("已禁用");
			open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_close);
			stu_first.setEnabled(true);
			stu_first_ll.setEnabled(true);
			first_student_message.setVisibility(View.VISIBLE);
		}else if ("1".equals(con_xxtflag)) {
			open_flag.setText("已开通");
			open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_open);
			stu_first.setEnabled(true);
			stu_first_ll.setEnabled(true);
			first_student_message.setVisibility(View.VISIBLE);
		}else if ("2".equals(con_xxtflag)) {
			open_flag.setText("同步中");
			open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
			stu_first.setEnabled(false);
			stu_first_ll.setEnabled(false);
			first_student_message.setVisibility(View.INVISIBLE);
		}else if ("3".equals(con_xxtflag) || "4".equals(con_xxtflag) || "5".equals(con_xxtflag)) {
			open_flag.setText("二次确认中");
			open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
			stu_first.setEnabled(false);
			stu_first_ll.setEnabled(false);
			first_student_message.setVisibility(View.INVISIBLE);
		}else {
			open_flag.setText("");
		}
		
		// The same mapping is applied to the second contact, driving open2_flag, the stu_second
		// rows and the second edit icon.
		if (TextUtils.isEmpty(con2_xxtflag)) {
			open2_flag.setText("");
		}else if ("0".equals(con2_xxtflag)) {
			open2_flag.setText("已禁用");
			open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_close);
			stu_second.setEnabled(true);
			stu_second_ll.setEnabled(true);
			second_student_message.setVisibility(View.VISIBLE);
		}else if ("1".equals(con2_xxtflag)) {
			open2_flag.setText("已开通");
			open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_open);
			stu_second.setEnabled(true);
			stu_second_ll.setEnabled(true);
			second_student_message.setVisibility(View.VISIBLE);
		}else if ("2".equals(con2_xxtflag)) {
			open2_flag.setText("同步中");
			open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
			stu_second.setEnabled(false);
			stu_second_ll.setEnabled(false);
			second_student_message.setVisibility(View.INVISIBLE);
		}else if ("3".equals(con2_xxtflag) || "4".equals(con2_xxtflag) || "5".equals(con2_xxtflag)) {
			open2_flag.setText("二次确认中");
			open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
			stu_second.setEnabled(false);
			stu_second_ll.setEnabled(false);
			second_student_message.setVisibility(View.INVISIBLE);
		}else {
			open2_flag.setText("");
		}
		
		// Button states depend on both flags, so this runs only after both have been applied.
		chanceBtnStatus();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked and resultCode is ignored, so any returned Intent
		// updates the screen. A null Intent, as when the editor finishes without setting data,
		// changes nothing.
		if (requestCode == RESULTONE) {
			
			if(data!=null)
			{
				data.getStringExtra("msg");
				// Name and gender are taken as returned; a missing extra sets them to null and
				// blanks the name view.
				stu_name = data.getStringExtra("stu_name");
				stu_nametext.setText(stu_name);
				stu_gender = data.getStringExtra("stu_gender");
				data.getStringExtra("stu_gender");
			}
		
		}else if (requestCode == RESULTTWO) {
			if(data!=null)
			{
				// delFlag "1" closes this screen at once, skipping the field updates and setting
				// no result of its own.
				String delFlag = data.getStringExtra("delFlag");
				if("1".equals(delFlag)){
					finish();
					return;
				}
				data.getStringExtra("msg");
				// Each returned value replaces the stored one, so later edits and the button check
				// use the new data.
				con_name = data.getStringExtra("con_name");
				pcon_mobile = data.getStringExtra("con_mobile");
				con_xxtflag = data.getStringExtra("con_xxtflag");
				con_nametext.setText(con_name);
				con_mobile.setText(pcon_mobile);
				// This repeats the first-contact status mapping from bindController.
				if (TextUtils.isEmpty(con_xxtflag)) {
					open_flag.setText("");
				}else if ("0".equals(con_xxtflag)) {
					open_flag.setText("已禁用");
					open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_close);
					stu_first.setEnabled(true);
					stu_first_ll.setEnabled(true);
					first_student_message.setVisibility(View.VISIBLE);
				}else if ("1".equals(con_xxtflag)) {
					open_flag.setText("已开通");
					open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_open);
					stu_first.setEnabled(true);
					stu_first_ll.setEnabled(true);
					first_student_message.setVisibility(View.VISIBLE);
				}else if ("2".equals(con_xxtflag)) {
					open_flag.setText("同步中");
					open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
					stu_first.setEnabled(false);
					stu_first_ll.setEnabled(false);
					first_student_message.setVisibility(View.INVISIBLE);
				}else if ("3".equals(con_xxtflag) || "4".equals(con_xxtflag) || "5".equals(con_xxtflag)) {
					open_flag.setText("二次确认中");
					open_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
					stu_first.setEnabled(false);
					stu_first_ll.setEnabled(false);
					first_student_message.setVisibility(View.INVISIBLE);
				}else {
					open_flag.setText("");
				}
				
				// Button states are re-evaluated because the first contact's code may have
				// changed.
				chanceBtnStatus();
			}
		
		}else if (requestCode == RESULTTHREE) {
			if(data!=null)
			{
				String delFlag = data.getStringExtra("delFlag");
				if("1".equals(delFlag)){
					finish();
					return;
				}
				data.getStringExtra("msg");
				con2_name = data.getStringExtra("con_name");    //名字替换
				pcon2_mobile = data.getStringExtra("con_mobile");
				// The editor returns con_* keys, which are stored here in the second contact's
				// fields.
				con2_xxtflag = data.getStringExtra("con_xxtflag");
				con2_nametext.setText(con2_name);
				con2_mobile.setText(pcon2_mobile);
				if (TextUtils.isEmpty(con2_xxtflag)) {
					open2_flag.setText("");
				}else if ("0".equals(con2_xxtflag)) {
					open2_flag.setText("已禁用");
					open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_close);
					stu_second.setEnabled(true);
					stu_second_ll.setEnabled(true);
					second_student_message.setVisibility(View.VISIBLE);
				}else if ("1".equals(con2_xxtflag)) {
					open2_flag.setText("已开通");
					open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_open);
					stu_second.setEnabled(true);
					stu_second_ll.setEnabled(true);
					second_student_message.setVisibility(View.VISIBLE);
				}else if ("2".equals(con2_xxtflag)) {
					open2_flag.setText("同步中");
					open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
					stu_second.setEnabled(false);
					stu_second_ll.setEnabled(false);
					second_student_message.setVisibility(View.INVISIBLE);
				}else if ("3".equals(con2_xxtflag) || "4".equals(con2_xxtflag) || "5".equals(con2_xxtflag)) {
					open2_flag.setText("二次确认中");
					open2_flag.setTextAppearance(Show_Student_Message.this, R.style.class_manager_status_er);
					stu_second.setEnabled(false);
					stu_second_ll.setEnabled(false);
					second_student_message.setVisibility(View.INVISIBLE);
				}else {
					open2_flag.setText("");
				}
				
				// Button states are re-evaluated with the second contact's new code.
				chanceBtnStatus();
			}
		
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void predelete(){
		showDeleteStuentDialog();     //显示Dialog 问是否进行删除
	}
	public void deleteStudent(){
		// This is the first step of deletion: a check request for this student, encoded as GBK,
		// under DELETECHECK. The actual delete is sent only from onSuccessResult, when the check
		// allows it.
		YBT_DeleteCheckRequest request=new YBT_DeleteCheckRequest(this, DELETECHECK, stu_id, "GBK");
		SendRequets(request, "get", false);     //删除前检测
	}
	@Override
	public void setListener() {
		// Every view shares oncl, so a new clickable view needs both a registration here and a
		// branch in that listener.
		student_message.setOnClickListener(oncl);
		first_student_message.setOnClickListener(oncl);
		second_student_message.setOnClickListener(oncl);
		delete.setOnClickListener(oncl);
		back.setOnClickListener(oncl);
		title.setOnClickListener(oncl);
		stu_message.setOnClickListener(oncl);
		stu_first.setOnClickListener(oncl);
		stu_second.setOnClickListener(oncl);
		stu_message_ll.setOnClickListener(oncl);
		stu_first_ll.setOnClickListener(oncl);
		stu_second_ll.setOnClickListener(oncl);
		deletestu.setOnClickListener(oncl);
		theOrderBtn.setOnClickListener(oncl);
		
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void setDatas() {

	}
	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Responses are routed by the call id that was given when each request was built.
		if(result.getCallid()==DELETECHECK){
			
			YBT_DeleteCheckResult re=(YBT_DeleteCheckResult)result;
			// Only the exact string "false" blocks deletion; any other value, such as "true", goes
			// on to the delete request.
			if(re.tagflag.deleteFlag.equals("false")){
				alertFailText("不能进行删除");
			}
			else{
				// The second step sends the student and unit ids under DELETESTUDENT.
				XXT_DelStudentRequest request=new XXT_DelStudentRequest(this, DELETESTUDENT, stu_id,unit_id);
				SendRequets(request, "get", false);
			}
		}else if(result.getCallid()==DELETESTUDENT){
			XXT_DelStudentResult re = (XXT_DelStudentResult) result; 
			// The delete counts as done only when _rc is exactly "success". The screen then closes
			// with result code 1 so the calling screen can react.
			if(re.datas._rc.equals("success")){
				Intent intent =new Intent(Show_Student_Message.this,ManageClassMessageActivity.class);
				setResult(1, intent);
				finish();
			}else{
				alertFailText("学生资料删除失败");
			}
		}
	}
	@Override
	public void onStartResult(int callid, Object tag) {
		// Each request shows its own loading text while it is in flight, and onStopResult hides it
		// for the same call ids.
		if(callid==DELETECHECK){
			showLoadDialog("删除前检测中...");
		}else if(callid==DELETESTUDENT){
			showLoadDialog("删除中...");
		}
		super.onStartResult(callid, tag);
	}
	@Override
	public void onStopResult(int callid, Object tag) {
		if(callid==DELETECHECK){
			DismissLoadDialog();
		}else if(callid==DELETESTUDENT){
			DismissLoadDialog();
		}
		super.onStopResult(callid, tag);
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		// Request failures get their own messages, separate from the refusal and _rc failure texts
		// in onSuccessResult.
		if(result.getCallid()==DELETECHECK){
			alertFailText("学生不能进行删除！！");
		}else if(result.getCallid()==DELETESTUDENT){
			alertFailText("学生删除失败！！");
		}
		super.onFailResult(result);
	}
	
	/*调换联系人顺序确认Dialog*/
	private void showTimingDialog(){
		// The dialog is centred horizontally and closes on a tap outside; its texts are set after
		// show is called.
		final NewNormalDialog normalDialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window win = normalDialog.getWindow();
		win.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		normalDialog.setCanceledOnTouchOutside(true);
		normalDialog.show();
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
				}
			}
		});
		
	}
	

	/*根据联系人状态设置按钮状态*/
	private void chanceBtnStatus(){
		// The order button needs both codes to be "0" or "1". For example, "1" with "0" enables
		// it, while "1" with an empty or "2" second code disables it.
		if(("1".equals(con_xxtflag) || "0".equals(con_xxtflag))
				&& ("1".equals(con2_xxtflag) || "0".equals(con2_xxtflag))){
			theOrderBtn.setEnabled(true);
		}else{
			theOrderBtn.setEnabled(false);
		}
		// Delete is blocked only by a code that is present and not "0" or "1". An empty code
		// allows it, so "1" with an empty second code enables delete even though the order button
		// stays disabled.
		if((!TextUtils.isEmpty(con_xxtflag) && !"1".equals(con_xxtflag) && !"0".equals(con_xxtflag))
				|| (!TextUtils.isEmpty(con2_xxtflag) && !"1".equals(con2_xxtflag) && !"0".equals(con2_xxtflag))){
			deletestu.setEnabled(false);
		}else{
			deletestu.setEnabled(true);
		}
	}
	
	/**
	 * This confirmation dialog appears before deletion, centred and closed by a tap outside.
	 * Unlike the order dialog, it sets no button texts.
	 */
	private void showDeleteStuentDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("删除学生后，学生资料无法还原，是否继续？");
		dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					// The delete check is started before the dialog is dismissed; the dialog does
					// not wait for the response.
					deleteStudent();
					dialog.dismiss();
					break;
				}
			}
		});
	}
	
}
