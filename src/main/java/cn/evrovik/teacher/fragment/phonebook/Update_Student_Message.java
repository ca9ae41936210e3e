/*
 * Edits a student's name. The extras supply the student id, the current name and the unit id, and
 * the field starts out holding that name. Save sends a modify request; the reply either returns
 * the new name to the caller with result 1 and closes the screen, or shows an error. A text
 * watcher greys out and disables Save while the field is empty, and each network callback is
 * filtered by the request's call id.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ShowStudentMessageActivity;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyStudent_Request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyStudent_Result;

public class Update_Student_Message extends BaseActivity implements View.OnClickListener{
    /**
     * Call id of the modify request; each network callback compares against it, so replies to
     * other requests are ignored here.
     */
    private static int UPDATESUTDENT = 0;
    private ImageButton back_image;
    private TextView save,back;
    private EditText name;
    private ImageButton del_name;
    /**
     * stu_name holds the original name until Save overwrites it with the field text, and that text
     * is what is sent back on success.
     */
    private String stu_name,stu_id,unit_id;
    @Override
    public void onClick(View v) {
        if(v.equals(save)){
            stu_name = name.getText().toString();
            // Rejects an empty name with an alert instead of sending the request.
            if(stu_name.equals("")){
                alertFailText("学生姓名不能为空");
            }else{
                // Arguments are the call id, unit id, student id, new name and a trailing 0, and
                // the request is sent as "get".
                XXT_ModifyStudent_Request request = new XXT_ModifyStudent_Request(UPDATESUTDENT,unit_id,stu_id,stu_name,0);
                SendRequets(request,"get",false);
            }
        }else
        if(v.equals(back)||v.equals(back_image)){
            finish();
        }else
        if(v.equals(del_name)){
            // Clearing the field fires the watcher, which greys out and disables Save.
            name.setText("");
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_update_student_message);
        Intent intent = getIntent();
        // Reads all three values from the extras; a key that is absent leaves its field null.
        Bundle bundle = intent.getExtras();
        stu_id = bundle.getString("stu_id");
        stu_name = bundle.getString("stu_name");
        unit_id = bundle.getString("unit_id");
    }

    @Override
    public void bindController() {
        back_image = (ImageButton) findViewById(R.id.Xback);
        back =(TextView) findViewById(R.id.update_student_back);
        save = (TextView) findViewById(R.id.update_student_save);
        name = (EditText) findViewById(R.id.update_stuname);
        del_name = (ImageButton) findViewById(R.id.del_update_stuname);
        name.setText(stu_name);
    }

    @Override
    public void setListener() {
        save.setOnClickListener(this);
        back.setOnClickListener(this);
        back_image.setOnClickListener(this);
        del_name.setOnClickListener(this);
        // Save starts grey, and its colour and clickability then follow the field length through
        // the watcher below.
        save.setTextColor(getResources().getColor(R.color.btn_dark_gray));
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()>0){
                    save.setTextColor(getResources().getColor(R.color.btn_light_green));
                    save.setClickable(true);
                }else{
                    save.setTextColor(getResources().getColor(R.color.btn_dark_gray));
                    save.setClickable(false);
                }
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if(result.getCallid() == UPDATESUTDENT){
            XXT_ModifyStudent_Result re = (XXT_ModifyStudent_Result)result;
            // Only an _rc of "success" counts; the caller receives result 1 with a confirmation
            // message and the name as it was sent.
            if (re.data._rc.equals("success")){
                Intent intent = new Intent(this,ShowStudentMessageActivity.class);
                intent.putExtra("msg","学生资料修改成功");
                intent.putExtra("stu_name",stu_name);
                setResult(1, intent);
                finish();
            }else if("exsitStuAndMobile".equals(re.data.resultMsg)){
                alertCommonText("其他班级有同名学生，且姓名和家长号码完全相同，请核对信息。");
            }
            else{
                alertFailText("学生资料修改失败！");
            }
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        if(callid == UPDATESUTDENT){
        }
        super.onStartResult(callid, tag);
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        if(callid == UPDATESUTDENT){
            // The loading dialog is dismissed whenever this request stops, whether it succeeded or
            // failed.
            DismissLoadDialog();
        }
        super.onStopResult(callid, tag);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // A transport failure shows its own alert before the base class handles the rest.
        if(result.getCallid() == UPDATESUTDENT){
            alertFailText("学生资料修改失败！！");
        }
        super.onFailResult(result);
    }
}
