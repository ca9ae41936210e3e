package cn.evrovik.teacher.ui.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneShoryActivity;
import cn.evrovik.teacher.ui.story.activity.GllPlayActivity;
import cn.evrovik.teacher.ui.story.activity.LockScreenActivity;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.ui.story.util.GllNetworkPlayDialog;
import cn.evrovik.teacher.ui.story.util.HttpProxyCacheUtil;
import host.Device;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Listening to a story from the Stories tab, with its queue, play mode, timer and lock screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryPlayTest {

    static final String AUDIO = "https://tchs.schoolapp.example/audio/s1.mp3";

    static final List<ShadowMediaPlayer> players = new ArrayList<>();
    private static ServiceController<? extends android.app.Service> service;

    /** The play queue and service are static in the app's process; each test starts as a fresh process would. */
    @After
    public void forgetThePlayer() {
        GllPlayService.playList.clear();
        service = null;
    }

    @Test
    public void aStoryPlaysThroughTheCacheWithQueueModeLockScreenAndTimer() throws Exception {
        try (Device device = Device.start("story")) {
            device.answer("tchs.schoolapp.example/audio/s1.mp3", "ID3-story-audio");
            startListening(device);
            // On mobile data the app asks before it streams.
            device.top(GllNetworkPlayDialog.class);
            device.clickText("仅本次允许");
            device.top(GllPlayActivity.class);

            ShadowMediaPlayer player = players.get(players.size() - 1);
            String proxied = HttpProxyCacheUtil.getProxy().getProxyUrl(AUDIO);
            assertEquals(DataSource.toDataSource(proxied), player.getDataSource());
            assertEquals("ID3-story-audio", fetch(proxied));
            assertNotNull(device.backend.await("/audio/s1.mp3", 3000));
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));

            device.clickText("列表");
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));
            device.clickText("循环播放");
            assertEquals("设定单曲播放完成", Device.toastText());
            assertEquals(GllPlayService.PLAY_LOOPING_ONE, GllPlayService.PLAY_LOOPING_STATUS);

            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            device.settle();
            device.top(LockScreenActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));
            device.top().finish();
            device.settle();

            device.top(GllPlayActivity.class);
            device.clickText("定时播放");
            device.clickText("10分钟");
            assertEquals("设置成功", Device.toastText());
            String timer = ((TextView) device.view(R.id.play_timing_text)).getText().toString();
            assertTrue(timer, timer.matches("(10:00|09:5\\d)"));
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            device.settle();
            assertEquals("定时播放", ((TextView) device.view(R.id.play_timing_text)).getText().toString());
            assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        }
    }

    /** The player's share offers the share targets by their words; the class zone one takes the story there. */
    @Test
    public void thePlayersShareOffersItsTargetsAndSharesToTheClassZone() throws Exception {
        try (Device device = Device.start("story")) {
            startListening(device);
            device.clickText("关闭");
            device.clickText("分享"); // the player's title bar
            String shown = device.shownText();
            assertTrue(shown, shown.contains("微信") && shown.contains("朋友圈") && shown.contains("QQ好友"));
            device.clickText("班级圈");
            Intent share = device.top(ClasszoneShoryActivity.class).getIntent();
            assertEquals("s1", share.getStringExtra("dataId"));
            assertEquals(6, share.getIntExtra("type", 0));
        }
    }

    /** Logs in and taps the latest story on the Stories tab; the play service runs as Android would. */
    static void startListening(Device device) {
        device.logIn();
        device.clickText("故事");
        play(device);
    }

    /** On the Stories tab, plays 小熊过河 from its row. */
    static void play(Device device) {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        device.row("小熊过河").performClick();
        // Android runs the service's start command before it creates the player screen asked for
        // after it, and shows what the service starts over that screen.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GllPlayActivity.class.getName(), screen.getComponent().getClassName());
        runPlayService();
        device.start(screen);
    }

    /**
     * Runs the starts of the play service the app asked for since the last call, in order, on one
     * service instance, as Android would: the app names the service by its action and package, so the
     * intent is resolved through the manifest.
     */
    static void runPlayService() {
        Application app = RuntimeEnvironment.getApplication();
        int started = 0;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(next, 0);
            assertNotNull("no service of the manifest answers " + next, info);
            if (GllPlayService.class.getName().equals(info.serviceInfo.name)) {
                if (service == null) {
                    service = Robolectric.buildService(GllPlayService.class, next).create();
                }
                service.withIntent(next).startCommand(0, ++started);
            }
        }
        assertTrue("GllPlayService was not started", started > 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
