/*
 * Lets a user open a service for a student contact by submitting a verification code, using
 * unitid, stuid, ybtconid and prodid taken from the launching intent. The code is posted with
 * CALLID_OPENSERVICE. A successful reply is passed to dealHandler as message 3, which shows the
 * server message and, when resultCode is 1, returns RESULT_OK and closes. Leaving by the back area
 * reports RESULT_CANCELED.
 */
package cn.evrovik.teacher.classmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classmanager.network.YBT_openServiceRequest;
import cn.evrovik.teacher.classmanager.network.YBT_openServiceResponse;

public class OpenServiceByCodeActivity extends BaseActivity  implements View.OnClickListener{

    RelativeLayout back_area;
    EditText et_code;
    TextView tv_title,btn_right,tv_notice_2;
    String unitid,stuid,ybtconid,prodid;
    private Intent intent;
    /**
     * Used only as the request call id. dealHandler switches on the separate value 3.
     */
    private final static int CALLID_OPENSERVICE = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_open_service_by_code);
    }

    @Override
    public void bindController() {
        et_code = (EditText)this.findViewById(R.id.et_code);
        btn_right = (TextView)this.findViewById(R.id.btn_right);
        tv_title = (TextView)this.findViewById(R.id.tv_title);
        back_area = (RelativeLayout)this.findViewById(R.id.back_area);
        tv_notice_2 = (TextView)this.findViewById(R.id.tv_notice_2);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        intent = getIntent();
        unitid = intent.getStringExtra("unitid");
        stuid = intent.getStringExtra("stuid");
        ybtconid = intent.getStringExtra("ybtconid");
        prodid = intent.getStringExtra("prodid");
        btn_right.setText("确定");
        tv_title.setText("验证码");
    }

    @Override
    public void setDatas() {
        // Only prodid "4" replaces the second notice; any other product keeps the layout's text.
        if("4".equals(prodid)){
            tv_notice_2.setText("2.验证码获取方式：家长编辑手机短信“36998”至10086获得，15天内有效。");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.equals(back_area)){
            // The back area reports RESULT_CANCELED explicitly, so the caller can tell that no
            // service was opened.
            setResult(RESULT_CANCELED);
            finish();
        }else if(v.equals(btn_right)){
            String code = et_code.getText().toString();
            // Only an empty field is rejected, so a code of spaces is still sent.
            if(TextUtils.isEmpty(code)){
                alertCommonText("请输入验证码");
            }else{
                showLoadDialog("请稍候");
                YBT_openServiceRequest request = new YBT_openServiceRequest(CALLID_OPENSERVICE,unitid,stuid,ybtconid,code);
                // The loading dialog is closed again in onSuccessResult or onFailResult.
                SendRequets(request,"post",false);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // A failure only closes the loading dialog, so the entered code stays for a retry.
        DismissLoadDialog();
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        DismissLoadDialog();
        if(result.getCallid() == CALLID_OPENSERVICE){
            YBT_openServiceResponse response = (YBT_openServiceResponse)result;
            // The message is posted with what 3, which must match the case in dealHandler, or the
            // reply is silently dropped.
            dealHandler.obtainMessage(3, response.datas).sendToTarget();
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity.
     */
    private Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    YBT_openServiceResponse.YBT_openServiceResponse_struct datas = (YBT_openServiceResponse.YBT_openServiceResponse_struct)msg.obj;
                    // resultCode 1 counts as success: the message is shown, RESULT_OK is returned
                    // with the launching intent, and the screen closes. Otherwise only the server
                    // message is shown and the user can enter the code again.
                    if(datas.resultCode == 1){
                        alertCommonText(datas.resultMsg);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        alertCommonText(datas.resultMsg);
                    }
                    break;
            }
        }
    };
}
