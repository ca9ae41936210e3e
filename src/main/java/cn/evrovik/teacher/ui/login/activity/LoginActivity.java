/*
 * Drives the teacher login screen, where a phone number plus either a password or an SMS code is
 * sent to the server. Requests go out through SendRequets, and their results come back through
 * onStartResult, onSuccessResult, onFailResult and onStopResult, told apart by call id. A password
 * login first shows a captcha page in a WebView and sends the real login request only from that
 * page's JavaScript callback, reusing the name and password captured before the captcha. A
 * successful login of either kind stores account, token and profile data in preferences and local
 * tables, then either asks the user to pick a school or opens the main activity. The chosen mode
 * (1 password, 2 code) lives in loginWay and in preferences, and each input change re-runs
 * judgeLoginButton to enable or disable the login button.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.seldevex.commonlib.bean.User;
import cn.seldevex.commonlib.handle.LogoutTask;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.okHttp.OkHttpFinal;
import cn.evrovik.framework.net.okHttp.PersistentCookieStore;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.ShowHelpActivity;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.BaseHttpRequest;
import cn.seldevex.module.main.NormalWebActivity;
import cn.evrovik.teacher.ui.login.bean.KeyboardChangeListener;
import cn.evrovik.teacher.ui.login.bean.LoginResponse_struct;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.login.db.SignNameYBTTable;
import cn.evrovik.teacher.ui.login.db.UserXXTAuthTable;
import cn.evrovik.teacher.ui.login.db.UserYBTAuthTable;
import cn.evrovik.teacher.ui.login.network.XXT_UserSelectRequest;
import cn.evrovik.teacher.ui.login.network.YBT_AppLoginRequest;
import cn.evrovik.teacher.ui.login.network.YBT_AppLoginResponse;
import cn.evrovik.teacher.ui.login.network.YBT_GetAuthCodeRequest;
import cn.evrovik.teacher.ui.login.network.YBT_GetAuthCodeResult;
import cn.evrovik.teacher.ui.login.network.YBT_IdentityChooseRequest;
import cn.evrovik.teacher.ui.login.network.YBT_IdentityChooseResult;
import cn.evrovik.teacher.ui.login.network.YBT_LoginRequest;
import cn.evrovik.teacher.ui.login.network.YBT_LoginResponse;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.SystemUtils;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.view.dialog.AlertDialogForItems;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.dialog.NormalDailog;
import cn.evrovik.widget.webview.AdvancedWebView;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private boolean bAutoLogin = false;
    private ScrollView sc_content;
    private LinearLayout mLayout;
    private EditText usermobile, password, userCode;
    private ImageButton del_mobile;
    CodeCountDownTimer downTimer;
    private Button login_button, login_code_btn;
    public Intent intent = null;
    public boolean bShowLoadDialog = true;// 是否显示loadDialog
    private String user_name, user_password;
    private RelativeLayout coderl, passwordrl;
    private TextView rl_xieyi;
    private CheckBox show_password;
    private TextView tv_loginway;
    private String[] infosArray;
    private int usertype;
    private String account_id, token;
    /**
     * Message codes for uiHandler, so dialog and alert calls made from the request callbacks are
     * queued on the handler of the thread that created this activity.
     */
    private static final int uiId_showLoadDialog = 1;
    private static final int uiId_DismissLoadDialog = 2;
    private static final int uiId_showAlert = 3;
    private static final int uiId_hideAutoLoginImage = 4;
    private int Callid_LoginByCmccssoToken = 1001;
    /**
     * 图形验证码所用webview
     */
    private AdvancedWebView webView;
    private int webid;
    private int LoginType = 4;

    /**
     * Call ids passed into each request and read back with getCallid() in the result callbacks to
     * tell which request finished; they must stay distinct from each other and from the id 1
     * handled in onFailResult.
     */
    private int CALLID_PRELOGIN = 111;
    private int CALLID_CODE_LOGIN = 112;
    private int CALLID_AUTH_CODE = 113;
    private int CALLID_LOGIN_CHOOSE = 114;
    private int CALLID_PWD_LOGIN = 115;
    /**
     * Set from whichever login response arrived last, before its result code is checked;
     * chooseAccount reads its organisation list and jumpToMain reads its token from here.
     */
    LoginResponse_struct loginResponse;
    /**
     * 1:密码登录  2:验证码登录
     */
    private int loginWay = 1;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case uiId_showLoadDialog:
                    // The dialog is shown only while bShowLoadDialog is true; msg.obj must be
                    // non-null because toString() is called on it.
                    if (bShowLoadDialog)
                        showLoadDialog(msg.obj.toString());
                    break;
                case uiId_DismissLoadDialog:
                    DismissLoadDialog();
                    break;
                case uiId_showAlert:
                    alertCommonText(msg.obj.toString());
                    break;
            }
        }
    };
    AlertDialogForItems choosedlg = null;
    /**
     * Retries left for the call-id-1 request in onFailResult; it starts at 1, so one retry is sent
     * before an alert is shown and the counter is reset to 1.
     */
    private int chooseUserTRetryTimes = 1;

    @Override
    protected void onStart() {
        // If an activity registered under the name MainActivity is still alive, the login screen
        // closes itself instead of staying open.
        Activity activity = UserMethod.getActivityByName("MainActivity");
        if (activity != null)
            finish();
        super.onStart();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
        intent = getIntent();
        if (intent != null) {
            // An intent extra hiden=true sends the whole task to the background right after the
            // layout is set.
            if (intent.getBooleanExtra("hiden", false))
                moveTaskToBack(true);
        }
    }

    @Override
    public void bindController() {
        login_button = (Button) findViewById(R.id.btn_login);
        usermobile = (EditText) findViewById(R.id.account);
        //输入号码加空格
        usermobile.addTextChangedListener(new PhoneNumberTextWatcher(usermobile));
        userCode = (EditText) findViewById(R.id.code);
        password = (EditText) findViewById(R.id.password);
        sc_content = (ScrollView) findViewById(R.id.scrollContent);
        mLayout = (LinearLayout) findViewById(R.id.sinnerly);
        sc_content.setVerticalScrollBarEnabled(false);
        sc_content.setHorizontalScrollBarEnabled(false);
        del_mobile = (ImageButton) findViewById(R.id.del_mobile);
        login_code_btn = findViewById(R.id.login_code_btn);
        rl_xieyi = (TextView) findViewById(R.id.rl_xieyi);
        coderl = (RelativeLayout) findViewById(R.id.coderl);
        passwordrl = (RelativeLayout) findViewById(R.id.passwordrl);
        tv_loginway = findViewById(R.id.tv_loginway);
        show_password = findViewById(R.id.show_password);
        webView = (AdvancedWebView) findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setListener() {
        login_button.setOnClickListener(this);
        del_mobile.setOnClickListener(this);
        // Starts the self-repeating mScrollToBottom runnable, which keeps reposting itself every
        // 300 ms until onDestroy removes it.
        mHandler.postDelayed(mScrollToBottom, 300);
        login_code_btn.setOnClickListener(this);
        rl_xieyi.setOnClickListener(this);
        tv_loginway.setOnClickListener(this);
        // The password watcher toggles the show-password box and rechecks the login button; the
        // code field below only rechecks the button.
        password.addTextChangedListener(del_mobile_tw);
        userCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                judgeLoginButton(loginWay);
            }
        });
        // 直接监听软键盘的高度
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            /**
             *  软键盘 显示/隐藏状态 回调
             */
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                //显示
                if (isShow && keyboardHeight>200) {
                    // Hides the agreement links while a keyboard taller than 200 pixels is up, and
                    // shows them again otherwise.
                    rl_xieyi.setVisibility(View.GONE);
                } else {
                    //隐藏
                    rl_xieyi.setVisibility(View.VISIBLE);
                }
            }
        });
        show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type can move the cursor, so the caret position is saved
                // first and restored after the switch.
                int index = password.getSelectionStart();
                if (isChecked){
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                password.setSelection(index);
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void initDatas() {
        userXiyi();
        String name = SharePrefUtil.getString(this, "login_name", "");
        // A 60-second countdown that ticks every second; it is started only when an SMS code
        // request succeeds.
        downTimer = new CodeCountDownTimer(60 * 1000, 1000);
        // Prefills the number saved as login_name by setUser; the phone watcher reformats it with
        // spaces.
        usermobile.setText(name);
        requestPermission();
        // A stored 0 is treated as no choice yet: it is replaced by 2 and written back, so code
        // login becomes the starting mode.
        loginWay = SharePrefUtil.getShareIntData("loginWay2");
        if (loginWay == 0) {
            SharePrefUtil.setShareIntData("loginWay2", 2);
            loginWay = 2;
        }
        initLoginTypeUi(loginWay);
    }

    @Override
    public void setDatas() {
        /**
         * 每个版本第一次打开 引导
         */
        if (SharePrefUtil.getBoolean(this, "versoinfirstHelp" + SysUtils.getVersionName(this), true)) {
            // The preference key includes the app version name, so the guide opens once for each
            // installed version.
            Intent intent = new Intent();
            intent.setClass(this, ShowHelpActivity.class);
            startActivity(intent);
            SharePrefUtil.saveBoolean(this, "versoinfirstHelp" + SysUtils.getVersionName(this), false);
            // Clears the launch intent field once the guide has been opened.
            this.intent = null;
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // The callback runs the notification-settings check without looking at the granted flag.
        PermissionsUtil.openSDPermissions(activity, granted -> {
            initNotifition();
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    //用户协议
    private void userXiyi() {
        // Builds the agreement line from two clickable spans joined by a plain character; the
        // first span opens gotoWeb(0) and the second opens gotoWeb(1).
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spUser = new SpannableString("《用户协议》");
        spUser.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws each link in the app's blue without an underline.
                ds.setColor(getResources().getColor(R.color.blue_2e95ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                gotoWeb(0);
            }
        }, 0, spUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spUser);
        spannableStringBuilder.append("和");
        SpannableString spRsUser = new SpannableString("《隐私政策》");
        spRsUser.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_2e95ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                gotoWeb(1);
            }
        }, 0, spRsUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spRsUser);
        rl_xieyi.setText(spannableStringBuilder);
        //开始响应点击事件
        rl_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Regroups phone digits as the user types, so "13812345678" is shown as "138 1234 5678". It
     * strips its own spaces, splits the digits into groups of 3, 4 and the rest, and then writes
     * the result back while unhooked from the field.
     */
    public class PhoneNumberTextWatcher implements TextWatcher {
        private EditText edTxt;

        public PhoneNumberTextWatcher(EditText edTxt) {
            this.edTxt = edTxt;
            edTxt.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // A hardware backspace marks the next afterTextChanged as a deletion; the
                    // listener returns false so the key is still handled normally.
                    if (i == KeyEvent.KEYCODE_DEL) {
                        isDelete = true;
                    }
                    return false;
                }
            });
        }

        private boolean isDelete;//是否退格键删除的

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button check and the clear-button toggle run before the backspace early return,
            // so they stay current even when formatting is skipped.
            judgeLoginButton(loginWay);
            if (editable.length() > 0) {
                del_mobile.setVisibility(View.VISIBLE);
            } else {
                del_mobile.setVisibility(View.GONE);
            }
            try {
                // After a backspace the text is left as typed, so a trailing space added by the
                // formatter can be deleted; otherwise it would be added back at once.
                if (isDelete) {
                    isDelete = false;
                    return;
                }
                String str = editable.toString();
                String number1 = "";
                String number2 = "";
                String number3 = "";
                if (str != null && str.length() > 0) {
                    // 先将自己加入的空格去除
                    str = str.replace(" ", "");

                    // For "1381234" (7 digits) the groups are "138", "1234" and "", which gives
                    // "138 1234 "; for "13812" they are "138", "12" and "", which gives "138 12".
                    if (str.length() >= 3) {
                        number1 = str.substring(0, 3);
                    } else if (str.length() < 3) {
                        number1 = str.substring(0, str.length());
                    }

                    if (str.length() >= 7) {
                        number2 = str.substring(3, 7);
                        number3 = str.substring(7, str.length());
                    } else if (str.length() > 3 && str.length() < 7) {
                        number2 = str.substring(3, str.length());
                    }
                    StringBuffer sb = new StringBuffer();
                    if (number1 != null && number1.length() > 0) {
                        sb.append(number1);
                        // A space follows a group only when that group is complete, so after three
                        // digits the user sees "138 " with the cursor past the space.
                        if (number1.length() == 3) {
                            sb.append(" ");
                        }
                    }
                    if (number2 != null && number2.length() > 0) {
                        sb.append(number2);
                        if (number2.length() == 4) {
                            sb.append(" ");
                        }
                    }
                    if (number3 != null && number3.length() > 0) {
                        sb.append(number3);
                    }
                    // The watcher is detached while the formatted text is written back, because
                    // setText would otherwise re-enter afterTextChanged; the cursor is then moved
                    // to the end.
                    edTxt.removeTextChangedListener(this);
                    edTxt.setText(sb.toString());
                    edTxt.setSelection(edTxt.getText().toString().length());
                    edTxt.addTextChangedListener(this);
                } else {
                    // When no digits remain, the field is emptied, again with the watcher
                    // detached.
                    edTxt.removeTextChangedListener(this);
                    edTxt.setText("");
                    edTxt.addTextChangedListener(this);
                }
            } catch (Exception e) {
                // Any formatting exception is only printed, and the field keeps whatever text it
                // had.
                e.printStackTrace();
            }
        }
    }

    //跳转协议
    private void gotoWeb(int statu) {
        // A status of 0 opens the user agreement; any other value opens the privacy policy, both
        // in NormalWebActivity with a title and URL extra.
        String title;
        String url;
        if (statu == 0) {
            title = "用户协议";
            url = Constansss.URL_USER_LICENSE2;
        } else {
            title = "隐私政策";
            url = Constansss.URL_USER_PRIVACY_LICENSE;
        }
        Intent intent2 = new Intent(activity, NormalWebActivity.class);
        intent2.putExtra("title", title);
        intent2.putExtra("url", url);
        startActivity(intent2);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The login button follows the current mode: 2 sends the SMS-code login, and 1
                // starts the captcha plus password login.
                if (loginWay == 2) {
                    loginByCode();
                } else if (loginWay == 1) {
                    login();
                }
                break;
            case R.id.del_mobile:
                // Clearing the number fires the phone watcher, which hides this clear button and
                // disables login.
                usermobile.setText("");
                break;
            case R.id.login_code_btn:
                doAuthCode();
                break;
            case R.id.tv_loginway:
                // Flips between password (1) and code (2), refreshes the visible fields and stores
                // the choice for the next launch.
                loginWay = loginWay == 1 ? 2 : 1;
                initLoginTypeUi(loginWay);
                SharePrefUtil.setShareIntData("loginWay2", loginWay);
                break;
        }
    }

    private void initLoginTypeUi(int loginWay) {
        // Mode 1 shows the password row and a link to code login; any other value shows the code
        // row and a link to password login.
        if (loginWay == 1) {
            coderl.setVisibility(View.GONE);
            passwordrl.setVisibility(View.VISIBLE);
            tv_loginway.setText("用短信验证码登录");
            // The first time password mode is shown, a guide screen with guideType 2 opens, and
            // the flag is then set so it does not open again.
            if (cn.evrovik.teacher.util.SharePrefUtil.isFirstLoginByPassword()) {
                Intent intent = new Intent(this, NewGuideHelpActiviry.class);
                intent.putExtra("guideType", 2);
                startActivity(intent);
                cn.evrovik.teacher.util.SharePrefUtil.setFirstLoginByPassword();
            }
        } else {
            coderl.setVisibility(View.VISIBLE);
            passwordrl.setVisibility(View.GONE);
            tv_loginway.setText("用密码登录");
        }
        // Rechecks the button because the fields it depends on have just changed.
        judgeLoginButton(loginWay);
    }

    /**
     * Enables login only for exactly 11 digits after removing spaces, plus a password of at least
     * 6 characters in mode 1 or a code of at least 4 characters otherwise; for example "138 1234
     * 5678" with "12345" stays disabled in mode 1.
     */
    private void judgeLoginButton(int loginWay) {
        String userName = usermobile.getText().toString();
        //去掉空格
        if (userName.length() > 0) {
            userName = userName.replace(" ", "");
        }
        String cod = userCode.getText().toString();
        String pwd = password.getText().toString();
        if (loginWay == 1) {
            if (!TextUtils.isEmpty(userName) && userName.length() == 11 && (!TextUtils.isEmpty(pwd) && pwd.length() >= 6)) {
                login_button.setEnabled(true);
            } else {
                login_button.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(userName) && userName.length() == 11 && (!TextUtils.isEmpty(cod) && cod.length() >= 4)) {
                login_button.setEnabled(true);
            } else {
                login_button.setEnabled(false);
            }
        }
    }

    //获取验证码
    private void doAuthCode() {
        // Checks the number the same way as the login paths: an empty number shows an alert, fewer
        // than 11 digits shows a toast, and no network shows an alert, each returning without a
        // request.
        String mobile = usermobile.getText().toString().trim();
        //去掉空格
        if (mobile.length() > 0) {
            mobile = mobile.replace(" ", "");
        }
        if (mobile.length() <= 0) {
            alertCommonText(getResources().getString(R.string.noName));
            return;
        } else if (mobile.length() < 11) {
            ToastUtils.show("请输入11位手机号码");
            return;
        }
        if (!NetworkProber.isNetworkAvailable(this)) {
            alertCommonText("网络连接不可用，请检查您的网络设置");
            return;
        }
        // The result arrives in onSuccessResult under CALLID_AUTH_CODE, where only resultCode 1
        // starts the resend countdown.
        YBT_GetAuthCodeRequest request = new YBT_GetAuthCodeRequest(CALLID_AUTH_CODE, mobile);
        SendRequets(request, "post", false);
    }

    //验证码登录
    private void loginByCode() {
        // Clears the stored login user and error flag before validation, so a rejected attempt
        // also leaves no user stored.
        UserMethod.clearLoginUser();
        UserMethod.setLoginError(false);
        user_name = usermobile.getText().toString();
        user_password = userCode.getText().toString();
        user_name = user_name.trim();
        user_password = user_password.trim();
        //去掉空格
        if (user_name.length() > 0) {
            user_name = user_name.replace(" ", "");
        }
        if (user_name.length() <= 0) {
            alertCommonText(getResources().getString(R.string.noName));
            return;
        } else if (user_name.length() < 11) {
            ToastUtils.show("请输入11位手机号码");
            return;
        }
        if (user_password.length() <= 0) {
            alertCommonText(getResources().getString(R.string.noCode));
            return;
        }
        if (!NetworkProber.isNetworkAvailable(this)) {
            alertCommonText("网络连接不可用，请检查您的网络设置");
            return;
        }
        // Removes saved cookies and rebuilds the HTTP client so the login request starts without
        // an earlier session.
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);
        cookieStore.removeAll();
        OkHttpFinal.reSetOkHttpFinal();
        YBT_AppLoginRequest request = new YBT_AppLoginRequest(CALLID_CODE_LOGIN, user_name, user_password);
        SendRequets(request, "post", false);
    }

    /**
     * Performs the same checks as loginByCode with the password field, and hides the keyboard
     * first so it does not cover the captcha. No request is sent here; the login request is sent
     * from JsObject once the captcha reports back.
     */
    private void login() {
        KeyboardUtils.hideKeyboard(password);
        UserMethod.clearLoginUser();
        UserMethod.setLoginError(false);
        user_name = usermobile.getText().toString();
        user_password = password.getText().toString();
        user_name = user_name.trim();
        user_password = user_password.trim();
        //去掉空格
        if (user_name.length() > 0) {
            user_name = user_name.replace(" ", "");
        }
        if (user_name.length() <= 0) {
            alertCommonText(getResources().getString(R.string.noName));
            return;
        } else if (user_name.length() < 11) {
            ToastUtils.show("请输入11位手机号码");
            return;
        }
        if (user_password.length() <= 0) {
            alertCommonText(getResources().getString(R.string.noPwd));
            return;
        }
        if (!NetworkProber.isNetworkAvailable(this)) {
            alertCommonText("网络连接不可用，请检查您的网络设置");
            return;
        }
        PersistentCookieStore cookieStore = new PersistentCookieStore(this);
        cookieStore.removeAll();
        OkHttpFinal.reSetOkHttpFinal();
        // user_name and user_password now hold the cleaned values that the captcha callback will
        // send.
        showCaptcha();
    }

    /**
     * Handles what=1 by hiding the captcha WebView; JsObject posts it because its callback does
     * not run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Shows a loading dialog, loads the bundled captcha page with JavaScript enabled and exposes
     * JsObject to it as "ybt". Once loading reaches 100 percent the dialog is dismissed and the
     * WebView is made visible.
     */
    private void showCaptcha() {
        showLoadDialog("加载中");
        webView.setWebViewClient(new MyClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl("file:///android_asset/captcha.html");
        webView.addJavascriptInterface(new JsObject(), "ybt");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100){
                    DismissLoadDialog();
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private class MyClient extends WebViewClient {

        /**
         * 证书错误时按默认方式取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView webview,
                                    WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            // A load error dismisses the loading dialog and shows a toast; the WebView is not made
            // visible by this path.
            DismissLoadDialog();
            showToastMsg("加载失败");
            super.onReceivedError(webview, webResourceRequest, webResourceError);
        }
    }

    /**
     * Bridge object the captcha page calls with its result; its ticket and random string are
     * passed on with the login request.
     */
    final class JsObject {
        @JavascriptInterface
        public void getVerificationData(int ret, String ticket, String randStr) {
            // The WebView is hidden for any result, but only ret == 0 sends the password login
            // request; any other value ends the attempt silently.
            mHandler.sendEmptyMessage(1);
            if (ret == 0) {
                // Uses the name and password saved in login() before the captcha was shown; the
                // response is handled under CALLID_PWD_LOGIN.
                YBT_LoginRequest request = new YBT_LoginRequest(CALLID_PWD_LOGIN, user_name, user_password, ticket, randStr);
                SendRequets(request, "post", false);
            }
        }

    }

    private Runnable mScrollToBottom = new Runnable() {
        @Override
        public void run() {
            // Scrolls by the amount the inner layout is taller than the scroll view, for example
            // 900 - 700 = 200 pixels, keeping the bottom in view; a zero or negative offset leaves
            // the position alone.
            int offset = mLayout.getMeasuredHeight() - sc_content.getHeight();
            if (offset > 0) {
                sc_content.scrollTo(0, offset);
            }
            mHandler.postDelayed(mScrollToBottom, 300);
        }
    };

    /**
     * Watcher on the password field: the show-password box is visible only while the field has
     * text, and the login button is rechecked.
     */
    private TextWatcher del_mobile_tw = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                show_password.setVisibility(View.VISIBLE);
            } else {
                show_password.setVisibility(View.GONE);
            }
            judgeLoginButton(loginWay);
        }
    };

    /**
     * Lists the organisation names from the last login response in a selection dialog, with
     * indexes matching the list, and sends an identity-choose request for the picked entry.
     */
    public void chooseAccount() {
        final List<LoginResponse_struct.TeaOrgList> orgLists = loginResponse.data.teaOrgList;
        infosArray = new String[loginResponse.data.teaOrgList.size()];
        for (int i = 0; i < orgLists.size(); i++) {
            infosArray[i] = orgLists.get(i).name;
        }
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    // The dialog reports the picked index under the key "pos" in a message with
                    // what=1, and that index selects the organisation id.
                    int which = msg.getData().getInt("pos");
                    YBT_IdentityChooseRequest request = new YBT_IdentityChooseRequest(CALLID_LOGIN_CHOOSE, orgLists.get(which).id);
                    SendRequets(request, "post", false);
                }
                super.handleMessage(msg);
            }
        };
        choosedlg = new AlertDialogForItems(handler, infosArray, "学校选择");
        choosedlg.showDialog(this);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onSuccessResult(HttpResultBase b) {
        // Dispatches on call id; each branch casts the result to that request's response type, so
        // a new request needs its own branch.
        if (b.getCallid() == CALLID_AUTH_CODE) {
            YBT_GetAuthCodeResult result = (YBT_GetAuthCodeResult) b;
            // resultCode 1 means success here, and it starts the 60-second resend countdown; any
            // other code shows the server's message.
            if (result.datas.resultCode == 1) {
                alertCommonText("获取成功");
                downTimer.start();
            } else {
                alertCommonText(result.datas.resultMsg);
            }
        } else if (b.getCallid() == CALLID_CODE_LOGIN) {
            //验证码登录获取用户信息
            DismissLoadDialog();
            YBT_AppLoginResponse result = (YBT_AppLoginResponse) b;
            // loginResponse is replaced even on failure, and is read later by chooseAccount and
            // jumpToMain.
            loginResponse = result.datas;
            if (result.datas.resultCode == 1) {
                SharePrefUtil.saveBoolean(YBTApplication.getInstance(), BaseHttpRequest.isLogin, true);
                // account_id and token must be set before setUser, which copies them into the
                // stored user.
                account_id = String.valueOf(result.datas.data.baseInfo.accountId);
                token = result.datas.data.userToken.token;
                // Reports the signed-in account id to the analytics SDK.
                MobclickAgent.onProfileSignIn(account_id);
                setUser();
                User user = new User();
                user.setNickName(result.datas.data.baseInfo.teacherName);
                user.setImageUrl(result.datas.data.baseInfo.imageUrl);
                cn.seldevex.commonlib.util.user.UserMethod.getInstance().setUser(user);
                sendClientId();
                SharePreTableUtil.insertSharePre(this, "ME_HEAD_LOGO",
                        result.datas.data.baseInfo.imageUrl);
                SharePreTableUtil.insertSharePre(this, "ME_TEACHERNAME",
                        result.datas.data.baseInfo.teacherName);
                // This key is built from UserMethod.getLoginUser() after setUser has passed the
                // new account to UserMethod.setUserInfo.
                SharePrefUtil.saveString(this,
                        "qinziquwantime" + UserMethod
                                .getLoginUser().account_id, null);
                SharePrefUtil.saveBoolean(this,
                        "loginstate", true);
                SharePreTableUtil.insertSharePre(activity,
                        "ishacmcc",
                        result.datas.data.ishacmcc);
                SharePreTableUtil.insertSharePre(activity,
                        "province", result.datas.data.province);
                // Saved for jumpToMain, which passes it to the main activity as the pwdInfo extra.
                pwdInfo = result.datas.data.pwdInfo;
                // When the server asks for an identity choice, the school dialog opens and the
                // main screen follows only after the choice succeeds.
                if (result.datas.data.chooseIdentity) {
                    chooseAccount();
                } else {
                    jumpToMain();
                }
            } else {
                alertCommonText(result.datas.resultMsg);
            }
        } else if (b.getCallid() == CALLID_PWD_LOGIN) {
            //账号密码登录获取用户信息
            DismissLoadDialog();
            // Same success handling as the code login above, plus two extra result codes for
            // repeated wrong passwords.
            YBT_LoginResponse result = (YBT_LoginResponse) b;
            loginResponse = result.datas;
            if (result.datas.resultCode == 1) {
                SharePrefUtil.saveBoolean(YBTApplication.getInstance(), BaseHttpRequest.isLogin, true);
                account_id = String.valueOf(result.datas.data.baseInfo.accountId);
                token = result.datas.data.userToken.token;
                MobclickAgent.onProfileSignIn(account_id);
                setUser();
                User user = new User();
                user.setNickName(result.datas.data.baseInfo.teacherName);
                user.setImageUrl(result.datas.data.baseInfo.imageUrl);
                cn.seldevex.commonlib.util.user.UserMethod.getInstance().setUser(user);
                sendClientId();
                SharePreTableUtil.insertSharePre(this, "ME_HEAD_LOGO",
                        result.datas.data.baseInfo.imageUrl);
                SharePreTableUtil.insertSharePre(this, "ME_TEACHERNAME",
                        result.datas.data.baseInfo.teacherName);
                SharePrefUtil.saveString(this,
                        "qinziquwantime" + UserMethod
                                .getLoginUser().account_id, null);
                SharePrefUtil.saveBoolean(this,
                        "loginstate", true);
                SharePreTableUtil.insertSharePre(activity,
                        "ishacmcc",
                        result.datas.data.ishacmcc);
                SharePreTableUtil.insertSharePre(activity,
                        "province", result.datas.data.province);
                pwdInfo = result.datas.data.pwdInfo;
                if (result.datas.data.chooseIdentity) {
                    chooseAccount();
                } else {
                    jumpToMain();
                }
            } else if (result.datas.resultCode == -1) {
                // Result code -1 offers a switch to code login, -2 shows the account-lock notice,
                // and any other failure code shows the server's message.
                showCodeLoginDialog();
            } else if (result.datas.resultCode == -2) {
                showAccountLockDialog();
            } else {
                alertCommonText(result.datas.resultMsg);
            }
        } else if (b.getCallid() == CALLID_LOGIN_CHOOSE) {
            // Only resultCode 1 from the school choice opens the main screen; otherwise the
            // message is shown and the dialog flow ends.
            YBT_IdentityChooseResult result = (YBT_IdentityChooseResult) b;
            if (result.datas.resultCode == 1) {
                jumpToMain();
            } else {
                alertCommonText(result.datas.resultMsg);
            }
        }
    }

    /**
     * Shown after too many wrong passwords; it uses the system window manager and is cancelable by
     * an outside touch.
     */
    private void showCodeLoginDialog() {
        NormalDailog dialog = new NormalDailog(this, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager m = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutVisible(View.GONE);
        dialog.setContentText("账号或密码错误已达 6 次，建议您使用验证码登录。");
        dialog.setCancelButtonText("取消");
        dialog.setDoneButtonText("验证码登录");
        dialog.setOnClickListener(v -> {
            if (v.getId() == R.id.normal_dialog_done) {
                // Reached from password mode, so the toggle moves to code mode (1 becomes 2) and
                // stores it, just like the tv_loginway click.
                loginWay = loginWay == 1 ? 2 : 1;
                initLoginTypeUi(loginWay);
                SharePrefUtil.setShareIntData("loginWay2", loginWay);
            }
            dialog.dismiss();
        });
    }

    /**
     * A notice with only a confirm button; the done click dismisses it, and an outside touch also
     * cancels it.
     */
    private void showAccountLockDialog() {
        NormalDailog dialog = new NormalDailog(this, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager m = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutVisible(View.GONE);
        dialog.setContentText("密码错误次数已达上限，账号将被锁定 24 小时，请在 24 小时后重试");
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setDoneButtonText("我知道了");
        dialog.setOnClickListener(v -> {
            if (v.getId() == R.id.normal_dialog_done) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the token from loginResponse in both the table and preferences, then starts the main
     * activity. FLAG_ACTIVITY_NEW_TASK with CLEAR_TOP removes activities above an existing
     * instance, and onBackPressed then leaves this screen.
     */
    private void jumpToMain() {
        LogoutTask.getInstance().init();
        SharePreTableUtil.insertSharePre(this, "TOKEN", loginResponse.data.userToken.token);
        SharePrefUtil.saveString(this, "TOKEN", loginResponse.data.userToken.token);
        //登录成功，跳转页面
        Intent intent3 = new Intent();
        intent3.setClass(this, TchMainActivity.class);
        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent3.putExtra("pwdInfo", pwdInfo);
        startActivity(intent3);
        onBackPressed();
    }

    /**
     * Password info from the last successful login; it stays null until one of the login branches
     * sets it.
     */
    private String pwdInfo;

    @Override
    public void onFailResult(HttpResultBase b) {
        // Every failure result here is cast to HttpFailResult, so statusCode and getError() are
        // available.
        HttpFailResult result = (HttpFailResult) b;
        if (b.getCallid() == CALLID_CODE_LOGIN || b.getCallid() == CALLID_PWD_LOGIN || b.getCallid() == CALLID_AUTH_CODE) {
            Message msg = uiHandler.obtainMessage(uiId_showAlert);
            // Status 1004 gets a message about an unstable network; every other status gets a
            // generic connection-failure message.
            if (1004 == result.statusCode) {
                msg.obj = "网络不稳定，请稍后重试";
            } else {
                msg.obj = "连接失败，请稍后重试";
            }
            uiHandler.sendMessage(msg);
        } else if (b.getCallid() == Callid_LoginByCmccssoToken) {
            Message msg = uiHandler.obtainMessage(uiId_showAlert);
            msg.obj = "自动登录失败";
            uiHandler.sendMessage(msg);
        } else if (b.getCallid() == 1) {
            // The post-decrement compares the old value: with the counter at 1, the first failure
            // retries and leaves 0, and the second shows the alert and resets the counter to 1.
            if (chooseUserTRetryTimes-- > 0) {
                XXT_UserSelectRequest request = new XXT_UserSelectRequest(1, webid, YBTApplication.JESSIONID);
                SendRequets(request, "post", debug);
            } else {
                chooseUserTRetryTimes = 1;
                Message msg = uiHandler.obtainMessage(uiId_showAlert);
                msg.obj = "选择身份失败:" + result.getError();
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Delegates to YBTApplication.SendClientId with this activity as the context.
     */
    public void sendClientId() {
        YBTApplication.SendClientId(this);
    }

    /**
     * Stores the entered number and password as the login user and keeps the saved is_check value,
     * or 0 when no user is in the database. It also pushes the id and token to the common user
     * holder, saves name, password and type in preferences, and empties three auth tables.
     */
    public void setUser() {
        UserBean userInfo = new UserBean();
        UserMethod.setUsername(user_name);
        UserBean savedUser = UserMethod.getUserInfoFromDb();
        if (savedUser == null) {
            userInfo.mobile = user_name;
            userInfo.password = user_password;
            userInfo.is_check = 0;
        } else {
            userInfo.mobile = user_name;
            userInfo.password = user_password;
            userInfo.is_check = savedUser.is_check;
        }
        userInfo.account_id = account_id;
        userInfo.token = token;
        userInfo.UserType = usertype;
        UserMethod.setUserInfo(userInfo);
        cn.seldevex.commonlib.util.user.UserMethod.getInstance().setUserId(account_id);
        cn.seldevex.commonlib.util.user.UserMethod.getInstance().setToken(token);
        // Reads login_one with the literal "login_one" as the default when nothing is saved.
        UserMethod.loginone = SharePrefUtil.getString(this, "login_one", "login_one");
        SharePrefUtil.saveString(this, "login_name", user_name);
        SharePrefUtil.saveString(this, "login_pwd", user_password);
        SharePrefUtil.saveInt(this, "login_type", usertype);
        SharePrefUtil.saveInt(this, UserMethod.Key_UserType, usertype);
        if (LoginType != 4)
            SharePrefUtil.saveInt(this, "LoginType", LoginType);
        // Removes all rows from the three auth tables, so nothing stored for a previous account is
        // left.
        UserXXTAuthTable userXXTAuthTable = new UserXXTAuthTable(this);
        userXXTAuthTable.removeAll();
        UserYBTAuthTable userYBTAuthTable = new UserYBTAuthTable(this);
        userYBTAuthTable.removeAll();
        SignNameYBTTable signNameYBTTable = new SignNameYBTTable(this);
        signNameYBTTable.removeAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every activity in UserMethod.g_acList and consumes the key, so the default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (Activity activity : UserMethod.g_acList) {
                activity.finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Locks the resend button while counting down and restores it when the time runs out.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            login_code_btn.setEnabled(false);
            login_code_btn.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.gray_B1B1B1));
            // The label shows the whole seconds left, for example 42500 ms shows "重发 (42)".
            login_code_btn.setText("重发 (" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Re-enables the button with its active color after the 60 seconds.
            login_code_btn.setEnabled(true);
            login_code_btn.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.green_30D5B0));
            login_code_btn.setText("重发");
        }
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        // Login call ids show "登录中..." through uiHandler, so bShowLoadDialog can suppress it,
        // while the code request shows its dialog directly; other ids obtain a message that is
        // never sent.
        Message msg = uiHandler.obtainMessage(uiId_showLoadDialog);
        if (callId == CALLID_PRELOGIN || callId == CALLID_CODE_LOGIN || callId == CALLID_PWD_LOGIN) {
            msg.obj = "登录中...";
            uiHandler.sendMessage(msg);
        } else if (callId == CALLID_AUTH_CODE) {
            showLoadDialog("验证码获取中");
        }
    }

    @Override
    public void onStopResult(int callId, Object obj) {
        // Every finished request, of any call id, dismisses the loading dialog through the
        // handler.
        uiHandler.sendEmptyMessage(uiId_DismissLoadDialog);
    }

    @SuppressLint("CheckResult")
    private void initNotifition() {
        // Asks the user to enable notifications only when SystemUtils reports them switched off.
        if (!SystemUtils.checkMsgNoticeSwitch(activity)) {
            showNotifitionNoticeDialog();
        }

    }

    /**
     * Its only button opens the app's settings page and closes the dialog in the finally block, so
     * it also closes when the settings page cannot be found.
     */
    private void showNotifitionNoticeDialog() {
        NewNormalDialog dialog = new NewNormalDialog(activity, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setContentText("请打开消息通知权限, 否则可能会遗漏消息提醒!");
        dialog.setConfirmButtonText("去设置");
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        try {
                            SystemUtils.gotoAppSetting(activity);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the 300 ms scroll loop and the countdown so neither keeps touching views after
        // destruction, then dismisses any open loading dialog.
        mHandler.removeCallbacks(mScrollToBottom);
        if (downTimer != null) {
            downTimer.cancel();
        }
        DismissLoadDialog();
        super.onDestroy();
    }

    /**
     * Passed to SendRequets when the call-id-1 request is retried in onFailResult.
     */
    public static boolean debug = false;
}
