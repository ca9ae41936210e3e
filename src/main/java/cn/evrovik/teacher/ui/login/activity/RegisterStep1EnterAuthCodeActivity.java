/*
 * Second registration step: verifies the entered auth code against the phone number received from
 * the previous screen and lets the user request a new code. A Handler ticks once a second,
 * switching btn_auth between a locked countdown and a clickable state. btn_auth gets its listener
 * only from that Handler, never in setListener(). Responses are told apart by call id, 1 for
 * resend and 2 for verify, and a successful verify opens RegisterStep2Activity with the number and
 * code. onDestroy() cancels pending ticks.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import cn.evrovik.teacher.ui.login.network.XXT_VerifyAuthCodeRequest;
import cn.evrovik.teacher.ui.login.network.XXT_VerifyAuthCodeResponse;

public class RegisterStep1EnterAuthCodeActivity extends BaseActivity {
    private Button btn_auth;
    private Button btn_register_step1;
    private EditText register_auth_et;
    private RelativeLayout back_area;
    private TextView noreceiveauth_tv;
    private TextView tv_title;
    private String phonenumContent;
    private String authcode;

    private Intent intent;
    /**
     * Seconds left in the countdown. The value 60 also marks that no countdown is running.
     */
    private int delay = 60;
    /**
     * Call ids compared against models.getCallid() in onSuccessResult to decide which response
     * type to cast to.
     */
    private int getAuthCallid = 1;
    private int vrtifyAuthCallid = 2;

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(btn_auth)) {
                // delay was reset to 60 when the button was enabled, so the first tick, one second
                // later, shows 60 and locks the button. The listener is removed now so taps during
                // that second do nothing.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                btn_auth.setOnClickListener(null);
                XXT_GetAuthCodeRequest request = new XXT_GetAuthCodeRequest(getAuthCallid, phonenumContent);
                SendRequets(request, "post", false);
            } else if (v.equals(btn_register_step1)) {
                authcode = register_auth_et.getText().toString().trim();
                // Only the length is checked: 4 or more trimmed characters go to the server, while
                // "123" shows the format hint locally.
                if (authcode.length() >= 4) {
                    XXT_VerifyAuthCodeRequest request = new XXT_VerifyAuthCodeRequest(vrtifyAuthCallid, phonenumContent, authcode);
                    SendRequets(request, "post", false);
                } else {
                    alertCommonText("请输入收到的正确格式的验证码");
                }
            } else if (v.equals(back_area)) {
                finish();
            } else if (v.equals(noreceiveauth_tv)) {
                Jump(RegisterStep1NotReceivedAuthCodeActivity.class);
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_registerstep1_enterauthcode);
    }

    @Override
    public void bindController() {
        btn_auth = (Button) findViewById(R.id.btn_auth);
        btn_register_step1 = (Button) findViewById(R.id.btn_register_step1);
        register_auth_et = (EditText) findViewById(R.id.register_auth_et);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        noreceiveauth_tv = (TextView) findViewById(R.id.noreceiveauth_tv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        noreceiveauth_tv = (TextView) findViewById(R.id.noreceiveauth_tv);
    }

    @Override
    public void setListener() {
        btn_register_step1.setOnClickListener(oncl);
        back_area.setOnClickListener(oncl);
        noreceiveauth_tv.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        intent = getIntent();
        // Both requests and RegisterStep2Activity use this value; it comes from
        // RegisterStep1Activity's extra of the same key.
        phonenumContent = intent.getStringExtra("phonenumContent");
    }

    @Override
    public void setDatas() {
        // On entry a code has just been requested by RegisterStep1Activity, so resend stays locked
        // for a first full countdown. The check keeps a second chain of ticks from starting while
        // one is already running.
        if (delay == 60) {
            tv_title.setText("输入验证码");
            mHandler.sendEmptyMessage(1);
        }
    }

    // Countdown for re-requesting the auth code; the button is re-enabled when it reaches zero
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from 60: the first tick shows 60 and sets delay to 59, and the 60th tick shows
            // 1 and sets delay to 0. The 61st tick, about a minute after the first, resets delay
            // to 60 and unlocks the button. A tick schedules the next one only while delay is
            // above 0, so the chain stops by itself.
            if (msg.what == 1) {
                if (delay > 0) {
                    btn_auth.setText(delay + "秒后重新获取");
                    btn_auth.setBackgroundResource(R.drawable.getauth_unav);
                    delay--;
                    // Clearing the listener on every tick means no tap during the countdown can
                    // send a second request.
                    btn_auth.setOnClickListener(null);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    delay = 60;
                    btn_auth.setText("获取验证码");
                    btn_auth.setBackgroundResource(R.drawable.getauth_av);
                    btn_auth.setOnClickListener(oncl);
                }
            }
        }
    };

    @Override
    public void onStartResult(int tag, Object pos) {
        super.onStartResult(tag, pos);
    }


    @Override
    public void onSuccessResult(HttpResultBase models) {
        super.onSuccessResult(models);

        if (getAuthCallid == models.getCallid()) {
            XXT_GetAuthCodeResponse response = (XXT_GetAuthCodeResponse) models;
            // Both branches show the server message; a successful resend only informs the user and
            // keeps the countdown going.
            if ("success".equals(response.datas._rc)) {
                alertCommonText(response.datas.resultMsg);
            } else {
                alertCommonText(response.datas.resultMsg);
            }
        } else if (vrtifyAuthCallid == models.getCallid()) {
            XXT_VerifyAuthCodeResponse response = (XXT_VerifyAuthCodeResponse) models;
            // Only success moves on; the code and number are forwarded so step 2 has both.
            if ("success".equals(response.datas._rc)) {
                Intent intent = new Intent(this, RegisterStep2Activity.class);
                intent.putExtra("authcode", authcode);
                intent.putExtra("phonenumContent", phonenumContent);
                startActivity(intent);
            } else {
                alertCommonText(response.datas.resultMsg);
            }
        }

    }

    @Override
    public void onFailResult(HttpResultBase models) {
        super.onFailResult(models);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks keeps the Handler from touching btn_auth after the activity is
        // destroyed. Passing null removes every message and callback queued on it.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
