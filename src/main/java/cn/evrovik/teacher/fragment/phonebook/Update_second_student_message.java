/*
 * Edits, adds or deletes a student's second contact. The launching Intent supplies the ids and the
 * current name, mobile and flag, which setDatas copies into the form. save() checks the form and
 * sends an add or a modify request depending on whether the contact started out empty, and the
 * delete button goes through a confirmation dialog to doDeleteParent(). The callbacks route each
 * response by its call id to a loading dialog, a failure message, or a result Intent followed by
 * finish(). Unlike the first-contact screen, no verification code is collected, and success
 * returns result code 3.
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
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent2_request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent2_result;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_SaveParent2Request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_SaveParent2Result;
import cn.evrovik.widget.dialog.NewNormalDialog;

public class Update_second_student_message extends BaseActivity implements View.OnClickListener {

    public EditText name;
    public EditText mobile;
    public TextView save;
    public TextView back;
    public ImageButton del_name;
    public ImageButton del_mobile;
    public ImageButton back_image;
    private String stu_id;
    /**
     * Holds the name as received, and pcon_mobile holds the mobile the same way. The form never
     * updates them, so they keep marking whether this contact existed when the screen opened.
     */
    private String con_name;
    private String pcon_mobile;
    private String unit_id;
    private String con_id;
    /**
     * Flag sent with add and modify requests. It starts as the extra's value and is overwritten
     * with "1" or "0" whenever the checkbox changes.
     */
    private String con_xxtflag;
    /**
     * Call ids for this screen's requests, reused under the same names and values as on the
     * first-contact screen. Each callback compares getCallid() against them.
     */
    public static int UPDATEFIRST = 1;
    public static int ADDFIRST = 2;
    public static int DELETE_PARENT = 3;
    /**
     * Edited values captured by save(), returned to the caller after a successful add or modify.
     */
    String tname;
    String tmobile;
    CheckBox flagCh;
    Button deteleBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_second_message_update);
        Intent intent = getIntent();
        // Requires an extras bundle on the Intent; getExtras() returns null when none was added,
        // and the reads below would then throw.
        Bundle bundle = intent.getExtras();
        stu_id = bundle.getString("stu_id");
        con_name = bundle.getString("con_name");
        pcon_mobile = bundle.getString("con_mobile");
        con_id = bundle.getString("con_id");
        unit_id = bundle.getString("unit_id");
        con_xxtflag = bundle.getString("con_xxtflag");
    }

    @Override
    public void bindController() {
        this.name = (EditText) findViewById(R.id.update_secondstuname);
        this.mobile = (EditText) findViewById(R.id.update_secondstumobile);
        this.save = (TextView) findViewById(R.id.second_save);
        this.back = (TextView) findViewById(R.id.second_back);
        this.back.setText("第二联系人");
        this.del_name = (ImageButton) findViewById(R.id.del_secondstuname);
        this.del_mobile = (ImageButton) findViewById(R.id.del_secondstumobile);
        back_image = (ImageButton) findViewById(R.id.Kback);
        flagCh = (CheckBox) findViewById(R.id.update_second_stu_ch);
        deteleBtn = (Button) findViewById(R.id.update_second_detele_btn);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        del_name.setOnClickListener(this);
        del_mobile.setOnClickListener(this);
        deteleBtn.setOnClickListener(this);
        // Keeps con_xxtflag in step with the checkbox, so save() always sends the box's current
        // state as "1" or "0", or the original extra if the box never changed.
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
        // An empty contact hides the delete button. An existing one shows it, enabled only for
        // flag "1" or "0"; for instance, a missing flag leaves it visible but disabled.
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
        // Matches the clicked view against the stored widgets; clicks from any other view do
        // nothing.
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
        if (TextUtils.isEmpty(tname)) {
            alertFailText("姓名不能为空");
        } else if (TextUtils.isEmpty(tmobile)) {
            alertFailText("手机号不能为空");
        } else if (tmobile.length() >= 11 && tmobile.length() <= 11) {
            // Chooses add only when both received fields were empty. A contact opened with just a
            // mobile is modified under con_id with the new name and mobile.
            if (TextUtils.isEmpty(con_name) && TextUtils.isEmpty(pcon_mobile)) {
                // Takes no verification argument, unlike the first-contact add request.
                XXT_SaveParent2Request request = new XXT_SaveParent2Request(ADDFIRST, unit_id, stu_id, tname, tmobile, con_xxtflag);
                SendRequets(request, "get", false);
            } else {
                XXT_ModifyParent2_request request = new XXT_ModifyParent2_request(UPDATEFIRST, unit_id, stu_id, con_id, tname, tmobile, con_xxtflag);
                SendRequets(request, "get", false);
            }
        } else {
            alertFailText("手机号码应为11位");
        }

    }


    private void doDeleteParent() {
        // Removes the contact by con_id for this student and unit. The form contents play no part.
        XXT_DelParentRequest request = new XXT_DelParentRequest(DELETE_PARENT, stu_id, unit_id, con_id);
        SendRequets(request, "get", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Each branch casts to the result class paired with that call id's request, so the request
        // type and the call id must stay matched.
        if (result.getCallid() == UPDATEFIRST) {
            XXT_ModifyParent2_result re = (XXT_ModifyParent2_result) result;
            // Success returns result code 3, which separates it from the first-contact screen's
            // code 2, along with the edited name and mobile and a fixed flag "3".
            if (re.data._rc.equals("success")) {
                Intent intent = new Intent(Update_second_student_message.this, ShowStudentMessageActivity.class);
                intent.putExtra("msg", "第二联系人资料修改成功");
                intent.putExtra("con_name", tname);
                intent.putExtra("con_mobile", tmobile);
                intent.putExtra("con_xxtflag", "3");
                setResult(3, intent);
                finish();
            } else if ("exsitStuAndMobile".equals(re.data.resultMsg)) {
                alertFailText("其他班级有同名学生，且姓名和家长号码完全相同，请核对信息。");
            } else {
                // Uses the server's message when present, otherwise a default failure text, and
                // stays on the form.
                alertFailText(TextUtils.isEmpty(re.data.resultMsg) ? "第二联系人资料修改失败" : re.data.resultMsg);
            }
        } else if (result.getCallid() == ADDFIRST) {
            XXT_SaveParent2Result re = (XXT_SaveParent2Result) result;
            // "disable" means saved, but the first contact is disabled
            if (("ok".equals(re.datas.resultMsg) || "disable".equals(re.datas.resultMsg))
            ) {
                Intent intent = new Intent(Update_second_student_message.this, ShowStudentMessageActivity.class);

                intent.putExtra("msg", "disable".equals(re.datas.resultMsg) ? "该学生第一联系人为禁用状态，如要正常使用，请开通第一联系人！"
                        : "第二联系人资料添加成功");

                intent.putExtra("con_name", tname);
                intent.putExtra("con_mobile", tmobile);
                intent.putExtra("con_xxtflag", "3");
                setResult(3, intent);
                finish();
            } else if ("exsitStuAndMobile".equals(re.datas.resultMsg)) {
                // A duplicate or any other add failure shows a message and keeps the form open for
                // correction.
                alertCommonText("其他班级有同名学生，且姓名和家长号码完全相同，请核对信息。");
            } else {
                alertCommonText("添加失败");
            }

        } else if (result.getCallid() == DELETE_PARENT) {
            // Shows a success message, then reports RESULT_OK with delFlag "1" and closes. This is
            // a different result code from add and modify.
            alertCommonText("第二联系人删除成功");
            Intent intent = new Intent();
            intent.putExtra("delFlag", "1");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        // Shows a loading dialog for this screen's three call ids only; super still receives every
        // id.
        if (callid == UPDATEFIRST) {
            showLoadDialog("第二联系人资料修改中...");
        } else if (callid == ADDFIRST) {
            showLoadDialog("第二联系人增加中...");
        } else if (callid == DELETE_PARENT) {
            showLoadDialog("第二联系人删除中...");
        }
        super.onStartResult(callid, tag);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        // Closes the loading dialog opened in onStartResult for the same call id.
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
        // A failed request shows a message for its call id and leaves the screen open, then super
        // handles it too.
        if (result.getCallid() == UPDATEFIRST) {
            alertFailText("第二联系人修改失败！！");
        } else if (result.getCallid() == ADDFIRST) {
            alertFailText("第二联系人增加失败！！");
        } else if (result.getCallid() == DELETE_PARENT) {
            alertFailText("第二联系人删除失败！！");
        }
        super.onFailResult(result);
    }

    private void showDeteleDialog() {
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        // Tapping outside closes the dialog without sending a delete.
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
                        // Confirm sends the delete request and then dismisses the dialog. The
                        // outcome comes back through the result callbacks, which finish the screen
                        // on success.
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
