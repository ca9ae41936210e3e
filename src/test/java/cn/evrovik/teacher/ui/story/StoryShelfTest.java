/*
 * Exercises the Stories tab's shelf: the collection, offline downloads and listening history, and
 * how history and downloads affect each other. Two helpers are shared. downloadTheFirstFoundStory
 * goes through search, saves s1's audio and unwinds to the main screen; downloaded polls for the
 * saved file and returns its text. The play queue, the stream allowance and saved or cached audio
 * outlive a test in the same process, so the After method and the finally blocks clear them. The
 * tests that play a story rely on StoryPlayTest for the player and service.
 */
package cn.evrovik.teacher.ui.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.ui.story.activity.DownSeriesActivity;
import cn.evrovik.teacher.ui.story.activity.DownloadHomeActivity;
import cn.evrovik.teacher.ui.story.activity.DownloadingActivity;
import cn.evrovik.teacher.ui.story.activity.GllPlayActivity;
import cn.evrovik.teacher.ui.story.activity.SeriesDownMoreActivity;
import cn.evrovik.teacher.ui.story.activity.StoryCollectActivity;
import cn.evrovik.teacher.ui.story.activity.StorySearchResultActivity;
import cn.evrovik.teacher.ui.story.activity.TiningStoryActivity;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.ui.story.util.ToolUtils;
import host.Device;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** The Stories tab's collection, offline downloads and listening history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryShelfTest {

    /** The play queue is static in the app's process; each test starts as a fresh process would. */
    @After
    public void forgetTheQueue() {
        // Without this, a queue left by an earlier test would still hold its stories, and the
        // index 0 check would read the wrong entry.
        GllPlayService.playList.clear();
    }

    @Test
    public void aCollectedStoryIsListedPlayedAndRemoved() throws Exception {
        try (Device device = Device.start("story")) {
            device.logIn();
            device.clickText("故事");
            device.clickText("收藏");
            device.top(StoryCollectActivity.class);
            device.clickText("故事");

            // Clicking the row fills the static queue and asks for the player. The started intent
            // is only read from the shadow, never launched, so the collection screen stays on top
            // for the delete.
            device.row("小熊过河").performClick();
            Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GllPlayActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("s1", GllPlayService.playList.get(0).getDataId());

            device.clickText("删除");
            RecordedRequest remove = device.backend.await("/gsw/collect.do", 3000);
            assertNotNull(device.backend.requests().toString(), remove);
            // A removal is sent as operType 2 with dataType 1 and the story's id, and the row must
            // then be gone.
            assertEquals("2", remove.param("operType"));
            assertEquals("1", remove.param("dataType"));
            assertEquals("s1", remove.param("dataId"));
            assertFalse(device.shownText(), device.shownText().contains("小熊过河"));
        }
    }

    @Test
    public void aSeriesStoryDownloadsToTheDeviceAndMoreOfTheSeriesAfterIt() throws Exception {
        try (Device device = Device.start("story")) {
            device.answer("tchs.schoolapp.example/audio/s1.mp3", "ID3-s1");
            device.answer("tchs.schoolapp.example/audio/s4.mp3", "ID3-s4");
            device.logIn();
            device.clickText("故事");
            // The s1 download comes first, so the series page later reports one downloaded audio.
            downloadTheFirstFoundStory(device);

            device.clickText("下载");
            device.top(DownloadHomeActivity.class);
            device.clickRow("童话系列");
            device.top(DownSeriesActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("已下载1个音频") && device.shownText().contains("小熊过河"));
            device.clickText("更多");
            device.top(SeriesDownMoreActivity.class);
            device.clickText("下载");
            // Downloading with no row chosen is refused with a toast. Choosing a row then
            // downloads s4.
            assertEquals("请选择需要下载音频资源", Device.toastText());
            device.clickRow("小猪盖房");
            device.clickText("下载");
            assertEquals("ID3-s4", downloaded("https://tchs.schoolapp.example/audio/s4.mp3", device));

            device.clickText("下载中");
            device.top(DownloadingActivity.class);
            // Both downloads have already produced their files, so nothing is in progress and
            // pausing all is refused with a toast.
            assertTrue(device.shownText(), device.shownText().contains("下载中(0)"));
            device.clickText("全部暂停");
            assertEquals("没有下载任务!", Device.toastText());
        }
    }

    @Test
    public void aStoryListenedToIsInTheHistoryUntilDeleted() throws Exception {
        try (Device device = Device.start("story")) {
            device.answer("tchs.schoolapp.example/audio/s1.mp3", "ID3-s1");
            StoryPlayTest.startListening(device);
            device.clickText("仅本次允许"); // stream on mobile data
            // Finishing the player goes back to the tab, where the history is opened.
            device.top(GllPlayActivity.class).finish();
            device.settle();

            device.clickText("最近收听");
            device.top(TiningStoryActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));
            device.clickText("编辑");
            // In edit mode a row is selected by clicking it and is removed with the edit bar's
            // delete.
            device.clickRow("小熊过河");
            device.clickText("删除"); // the edit bar's
            assertFalse(device.shownText(), device.shownText().contains("小熊过河"));
            device.clickText("编辑");
            // With the history empty, pressing edit is refused with a toast.
            assertEquals("没有收听故事", Device.toastText());
        }
    }


    @Test
    public void aStoryListenedToStaysInTheHistoryWhenItIsDownloaded() throws Exception {
        try (Device device = Device.start("story")) {
            device.answer("tchs.schoolapp.example/audio/s1.mp3", "ID3-s1");
            StoryPlayTest.startListening(device);
            device.clickText("仅本次允许"); // stream on mobile data
            device.top(GllPlayActivity.class).finish();
            device.settle();

            // Downloading the story after listening to it must not take it out of the history.
            downloadTheFirstFoundStory(device);

            device.clickText("最近收听");
            device.top(TiningStoryActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));
        } finally {
            // As a fresh process would: no play service, no stream allowance, no saved or cached audio.
            String audio = "https://tchs.schoolapp.example/audio/s1.mp3";
            // A fresh StoryPlayTest instance is made only to run its After method, which clears
            // the queue and the static service.
            new StoryPlayTest().forgetThePlayer();
            // The allow-once choice is held in a static flag and is reset here.
            YBTApplication.isNetworkPlay = false;
            // Both the saved audio file and the cache file for the address are removed, so later
            // tests start without s1's audio.
            new File(ToolUtils.getGllAudioPath(audio)).delete();
            new File(ToolUtils.getTempPath(), ToolUtils.getCacheFileName(audio)).delete();
        }
    }

    @Test
    public void aDownloadedStoryListenedToStaysInTheDownloads() throws Exception {
        try (Device device = Device.start("story")) {
            device.answer("tchs.schoolapp.example/audio/s1.mp3", "ID3-s1");
            device.logIn();
            device.clickText("故事");
            downloadTheFirstFoundStory(device);

            // The session is already logged in and on the Stories tab, so play is called directly
            // instead of startListening.
            StoryPlayTest.play(device);
            device.top(GllPlayActivity.class).finish();
            device.settle();

            device.clickText("下载");
            device.top(DownloadHomeActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));
        } finally {
            // As a fresh process would: no play service and no saved audio.
            new StoryPlayTest().forgetThePlayer();
            // Removes the saved audio so the next download starts with no file at that path.
            new File(ToolUtils.getGllAudioPath("https://tchs.schoolapp.example/audio/s1.mp3")).delete();
        }
    }

    /** From the Stories tab, downloads the first story that a search for 小熊 finds, and goes back to the main screen. */
    private static void downloadTheFirstFoundStory(Device device) throws Exception {
        // The search entry is on the Stories tab, so callers must be there before calling.
        device.clickText("睡前故事");
        device.type(R.id.search_edit, "小熊");
        device.clickText("搜索");
        device.top(StorySearchResultActivity.class);
        device.clickText("下载"); // the first row's
        device.clickText("始终允许"); // on mobile data: download, and don't ask again
        // The download must end with the content the backend was told to answer.
        assertEquals("ID3-s1", downloaded("https://tchs.schoolapp.example/audio/s1.mp3", device));
        // Finishes screens one at a time until the main screen is on top, however many the search
        // opened.
        while (!(device.top() instanceof TchMainActivity)) {
            device.top().finish();
            device.settle();
        }
    }

    /** The content of the story audio the app saved for this address, once its download has ended. */
    private static String downloaded(String url, Device device) throws Exception {
        // The same path helper the app uses gives the file's location for this address.
        File file = new File(ToolUtils.getGllAudioPath(url));
        // Polls at most 50 times with settle(100) between checks, stopping as soon as the file
        // exists.
        for (int i = 0; i < 50 && !file.isFile(); i++) {
            device.settle(100);
        }
        // On failure, the message lists every request the backend recorded.
        assertTrue(file + " not downloaded; " + device.backend.requests(), file.isFile());
        // One more settle runs any work still pending after the file appears, before its bytes are
        // read.
        device.settle();
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
