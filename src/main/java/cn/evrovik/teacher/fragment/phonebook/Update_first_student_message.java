/*
 * Edits, adds or deletes a student's first contact. setContentView reads the student, unit and
 * contact ids and the current name, mobile and flag from the launching Intent, and setDatas copies
 * them into the form. save() checks the form and sends either an add or a modify request, chosen
 * by whether the contact started out empty; the delete button opens a confirmation dialog that
 * leads to doDeleteParent(). Each request carries one of three call ids, and the BaseActivity
 * callbacks switch on that id to show or dismiss a loading dialog, report a failure, or set a
 * result Intent and finish.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ShowStudentMessageActivity;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_DelParentRequest;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent_Request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent_Result;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_SaveParentRequest;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_SaveParentResult;
import cn.evrovik.widget.dialog.NewNormalDialog;

public class Update_first_student_message extends BaseActivity implements View.OnClickListener {
    public EditText name;
    public EditText mobile;
    public TextView save;
    public TextView back;
    public ImageButton del_name;
    public ImageButton del_mobile;
    public ImageButton back_image;
    private String stu_id;
    /**
     * Holds the name as received in the extras, and pcon_mobile holds the mobile the same way. The
     * form never writes back to them, so setDatas and save() can tell a new, empty contact from an
     * existing one.
     */
    private String con_name;
    private String pcon_mobile;
    private String unit_id;
    private String con_id;
    /**
     * Starts as the flag from the extras. The checkbox listener then overwrites it with "1" or
     * "0", and save() sends whatever value it holds at that moment.
     */
    private String con_xxtflag;
    /**
     * Call ids are passed into each request and matched again in every callback, so a response
     * reaches the branch of the request that produced it.
     */
    public static int UPDATEFIRST = 1;
    public static int ADDFIRST = 2;
    public static int DELETE_PARENT = 3;
    /**
     * Form values captured by the last save(). On success they go back to the caller in place of
     * the original extras.
     */
    String tname;
    String tmobile;
    CheckBox flagCh;
    EditText verifyEd;
    Button deteleBtn;

    @Override
    public void setContentView() {
        // Requires the Intent to carry an extras bundle: getExtras() returns null when none was
        // added, and the reads below would then throw.
        setContentView(R.layout.activity_update_student_frist_message);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        stu_id = bundle.getString("stu_id");
        con_name = bundle.getString("con_name");
        pcon_mobile = bundle.getString("con_mobile");
        con_id = bundle.getString("con_id");
        con_xxtflag = bundle.getString("con_xxtflag");
        unit_id = bundle.getString("unit_id");
    }

    @Override
    public void bindController() {
        this.name = (EditText) findViewById(R.id.update_stufirstname);
        this.mobile = (EditText) findViewById(R.id.update_firstmobile);
        this.back = (TextView) findViewById(R.id.frist_back);
        this.back.setText("第一联系人");
        this.save = (TextView) findViewById(R.id.first_save);
        this.del_name = (ImageButton) findViewById(R.id.del_firststuname);
        this.del_mobile = (ImageButton) findViewById(R.id.del_stufirstmobile);
        back_image = (ImageButton) findViewById(R.id.Mback);
        flagCh = (CheckBox) findViewById(R.id.update_first_flag_ch);
        verifyEd = (EditText) findViewById(R.id.update_first_verify);
        deteleBtn = (Button) findViewById(R.id.update_first_detele_btn);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        back_image.setOnClickListener(this);
        save.setOnClickListener(this);
        del_name.setOnClickListener(this);
        del_mobile.setOnClickListener(this);
        deteleBtn.setOnClickListener(this);
        // Ties the outgoing flag to the checkbox, so the box's state at save time is what the
        // server receives.
        flagCh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    con_xxtflag = "1";
                } else {
                    con_xxtflag = "0";
                }

            }
        });


    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {
        name.setText(con_name);
        mobile.setText(pcon_mobile);
        // An empty flag counts as enabled
        if (!TextUtils.isEmpty(con_xxtflag) && !"1".equals(con_xxtflag)) {
            flagCh.setChecked(false);
        } else {
            flagCh.setChecked(true);
        }
        // When both received fields are empty there is no contact yet and nothing to delete.
        // Otherwise the button is shown but enabled only for flag "1" or "0". For example, a
        // received flag "2" leaves it visible but disabled.
        if (TextUtils.isEmpty(con_name) && TextUtils.isEmpty(pcon_mobile)) {
            deteleBtn.setVisibility(View.GONE);
        } else {
            deteleBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(con_xxtflag) && ("1".equals(con_xxtflag) || "0".equals(con_xxtflag))) {
                deteleBtn.setEnabled(true);
            } else {
                deteleBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view against each stored widget; clicks from any other view fall
        // through and do nothing.
        if (v.equals(back) || v.equals(back_image)) {
            finish();
        } else if (v.equals(save)) {
            save();
        } else if (v.equals(del_name)) {
            name.setText("");
        } else if (v.equals(del_mobile)) {
            mobile.setText("");
        } else if (v.equals(deteleBtn)) {
            showDeteleDialog();
        }
    }

    void save() {
        tname = name.getText().toString();
        tmobile = mobile.getText().toString();
        // The verification text is read but not checked here; it is passed as entered to both the
        // add and the modify request.
        String verifyStr = verifyEd.getText().toString();
        if (TextUtils.isEmpty(tname)) {
            alertFailText("姓名不能为空");
        } else if (TextUtils.isEmpty(tmobile)) {
            alertFailText("手机号不能为空");
        } else if (tmobile.length() >= 11 && tmobile.length() <= 11) {
            // Decides on the received values, not the edited ones. A contact opened with a name
            // but no mobile goes to modify with con_id; only one opened with both fields empty is
            // added.
            if (TextUtils.isEmpty(con_name) && TextUtils.isEmpty(pcon_mobile)) {
                XXT_SaveParentRequest request = new XXT_SaveParentRequest(ADDFIRST, unit_id, stu_id, tname, tmobile, con_xxtflag, verifyStr);
                SendRequets(request, "get", false);
            } else {
                XXT_ModifyParent_Request request = new XXT_ModifyParent_Request(UPDATEFIRST, unit_id, stu_id, con_id, tname, tmobile, con_xxtflag, verifyStr);
                SendRequets(request, "get", false);
            }
        } else {
            alertFailText("手机号码应为11位");
        }

    }

    private void doDeleteParent() {
        // Deletes by con_id for this student and unit and ignores the form's contents. The outcome
        // arrives through the callbacks under DELETE_PARENT.
        XXT_DelParentRequest request = new XXT_DelParentRequest(DELETE_PARENT, stu_id, unit_id, con_id);
        SendRequets(request, "get", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Each branch casts to the result type of the request that was sent under that call id.
        // Sending a different request type under UPDATEFIRST or ADDFIRST would make the cast fail.
        if (result.getCallid() == UPDATEFIRST) {
            XXT_ModifyParent_Result re = (XXT_ModifyParent_Result) result;
            // Modify success is read from _rc. It returns result code 2 with the edited name and
            // mobile and a fixed con_xxtflag of "3", whatever the checkbox held. Any other outcome
            // keeps the screen open so the user can correct the input.
            if (re.data._rc.equals("success")) {
                Intent intent = new Intent(Update_first_student_message.this, ShowStudentMessageActivity.class);
                intent.putExtra("msg", "第一联系人资料修改成功");
                intent.putExtra("con_name", tname);
                intent.putExtra("con_mobile", tmobile);
                intent.putExtra("con_xxtflag", "3");
                setResult(2, intent);
                finish();
            } else if ("exsitStuAndMobile".equals(re.data.resultMsg)) {
                alertFailText("其他班级有同名学生，且姓名和家长号码完全相同，请核对信息。");
            } else {
                // Shows the server's message when there is one, and a default failure text when it
                // is null or empty.
                alertFailText(TextUtils.isEmpty(re.data.resultMsg) ? "第一联系人资料修改失败" : re.data.resultMsg);
            }
        } else if (result.getCallid() == ADDFIRST) {
            XXT_SaveParentResult re = (XXT_SaveParentResult) result;
            // Add success is signalled by resultMsg "ok" rather than by the _rc field used for
            // modify.
            if ("ok".equals(re.datas.resultMsg)) {
                Intent intent = new Intent(Update_first_student_message.this, ShowStudentMessageActivity.class);
                intent.putExtra("msg", "第一联系人添加成功");
                intent.putExtra("con_name", tname);
                intent.putExtra("con_mobile", tmobile);
                intent.putExtra("con_xxtflag", "3");
                setResult(2, intent);
                finish();
            } else if ("exsitStuAndMobile".equals(re.datas.resultMsg)) {
                alertFailText("其他班级有同名学生，且姓名和家长号码完全相同，请核对信息。");
            } else {
                alertCommonText("添加失败");
            }
        } else if (result.getCallid() == DELETE_PARENT) {
            // A delete is reported as RESULT_OK with delFlag "1", unlike the code 2 used for add
            // and modify, so the caller can tell the cases apart.
            Intent intent = new Intent();
            intent.putExtra("delFlag", "1");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        // Only this screen's three call ids get a loading dialog; every id is still passed on to
        // the base class.
        if (callid == UPDATEFIRST) {
            showLoadDialog("第一联系人资料修改中...");
        } else if (callid == ADDFIRST) {
            showLoadDialog("第一联系人增加中...");
        } else if (callid == DELETE_PARENT) {
            showLoadDialog("第一联系人删除中...");
        }
        super.onStartResult(callid, tag);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        if (callid == UPDATEFIRST) {
            DismissLoadDialog();
        } else if (callid == ADDFIRST) {
            DismissLoadDialog();
        } else if (callid == DELETE_PARENT) {
            DismissLoadDialog();
        }
        super.onStopResult(callid, tag);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // A transport-level failure shows a message for that call id and keeps the form open.
        // super then applies the base class's own handling.
        if (result.getCallid() == UPDATEFIRST) {
            alertFailText("第一联系人修改失败！！");
        } else if (result.getCallid() == ADDFIRST) {
            alertFailText("第一联系人增加失败！！");
        } else if (result.getCallid() == DELETE_PARENT) {
            alertFailText("第一联系人删除失败！！");
        }
        super.onFailResult(result);
    }

    private void showDeteleDialog() {
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        // Tapping outside the dialog closes it without deleting anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("删除联系人信息不能恢复, 确定删除?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // The delete request is sent before the dialog is dismissed. Its result
                        // arrives later through onStartResult, onSuccessResult or onFailResult.
                        doDeleteParent();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
