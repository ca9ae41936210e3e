/*
 * Shows one student's details screen: the name, the linked family contacts, the face-photo upload
 * state and a delete action. The launching intent supplies the student and unit ids. Each onResume
 * calls initInfo, which posts a student-info request. onSuccessResult forwards the response by
 * callid to dealHandler, which refreshes the contact list, the add button, the delete button and
 * the photo row. Child screens started for a result either trigger another fetch or update the
 * name locally. Leaving through the back area, or by the back key once modifyFlag is set, returns
 * RESULT_OK to the caller.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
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
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.classmanager.adapter.ShowStudentListAdapter;
import cn.evrovik.teacher.ui.classmanager.bean.ClassManagerConnector;
import cn.evrovik.teacher.ui.classmanager.bean.StuBasicPhoto;
import cn.evrovik.teacher.ui.classmanager.network.YBT_deleteStudentRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_deleteStudentResponse;
import cn.evrovik.teacher.ui.classmanager.network.YBT_openServiceRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_openServiceResponse;
import cn.evrovik.teacher.ui.classmanager.network.YBT_studentInfoRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_studentInfoResponse;
import cn.seldevex.module.main.NormalWebActivity;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.dialog.AlertDialogForItems;
import cn.evrovik.teacher.view.dialog.NormalDialog;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowStudentMessageActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout back_area, btn_right;
	TextView tv_title, student_name;
	/**
	 * ybtconid is set only when dealHandler receives message 2. This class never sends that
	 * message itself, but the adapter is given dealHandler.
	 */
	String unitid, ybtconid, info, prodid, stuname, province;
	private String stuid;
	LinearLayout stu_message;
	private ListView family_list;
	ShowStudentListAdapter adapter;
	/**
	 * The adapter is built on this exact list instance, so refreshes must clear and refill it in
	 * place rather than assign a new list.
	 */
	List<ClassManagerConnector> list = new ArrayList<ClassManagerConnector>();
	Button deleteBtn;
	RelativeLayout basicPhotoLayout;//人脸信息
	TextView basicPhotoTv;
	/**
	 * Set after a name edit or a tap on the back area. When it is true, the back key finishes with
	 * RESULT_OK so the caller knows to reload.
	 */
	private boolean modifyFlag = false;

	private static final int requestCode_OpenByCode = 1001;
	private static final int requestCode_EditStudentName = 1002;
	private static final int requestCode_ManagerFamilyMember = 1003;
	/**
	 * Callids tag each request so onSuccessResult can route the reply. The info callid 1 is reused
	 * as dealHandler message 1. The open-service reply goes to message 3, because message 2
	 * carries ybtconid.
	 */
	private static final int CALLID_OPENSERVICE = 2;
	private static final int CALLID_STU_INFO = 1;
	private static final int CALLID_DELETE_STUDENT = 3;
	/**
	 * Recomputed on every successful info refresh and applied to deleteBtn at the end of message
	 * 1.
	 */
	private boolean isDeleteAble = false;
	private boolean isResultPhoto = false;
	/**
	 * Stays null until the first successful info response, so photo-row taps before then do
	 * nothing.
	 */
	YBT_studentInfoResponse.YBT_studentInfoResponse_data stuData;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_select_student_message);
	}

	@Override
	public void bindController() {
		family_list = (ListView) findViewById(R.id.family_list);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_right = (RelativeLayout) findViewById(R.id.add_student);
		deleteBtn = findViewById(R.id.delete);
		stu_message = (LinearLayout) findViewById(R.id.stu_message);
		student_name = (TextView) findViewById(R.id.student_name);
		basicPhotoLayout = findViewById(R.id.rl_basic_photo);
		basicPhotoTv = findViewById(R.id.tv_basic_photo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen changes nothing here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case requestCode_OpenByCode:
					initInfo();
					break;
				case requestCode_EditStudentName:
					// The new name is only shown locally, with no refetch; modifyFlag makes sure
					// the caller still gets RESULT_OK.
					if (data != null) {
						stuname = data.getStringExtra("stuname");
						student_name.setText(stuname);
						modifyFlag = true;
					}
					break;
				case requestCode_ManagerFamilyMember:
					initInfo();
					break;
				default:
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
		basicPhotoLayout.setOnClickListener(this);
	}


	@Override
	public void initDatas() {
		Intent intent = getIntent();
		stuid = getIntent().getStringExtra("stuid");
		unitid = getIntent().getStringExtra("unitid");
		stuname = getIntent().getStringExtra("stuname");
		prodid = getIntent().getStringExtra("prodid");
		province = intent.getExtras().getString("province");
		info = getIntent().getStringExtra("info");
		student_name.setText(stuname);
		tv_title.setText("详细资料");
		// The adapter receives dealHandler so its rows can post messages back into this activity.
		adapter = new ShowStudentListAdapter(list, ShowStudentMessageActivity.this, dealHandler);
		family_list.setAdapter(adapter);
	}

	private void initInfo() {
		YBT_studentInfoRequest stuInfo = new YBT_studentInfoRequest(
				CALLID_STU_INFO, stuid, unitid);
		SendRequets(stuInfo, "post", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initInfo();
	}

	/**
	 * A no-argument Handler created in a field initializer binds to the looper of the thread that
	 * builds the activity, the main thread, so the UI updates below run on that thread.
	 */
	private Handler dealHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:// 刷新学生信息
					YBT_studentInfoResponse.YBT_studentInfoResponse_struct infoResult = (YBT_studentInfoResponse.YBT_studentInfoResponse_struct) msg.obj;
					// Any result code other than 1 leaves all views and state as they were.
					if (infoResult.resultCode == 1) {
						stuData = infoResult.data;
						if (infoResult.data.connectors != null
								&& infoResult.data.connectors.size() > 0) {
							list.clear();
							list.addAll(infoResult.data.connectors);
							// Four or more contacts hide the add button: three contacts keep it
							// visible, four hide it.
							if (list.size() >= 4) {
								btn_right.setVisibility(View.GONE);
							} else {
								btn_right.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
							// Delete starts out allowed, and any connector flagged "2" to "5"
							// blocks it. For example, flags "1","2" disable the button, while
							// "1","1" keep it enabled.
							isDeleteAble = true;
							for (ClassManagerConnector c : infoResult.data.connectors) {
								if ("2".equals(c.connectorFlag) || "3".equals(c.connectorFlag) || "4".equals(c.connectorFlag) || "5".equals(c.connectorFlag)) {
									isDeleteAble = false;
									break;
								}
							}
							//人脸信息
							StuBasicPhoto basicPhoto = infoResult.data.basicPicInfo;
							// The photo row appears only when faceFlag is 1, and its text comes
							// from picFlag through basicPhotoState.
							if(basicPhoto != null && basicPhoto.getFaceFlag() == 1){
								basicPhotoTv.setText(basicPhotoState(basicPhoto.getPicFlag()));
								basicPhotoLayout.setVisibility(View.VISIBLE);
							}else {
								basicPhotoLayout.setVisibility(View.GONE);
							}

						} else {
							isDeleteAble = true;
							list.clear();
							adapter.notifyDataSetChanged();
							basicPhotoLayout.setVisibility(View.GONE);
						}
						if (isDeleteAble) {
							deleteBtn.setEnabled(true);
							deleteBtn.setTextColor(Color.parseColor("#ee1414"));
						} else {
							deleteBtn.setEnabled(false);
							deleteBtn.setTextColor(Color.parseColor("#B1B1B1"));
						}
					}

					break;
				// The reply carries ybtconid. Before the dialog opens, the loop checks whether any
				// connector is flagged "1".
				case 2:// 获取ybtconid
					ybtconid = (String) msg.obj;
					boolean relationOne = false;
					for (ClassManagerConnector c : list) {
						if ("1".equals(c.connectorFlag)) {
							relationOne = true;
						}
					}
					String[] itemCommon = {"验证码开通", "回复短信开通", "取消"};
					String[] itemNoCode = {"回复短信开通", "取消"};
					// If any connector has flag "1", the verification-code option is left out and
					// only reply-by-SMS and cancel are offered.
					if (relationOne) {
						AlertDialogForItems mDialog = new AlertDialogForItems(
								dialogHandler, itemNoCode);
						mDialog.showDialog(ShowStudentMessageActivity.this);
					} else {
						AlertDialogForItems mDialog = new AlertDialogForItems(
								dialogHandler, itemCommon);
						mDialog.showDialog(ShowStudentMessageActivity.this);
					}
					break;
				case 3:// 开通服务
					YBT_openServiceResponse.YBT_openServiceResponse_struct openResult = (YBT_openServiceResponse.YBT_openServiceResponse_struct) msg.obj;
					// The server message is shown either way; only on success is the student info
					// fetched again.
					if (openResult.resultCode == 1) {
						alertCommonText(openResult.resultMsg);
						initInfo();
					} else {
						alertCommonText(openResult.resultMsg);
					}
					break;
				case 4:// 删除学生后的回调
					YBT_deleteStudentResponse.YBT_deleteStudentResponse_struct deleteResult = (YBT_deleteStudentResponse.YBT_deleteStudentResponse_struct) msg.obj;
					// On success the screen closes with RESULT_OK so the caller can drop the
					// student.
					if (deleteResult.resultCode == 1) {
						setResult(Activity.RESULT_OK);
						finish();

					} else {
						alertCommonText(deleteResult.resultMsg);
					}
					break;
				default:
					break;
			}
		}

	};

	/**
	 * The dialog reports the chosen item as its text under the key "dataj". The labels compared
	 * here must therefore match the arrays built in message 2. The cancel item matches neither
	 * branch and does nothing.
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				String tell = bundle.getString("dataj");
				// 验证码开通
				if ("验证码开通".equals(tell)) {
					// The code screen gets every id it needs, including ybtconid from the last
					// message 2. Its RESULT_OK refetches the info through requestCode_OpenByCode.
					Intent intent = new Intent(ShowStudentMessageActivity.this,
							OpenServiceByCodeActivity.class);
					intent.putExtra("info", info);
					intent.putExtra("unitid", unitid);
					intent.putExtra("stuid", stuid);
					intent.putExtra("ybtconid", ybtconid);
					intent.putExtra("prodid", prodid);
					startActivityForResult(intent, requestCode_OpenByCode);
				} else if ("回复短信开通".equals(tell)) {
					// The reply-SMS path skips any extra screen and sends the open-service request
					// directly. Its reply is handled as message 3.
					YBT_openServiceRequest openService = new YBT_openServiceRequest(
							CALLID_OPENSERVICE, unitid, stuid, ybtconid, null);
					SendRequets(openService, "post", false);
				}
			}

		}

		;
	};

	@Override
	public void onClick(View v) {
		// The add button opens the family-member screen in type 1. relationNo becomes "1" if any
		// connector already has relationNo "1", otherwise it stays "0".
		if (v.equals(btn_right)) {
			String relationNo = "0";
			for (ClassManagerConnector c : list) {
				if ("1".equals(c.relationNo)) {
					relationNo = "1";
					break;
				}
			}
			Intent intent = new Intent(ShowStudentMessageActivity.this,
					ManagerFamilyMemberActivity.class);
			intent.putExtra("stuid", stuid);
			intent.putExtra("unitid", unitid);
			intent.putExtra("type", 1);
			intent.putExtra("relationNo", relationNo);
			intent.putExtra("province",province);
			startActivityForResult(intent, requestCode_ManagerFamilyMember);
		} else if (v.equals(back_area)) {
			// Unlike the back key, the back area always returns RESULT_OK.
			modifyFlag = true;
			setResult(Activity.RESULT_OK);
			finish();
		} else if (v.equals(deleteBtn)) {
			predelete();
		} else if (v.equals(stu_message)) {
			Intent intent = new Intent(ShowStudentMessageActivity.this,
					EditStudentNameActivity.class);
			intent.putExtra("stuname", stuname);
			intent.putExtra("stuid", stuid);
			intent.putExtra("unitid", unitid);
			startActivityForResult(intent, requestCode_EditStudentName);
		}else if(v.equals(basicPhotoLayout)) {
			// Once consent has been stored in preferences, taps go straight to the photo flow;
			// otherwise the consent dialog is shown first.
			if(stuData != null) {
				if (SharePrefUtil.getBasicPhotoPrivacy()) {
					gotoBasicPhoto();
				} else {
					showBasicPhotoDialog();
				}
			}
		}
	}

	/**
	 * Builds a consent dialog whose text embeds a clickable licence title. The listener stores
	 * consent so later taps skip this dialog, then opens the photo flow and dismisses.
	 */
	private void showBasicPhotoDialog(){
		NormalDialog normalDialog = new NormalDialog();
		normalDialog.setTitleText("人脸信息收集提示");
		SpannableStringBuilder span = new SpannableStringBuilder();
		span.append("您正在使用优蓓通进行学生人脸信息收集, 搜集请前先征询家长同意. 请您仔细阅读");
		SpannableString licenseString = new SpannableString("《生物识别服务使用规则》");
		// The span covers the whole licence title, coloured blue with no underline, and a click
		// opens the licence web page.
		licenseString.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.blue_2e95ff));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View view) {
				gotoWeb();
			}
		}, 0, licenseString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.append(licenseString);
		span.append(", 当您点击同意即表示您完全接受本规则并同意承担由此产生的一切责任.");
		normalDialog.setContentText(span);
		normalDialog.setLeftText("不同意");
		normalDialog.setRightText("同意");
		normalDialog.setOnClickListener(view -> {
			//去服务
			SharePrefUtil.saveBasicPhotoPrivacy(true);
			gotoBasicPhoto();
			normalDialog.dismiss();
		});
		normalDialog.show(getSupportFragmentManager(), "show_basic_photo_dialog");
	}

	private void gotoWeb() {
		// activity is inherited from BaseActivity and used as the context for the web screen.
		Intent intent = new Intent(activity, NormalWebActivity.class);
		intent.putExtra("url", Constansss.URL_BASIC_PHOTO_PRIVACY_LICENSE);
		intent.putExtra("title", "生物识别服务使用规则");
		startActivity(intent);
	}

	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// An item tap opens the same family-member screen as the add button, but in type 2
			// with the tapped connector. Its RESULT_OK triggers a refetch.
			Intent intent = new Intent(ShowStudentMessageActivity.this,
					ManagerFamilyMemberActivity.class);
			intent.putExtra("stuid", stuid);
			intent.putExtra("unitid", unitid);
			intent.putExtra("type", 2);
			intent.putExtra("conn", list.get(position));
			startActivityForResult(intent, requestCode_ManagerFamilyMember);
		}
	};

	/**
	 * Each success is routed by callid to its dealHandler message. Replies with any other callid
	 * are ignored.
	 */
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == CALLID_STU_INFO) {
			YBT_studentInfoResponse infoResponse = (YBT_studentInfoResponse) result;
			dealHandler.obtainMessage(CALLID_STU_INFO, infoResponse.datas)
					.sendToTarget();
		} else if (result.getCallid() == CALLID_OPENSERVICE) {
			YBT_openServiceResponse openResponse = (YBT_openServiceResponse) result;
			dealHandler.obtainMessage(3, openResponse.datas)
					.sendToTarget();
		} else if (result.getCallid() == CALLID_DELETE_STUDENT) {
			YBT_deleteStudentResponse deleteResponse = (YBT_deleteStudentResponse) result;
			dealHandler.obtainMessage(4, deleteResponse.datas)
					.sendToTarget();
		}
	}

	@Override
	public void onStartResult(int callId, Object httpMethod) {
		super.onStartResult(callId, httpMethod);
	}

	@Override
	public void onStopResult(int callId, Object httpMethod) {
		super.onStopResult(callId, httpMethod);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}

	private void showTimingDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
		window.setWindowManager(m, null, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setContentText("确定调换联系人顺序吗?");
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.widget_normal_dialog_new_cancel_layout:
						dialog.dismiss();
						break;
					case R.id.widget_normal_dialog_new_confirm_layout:
						dialog.dismiss();
						break;
				}
			}
		});
	}

	/**
	 * 显示删除学生对话框
	 */
	private void showDeleteStuentDialog() {
		// The delete confirmation dialog. Only its confirm button sends the delete request; cancel
		// just dismisses it.
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
		window.setWindowManager(m, null, null);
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
						// The request goes out before the dialog closes. The reply arrives as
						// message 4, which finishes the screen or shows the error.
						deleteStudent();
						dialog.dismiss();
						break;
				}
			}
		});
	}

	/**
	 * 显示提示界面
	 */
	public void predelete() {
		showDeleteStuentDialog();
	}

	public void deleteStudent() {
		YBT_deleteStudentRequest dele = new YBT_deleteStudentRequest(CALLID_DELETE_STUDENT, stuid, unitid);
		SendRequets(dele, "post", false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without modifyFlag the key falls through to the default behaviour, and no result is set
		// by this method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (modifyFlag) {
				setResult(Activity.RESULT_OK);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void setDatas() {

	}

	/**
	 * 前往人脸信息
	 */
	private void gotoBasicPhoto(){
		// A null basicPicInfo or a picFlag of 1 shows the syncing toast instead of opening
		// anything.
		StuBasicPhoto basicPhoto = stuData.basicPicInfo;
		if(basicPhoto != null && basicPhoto.getPicFlag() != 1){
			// Only once PERMISSIONS_AIDEO is granted is a screen started. If it is denied, nothing
			// happens.
			PermissionsUtil.openPermissions(activity, PermissionsUtil.PERMISSIONS_AIDEO, isSuccess -> {
				if(isSuccess){
					Intent intent = new Intent();
					// picFlag 3 opens BasicPhotoActivity with the existing photo object. Any other
					// allowed flag, such as 2, opens CameraVideoActivity with only the id and
					// name.
					if(basicPhoto.getPicFlag() == 3){
						intent.setClass(activity, BasicPhotoActivity.class);
						intent.putExtra("stuId", stuData.studentId);
						intent.putExtra("stuName", stuData.studentName);
						intent.putExtra("basicPhoto", basicPhoto);
					}else{
						intent.setClass(activity, CameraVideoActivity.class);
						intent.putExtra("stuId", stuData.studentId);
						intent.putExtra("stuName", stuData.studentName);
					}
					isResultPhoto = true;
					startActivity(intent);
				}
			});
		}else {
			showToastMsg("学生数据同步中，暂不能上传");
		}
	}

	/**
	 * 获取人脸信息上传状态
	 */
	private String basicPhotoState(int state){
		if(state == 3){
			return "已上传";
		}else if(state == 2){
			return "未上传";
		}else {
			return "学生开通中";
		}
	}


}
