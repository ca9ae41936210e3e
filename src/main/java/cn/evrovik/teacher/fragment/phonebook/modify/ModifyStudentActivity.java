/*
 * Edits a student's phonebook record and up to two parent contacts. It first loads the stored
 * record by student id and group id, then fills the form from it. On save, it compares each field
 * with the loaded record and sets one change flag per field. It then sends at most one update
 * request at a time, in a fixed order: student, first contact, second contact. Each successful
 * response clears the flags that request covered and calls doNextChange again. The chain moves
 * forward until no flags remain, and then the success message appears. Call ids route results in
 * onSuccessResult and pick the loading text in onStartResult.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent2_request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent2_result;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent_Request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent_Result;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyStudentPre_Request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyStudentPre_Result;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyStudent_Request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyStudent_Result;
import cn.evrovik.teacher.log.YBTLog;

public class ModifyStudentActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	public String TAG = "ModifyStudentActivity";
	/**
	 * Call ids passed into each request and matched against getCallid() and requestCode when
	 * responses and start or stop events come back.
	 */
	public final int GetStudentInfoId = 1;
	public final int ChangeStudent = 2;
	public final int ChangeFirst = 3;
	public final int ChangeSecond = 4;

	/**
	 * 1 for male and 0 for female, as set by the sex radio group; setSex seeds it from the stored
	 * gender.
	 */
	public int sex;
	/**
	 * Set to 1 or 0 from the flag radio groups; init copies the stored value, which may be
	 * neither, and in that case the group is hidden.
	 */
	public int xxt_flag1,xxt_flag2;
	/**
	 * Decides whether onRight validates and compares the second contact fields; setSecondEnable
	 * and onYes set it to true.
	 */
	public boolean  bSecondFlag = false;    //默认为没有

	public ImageButton bt_back;
	public TextView bt_right;
	public TextView tv_title;

	public RelativeLayout ly_back;
	public EditText et_studentName,et_firstName,et_firstPhone,
			        et_secondName,et_secondPhone;

	public RadioGroup rg_sex,rg_fristflag,rg_secondflag;
	public RadioButton rb_male,rb_female,rb_firstYes,rb_firstNo,
			          rb_secondYes,rb_secondNo;
	public TextView first_status_txt, second_status_txt;
	public LinearLayout ly_second,ly_p2; //为家长2而设立的布局
	/**上个Activity传过来的对象**/
	public PhoneBookItemBean student;
	public PhoneBookItemBean anotherStudent;
	/**
	 * Stays null until the load request succeeds; onRight refuses to save while it is null.
	 */
	public XXT_ModifyStudentPre_Result.MSP_struct studentInfo;
	public PhoneBookGroupBean group;

	/**改变标识符**/
	public boolean change_studentName = false;
	/**
	 * Each flag is set by onRight and cleared by the success response of the request that covers
	 * it; doNextChange reads them to choose the next request.
	 */
	public boolean change_sex = false;

	public boolean change_firstName = false;
	public boolean change_firstPhone = false;
	public boolean change_firstFlag = false;

	public boolean change_secondName = false;
	public boolean change_secondPhone = false;
	public boolean change_secondFlag = false;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_modify_student);
	}

	@Override
	public void bindController() {
		bt_back = (ImageButton)findViewById(R.id.btn_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
		bt_right = (TextView)findViewById(R.id.btn_right);
		bt_right.setVisibility(View.VISIBLE);

		ly_back = (RelativeLayout)findViewById(R.id.back_area);

		et_studentName = (EditText)findViewById(R.id.studentName);
		et_firstName = (EditText)findViewById(R.id.firstPerson);
		et_firstPhone = (EditText)findViewById(R.id.firstPhone);
		et_secondName = (EditText)findViewById(R.id.secondName);
		et_secondPhone = (EditText)findViewById(R.id.secondPhone);
		ly_p2 = (LinearLayout)findViewById(R.id.ly_p2);
		ly_second = (LinearLayout)findViewById(R.id.secondId);

		rg_sex = (RadioGroup)findViewById(R.id.sexRadioGroup);
		rb_male = (RadioButton)findViewById(R.id.sexMale);
		rb_female = (RadioButton)findViewById(R.id.sexFomale);
		rb_firstYes = (RadioButton)findViewById(R.id.firstFlagYes);
		rb_firstNo = (RadioButton)findViewById(R.id.firstFlagNo);
		rb_secondYes = (RadioButton)findViewById(R.id.secondFlagYes);
		rb_secondNo = (RadioButton)findViewById(R.id.secondFlagNo);

		rg_fristflag = (RadioGroup)findViewById(R.id.firstFlagGroup);
		rg_secondflag = (RadioGroup)findViewById(R.id.secondFlagGroup);
		first_status_txt = (TextView)findViewById(R.id.first_status_txt);
		second_status_txt = (TextView)findViewById(R.id.second_status_txt);

		// Both status texts stay hidden unless init finds a stored contact flag that is neither 0
		// nor 1.
		first_status_txt.setVisibility(View.GONE);
		second_status_txt.setVisibility(View.GONE);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		rg_sex.setOnCheckedChangeListener(this);
		rg_fristflag.setOnCheckedChangeListener(this);
		rg_secondflag.setOnCheckedChangeListener(this);
	}

	@Override
	public void initDatas() {
		tv_title.setText("资料编辑");
		bt_right.setText("保存");
		// The "item" extra is required. If it is missing, or its student id is null, "0" or empty,
		// the result becomes canceled, no load is sent and the form stays empty.
		student = (PhoneBookItemBean) getIntent().getSerializableExtra("item");
		if(student == null)
		{
			alertFailText("输入有误");
			setResult(RESULT_CANCELED);
			alertFailText("输入有误");
			return;
		}
		// The null check comes first so that the equals and length calls cannot throw.
		if(student.getStudentId() == null || student.getStudentId().equals("0") || student.getStudentId().length() <= 0)
		{
			alertFailText("输入有误");
			setResult(RESULT_CANCELED);
			alertFailText("输入有误");
			return;
		}
		GetStudentInfo();
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
			case R.id.back_area://返回键
				onBack();
				break;
			case R.id.btn_right://确定按钮
				onRight();
				break;
			default:
				break;
		}
	}

	public void onBack() {
		finish();
	}

	public void onRight() {
		YBTLog.d(TAG,"onRight");
		//检查用户输入合法性

		String na_u = et_studentName.getText().toString().trim();
		String fi_u = et_firstName.getText().toString().trim();
		String po_u = et_firstPhone.getText().toString().trim();
		String twona_u = et_secondName.getText().toString().trim();
		String twop_u = et_secondPhone.getText().toString().trim();

		if (na_u.length() <= 0)
			alertFailText("请输入学生姓名");
		else if (fi_u.length() <= 0)
            alertFailText("请输入第一联系人姓名");
		else if(po_u.length() <= 0)
            alertFailText("请输入第一联系人手机号");
		else {
            if (bSecondFlag == true) {
                if (twona_u.length() <= 0) {
                    alertFailText("请输入第二联系人姓名");
                    return;
                }
                if (twop_u.length() <= 0) {
                    alertFailText("请输入第二联系人手机号");
                    return;
                }
            }else {
                // With no second contact section, the values become null so the comparisons below
                // treat the second contact as absent.
                twona_u = null;
                twop_u = null;
            }
			if (studentInfo == null) {
				alertFailText("加载学生资料失败");
				return;
			}
			if (!na_u.equals(studentInfo.stuName))
				change_studentName = true;
			if (sex != studentInfo.stuGender)
				change_sex = true;

			// With no stored first contact, any non-empty entry counts as a change; validation
			// above already requires both values, so both flags end up set.
			if (studentInfo.conInfoMap != null) {
				if (!fi_u.equals(studentInfo.conInfoMap.name))
					change_firstName = true;
				if (!po_u.equals(studentInfo.conInfoMap.mobile))
					change_firstPhone = true;
				if (xxt_flag1 != studentInfo.conInfoMap.xxt_flag)
					change_firstFlag = true;
			} else {
				if (fi_u.length() > 0)
					change_firstName = true;
				if (po_u.length() > 0)
					change_firstPhone = true;
			}
			// Second contact flags are only ever set inside this branch, so doSecondChange can
			// rely on con2InfoMap being non-null.
			if (studentInfo.con2InfoMap != null) {
				if (twona_u == null
						&& studentInfo.con2InfoMap.name != null)
					change_secondName = true;
				else if (twona_u != null
						&& studentInfo.con2InfoMap.name == null)
					change_secondName = true;
				else if (!twona_u.equals(studentInfo.con2InfoMap.name))
					change_secondName = true;
				if (twop_u == null
						&& studentInfo.con2InfoMap.mobile != null)
					change_secondPhone = true;
				else if (twop_u != null
						&& studentInfo.con2InfoMap.mobile == null)
					change_secondPhone = true;
				else if (!twop_u.equals(studentInfo.con2InfoMap.mobile))
					change_secondPhone = true;
				if (xxt_flag2 != studentInfo.con2InfoMap.xxt_flag)
					change_secondFlag = true;
			}
			// When all eight flags are false, only a message is shown; otherwise the request chain
			// starts.
			if (change_studentName == false && change_sex == false
					&& change_firstName == false && change_firstPhone == false
					&& change_secondName == false && change_secondPhone == false
					&& change_firstFlag == false && change_secondFlag == false)
				alertFailText("没有任何改变");
			else
				doNextChange();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The listener is shared by three groups, so the group id selects which field to update.
		if(group.getId() == R.id.sexRadioGroup){
			switch (checkedId) {
				case R.id.sexMale:
					sex = 1;
					break;
				case R.id.sexFomale:
					sex = 0;
					break;
			}
		}else if(group.getId() == R.id.firstFlagGroup){
			switch (checkedId){
				case R.id.firstFlagYes:
					xxt_flag1 = 1;
					break;
				case R.id.firstFlagNo:
					xxt_flag1 = 0;
					break;
			}
		}else if(group.getId() == R.id.secondFlagGroup){
			switch (checkedId){
				case R.id.secondFlagYes:
					xxt_flag2 = 1;
					break;
				case R.id.secondFlagNo:
					xxt_flag2 = 0;
					break;
			}
		}
	}

	/**
	 * Each do method returns true once it has sent a request, so only one request is in flight.
	 * For example, if the name and the first phone changed, the student request goes first. Its
	 * success clears the student flags and calls back here, which then sends the first contact
	 * request. The third call finds no flags set and shows the success text.
	 */
	public void doNextChange() {
		YBTLog.d(TAG,"doNextChange()");
		if(doChangeStudent() == true) return;
		if(doFirstChange() == true)   return;
		if(doSecondChange() == true)  return;
		alertSucccessText("修改成功");
	}

	public void GetStudentInfo()
	{
		// Its response arrives in onSuccessResult under GetStudentInfoId, where init fills the
		// form from it.
		XXT_ModifyStudentPre_Request request = new XXT_ModifyStudentPre_Request(GetStudentInfoId,student.getStudentId(),student.getGroupId());
		SendRequets(request,"post",false);
	}

	public boolean doChangeStudent()
	{
		// Name and sex are always sent together, whenever either of them changed.
		if(change_studentName == true || change_sex == true) {
			String na = et_studentName.getText().toString().trim();

			XXT_ModifyStudent_Request request = new  XXT_ModifyStudent_Request(ChangeStudent,student.getGroupId(),student.getStudentId(),
					na,sex);
			SendRequets(request, "post", false);
			return true;
		}
		return false;
	}

	public boolean doFirstChange()
	{
		YBTLog.d(TAG,"doFirstChange()");
		if(change_firstName == true || change_firstPhone == true  || change_firstFlag == true) {

					// Uses GET, unlike the student request. The flag goes as the string "1" or
					// "0". With no stored first contact the id is empty, so no con.id is sent.
					XXT_ModifyParent_Request request = new XXT_ModifyParent_Request(ChangeFirst,student.getGroupId(),student.getStudentId(),
				    studentInfo.conInfoMap == null ? "" : studentInfo.conInfoMap.id,et_firstName.getText().toString(),et_firstPhone.getText().toString(),String.valueOf(xxt_flag1),"");
					SendRequets(request, "get", false);
					// The name and phone flags are cleared right after sending, while
					// change_firstFlag stays set until the success response clears it.
					change_firstName = false;
					change_firstPhone = false;
				return true;
		}
		return false;
	}

	public boolean doSecondChange() {
		// The id comes from the stored second contact; this branch is only reachable when that
		// contact exists, as the flag rule in onRight ensures.
		if(change_secondName == true || change_secondPhone == true  || change_secondFlag == true) {
			// Targets the stored second contact's id. The flag goes as the string "1" or "0".
			XXT_ModifyParent2_request request = new XXT_ModifyParent2_request( ChangeSecond,student.getGroupId(),student.getStudentId(),
					studentInfo.con2InfoMap.id,et_secondName.getText().toString(),et_secondPhone.getText().toString(), String.valueOf(xxt_flag2) );
			SendRequets(request, "get", false);
			change_secondName = false;
			change_secondPhone = false;
			return true;
		}
		return  false;
	}

	/**
	 * These toggle the ly_second layout, not the ly_p2 layout that setSecondEnable and
	 * setSecondDisable use, but both paths share bSecondFlag.
	 */
	public void onYes()
	{
		ly_second.setVisibility(View.VISIBLE);
		bSecondFlag = true;
	}

	public void onNo() {
		ly_second.setVisibility(View.GONE);
		bSecondFlag = false;
	}

	/**
	 * Picks the first member of the group with the same student id and a different connector id,
	 * and leaves the field null if there is none.
	 */
	public void getAnotherPerson()
	{
		anotherStudent = null;
		for (PhoneBookItemBean sin : group.getMember_list_js())
		{
			if(sin.getStudentId().equals(student.getStudentId()) && !sin.getConnectorId().equals(student.getConnectorId()))
			{
				anotherStudent = sin;
				break;
			}
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase resultBase) {
		super.onSuccessResult(resultBase);
		// Every response carries _rc; only "success" moves the flow forward, and anything else
		// shows the server's message.
		switch (resultBase.getCallid()) {
		case GetStudentInfoId:
				XXT_ModifyStudentPre_Result re = (XXT_ModifyStudentPre_Result)resultBase;
				if (re.data._rc.equals("success"))
				{
					// The form is filled only from a successful load; a failed load marks the
					// result canceled.
					studentInfo = re.data;
					init();
				}
				else {
					setResult(RESULT_CANCELED);
					alertFailText(re.data.errMsg);
				}
				break;
			case ChangeStudent: {
				XXT_ModifyStudent_Result re2 = (XXT_ModifyStudent_Result) resultBase;
				if (re2.data._rc.equals("success")) {
					change_studentName = false;
					change_sex = false;
					// After a failed update the chain stops, and the unsent flags stay set because
					// onRight only ever sets flags, so the next save sends those requests again.
					doNextChange();
				}
				else
					alertFailText(re2.data.resultMsg);
			}
				break;
			case ChangeFirst: {
				XXT_ModifyParent_Result re3 = (XXT_ModifyParent_Result) resultBase;
				if (re3.data._rc.equals("success")) {
					change_firstName = false;
					change_firstPhone = false;
					change_firstFlag = false;
					doNextChange();
				}
				else
					alertFailText(re3.data.resultMsg);
			}
				break;
		case ChangeSecond:
			XXT_ModifyParent2_result re4 = (XXT_ModifyParent2_result)resultBase;
				if(re4.data._rc.equals("success"))
				{
					change_secondName = false;
					change_secondPhone = false;
					change_secondFlag = false;
					doNextChange();
				}
				else
					alertFailText(re4.data.resultMsg);
				break;
		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase resultBase) {
		super.onFailResult(resultBase);
		// Only a failed load gets its own handling here; failed update requests rely on the base
		// class alone.
		if(resultBase.getCallid() == GetStudentInfoId) {
			setResult(RESULT_CANCELED);
			alertFailText("加载学生资料失败");
		}
	}

	@Override
	public void onStartResult(int requestCode, Object object) {
		super.onStartResult(requestCode, object);
		switch (requestCode) {
		case GetStudentInfoId:
			// Every request id opens a loading dialog here, and onStopResult dismisses it for any
			// request.
			showLoadDialog("加载学生资料");
			break;
		case ChangeStudent:
			showLoadDialog("修改学生资料1");
			break;
		case ChangeFirst:
			showLoadDialog("修改第一联系人资料");
			break;
		case ChangeSecond:
			showLoadDialog("修改第二联系人资料");
			break;
		}
	}

	@Override
	public void onStopResult(int requestCode, Object object) {
		super.onStopResult(requestCode, object);
		DismissLoadDialog();
	}

	/*******************************数据处理**********************************/

	public void init() {
		// Refills the form from the stored record and sets the edit rules.
		if(studentInfo == null) return;
		// 学生姓名,性别设置
		et_studentName.setText(studentInfo.stuName);
		setSex(studentInfo.stuGender);

		// 家长1姓名
		if (studentInfo.conInfoMap != null) {
			if(studentInfo.conInfoMap.name != null)
				et_firstName.setText(studentInfo.conInfoMap.name);
			if(studentInfo.conInfoMap.mobile != null)
				et_firstPhone.setText(studentInfo.conInfoMap.mobile);
			// Flag 1 checks "yes" and flag 0 checks "no". Any other value hides the radio group
			// and shows the message that getNotifyMsg(1) returns.
			if(studentInfo.conInfoMap.xxt_flag == 1)
			{
				rg_fristflag.check(rb_firstYes.getId());
				first_status_txt.setVisibility(View.GONE);
			}
			else if(studentInfo.conInfoMap.xxt_flag == 0)
			{
				rg_fristflag.check(rb_firstNo.getId());
				first_status_txt.setVisibility(View.GONE);
			}else
			{
				rg_fristflag.setVisibility(View.GONE);
				first_status_txt.setVisibility(View.VISIBLE);
				first_status_txt.setText(studentInfo.getNotifyMsg(1));
			}
			xxt_flag1 = studentInfo.conInfoMap.xxt_flag;
			// Name and phone stay editable only when the stored flag is 1; for 0 or any other
			// value they are disabled.
			if(xxt_flag1 != 1) {
				et_firstName.setEnabled(false);
				et_firstPhone.setEnabled(false);
			}
		}


		// Whether a stored second contact exists decides both the section's visibility and
		// bSecondFlag, and so whether onRight validates that contact at all.
		if(studentInfo.con2InfoMap != null)
		{
			setSecondEnable();
			// 家长2姓名
			if(studentInfo.con2InfoMap.name != null)
				et_secondName.setText(studentInfo.con2InfoMap.name);
			if(studentInfo.con2InfoMap.mobile != null)
				et_secondPhone.setText(studentInfo.con2InfoMap.mobile);
			if(studentInfo.con2InfoMap.xxt_flag == 1)
			{
				second_status_txt.setVisibility(View.GONE);
				rg_secondflag.check(rb_secondYes.getId());
			}
			else if(studentInfo.con2InfoMap.xxt_flag == 0)
			{
				second_status_txt.setVisibility(View.GONE);
				rg_secondflag.check(rb_secondNo.getId());
			}else
			{
				// INVISIBLE keeps the group's space in the layout, unlike the GONE used for the
				// first contact.
				rg_secondflag.setVisibility(View.INVISIBLE);
				second_status_txt.setVisibility(View.VISIBLE);
				second_status_txt.setText(studentInfo.getNotifyMsg(2));
			}
			xxt_flag2 = studentInfo.con2InfoMap.xxt_flag;
			if(xxt_flag2 != 1){
				et_secondName.setEnabled(false);
				et_secondPhone.setEnabled(false);
			}

		} else{
			setSecondDisable();
		}
	}

	public void setSecondEnable(){
		ly_p2.setVisibility(View.VISIBLE);
		bSecondFlag = true;
	}

	public void setSecondDisable(){
		ly_p2.setVisibility(View.GONE);
		bSecondFlag = false;
	}

	public void setSex(int sex){
		this.sex = sex;
		// Any gender other than 1 is shown as female, while the raw value is still kept in sex for
		// the comparison in onRight.
		if (sex == 1) {
			rb_male.setChecked(true);
			rb_female.setChecked(false);
		} else {
			rb_male.setChecked(false);
			rb_female.setChecked(true);
		}
	}
}
