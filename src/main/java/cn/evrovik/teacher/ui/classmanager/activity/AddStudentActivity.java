/*
 * Screen that collects a student's name, one parent's phone number, that parent's relationship to
 * the child and, for one province, a verification code, then posts them as an add-student request.
 * The extras read in setContentView (unit id, product id, province and a note text) feed both the
 * layout setup in initDatas and the request built on save. The relationship starts as id "1"
 * labelled 爸爸 and is replaced by whatever ChooseRelationShipInfoActivity returns. Network
 * callbacks filtered by call id ADDSUTDENT show and hide a loading dialog. A success response is
 * posted to mHandler, which closes the screen with RESULT_OK only when the server's resultCode is
 * 1.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.adapter.StudentAdp;
import cn.evrovik.teacher.ui.classmanager.bean.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.ui.classmanager.network.YBT_GetRelationshipInfoResponse;
import cn.evrovik.teacher.ui.classmanager.network.YBT_addStudentRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_addStudentResponse;
import cn.evrovik.teacher.view.dialog.AlertDialogForSure;

/**
 * @des:班级管理-->学生管理--> 添加学生
 */
public class AddStudentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageButton back;
    private TextView save;//保存按钮
    private TextView title;
    private EditText et_studentName;//学生姓名
    private Spinner sp_class;//选择班级

    private TextView tv_class;//班级

    private TextView et_firstName;//第一家长姓名
    private EditText et_firstPhone;//第一家长电话
    private ImageView code_info_btn;//验证码提示信息
    private EditText verifyEd;//验证码验证


    private RelativeLayout ly_second;//第二个家长

    private RelativeLayout verify_code_layout;//验证码布局

    /**
     * Call id the network callbacks below compare against; the request built on save passes the
     * literal 1 as its first argument, so the two values must stay equal.
     */
    public final int ADDSUTDENT = 1;

    /**
     * Receives the add-student payload posted from onSuccessResult and decides whether the screen
     * closes.
     */
    private Handler mHandler;

    private StudentAdp studentAdapter;

    private String stuname;//学生姓名
    private String unitId;

    private Intent intent;
    private String note;
    private String province;//省份编码
    /**
     * Relationship id sent with the request; initDatas sets it to "1", onActivityResult overwrites
     * it with the picked id, and save refuses to send while it is empty.
     */
    private String relationid = null;

    private LinearLayout ll_relationship;
    /**
     * Request code for the relationship picker; onActivityResult matches on it to recognise the
     * picker's answer.
     */
    private static final int requestCode_relationship = 1001;

    YBT_GetRelationshipInfoResponse.RelationshipBean relationshipBean;
    private String prodid;
    private String unitid;
    private XXT_MultildentityChooseResult.ResultBody datas;
    private TextView tv_code;
    String verifyStr;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_add_student);
        intent = getIntent();
        // getExtras() is dereferenced directly, so the starting Intent must carry extras or this
        // throws NullPointerException.
        unitid = intent.getExtras().getString("unitid");
        prodid = intent.getExtras().getString("prodid");
        province = intent.getExtras().getString("province");
        // The "info" extra becomes the text of the verification-code help dialog.
        note = intent.getExtras().getString("info");
    }

    @Override
    public void bindController() {
        // The save action is looked up under the id delete_student; initDatas relabels it 保存.
        save = (TextView) findViewById(R.id.delete_student);
        back = (ImageButton) findViewById(R.id.Sback);
        title = (TextView) findViewById(R.id.Stitle);
        verify_code_layout = (RelativeLayout) findViewById(R.id.verify_code_layout);
        et_studentName = (EditText) findViewById(R.id.studentName);
        et_firstName = (TextView) findViewById(R.id.firstPerson);
        et_firstPhone = (EditText) findViewById(R.id.firstPhone);
        code_info_btn = (ImageView) findViewById(R.id.code_info_btn);
        verifyEd = (EditText) findViewById(R.id.verify_phone);
        ll_relationship = (LinearLayout) findViewById(R.id.ll_relationship);
        tv_code = (TextView) findViewById(R.id.tv_code);

    }

    @Override
    public void setDatas() {
    }

    @Override
    public void setListener() {
        save.setOnClickListener(oncl);
        back.setOnClickListener(oncl);
        title.setOnClickListener(oncl);
        code_info_btn.setOnClickListener(oncl);
        ll_relationship.setOnClickListener(oncl);

    }

    @Override
    public void initDatas() {
        intent = getIntent();
        save.setText("保存");
        title.setText("添加学生");
        // Gives a default relationship so a parent can be saved without opening the picker; the
        // label set next is shown until the picker returns another choice.
        relationid = "1";
        et_firstName.setText("爸爸");
        // The verification-code row is visible only when the province extra equals "41" exactly;
        // otherwise it is GONE, yet verifyEd's text is still read and sent on save.
        verify_code_layout.setVisibility("41".equals(province) ? View.VISIBLE : View.GONE);

    }

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The info icon shows the note extra in a dialog; dialogHandler takes no action on any
            // message it gets.
            if (v.equals(code_info_btn)) {//验证码弹框提示
                AlertDialogForSure dialog = new AlertDialogForSure(dialogHandler, note, "验证码", 1, "确定");
                dialog.showDialog(AddStudentActivity.this);
            } else if (v.equals(ll_relationship)) {
                //选择与孩子的关系
                Intent intent = new Intent(AddStudentActivity.this, ChooseRelationShipInfoActivity.class);
                startActivityForResult(intent, requestCode_relationship);
            } else if (v.equals(save)) {//【保存】
                // Checks run in the order name, phone, relationship; the first failure shows its
                // message and returns before any request is built.
                stuname = et_studentName.getText().toString();
                if (TextUtils.isEmpty(stuname)) {
                    alertCommonText("请输入学生姓名");
                    return;
                }
                String phone = et_firstPhone.getText().toString();
                // Only the length is checked: "12345678901" (11 characters) passes, "1234567890"
                // (10) is rejected, and non-digit characters are not looked at.
                if (TextUtils.isEmpty(phone) || !(phone.length() == 11)) {
                    alertCommonText("请输入11位家长手机号码");
                    return;
                }
                if (TextUtils.isEmpty(relationid)) {
                    alertCommonText("请选择与孩子的关系");
                    return;
                }
                // The verification code is read at send time whether or not its row is visible.
                YBT_addStudentRequest request = new YBT_addStudentRequest(1, unitid, stuname, phone, relationid, verifyEd.getText().toString());
                SendRequets(request, "post", false);
            } else if (v.equals(back) || v.equals(title)) {
                // Both the back button and the title cancel the screen, returning the starting
                // Intent with RESULT_CANCELED.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    };
    private Handler dialogHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // The result is cast to YBT_addStudentResponse only for this call id, and its datas
        // payload is handed to mHandler instead of being handled here.
        if (result.getCallid() == ADDSUTDENT) {
            YBT_addStudentResponse base = (YBT_addStudentResponse) result;
            mHandler.obtainMessage(ADDSUTDENT, base.datas).sendToTarget();
        }
        super.onSuccessResult(result);
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        if (result.getCallid() == ADDSUTDENT) {
            alertFailText("学生资料增加失败！！");
        }
        super.onFailResult(result);
    }

    @Override
    public void onStartResult(int callid, Object base) {
        if (callid == ADDSUTDENT) {
            // The loading dialog opened at request start is closed in onStopResult for the same
            // call id.
            showLoadDialog("学生资料增加中...");
        }
        super.onStartResult(callid, base);
    }

    @Override
    public void onStopResult(int callid, Object base) {
        if (callid == ADDSUTDENT) {
            DismissLoadDialog();
        }
        super.onStopResult(callid, base);
    }

    {
        // Instance initializer: runs while the activity is constructed, before any lifecycle
        // method, so mHandler exists before the first network callback can post to it.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ADDSUTDENT:
                        YBT_addStudentResponse.YBT_addStudentResponse_struct data = (YBT_addStudentResponse.YBT_addStudentResponse_struct) msg.obj;
                        // resultCode 1 means success: the server message is shown, RESULT_OK is
                        // returned with the starting Intent and the screen closes; any other code
                        // shows the message and leaves the form open.
                        if (data.resultCode == 1) {
                            alertCommonText(data.resultMsg);
                            //处理返回值
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            alertCommonText(data.resultMsg);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful returns are handled, so backing out of the picker keeps the current
        // relationship.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCode_relationship:

                    // The picker must return a serializable RelationshipBean under "datas"; its
                    // label replaces the displayed name and its id becomes the relationid sent on
                    // save.
                    relationshipBean = (YBT_GetRelationshipInfoResponse.RelationshipBean) data.getSerializableExtra("datas");
                    et_firstName.setText(relationshipBean.relationship);
                    relationid = relationshipBean.id;
                    break;

                default:
                    break;
            }
        }
    }
}
