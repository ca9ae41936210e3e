/*
 * Lets the user rename a student and saves the new name to the server. initDatas reads stuname,
 * stuid and unitid from the launching Intent and fills the text field, and a TextWatcher greys out
 * and disables Save while the field is empty. Save sends an edit request with call id 1.
 * onSuccessResult closes the loading dialog and passes the reply's datas to the handler, which on
 * resultCode 1 returns the saved name under "stuname" with RESULT_OK. Back returns RESULT_CANCELED
 * on the same Intent.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.network.YBT_editStudentRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_editStudentResponse;

public class EditStudentNameActivity extends BaseActivity implements View.OnClickListener{
    TextView btn_right;
    private ImageButton btn_back;
    private TextView tv_title;
    private RelativeLayout ly_back;
    private String stuname;
    private String stuid;
    private String unitid;
    private EditText name_et;
    private Intent intent;
    private String nickName;
    ImageView delete_edit_icon;

    private static final int callid_editname = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_student_name);
    }

    @Override
    public void bindController() {
        name_et= (EditText) findViewById(R.id.name_et);
        btn_back= (ImageButton) findViewById(R.id.btn_back);
        btn_right= (TextView) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("保存");
        tv_title= (TextView) findViewById(R.id.tv_title);
        ly_back= (RelativeLayout) findViewById(R.id.back_area);
        delete_edit_icon=(ImageView)findViewById(R.id.delete_edit_icon);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        btn_right.setOnClickListener(this);
        ly_back.setOnClickListener(this);
        delete_edit_icon.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        intent=getIntent();
        stuname = intent.getStringExtra("stuname");
        stuid = intent.getStringExtra("stuid");
        unitid = intent.getStringExtra("unitid");
        // The text is set before the watcher is added, so the preloaded name does not trigger it,
        // and Save stays grey and unclickable until the user edits the field.
        name_et.setText(stuname);
        tv_title.setText("学生姓名");
        btn_right.setTextColor(this.getResources().getColor(R.color.btn_dark_gray));
        btn_right.setClickable(false);
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, enables Save, and clearing the field
                // disables it again.
                if(s.toString().length()>0){
                    btn_right.setTextColor(getResources().getColor(R.color.btn_light_green));
                    btn_right.setClickable(true);
                }else{
                    btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
                    btn_right.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.equals(btn_right)){
            // This value is both sent in the request and later returned to the caller, so edits
            // made while the request is pending are not what gets returned.
            stuname=name_et.getText().toString();
            if(TextUtils.isEmpty(stuname)){
                alertCommonText("学生姓名为空");
                return;
            }
            showLoadDialog("保存中");
            SendRequets(new YBT_editStudentRequest(callid_editname,unitid,stuid,stuname), "post", false);
        }else if(v.equals(ly_back)){
            setResult(RESULT_CANCELED,intent);
            finish();
        }else if(v.equals(delete_edit_icon)){
            // Clearing the field fires afterTextChanged with empty text, which disables Save.
            name_et.setText("");
        }
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // msg.obj is the struct posted by onSuccessResult. The what value 1 is the
                // handler's own code, not the call id.
                YBT_editStudentResponse.YBT_editStudentResponse_struct response= (YBT_editStudentResponse.YBT_editStudentResponse_struct) msg.obj;
                if(response.resultCode==1){
                    alertCommonText(response.resultMsg);
                    intent.putExtra("stuname",stuname);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    alertCommonText(response.resultMsg);
                }
            }
        }
    };

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        // Closes the dialog opened before the request, here on success and in onFailResult on
        // failure.
        DismissLoadDialog();
        int callid = result.getCallid();
        // 1 is callid_editname.
        if(1==callid){
            YBT_editStudentResponse response= (YBT_editStudentResponse) result;
            mHandler.obtainMessage(1,response.datas).sendToTarget();
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // On failure no result is set, and the activity stays open with the entered name.
        DismissLoadDialog();
    }
}
