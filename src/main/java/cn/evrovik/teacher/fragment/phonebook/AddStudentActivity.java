/*
 * Screen that collects a student's name, up to two contacts with phone numbers, a verification
 * entry and a status checkbox, then submits them as one request for the class unit passed in by
 * the launching Intent. On load it also requests the logged-in user's identity data and warns when
 * the account has no master units. Both requests go through SendRequets and come back through the
 * shared result callbacks, which tell them apart by call id: ADDSUTDENT for the save and MCHOOSE
 * for the permission check.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.XXT_MultiIdentityChooseRequest;
import cn.evrovik.teacher.activity.notice.XXT_MultildentityChooseResult;
import cn.evrovik.framework.net.HttpResultBase;

/**
 * 添加学生
 */
public class AddStudentActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	
	public TextView save;
	public ImageButton back;
	public TextView title;
	
	public EditText et_studentName;
	public EditText et_firstName;
	public EditText et_firstPhone;
	public EditText et_secondName;
	public EditText et_secondPhone;
	public EditText verifyEd;
	public Spinner sp_class;
	public ImageButton bt_back;
	public ImageButton bt_logo;
	public TextView tv_title;
	public Button bt_right;
	public RelativeLayout ly_back;
	public RelativeLayout ly_second;
	public TextView tv_class;

	/**
	 * Call id for the save request; the result callbacks compare it against MCHOOSE (2), so the
	 * two ids must stay distinct.
	 */
	public final int ADDSUTDENT = 1;
	public StudentAdp adp;
	public String stuname;
	public String con_name;
	public String con_mobile;
	public String con2_name;
	public String con2_mobile;
	public String unitId;
	public String unit_id;
	String verifyStr;
	public boolean bFirstFlag = true;
	public boolean bSecondFlag = true;
	public static int MCHOOSE = 2;
	/**
	 * Status value sent with the save: 1 while the checkbox is checked, 0 otherwise. It starts at
	 * 1 and changes only through the checkbox listener.
	 */
	public int flag = 1;
	public CheckBox statusCh;
	/**
	 * Identity data kept from an MCHOOSE response whose code is "1".
	 */
	public XXT_MultildentityChooseResult.ResultBody datas;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_add_student);
		Intent intent = getIntent();
		// Requires the launching Intent to carry extras with a "unit_id" string, because
		// getExtras() returns null when no extras were added; the id goes unchanged into the save
		// request.
		unit_id = intent.getExtras().getString("unit_id");
	}

	@Override
	public void bindController() {
		save = (TextView) findViewById(R.id.delete_student);
		back = (ImageButton) findViewById(R.id.Sback);
		title = (TextView) findViewById(R.id.Stitle);
		et_studentName = (EditText) findViewById(R.id.studentName);
		et_firstName = (EditText) findViewById(R.id.firstPerson);
		et_firstPhone = (EditText) findViewById(R.id.firstPhone);
		// Save starts gray to match the empty student name; the watcher below turns it green and
		// clickable once the name has at least one character, and gray and unclickable again when
		// it is cleared.
		save.setTextColor(getResources().getColor(R.color.btn_dark_gray));
		et_studentName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length()>0){
					save.setTextColor(getResources().getColor(R.color.btn_light_green));
					save.setClickable(true);
				} else {
					save.setTextColor(getResources().getColor(R.color.btn_dark_gray));
					save.setClickable(false);
				}
			}
		});
		
		et_secondName = (EditText) findViewById(R.id.secondName);
		et_secondPhone = (EditText) findViewById(R.id.secondPhone);
		verifyEd = (EditText) findViewById(R.id.verify_phone);
		statusCh = (CheckBox) findViewById(R.id.status_checkbox);
		
		save.setText("保存");
	}

	@Override
	public void setListener() {
		// setOnClickListener makes a view clickable, so the empty-name check in oncl still guards
		// save before any text is typed.
		save.setOnClickListener(oncl);
		back.setOnClickListener(oncl);
		title.setOnClickListener(oncl);
		statusCh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						flag = 1;
					} else {
						flag = 0;
					}
			}
		});
	}
	
	/**
	 * Shared handler for save, back and title. Every click first copies all form fields into the
	 * string fields. Save then validates and sends, while back or title returns result code 1 and
	 * closes.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			stuname = et_studentName.getText().toString();
			con_name = et_firstName.getText().toString();
			con_mobile = et_firstPhone.getText().toString();
			con2_name = et_secondName.getText().toString();
			con2_mobile = et_secondPhone.getText().toString();
			verifyStr = verifyEd.getText().toString();
			if (v.equals(save)) {
				// Only an exactly empty name is rejected, so a name of spaces passes. The other
				// fields are sent as typed, and may be empty.
				if (stuname.equals("")) {
					alertFailText("学生姓名不能为空！！！");
				} else {
					XXT_EditStudentRequest request = new XXT_EditStudentRequest(AddStudentActivity.this,ADDSUTDENT,stuname, unit_id, con_name, con_mobile, con2_name, con2_mobile, verifyStr, flag);
					// The reply arrives in onSuccessResult or onFailResult with call id
					// ADDSUTDENT, and the screen stays open unless the save succeeds.
					SendRequets(request, "get", false);
				}
			} else if (v.equals(back) || v.equals(title)) {
				Intent intent = new Intent(AddStudentActivity.this,ManageClassMessageActivity.class);
				setResult(1, intent);
				finish();
			}
		}
	};

	@Override
	public void initDatas() {
		save.setText("添加");
	}

	@Override
	public void setDatas() {
		// Asks for the logged-in user's identity data using their web id, mobile and password; the
		// reply is handled under call id MCHOOSE.
		XXT_MultiIdentityChooseRequest request = new XXT_MultiIdentityChooseRequest(
				AddStudentActivity.this, MCHOOSE, UserMethod
						.getLoginUser(this).Web_id, UserMethod
						.getLoginUser(this).mobile, UserMethod
						.getLoginUser(this).password);
		SendRequets(request, "get", false);
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		
		if (result.getCallid() == ADDSUTDENT){
			XXT_EditStudentResult re = (XXT_EditStudentResult) result;
			
			// Any _rc other than "error" counts as success and closes the screen without setting a
			// result.
			if (re.datas._rc.equals("error")) {
				alertFailText("学生信息保存失败");
			} else {
				finish();
			}
		} else if (result.getCallid()==MCHOOSE) {
			XXT_MultildentityChooseResult re = (XXT_MultildentityChooseResult) result;
			
			if (re.data.json.code.equals("1")){
				datas = re.data;
				
				// A non-null, non-empty masterUnits list needs no further action; otherwise only a
				// warning is shown and the form stays usable.
				if (datas.json.account.masterUnits != null
						&& datas.json.account.masterUnits.size() > 0) {
				} else {
					alertFailText("您没有该操作的权限");
				}
			} else {
				alertFailText("获取权限失败");
			}
		}
		// The base handler runs after the call-specific branch for every call id.
		super.onSuccessResult(result);
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		
		if (result.getCallid() == ADDSUTDENT){
			alertFailText("学生资料增加失败！！");
		} else if(result.getCallid() == MCHOOSE) {
			alertFailText("权限获取失败！！");
		}
		super.onFailResult(result);
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		// Each request shows its own loading text; onStopResult dismisses the dialog for either
		// id.
		if (callid == ADDSUTDENT) {
			showLoadDialog("学生资料增加中...");
		} else if (callid == MCHOOSE) {
			showLoadDialog("权限获取中...");
		}
		super.onStartResult(callid, tag);
	}
	
	@Override
	public void onStopResult(int callid, Object tag) {
		if (callid == ADDSUTDENT) {
			DismissLoadDialog();
		} else if (callid == MCHOOSE) {
			DismissLoadDialog();
		}
		super.onStopResult(callid, tag);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}
}
