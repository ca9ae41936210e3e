/*
 * Lets a teacher add, edit or delete a parent contact for one student in one class, with the mode
 * chosen by the "type" extra (1 adds, 2 edits a ClassManagerConnector passed in as "conn"). The
 * relation is chosen in ChooseRelationShipInfoActivity and comes back through onActivityResult,
 * and the mobile number is checked locally before any request is posted. Each request carries its
 * own call id. onSuccessResult sorts responses by that id and hands their datas to mHandler, which
 * shows the server message and, on success, returns RESULT_OK and closes. initDatas must run
 * before setDatas, because setDatas reads conn in edit mode.
 */
package cn.evrovik.teacher.classmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classmanager.bean.ClassManagerConnector;
import cn.evrovik.teacher.classmanager.network.YBT_classAddConnRequest;
import cn.evrovik.teacher.classmanager.network.YBT_classAddConnResponse;
import cn.evrovik.teacher.classmanager.network.YBT_classDeleteConnRequest;
import cn.evrovik.teacher.classmanager.network.YBT_classDeleteResponse;
import cn.evrovik.teacher.classmanager.network.YBT_classEditConnRequest;
import cn.evrovik.teacher.classmanager.network.YBT_classEditConnResponse;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetRelationshipInfoResponse;
import cn.evrovik.widget.dialog.NewNormalDialog;

public class ManagerFamilyMemberActivity extends BaseActivity implements View.OnClickListener{

    RelativeLayout back_area;
    Button btn_delete;
    TextView tv_title,btn_right;
    int type = 0;//0未定义    1添加    2修改
    String unitid = null;
    String stuid = null;
    TextView relation_name;
    String relationid = null;
    EditText phone_num;
    /**
     * Set only in edit mode and null when adding. The delete row is hidden for type 1, so
     * setDatas, the delete request and the edit request only read it with type 2.
     */
    ClassManagerConnector conn;
    /**
     * These ids tag each request so onSuccessResult can tell the responses apart, and they are
     * reused as msg.what for mHandler, so they must stay distinct.
     */
    private static final int callid_add = 1;
    private static final int callid_edit = 2;
    private static final int callid_delete = 3;
    private Intent intent;
    LinearLayout ll_relationship;
    //选择关系列表的request_code
    private static final int requestCode_relationship = 1001;
    //选择关系的bean类
    YBT_GetRelationshipInfoResponse.RelationshipBean relationshipBean;
    RelativeLayout rl_delete;
    /**
     * Starts true and is only ever cleared, in setDatas, so it can go from deletable to not but
     * never back.
     */
    private boolean isDeleteAble = true;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_add_family_member);
    }

    @Override
    public void bindController() {
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        btn_delete = (Button)this.findViewById(R.id.delete);
        tv_title = (TextView)this.findViewById(R.id.tv_title);
        btn_right = (TextView)this.findViewById(R.id.btn_right);
        relation_name = (TextView)this.findViewById(R.id.relation_name);
        phone_num = (EditText) this.findViewById(R.id.phone_num);
        ll_relationship = (LinearLayout) this.findViewById(R.id.ll_relationship);
        rl_delete = (RelativeLayout)this.findViewById(R.id.rl_delete);
    }

    @Override
    public void setListener() {
        btn_right.setOnClickListener(this);
        back_area.setOnClickListener(this);
        ll_relationship.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        intent = getIntent();
        // A missing extra gives 0, which matches neither branch below, so the title and fields
        // keep whatever the layout defines.
        type = intent.getIntExtra("type",0);
        unitid = intent.getStringExtra("unitid");
        stuid = intent.getStringExtra("stuid");

        btn_right.setText("保存");
        if (type == 1) {
            tv_title.setText("添加家长");
            btn_delete.setVisibility(View.GONE);
            rl_delete.setVisibility(View.GONE);
            // Add mode preselects relation id "1" with its label, so a parent can be saved without
            // opening the picker.
            relationid = "1";
            relation_name.setText("爸爸");
        }else if(type == 2){
            tv_title.setText("编辑家长资料");
            // Edit mode locks the phone field because the edit request sends the connector's
            // ybtconid, not a mobile number, so a changed number would never reach the server.
            conn = (ClassManagerConnector)intent.getSerializableExtra("conn");
            relation_name.setText(conn.relationname);
            relationid = conn.relationid;
            phone_num.setText(conn.mobile);
            phone_num.setFocusable(false);
            phone_num.setEnabled(false);
        }
    }

    @Override
    public void setDatas() {
        if (type == 2) {
            // A connector whose xxtflag is "2", "3", "4" or "5" gets a disabled delete button. Any
            // other value, including null, leaves it enabled, since equals is called on the
            // literal.
            if ("2".equals(conn.xxtflag) || "3".equals(conn.xxtflag) || "4".equals(conn.xxtflag) || "5".equals(conn.xxtflag)) {// 是否可删除
                isDeleteAble = false;
            }
            if (isDeleteAble) {
                btn_delete.setEnabled(true);
            } else {
                btn_delete.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.equals(btn_right)){
            doCommit();
        }else if(v.equals(back_area)){
            finish();
        }else if(v.equals(ll_relationship)){//选择关系

            Intent chooseIntent = new Intent(this,ChooseRelationShipInfoActivity.class);
            // The picked relation arrives in onActivityResult under requestCode_relationship.
            startActivityForResult(chooseIntent, requestCode_relationship);

        }else if(v.equals(btn_delete)){
            showDeleteDialog();
        }
    }

    private void doCommit(){
        if(relationid == null){
            alertCommonText("请选择与孩子关系");
        }else{
            String mobile = phone_num.getText().toString();
            // Only the length is checked, not the digits. For example "13800000000" (11
            // characters) passes, while "1380000000" (10) gets the prompt. In edit mode the
            // locked, prefilled number must also have 11 characters.
            if(!TextUtils.isEmpty(mobile) && mobile.length() == 11){
                //请求修改
                showLoadDialog("保存中");
                // The loading dialog shown above is closed again in onSuccessResult or
                // onFailResult.
                if(type == 1){//添加
                    YBT_classAddConnRequest request = new YBT_classAddConnRequest(callid_add,stuid,unitid,relationid,mobile);
                    SendRequets(request,"post",false);
                }else if(type == 2){//修改
                    YBT_classEditConnRequest request = new YBT_classEditConnRequest(callid_edit,stuid,unitid,relationid,conn.ybtconid);
                    SendRequets(request,"post",false);
                }
            }else{
                alertCommonText("请输入11位手机号码");
            }
        }
    }

    /**
     * 删除提示框
     */
    private void showDeleteDialog() {
        final NewNormalDialog dialog = new NewNormalDialog(this,R.style.popup_dialog_style);
        android.view.Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);

        WindowManager mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("删除家长后，家长将离开班级，确定删除吗？");

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    // The prompt is dismissed before the loading dialog opens, and the connector
                    // is removed by its ybtconid.
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        dialog.dismiss();
                        showLoadDialog("请求中");
                        YBT_classDeleteConnRequest request = new YBT_classDeleteConnRequest(callid_delete, stuid, unitid, conn.ybtconid);
                        SendRequets(request, "post", false);
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        DismissLoadDialog();
        // Each cast relies on the response class matching the request that was sent with that call
        // id.
        if(result.getCallid() == callid_add){
            YBT_classAddConnResponse response = (YBT_classAddConnResponse)result;
            // The response datas are passed to mHandler, so the outcome is handled as a message on
            // the handler's looper rather than inside this callback.
            mHandler.obtainMessage(callid_add, response.datas).sendToTarget();
        }else if(result.getCallid() == callid_edit){
            YBT_classEditConnResponse response = (YBT_classEditConnResponse)result;
            mHandler.obtainMessage(callid_edit, response.datas).sendToTarget();
        }else if(result.getCallid() == callid_delete){
            YBT_classDeleteResponse response = (YBT_classDeleteResponse)result;
            mHandler.obtainMessage(callid_delete, response.datas).sendToTarget();
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // A failure only closes the loading dialog, so the form stays filled in for another try.
        DismissLoadDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous relation id and label unchanged.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCode_relationship:
                    //收到relationship
                    relationshipBean = (YBT_GetRelationshipInfoResponse.RelationshipBean)data.getSerializableExtra("datas");
                    relation_name.setText(relationshipBean.relationship);
                    relationid = relationshipBean.id;
                    break;
            }
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case callid_add:
                    YBT_classAddConnResponse.YBT_classAddConnResponse_struct datas = (YBT_classAddConnResponse.YBT_classAddConnResponse_struct) msg.obj;
                    // resultCode 1 counts as success: the message is shown, RESULT_OK is returned
                    // with the launching intent, and the screen closes. Any other code shows the
                    // server's message and keeps the form open. The edit and delete branches below
                    // follow the same rule.
                    if (datas.resultCode == 1) {
                        alertCommonText(datas.resultMsg);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        alertCommonText(datas.resultMsg);
                    }
                    break;
                case callid_edit:
                    YBT_classEditConnResponse.YBT_classEditConnResponse_struct datas_edit = (YBT_classEditConnResponse.YBT_classEditConnResponse_struct) msg.obj;
                    if (datas_edit.resultCode == 1) {
                        alertCommonText(datas_edit.resultMsg);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        alertCommonText(datas_edit.resultMsg);
                    }
                    break;
                case callid_delete:
                    YBT_classDeleteResponse.YBT_classDeleteConnResponse_struct datas_delete = (YBT_classDeleteResponse.YBT_classDeleteConnResponse_struct) msg.obj;
                    if (datas_delete.resultCode == 1) {
                        alertCommonText(datas_delete.resultMsg);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        alertCommonText(datas_delete.resultMsg);
                    }
                    break;
            }
        }
    };

}
