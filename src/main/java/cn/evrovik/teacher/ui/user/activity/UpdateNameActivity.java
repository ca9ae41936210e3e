/*
 * Edits the user's nickname, starting from the "nickName" extra. The "sex" and "brith" extras are
 * sent back unchanged with the new name in the update request. A response with resultCode "1"
 * returns the entered name as RESULT_OK and closes the screen. The confirm button turns gray and
 * unclickable when the field is empty and green when it has text, and a loading dialog covers the
 * request.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.user.network.YBT_UpdateMyInfoRequest;
import cn.evrovik.teacher.ui.user.network.YBT_UploadHeagLogoFileidResult;
import cn.evrovik.teacher.util.showmsg.ShowMsg;

/**
 * 修改昵称
 */
public class UpdateNameActivity extends BaseActivity {
    private ImageButton btn_back;
    TextView btn_right;
    private RelativeLayout ly_back;
    private TextView  tv_title;
    private EditText name_et;
    /**
     * Call id 0 tags the update request so the success and failure handlers can recognize its
     * response.
     */
    private final static int UPDATEMYINFO=0;
    private Intent intent;
    /**
     * sex and brith are only kept to be resent with the new name.
     */
    private String nickName,sex,brith;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_updatename);
    }

    @Override
    public void bindController() {
        name_et = (EditText) findViewById(R.id.name_et);

        btn_back=(ImageButton) findViewById(R.id.btn_back);
        btn_right=(TextView) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.VISIBLE);

        tv_title=(TextView) findViewById(R.id.tv_title);
        btn_right.setText("修改");

        ly_back=(RelativeLayout) findViewById(R.id.back_area);

    }

    @Override
    public void setListener() {
        btn_right.setOnClickListener(oncl);
        ly_back.setOnClickListener(oncl);
        // Starts gray. The watcher below recolors the button after every edit.
        btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
        name_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text turns the button green and clickable. Clearing the field
                // turns it gray and unclickable again.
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
    public void initDatas() {
        intent=getIntent();
        nickName = intent.getStringExtra("nickName");
        sex=intent.getStringExtra("sex");
        brith=intent.getStringExtra("brith");
        name_et.setText(nickName);
        name_et.requestFocus();
        tv_title.setText("修改昵称");
    }

    @Override
    public void setDatas() { }


    @Override
    public void onSuccessResult(HttpResultBase base) {
        // Closes the dialog opened in onStartResult before handling the response.
        super.onSuccessResult(base);
        DismissLoadDialog();
        if (base.getCallid() == UPDATEMYINFO) {
            YBT_UploadHeagLogoFileidResult result = (YBT_UploadHeagLogoFileidResult) base;

            // resultCode is compared as a string. "1" returns the name, "0" shows resultMsg, and
            // any other code does nothing.
            if ("1".equals(result.messageresult.resultCode)) {
                Intent intent = new Intent();
                // Sends back the field's current text, which is the value that was submitted.
                intent.putExtra("nickName", name_et.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else if ("0".equals(result.messageresult.resultCode)) {
                alertCommonText(result.messageresult.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase base) {
        super.onFailResult(base);
        // Closes the loading dialog here as well, so a failed request does not leave it showing.
        DismissLoadDialog();
        if (base.getCallid() == UPDATEMYINFO) {
            alertFailText("修改失败");
        }
    }

    @Override
    public void onStartResult(int callId, Object tag) {
        super.onStartResult(callId, tag);
        // Shown for every request start, then dismissed in both the success and failure handlers.
        showLoadDialog("请稍等");
    }
    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(ly_back)) {
                finish();
            } else if (v.equals(btn_right)) {
                // An empty field shows a prompt. More than 10 characters, such as 11, is rejected,
                // and 10 is allowed.
                if(name_et.getText().length()==0){
                    alertFailText("请输入昵称");
                }else if((name_et.getText().length())>10){
                    ShowMsg.alertCommonText(UpdateNameActivity.this, "最多只能输入10字符");
                }else {
                    // The update carries the unchanged sex and brith values together with the new
                    // name.
                    YBT_UpdateMyInfoRequest myInfoRequest = new YBT_UpdateMyInfoRequest(UPDATEMYINFO, sex,
                            String.valueOf(name_et.getText()), brith);
                    SendRequets(myInfoRequest, "post", false);
                }
            }
        }
    };


}
