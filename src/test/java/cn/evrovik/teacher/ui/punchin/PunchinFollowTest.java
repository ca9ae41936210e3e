/*
 * Follows a check-in task from its detail screen with the punchin backend data. The tests send a
 * reminder, open the statistics and open the ranking, and check each request's clockId and what is
 * shown. Two tests replace one answer first: a refused reminder whose server message must appear,
 * and statistics in which nobody signed.
 */
package cn.evrovik.teacher.ui.punchin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** Following a task: its statistics, reminding those who have not signed, the ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PunchinFollowTest {

    @Test
    public void teacherRemindsTheUnsignedAndSeesStatsAndRanking() throws Exception {
        try (Device device = Device.start("punchin")) {
            device.logIn();
            device.clickText("打卡任务");
            device.clickRow("每日阅读");
            device.top(PunchinTaskDetailActivity.class);
            // Opening the 每日阅读 row loads the detail of task c1, the id every later request of this
            // test must carry.
            assertEquals("c1", device.backend.await("/app/clock/detail.do", 3000).param("clockId"));

            device.clickText("一键提醒");
            RecordedRequest remind = device.backend.await("/app/clock/remind.do", 3000);
            assertNotNull(device.backend.requests().toString(), remind);
            assertEquals("c1", remind.param("clockId"));
            // A reminder accepted by the backend shows this fixed success toast.
            assertEquals("一键提醒成功!", ShadowToast.getTextOfLatestToast());

            device.clickText("统计详情");
            device.top(PunchinStatActivity.class);
            assertEquals("c1", device.backend.await("/app/clock/stat.do", 3000).param("clockId"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("李小明"));
            // Pressing back returns to the task detail, where the ranking link is.
            device.top().onBackPressed();
            device.settle();

            device.clickText("打卡排行");
            device.top(PunchinRankingActiviy.class);
            assertEquals("c1", device.backend.await("/app/clockuser/rank.do", 3000).param("clockId"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("李小明"));
        }
    }

    @Test
    public void aRefusedReminderShowsTheServerMessage() throws Exception {
        try (Device device = Device.start("punchin")) {
            // resultCode 0 makes the backend refuse, and the toast must show the resultMsg it
            // sends.
            device.answer("tchs.schoolapp.example/app/clock/remind.do.json", "{\"resultCode\":0,\"resultMsg\":\"今天已提醒过\"}");
            device.logIn();
            device.clickText("打卡任务");
            device.clickRow("每日阅读");
            device.top(PunchinTaskDetailActivity.class);
            assertNotNull(device.backend.await("/app/clock/detail.do", 3000));

            device.clickText("一键提醒");
            assertNotNull(device.backend.await("/app/clock/remind.do", 3000));
            // settle lets the answer be handled before the latest toast is read.
            device.settle();
            assertEquals("今天已提醒过", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void statsOfATaskNobodySignedShowTheUnsigned() throws Exception {
        try (Device device = Device.start("punchin")) {
            // signed is null and nosign holds one student, so the statistics must cope with a
            // missing signed list.
            device.answer("tchs.schoolapp.example/app/clock/stat.do.json",
                    "{\"resultCode\":1,\"resultMsg\":\"\",\"data\":{\"signed\":null,\"nosign\":[{\"stuId\":\"7002\",\"stuName\":\"张小红\"}]}}");
            device.logIn();
            device.clickText("打卡任务");
            device.clickRow("每日阅读");
            device.top(PunchinTaskDetailActivity.class);
            device.clickText("统计详情");
            device.top(PunchinStatActivity.class);
            assertNotNull(device.backend.await("/app/clock/stat.do", 3000));
            device.settle();
            // The tab label counts the unsigned students, and 1 here matches the single nosign
            // entry.
            device.clickText("未打卡(1)");
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("张小红"));
        }
    }
}
