/*
 * Drives a simulated phone through a logged-in user's return to the app: the splash ad that the
 * main screen fetches, a start that is left at once, deep links, a logout push, and an uncaught
 * error that lands on the crash screen. Each test opens a Device in try-with-resources, logs in
 * first, then checks the top activity and the requests recorded by the device's backend. Where a
 * request is awaited, the full request list is the failure message, so a missing call shows what
 * was sent instead.
 */
package cn.evrovik.teacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.activity.AdActivity;
import cn.evrovik.teacher.ui.login.activity.SplashAdInfoActivity;
import cn.evrovik.teacher.ui.login.bean.SplashAd;
import cn.evrovik.teacher.ui.main.activity.CrashMainActivity;
import cn.evrovik.teacher.ui.main.activity.FlashActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.seldevex.module.form.FormActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** A logged-in user comes back through the splash ad or a link, and the crash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReturnTest {

    @Test
    public void theMainScreenFetchesTheSplashAdWhichShowsOnTheNextStartAndItsPictureOpensTheAd() throws Exception {
        try (Device device = Device.start("start")) {
            device.logIn();
            // The main screen must ask for the splash list after log-in; the ad in that answer is
            // what the next FlashActivity start is expected to show.
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ajax/splashlist.do", 2000));

            // Starting FlashActivity again stands for the next start of the app, now with the ad
            // already fetched.
            device.start(new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class));
            device.settle(2500);
            device.top(AdActivity.class);
            device.click(R.id.image_url); // the ad is a picture only
            // The ad detail screen gets the ad as a Serializable extra under "datas"; its id 31
            // and link are checked against the served ad.
            SplashAdInfoActivity info = device.top(SplashAdInfoActivity.class);
            SplashAd ad = (SplashAd) info.getIntent().getSerializableExtra("datas");
            assertEquals("31", ad.id);
            assertEquals("https://m.schoolapp.example/ad/31.html", ad.linkurl);
        }
    }

    @Test
    public void aStartLeftAtOnceOpensNoScreenAfterwards() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            // Finishing the splash right after starting it stands for a user who leaves the start
            // screen at once.
            device.start(new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class)).finish();
            device.settle();
            // Idling the main looper for 3 seconds runs whatever the splash posted with a delay;
            // no activity may be started after it was finished.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void aLinkOpensItsScreenForALoggedInUserAndAnUnknownOneTheMainScreen() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            // A link with type=formHome must lead a logged-in user to the form screen.
            device.start(new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class)
                    .setData(Uri.parse("https://m.schoolapp.example/open?type=formHome")));
            device.settle(2500);
            device.top(FormActivity.class);

            // A type the app does not know falls back to the main screen, not to an error or the
            // log-in.
            device.start(new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class)
                    .setData(Uri.parse("https://m.schoolapp.example/open?type=nothing")));
            device.settle(2500);
            device.top(TchMainActivity.class);
        }
    }

    @Test
    public void aLogoutPushEndsTheSessionAndTheAppRestartsAtTheLogIn() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            // The push carries a logout command; the session does not end until the dialog it
            // raises is confirmed.
            device.push("{\"pId\":\"21\",\"pushType\":\"5\",\"pushAccountId\":\"1\",\"cmd\":{\"command\":\"logout\"}}");
            device.top(cn.evrovik.teacher.view.dialog.LogoutDialog.class);
            device.clickText("ok");
            device.settle(2500);
            device.top(cn.evrovik.teacher.ui.login.activity.LoginActivity.class);
            // Reading TOKEN with the default "none" tells a removed key from an emptied one: the
            // assertion requires the token to be stored as an empty string.
            assertEquals("", cn.evrovik.teacher.util.SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "TOKEN", "none"));
        }
    }

    @Test
    public void anUncaughtErrorOpensTheCrashScreenWhichReportsItAndRestarts() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            // Calling the default handler directly raises an uncaught error on the current thread,
            // and exitStatus hands back the exit status the app asked for while handling it.
            Integer exit = Device.exitStatus(() -> Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
            // The crash handling must end the process with status 10 after it has started the
            // crash screen.
            assertEquals(Integer.valueOf(10), exit);
            device.settle();
            CrashMainActivity crash = device.top(CrashMainActivity.class);
            RecordedRequest report = device.backend.await("/error/apperror.do", 2000);
            assertNotNull(device.backend.requests().toString(), report);
            // errorName must carry the fully qualified name of the thrown class.
            assertEquals(IllegalStateException.class.getName(), Device.param(report, "errorName"));
            // The error text stays hidden until this row is clicked, so "boom" can only be found
            // afterwards.
            device.clickText("展开错误信息");
            assertTrue(device.shownText().contains("boom"));
            // Restarting must finish the crash screen and bring back the main screen.
            device.clickText("重启应用");
            assertTrue(crash.isFinishing());
            device.top(TchMainActivity.class);
        }
    }

    @Test
    public void theCrashReportNamesTheAppVersion() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            // The exit status is not checked here; this test is only about the report's fields.
            Device.exitStatus(() -> Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
            device.settle();
            RecordedRequest report = device.backend.await("/error/apperror.do", 2000);
            assertNotNull(device.backend.requests().toString(), report);
            assertEquals("1.0", report.param("codeVersion")); // the manifest's versionName
        }
    }
}
