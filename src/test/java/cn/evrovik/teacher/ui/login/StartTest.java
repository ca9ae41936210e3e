/*
 * Walks a new user from the app's first start through the privacy terms and both log-in forms,
 * plus a password change by SMS code and a log-out. Each test runs on its own Device, usually
 * answers one backend path with a prepared JSON body before launching, drives the screens by their
 * visible words, then checks the requests the backend recorded and the toasts shown. Device.USER
 * and Device.CODE are the account and SMS code used throughout, and every request check awaits the
 * path with a timeout.
 */
package cn.evrovik.teacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.activity.LoginActivity;
import cn.evrovik.teacher.ui.login.activity.ModifyPasswordActivity;
import cn.evrovik.teacher.ui.login.activity.NewGuideHelpActiviry;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.ui.setting.activity.SettingsActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** The app's start, the privacy terms, the log-in, the password and the log-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void newUserAcceptsTermsAndLogsInByCodeToTheMainScreenAndBindsThePushId() throws Exception {
        try (Device device = Device.start()) {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            // The broadcast is sent before log-in, so the app already holds the client id "cid-77"
            // when it binds it later.
            android.content.Intent clientId = new android.content.Intent("com.igexin.sdk.action.GETUI_APP_ID").setPackage(app.getPackageName());
            clientId.putExtra("action", 10002);
            clientId.putExtra("clientid", "cid-77"); // as the push SDK hands its client id to the app
            app.sendBroadcast(clientId);
            device.logIn();
            device.top(TchMainActivity.class);
            // The code log-in must send the account as mobile and the SMS code as smscode.
            RecordedRequest login = device.backend.await("/ajax/loginbycode.do", 1000);
            assertNotNull(device.backend.requests().toString(), login);
            assertEquals(Device.USER, Device.param(login, "mobile"));
            assertEquals(Device.CODE, login.param("smscode"));
            // The upload service is run by hand here; it must send the client id received from the
            // broadcast earlier.
            device.runService(cn.evrovik.teacher.service.UpLoadClientService.class);
            assertEquals("cid-77", device.backend.await("/im/clientbinding.do", 2000).param("clientId"));
        }
    }

    @Test
    public void decliningTheTermsAsksAgainThenEndsTheApp() throws Exception {
        try (Device device = Device.start()) {
            // launch starts the app without logging in, so the terms prompt is what appears first.
            device.launch();
            // Declining the terms does not quit at once; a confirmation question is shown first.
            device.clickText("不同意");
            assertTrue(device.shownText().contains("确定要退出App吗?"));
            // Confirming the exit must end the process with status 1.
            assertEquals(Integer.valueOf(1), Device.exitStatus(() -> device.clickText("确定退出")));
            assertTrue(device.top(cn.evrovik.teacher.ui.main.activity.FlashActivity.class).isFinishing());
            // Nothing may reach the backend while the terms have not been accepted.
            assertTrue(device.backend.requests().isEmpty());
        }
    }

    @Test
    public void passwordLogInGoesThroughTheCaptchaAndAsksWhichSchool() throws Exception {
        try (Device device = Device.start()) {
            // The prepared answer sets chooseIdentity with two schools, so the app has to ask
            // which school before it shows the main screen.
            device.answer("tchs.schoolapp.example/ajax/applogin.do.json", "{\"resultCode\":1,\"data\":{"
                    + "\"userToken\":{\"token\":\"t-2\",\"userId\":\"10001\"},\"baseInfo\":{\"accountId\":10001,\"teacherName\":\"王老师\"},"
                    + "\"chooseIdentity\":true,\"teaOrgList\":[{\"id\":\"501\",\"name\":\"实验小学\"},{\"id\":\"502\",\"name\":\"第二小学\"}]}}");
            device.launch();
            device.clickText("同意");
            device.leaveHelp();
            LoginActivity login = device.top(LoginActivity.class);
            // The log-in screen may open in either mode; the switch is clicked only when the
            // password row is hidden, since clicking it otherwise would toggle away.
            if (login.findViewById(R.id.passwordrl).getVisibility() != View.VISIBLE) {
                device.clickText("用密码登录");
            }
            device.top(NewGuideHelpActiviry.class); // the guide shown on the first password log-in
            device.click(R.id.new_guide_ok_btn); // a picture under its word
            device.top(LoginActivity.class);
            device.type(R.id.account, Device.USER);
            device.type(R.id.password, "secret1");
            device.clickText("登录");
            assertTrue(device.backend.requests("/ajax/applogin.do").isEmpty()); // the captcha comes first
            // Calls the WebView's "ybt" interface as the captcha page would, with result 0, a
            // ticket and a rand value; only after this may the log-in request go out.
            Device.callJavascript(device.view(R.id.webview), "ybt", "getVerificationData", 0, "ticket-1", "rand-1");
            device.settle();
            RecordedRequest sent = device.backend.await("/ajax/applogin.do", 1000);
            assertEquals("ticket-1", sent.param("ticket"));
            // The password travels only as its MD5 hash, never as typed.
            assertEquals(Md5.getMD5("secret1"), sent.param("md5pwd"));

            // Picking the second school must send its id, 502, as orgId.
            device.clickText("第二小学");
            assertEquals("502", device.backend.await("/ajax/identityChoose.do", 1000).param("orgId"));
            device.top(TchMainActivity.class);
        }
    }

    @Test
    public void logInWithAWrongCodeStaysWithTheServersMessage() throws Exception {
        try (Device device = Device.start()) {
            // A resultCode of 0 with a message stands for a wrong code from the server.
            device.answer("tchs.schoolapp.example/ajax/loginbycode.do.json", "{\"resultCode\":0,\"resultMsg\":\"验证码错误\"}");
            device.launch();
            device.clickText("同意");
            device.leaveHelp();
            LoginActivity login = device.top(LoginActivity.class);
            if (login.findViewById(R.id.coderl).getVisibility() != View.VISIBLE) {
                device.clickText("用短信验证码登录");
            }
            device.type(R.id.account, "1380000000");
            device.type(R.id.code, Device.CODE);
            assertFalse(login.findViewById(R.id.btn_login).isEnabled()); // ten digits are no number
            // With the full account number typed the button can be enabled and the log-in sent.
            device.type(R.id.account, Device.USER);
            device.clickText("登录");
            // The server's message is shown as a toast and the log-in screen stays on top.
            assertEquals("验证码错误", Device.toastText());
            device.top(LoginActivity.class);
        }
    }

    @Test
    public void passwordChangeBySmsCodeAndLogOutBackToTheLogIn() throws Exception {
        try (Device device = Device.start("start")) {
            device.logIn();
            device.clickText("我的");
            device.clickText("设置");
            device.top(SettingsActivity.class);
            device.clickText("修改密码");
            device.top(ModifyPasswordActivity.class);
            device.clickText("获取验证码");
            // Asking for a code sends the logged-in account's number as mobile.
            assertEquals(Device.USER, Device.param(device.backend.await("/ajax/forgetpwdgetcodev2.do", 1000), "mobile"));
            device.type(R.id.password, "abc12345");
            // The repeat differs by its last digit, so the first submit must be refused locally.
            device.type(R.id.repassword, "abc12346");
            device.type(R.id.code, "5678");
            device.clickText("提交");
            assertEquals("两次输入的密码不一致", Device.toastText());
            // Once the two entries match, the same submit sends the change request.
            device.type(R.id.repassword, "abc12345");
            device.clickText("提交");
            RecordedRequest change = device.backend.await("/ajax/forgetpwdbycode.do", 1000);
            assertEquals("5678", change.param("smscode"));
            // As in the log-in, the new password is sent as its MD5 hash.
            assertEquals(Md5.getMD5("abc12345"), change.param("md5pwd"));
            assertEquals("修改成功", Device.toastText());

            device.top(SettingsActivity.class);
            // Switching account, once confirmed, must send the logout request and return to the
            // log-in screen.
            device.clickText("切换账号");
            device.clickText("确定");
            device.settle(2500);
            assertNotNull(device.backend.await("/ajax/logout.do", 1000));
            device.top(LoginActivity.class);
        }
    }
}
