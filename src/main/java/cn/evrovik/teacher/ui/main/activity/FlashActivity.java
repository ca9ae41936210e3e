/*
 * Splash screen that decides where the app starts. If the activity was brought to the front of an
 * existing task it finishes; otherwise it initialises LogoutTask, resets a group list flag and
 * stores the screen size. If the privacy agreement was already accepted it waits two seconds.
 * Otherwise it shows PrivacyAgreementActivity and, depending on the returned state, continues or
 * kills the process. initData then shows help once per version or, for a logged-in user, hands the
 * intent's uri to SkipUtil, falling back to toHandler to open the ad, main or login screen.
 */
package cn.evrovik.teacher.ui.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.seldevex.commonlib.handle.LogoutTask;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.login.activity.AdActivity;
import cn.evrovik.teacher.ui.login.activity.LoginActivity;
import cn.evrovik.teacher.ui.login.activity.PrivacyAgreementActivity;
import cn.evrovik.teacher.activity.ShowHelpActivity;
import cn.evrovik.teacher.ui.login.db.LoginDbUtils;
import cn.evrovik.teacher.ui.login.util.SkipUtil;
import cn.evrovik.teacher.util.SharePrefUtil;

import com.gyf.barlibrary.ImmersionBar;

public class FlashActivity extends BaseActivity{

    private Handler handler = new Handler();
    /**
     * Request code for the privacy screen, checked again in onActivityResult.
     */
    private int RESULT_PRIVACY = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_flash);
        // A launch carrying BROUGHT_TO_FRONT resumes an existing task, so the splash finishes
        // here. Otherwise LogoutTask is initialised.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            LogoutTask.getInstance().init();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .transparentNavigationBar().init();

    }
    @Override
    public void bindController() {

    }

    @Override
    public void initDatas() {
        SharePrefUtil.saveBoolean(FlashActivity.this, "reGetGroupList", false);
        YBTApplication.SaveScreenSize(FlashActivity.this,
                SysUtils.GetScreenHight(FlashActivity.this),
                SysUtils.GetScreenWidth(FlashActivity.this));
    }

    @Override
    public void setDatas() {
        initPrivacyAgreement();
    }

    @Override
    public void setListener() {

    }

    /**
     * Message 1 continues a logged-in start and message 2 sends the user to login. Both end by
     * finishing the splash.
     */
    private Handler toHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If other activities sit below this one in the task, the splash only finishes
                    // and opens nothing else.
                    if (!isTaskRoot()) {
                        finish();
                        return;
                    }
                    // When any splash ads are stored, the start goes through AdActivity. Without
                    // ads, the main screen opens with CLEAR_TOP and NEW_TASK.
                    if(LoginDbUtils.getSplashAdlist(FlashActivity.this).size()>0){
                        Intent intent = new Intent();
                        intent.setClass(FlashActivity.this, AdActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(FlashActivity.this, TchMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    finish();
                    break;
                case 2:
                    Intent intent = new Intent();
                    intent.setClass(FlashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    break;
            }
        }

    };

    private void initPrivacyAgreement() {
        if (SharePrefUtil.getUserPrivacy()) {
            // With privacy already accepted, initData runs after 2000 ms on handler. onDestroy
            // clears handler, so the callback cannot fire after the splash is destroyed.
            handler.postDelayed(() -> initData(), 2000);
        } else {
            launchPrivacy();
        }
    }

    /**
     * The help flag key is versoinfirstHelp followed by the version name, and it defaults to true.
     * Each new version name therefore gets a fresh key and shows ShowHelpActivity once before the
     * flag is stored as false.
     */
    private void initData() {
        // 判断当前版本是否首次启动
        if (SharePrefUtil.getBoolean(FlashActivity.this, "versoinfirstHelp"
                + SysUtils.getVersionName(FlashActivity.this), true)) {
            Intent intent = new Intent();
            intent.setClass(FlashActivity.this, ShowHelpActivity.class);
            startActivity(intent);
            SharePrefUtil.saveBoolean(FlashActivity.this, "versoinfirstHelp"
                    + SysUtils.getVersionName(FlashActivity.this), false);

        } else {
            if (getIntent() != null) {
                Uri uri = getIntent().getData();
                if (isLogin()) {
                    SkipUtil skipUtil=new SkipUtil();
                    // doUri returns false both for a null uri and after its own fallback launch,
                    // so message 1 is sent in either case.
                    if(!skipUtil.doUri(uri,this,"0")){
                        toHandler.sendEmptyMessage(1);
                    }
                }else {
                    // When the user is not logged in, the client id is cleared before login opens.
                    YBTApplication.ClearUpClientId(FlashActivity.this);
                    toHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * 跳转隐私协议界面
     */
    private void launchPrivacy() {
        Intent intent = new Intent(activity, PrivacyAgreementActivity.class);
        startActivityForResult(intent, RESULT_PRIVACY);
    }

    /**
     * 清除数据库和SharePrefrence
     */
    private void clearData() {
        // login_name is read before clearShareData and written back afterwards when it is not
        // empty, so it survives the wipe.
        clearDataBase();
        String login_name = SharePrefUtil.getString(FlashActivity.this, "login_name", "");
        SharePrefUtil.clearShareData();
        if (!TextUtils.isEmpty(login_name)) {
            SharePrefUtil.saveString(FlashActivity.this, "login_name", login_name);
        }
    }

    /**
     * 删除数据库
     */
    private void clearDataBase() {
        // The database is named after login_name, so an empty name deletes nothing.
        String login_name = SharePrefUtil.getString(FlashActivity.this, "login_name", "");
        if (!TextUtils.isEmpty(login_name)) {
            deleteDatabase(login_name);
        }

    }

    private boolean isLogin() {
        String login_name = SharePrefUtil.getString(FlashActivity.this, "login_name", "");
        String valid_TOKEN = SharePrefUtil.getString(FlashActivity.this, "TOKEN", "");
        // The user counts as logged in only when both login_name and TOKEN are non-empty in shared
        // preferences.
        if (login_name.length() > 0 && valid_TOKEN.length() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the privacy request code is handled. Any other result leaves the
        // splash open with nothing scheduled.
        if (resultCode == RESULT_OK && requestCode == RESULT_PRIVACY) {
            // state defaults to 1, so an OK result without the extra counts as accepted. Any other
            // value finishes the activity and ends the process.
            int state = data.getIntExtra("state", 1);
            if (state == 1) {
                initData();
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed initData and any queued messages, so they do not run on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        toHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
