/*
 * Lets the logged-in user set a new password, confirmed by an SMS code sent to the mobile number
 * stored for that user. Tapping the get-code button sends request 1, and a success starts a
 * 60-second lockout of that button through handler messages 1 and 2. Commit checks both password
 * fields and the code. It then clears the persisted cookies, re-initialises the shared OkHttp
 * client and sends request 2. Server replies come back through onSuccessResult, which passes them
 * to the handler. Message 3 reports success and closes the screen, and message 4 shows the
 * server's message. onDestroy drops pending messages so no tick runs after the screen is gone.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.okHttp.OkHttpFinal;
import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.bean.LoginResponse_struct;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.login.network.YBT_FindPasswordGetCodeGetResponse;
import cn.evrovik.teacher.ui.login.network.YBT_FindPasswordGetCodeRequest;
import cn.evrovik.teacher.ui.login.network.YBT_FindPasswordRequest;
import cn.evrovik.teacher.ui.login.network.YBT_FindPasswordResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private RelativeLayout back_area;
    private EditText password, repassword, code;
    private Button btn_commit, btnGetCode;
    CheckBox show_password, reshow_password;

    /**
     * The callback ids let onSuccessResult and onFailResult tell which request a reply belongs to.
     */
    private int CALLID_REGISTER = 2;// 修改密码回调id
    private int CALLID_GETCODE = 1;// 获取验证码回调id

    /**
     * Label restored on the get-code button once the lockout ends.
     */
    private String textbefore = "重新获取";

    private int delay = 60;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Trace: message 1 sets delay to 60 and greys the button. Each message 2 tick
                // lowers delay and shows it, from 59 down to 0 at about t=59. The tick at t=60
                // finds delay at 0, re-enables the button and restores its label.
                case 1:
                    delay = 60;
                    btnGetCode.setClickable(false);
                    btnGetCode.setBackgroundResource(R.drawable.btn_bg_gray);
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    if (delay <= 0) {
                        btnGetCode.setClickable(true);
                        btnGetCode.setBackgroundResource(R.drawable.login_button_selector);
                        btnGetCode.setText(textbefore);
                    } else {
                        delay--;
                        btnGetCode.setText("重发（" + delay + "）");
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                case 3:
                    // Reached only when resultCode was already 1 in onSuccessResult, so the
                    // success branch is the usual path.
                    LoginResponse_struct rs = (LoginResponse_struct) msg.getData().getSerializable("datas");
                    if (rs.resultCode == 1) {
                        alertCommonText("修改成功");
                        finish();
                    } else {
                        alertCommonText(rs.resultMsg);
                    }
                    break;
                case 4:
                    String v = (String) msg.obj;
                    alertCommonText(v);
                    break;
                case 5:
                    // Names the stored mobile number of the logged-in user as the code's
                    // destination.
                    alertCommonText("已向" + UserMethod.getLoginUser().mobile + "发送验证码");
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_findpassword);
    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        back_area = (RelativeLayout) findViewById(R.id.back_area);

        password = (EditText) findViewById(R.id.password);
        repassword = (EditText) findViewById(R.id.repassword);
        show_password = (CheckBox) findViewById(R.id.show_password);
        reshow_password = (CheckBox) findViewById(R.id.reshow_password);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        // Starts disabled; judgeButton enables it once both fields hold enough characters.
        btn_commit.setEnabled(false);
        code = (EditText) findViewById(R.id.code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        password.addTextChangedListener(del_mobile_tw);
        show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cursor position is read before setInputType and restored afterwards, so
                // toggling visibility leaves the caret where it was.
                int selectionStart = password.getSelectionStart();
                // 如果选中，显示密码
                if (isChecked) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 否则隐藏密码
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                password.setSelection(selectionStart);
            }
        });
        repassword.addTextChangedListener(redel_mobile_tw);
        reshow_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int selectionStart = repassword.getSelectionStart();
                // 如果选中，显示密码
                if (isChecked) {
                    repassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 否则隐藏密码
                    repassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                repassword.setSelection(selectionStart);
            }
        });

        // The code always goes to the stored mobile number of the logged-in user, not to a typed
        // one.
        btnGetCode.setOnClickListener(v -> {
            YBT_FindPasswordGetCodeRequest request = new YBT_FindPasswordGetCodeRequest(CALLID_GETCODE,
                    UserMethod.getLoginUser().mobile);
            SendRequets(request, "post", false);
        });
    }

    @Override
    public void initDatas() {
        tv_title.setText("设置密码");
    }

    @Override
    public void onClick(View v) {
        if (v.equals(back_area)) {
            finish();
        } else if (v.equals(btn_commit)) {
            doCommit();
        }
    }

    private void doCommit() {
        String pass = password.getText().toString();
        // A password must be 8 to 20 ASCII letters or digits. For example, "abc12345" passes,
        // "abc123" is too short and "abc 1234" fails the character check.
        if (TextUtils.isEmpty(pass) || !CheckPWD(pass) || pass.length() < 8 || pass.length() > 20) {
            alertFailText("请输入8-20位密码");
            return;
        }
        String repass = repassword.getText().toString();
        if (TextUtils.isEmpty(repass) || !CheckPWD(pass) || repass.length() < 8 || repass.length() > 20) {
            alertFailText("请输入8-20位密码");
            return;
        }
        // Both fields have passed the length checks here, so only their exact equality is left to
        // test.
        if (!pass.equals(repass)) {
            alertFailText("两次输入的密码不一致");
            return;
        }
        String rand = code.getText().toString();
        if (TextUtils.isEmpty(rand)) {
            alertFailText("请输入收到的手机验证码");
            return;
        }
        // Clears every persisted cookie and re-initialises the shared client before the request
        // goes out.
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);
        cookieStore.removeAll();
        OkHttpFinal.getOkHttpFinal().init();

        YBT_FindPasswordRequest request = new YBT_FindPasswordRequest(CALLID_REGISTER,
                UserMethod.getLoginUser().mobile, pass, rand);
        SendRequets(request, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase base) {
        super.onSuccessResult(base);
        DismissLoadDialog();
        // resultCode 1 means the server accepted the request. Any other code has its resultMsg
        // shown through message 4.
        if (base.getCallid() == CALLID_GETCODE) {
            YBT_FindPasswordGetCodeGetResponse response = (YBT_FindPasswordGetCodeGetResponse) base;
            if (response.datas.resultCode == 1) {
                mHandler.sendEmptyMessage(1);
            } else {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = response.datas.resultMsg;
                mHandler.sendMessage(msg);
            }
        } else if (base.getCallid() == CALLID_REGISTER) {
            YBT_FindPasswordResponse response = (YBT_FindPasswordResponse) base;
            if (response.datas.resultCode == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", response.datas);
                Message msg = Message.obtain();
                msg.setData(bundle);
                msg.what = 3;
                mHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = response.datas.resultMsg;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase base) {
        super.onFailResult(base);
        DismissLoadDialog();
        if (base.getCallid() == CALLID_GETCODE) {
            alertCommonText("验证码获取失败");
        } else if (base.getCallid() == CALLID_REGISTER) {
            alertCommonText("修改密码失败");
        }
    }

    /**
     * The pattern accepts only ASCII digits and letters and also matches an empty string. An
     * exception while matching leaves the result false.
     */
    private boolean CheckPWD(String pwd) {
        boolean result = false;
        try {
            String pattern = "[0-9a-zA-Z]*";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(pwd);
            result = m.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Re-evaluates the commit button on every edit and shows the show-password box only while the
     * field has text.
     */
    private TextWatcher del_mobile_tw = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            judgeButton();
            if (arg0.toString().length() > 0) {
                show_password.setVisibility(View.VISIBLE);
            } else {
                show_password.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
    };

    private void judgeButton() {
        String pwd = password.getText().toString();
        String repwd = repassword.getText().toString();
        // This only controls whether the commit button can be tapped. doCommit still enforces the
        // 8 to 20 character rule.
        if (pwd.length() >= 6 && repwd.length() >= 6) {
            btn_commit.setEnabled(true);
        } else {
            btn_commit.setEnabled(false);
        }
    }

    private TextWatcher redel_mobile_tw = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            judgeButton();
            if (arg0.toString().length() > 0) {
                reshow_password.setVisibility(View.VISIBLE);
            } else {
                reshow_password.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
    };

    @Override
    public void setDatas() {
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks and result messages, so the handler does not touch views
        // after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
