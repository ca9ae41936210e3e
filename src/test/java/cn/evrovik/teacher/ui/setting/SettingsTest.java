/*
 * Exercises the 设置 screens reached from 我的: the new-message switches, the 通用 privacy page, help
 * and feedback, the contact pages and the app update. Every test opens through settings(), which
 * starts a Device, logs in and stops on SettingsActivity. Seven tests pass the "setting" data and
 * two pass none. Server failures are staged with device.answer on API plus a file name, where a
 * .json.headers file holding Status: 500 makes that request fail. Toasts are read with
 * Device.toastText and requests through device.backend.
 */
package cn.evrovik.teacher.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.ArticleTest;
import cn.evrovik.teacher.ui.main.activity.FlashActivity;
import cn.evrovik.teacher.ui.setting.activity.ContactUsActivity;
import cn.evrovik.teacher.ui.setting.activity.HelpListNewActivity;
import cn.evrovik.teacher.ui.setting.activity.NewMessageNoticeSettingsActivity;
import cn.evrovik.teacher.ui.setting.activity.SecretSettingsActivity;
import cn.evrovik.teacher.ui.setting.activity.SettingsActivity;
import cn.evrovik.teacher.ui.setting.activity.SuggestActivity;
import cn.evrovik.teacher.ui.setting.service.AppUpgradeService;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** The settings reached from the Me tab's 设置 row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * The prefix for answer file names; appending .json gives a body and .json.headers gives a
     * status.
     */
    private static final String API = "tchs.schoolapp.example/ajax/";

    @Test
    public void alertSwitchIsKeptOnTheDevice() throws Exception {
        try (Device device = settings()) {
            device.clickText("新消息通知");
            device.top(NewMessageNoticeSettingsActivity.class);
            CheckBox all = device.view(R.id.swbtn_newmessage);
            // The main alert switch starts on, and turning it off hides voice_rl.
            assertTrue(all.isChecked());
            device.click(all);
            assertEquals(View.GONE, device.view(R.id.voice_rl).getVisibility());
            device.clickText("返回");
            device.clickText("新消息通知");
            // After leaving and reopening the screen the switch is still off and vibration_rl is
            // hidden, so the choice outlives the screen.
            assertFalse(((CheckBox) device.view(R.id.swbtn_newmessage)).isChecked());
            assertEquals(View.GONE, device.view(R.id.vibration_rl).getVisibility());
        }
    }

    @Test
    public void friendConfirmationIsSentAndShownAgainAndChatsAreCleared() throws Exception {
        try (Device device = settings("setting")) {
            device.clickText("通用");
            device.top(SecretSettingsActivity.class);
            CheckBox confirm = device.view(R.id.swbtn_friend_confirm);
            // Friend confirmation starts off; one tap turns it on and sends authFlag 1.
            assertFalse(confirm.isChecked());
            device.click(confirm);
            assertEquals("打开好友验证", Device.toastText());
            RecordedRequest sent = device.backend.await("/ajax/SetPrivateAuth.do", 2000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("1", Device.param(sent, "authFlag"));
            device.clickText("返回");
            device.clickText("通用");
            // Reopening 通用 shows the switch checked, so the accepted choice is kept.
            assertTrue(((CheckBox) device.view(R.id.swbtn_friend_confirm)).isChecked());

            device.clickText("清空聊天记录");
            device.clickText("确定");
            // 清空聊天记录 asks for 确定 before clearing, then confirms with a toast.
            assertEquals("所有聊天记录已经清空", Device.toastText());
        }
    }

    @Test
    public void friendConfirmationRefusedByTheServerIsNotKept() throws Exception {
        try (Device device = settings("setting")) {
            // Status 500 makes SetPrivateAuth.do fail.
            device.answer(API + "SetPrivateAuth.do.json.headers", "Status: 500");
            device.clickText("通用");
            device.click(R.id.swbtn_friend_confirm);
            device.backend.await("/ajax/SetPrivateAuth.do", 2000);
            device.settle();
            assertEquals("设置失败", Device.toastText());
            device.clickText("返回");
            device.clickText("通用");
            // After the failure toast, reopening 通用 shows the switch unchecked again.
            assertFalse(((CheckBox) device.view(R.id.swbtn_friend_confirm)).isChecked());
        }
    }

    @Test
    public void feedbackIsSentFromTheHelpPagesAndContactShowsItsPage() throws Exception {
        try (Device device = settings("setting")) {
            device.clickText("帮助与反馈");
            WebView help = device.view(R.id.webview);
            // The help screen loads its page from this URL into its WebView.
            assertEquals("http://teacher.example/m/helplist.do", shadowOf(help).getLastLoadedUrl());
            device.click(R.id.btn_right); // the help screen's 意见反馈 (the code hides it; its click stays)
            device.top(SuggestActivity.class);

            device.clickText("提交");
            assertEquals("建议内容不能为空！", Device.toastText());
            // An empty suggestion is refused with a toast, and a short 300 ms wait returning null
            // shows nothing was sent.
            assertNull(device.backend.await("/ajax/supportMsg.do", 300));

            // The suggestion is typed with spaces around it.
            device.type(R.id.suggest, "  请加夜间模式  ");
            device.clickText("提交");
            RecordedRequest sent = device.backend.await("/ajax/supportMsg.do", 2000);
            assertNotNull(sent);
            // The text is sent trimmed of those spaces.
            assertEquals("请加夜间模式", Device.param(sent, "supportMsg"));
            device.settle();
            // Success is shown in a dialog whose 确定 leads back to the help list.
            assertTrue(device.shownText(), device.shownText().contains("我们会及时处理您的反馈，感谢支持！"));
            device.clickText("确定");
            device.top(HelpListNewActivity.class);

            device.clickText("返回");
            device.clickText("联系我们");
            device.top(ContactUsActivity.class);
            // 联系我们 loads its own page into a WebView.
            assertEquals("https://teacher.example/intro/aboutus.html", shadowOf((WebView) device.view(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void aContactLinkToAnotherSiteOpensInTheBrowserNotInThePage() throws Exception {
        try (Device device = settings("setting")) {
            device.clickText("联系我们");
            // The same link check runs on two contact screens: the one opened from settings and
            // the one in cn.evrovik.teacher.activity.me, started directly.
            ArticleTest.followLinks(device.view(R.id.webview), "https://teacher.example/intro/join.html");
            device.start(new Intent(RuntimeEnvironment.getApplication(), cn.evrovik.teacher.activity.me.ContactUsActivity.class));
            ArticleTest.followLinks(device.view(R.id.webview), "https://teacher.example/intro/join.html");
        }
    }

    @Test
    public void failedFeedbackShowsTheAppsMessage() throws Exception {
        try (Device device = settings("setting")) {
            device.answer(API + "supportMsg.do.json.headers", "Status: 500");
            device.clickText("帮助与反馈");
            device.click(R.id.btn_right);
            device.type(R.id.suggest, "反馈");
            device.clickText("提交");
            device.backend.await("/ajax/supportMsg.do", 2000);
            device.settle();
            assertEquals("提交失败！", Device.toastText());
            device.top(SuggestActivity.class);
        }
    }

    @Test
    public void checkForUpdateOffersTheNewVersionAndDownloadsIt() throws Exception {
        try (Device device = settings("setting")) {
            // External storage is marked mounted before the update is checked.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
            device.clickText("检查更新");
            assertNotNull(device.backend.await("/ajax/getNewVersionInfo.do", 2000));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("新版本说明"));
            device.clickText("升级");
            // runService runs AppUpgradeService, which requests the APK; the download gets a
            // longer wait of 5000 ms.
            device.runService(AppUpgradeService.class);
            assertNotNull(device.backend.requests().toString(), device.backend.await("/download/ybt_js.apk", 5000));
        }
    }

    @Test
    public void tappingTheDownloadNotificationOpensTheApp() throws Exception {
        try (Device device = settings("setting")) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
            device.clickText("检查更新");
            assertNotNull(device.backend.await("/ajax/getNewVersionInfo.do", 2000));
            device.settle();
            device.clickText("升级");
            // The service is run as Android would, and its progress notification tapped before the download ends.
            device.startService(AppUpgradeService.class);
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The progress notification is read from the notification manager under
            // AppUpgradeService.mNotificationId.
            Notification shown = shadowOf(manager).getNotification(AppUpgradeService.mNotificationId);
            // The notification's content intent is started the way a tap would start it.
            Activity opened = device.start(shadowOf(shown.contentIntent).getSavedIntent());
            assertEquals(FlashActivity.class, opened.getClass()); // the app, through its launcher screen
        }
    }

    @Test
    public void checkForUpdateWithNothingNewSaysSo() throws Exception {
        try (Device device = settings()) {
            // A versionCode of 0 means the server offers nothing newer.
            device.answer(API + "getNewVersionInfo.do.json", "{\"resultCode\":1,\"data\":{\"versionCode\":0,\"versionName\":\"0\"}}");
            device.clickText("检查更新");
            device.backend.await("/ajax/getNewVersionInfo.do", 2000);
            device.settle();
            // Only the end of the toast is fixed, so it is checked with endsWith.
            assertTrue(Device.toastText(), Device.toastText().endsWith("没有更新的版本了。"));
        }
    }

    /** Logs in and opens 设置 from the Me tab. */
    private static Device settings(String... data) throws Exception {
        // The data names are passed straight to Device.start, and settings() with no arguments
        // passes an empty array.
        Device device = Device.start(data);
        device.logIn();
        device.clickText("我的");
        device.clickText("设置");
        device.top(SettingsActivity.class);
        return device;
    }

}
