/*
 * Deprecated first registration screen: it takes a phone number, asks the server to send an auth
 * code, and on success opens RegisterStep1EnterAuthCodeActivity with that number. One shared
 * listener, oncl, tells its five views apart by identity, so bindController() must fill the fields
 * before setListener() registers them. The response handler assumes every success belongs to the
 * single auth-code request this screen sends.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.network.XXT_GetAuthCodeRequest;
import cn.evrovik.teacher.ui.login.network.XXT_GetAuthCodeResponse;

@Deprecated
public class RegisterStep1Activity extends BaseActivity {

    private TextView xieyi_right;
    private TextView login_right;
    private TextView findpassowrd_right;
    private RelativeLayout back_area;
    private TextView tv_title;

    private EditText register_phonenum;
    private Button btn_register_step1;

    /**
     * Tag sent with the request; onSuccessResult does not check it.
     */
    int callid=1;
    /**
     * Set on submit and read again in onSuccessResult, so the number forwarded to the next screen
     * is the one last submitted.
     */
    String phonenumContent;

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.equals(xieyi_right)){
                Jump(XieYiActivity.class);
            }else if(v.equals(login_right)){
                finish();
            }else if(v.equals(findpassowrd_right)){
                Jump(GetPasswordActivity.class);
                finish();
            }else if(v.equals(back_area)){
                finish();
            }else if(v.equals(btn_register_step1)){
                phonenumContent = register_phonenum.getText().toString().trim();
                // Only the trimmed length is checked, and inner spaces and non-digits count toward
                // it. An 11-character entry containing a space passes; a 10-character entry shows
                // the format hint.
                if(phonenumContent.length()>=11){
                    XXT_GetAuthCodeRequest request = new XXT_GetAuthCodeRequest(callid, phonenumContent);
                    SendRequets(request, "post", false);
                }else{
                    alertCommonText("请输入正确格式的手机号码");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_registerstep1);
    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        xieyi_right = (TextView) findViewById(R.id.xieyi_right);
        login_right = (TextView) findViewById(R.id.login_right);
        findpassowrd_right = (TextView) findViewById(R.id.findpassowrd_right);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        register_phonenum = (EditText) findViewById(R.id.register_phonenum);
        btn_register_step1 = (Button) findViewById(R.id.btn_register_step1);
    }

    @Override
    public void setListener() {
        xieyi_right.setOnClickListener(oncl);
        login_right.setOnClickListener(oncl);
        findpassowrd_right.setOnClickListener(oncl);
        back_area.setOnClickListener(oncl);
        btn_register_step1.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        // The title is set here rather than in the layout, so the shared title bar view can be
        // reused.
        tv_title.setText("家长注册");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onStartResult(int tag, Object pos) {
        super.onStartResult(tag, pos);
    }

    @Override
    public void onSuccessResult(HttpResultBase models) {
        super.onSuccessResult(models);
        Log.i("RegisterStep1", models.content);
        // The cast assumes the only request in flight is XXT_GetAuthCodeRequest; a response of
        // another type would throw ClassCastException.
        XXT_GetAuthCodeResponse response = (XXT_GetAuthCodeResponse) models;
        // _rc must equal "success" exactly. On any other value, including null, only the server
        // message is shown and the screen stays.
        if("success".equals(response.datas._rc)){
            alertCommonText(response.datas.resultMsg);

            // The phone number travels under the "phonenumContent" key, which
            // RegisterStep1EnterAuthCodeActivity reads back in initDatas().
            Intent intent = new Intent(this,RegisterStep1EnterAuthCodeActivity.class);
            intent.putExtra("phonenumContent", phonenumContent);
            startActivity(intent);
        }else{
            alertCommonText(response.datas.resultMsg);
        }
    }

    @Override
    public void onFailResult(HttpResultBase models) {
        super.onFailResult(models);
    }

}
