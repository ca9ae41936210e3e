/*
 * Follows forms the user published. It covers reading answers, reminding those who have not filled
 * in, moving between answer sheets, stopping, exporting, downloading and deleting, paging the list
 * after a delete, and daily check-in forms with their calendar and ranking. Each test starts from
 * Device.start("form-track") and openCreated; some first replace myList or other answers with
 * device.answer. After awaiting a request, the tests call device.settle before reading the screen,
 * so its answer has been drawn.
 */
package cn.seldevex.module.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** From the app's start: Home "ybt_form" → "我创建的" → a form I published, followed up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FormTrackTest {

    /**
     * Waits for the myList request before tapping the created tab, so the list has arrived and its
     * Class 3 target can be checked.
     */
    private static void openCreated(Device device) throws InterruptedException {
        device.logIn();
        device.clickText("智慧表单");
        device.top(FormActivity.class);
        assertNotNull(device.backend.await("/survey/myList.do", 2000));
        device.clickText("我创建的");
        assertTrue(device.shownText(), device.shownText().contains("发布对象：Class 3"));
    }

    @Test
    public void answersAreReadAndTheMissingAreReminded() throws Exception {
        try (Device device = Device.start("form-track")) {
            openCreated(device);
            device.clickText("统计");
            device.top(FormAnalysisActivity.class);
            assertEquals("41", device.backend.await("/survey/filledUserList.do", 2000).param("surveyId"));
            device.clickText("Lily's mum");
            device.top(FormDetailCommittedActivity.class);
            // Tapping a filler opens that person's answer sheet, requested by their userId, 5
            // here.
            assertEquals("5", device.backend.await("/survey/filledAnswerInfo.do", 2000).param("userId"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("Yes, she may"));
            // Going back returns to the analysis screen, whose footer shows how many have not
            // submitted yet.
            device.top().onBackPressed();
            device.settle();
            // The text carries the count of one person not yet submitted, and tapping it opens the
            // remind screen.
            device.clickText("剩余1人未提交，点击查看");
            device.top(FormRemindActivity.class);
            assertNotNull(device.backend.await("/survey/unfillList.do", 2000));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("Tom's dad"));
            device.clickText("一键提醒");
            assertEquals("41", device.backend.await("/survey/remind.do", 2000).param("surveyId"));
            device.settle();
            assertEquals("已提醒家长填写", Device.toastText());
        }
    }

    @Test
    public void aSheetAfterTheFirstCanGoBackToIt() throws Exception {
        try (Device device = Device.start("form-track")) {
            // Three fillers with userIds 5, 6 and 7 in submit order, so the first sheet has a next
            // one and the second has a previous one.
            device.answer("api.service.example/survey/filledUserList.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"surveyId\":41,\"filledUserList\":["
                    + "{\"accountId\":8,\"userId\":5,\"userType\":2,\"userName\":\"Lily's mum\",\"submitTime\":1700000100000},"
                    + "{\"accountId\":9,\"userId\":6,\"userType\":2,\"userName\":\"Sam's dad\",\"submitTime\":1700000200000},"
                    + "{\"accountId\":10,\"userId\":7,\"userType\":2,\"userName\":\"Ann's mum\",\"submitTime\":1700000300000}]}}");
            openCreated(device);
            device.clickText("统计");
            device.top(FormAnalysisActivity.class);
            assertNotNull(device.backend.await("/survey/filledUserList.do", 2000));
            device.settle();
            device.clickText("Lily's mum");
            device.top(FormDetailCommittedActivity.class);
            assertEquals("5", device.backend.await("/survey/filledAnswerInfo.do", 2000).param("userId"));
            device.settle();
            // Clears the recorded requests, so the next await sees only the request from the
            // following tap and not the earlier one for user 5.
            device.backend.clearRequests();
            device.clickText("下一份");
            assertEquals("6", device.backend.await("/survey/filledAnswerInfo.do", 2000).param("userId"));
            device.settle();
            assertTrue(device.find("上一份").isEnabled());
            device.backend.clearRequests();
            device.clickText("上一份");
            assertEquals("5", device.backend.await("/survey/filledAnswerInfo.do", 2000).param("userId"));
        }
    }

    @Test
    public void formIsStoppedExportedAndDeleted() throws Exception {
        try (Device device = Device.start("form-track")) {
            openCreated(device);
            device.clickText("更多");
            device.clickText("提前截止");
            device.clickText("确定");
            // The early stop is sent with the group id 7, not the survey id 41.
            assertEquals("7", device.backend.await("/survey/stopCollect.do", 2000).param("surveyGroupId"));
            device.settle();
            assertEquals("表单已截止收集", Device.toastText());
            device.clickText("统计");
            device.clickText("导出数据");
            device.top(ExportFormDataActivity.class);
            RecordedRequest export = device.backend.await("/survey/download.do", 2000);
            assertEquals("41", export.param("surId"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("Trip consent.xls"));
            // Permission is granted just before downloading, so the save does not stop on a
            // prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.storagePermissions());
            device.clickText("下载到手机");
            // The download fetches file 77 through file.do.
            assertEquals("77", device.backend.await("/ajax/file.do", 3000).param("fileId"));
            device.settle();
            assertEquals("下载完成!", Device.toastText());
            // The two backs leave the export screen and then the analysis screen, returning to the
            // created list.
            device.top().onBackPressed();
            device.top().onBackPressed();
            device.settle();
            device.clickText("更多");
            device.clickText("删除表单");
            device.clickText("确定");
            assertEquals("7", device.backend.await("/survey/delSurvey.do", 2000).param("surveyGroupId"));
            device.settle();
            assertEquals("表单已删除", Device.toastText());
            // After the delete, no row with the Class 3 target is shown.
            assertTrue(device.shownText(), !device.shownText().contains("Class 3"));
        }
    }

    @Test
    public void anEndedFormsDataIsDownloaded() throws Exception {
        try (Device device = Device.start("form-track")) {
            // Lists only one form, with status 3. On this path the download button is tapped by
            // the label 下载 rather than 下载到手机.
            device.answer("api.service.example/survey/myList.do.json", "{\"resultCode\":1,\"data\":{\"surveys\":[{\"surveyGroupId\":7,\"surveyId\":41,"
                    + "\"title\":\"Trip consent\",\"type\":0,\"status\":3,\"accountType\":2,\"filledNum\":1,\"totalFillNum\":2,\"destUnits\":[{\"unitName\":\"Class 3\"}]}]}}");
            openCreated(device);
            device.clickText("统计");
            device.clickText("导出数据");
            device.top(ExportFormDataActivity.class);
            assertEquals("41", device.backend.await("/survey/download.do", 2000).param("surId"));
            device.settle();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.storagePermissions());
            device.clickText("下载");
            RecordedRequest file = device.backend.await("/ajax/file.do", 3000);
            assertNotNull(device.backend.requests().toString(), file);
            assertEquals("77", file.param("fileId"));
            device.settle();
            assertEquals("下载完成!", Device.toastText());
        }
    }

    @Test
    public void refusedRemindFromTheListShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("form-track")) {
            // A refusal with resultCode 0. Reminding straight from the list row must toast the
            // server's message.
            device.answer("api.service.example/survey/remind.do.json", "{\"resultCode\":0,\"resultMsg\":\"今天已提醒过\"}");
            openCreated(device);
            device.clickText("一键提醒");
            assertEquals("41", device.backend.await("/survey/remind.do", 2000).param("surveyId"));
            device.settle();
            assertEquals("今天已提醒过", Device.toastText());
        }
    }

    @Test
    public void formsLoadedAfterADeleteAreTheNextPage() throws Exception {
        try (Device device = Device.start("form-track")) {
            // Builds a first page of ten forms: group ids 60 to 69, survey ids 70 to 79, titled
            // Trip 0 to Trip 9.
            StringBuilder page = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                // A comma goes before every item but the first, which keeps the array well-formed.
                page.append(i == 0 ? "" : ",").append("{\"surveyGroupId\":").append(60 + i).append(",\"surveyId\":").append(70 + i)
                        .append(",\"title\":\"Trip ").append(i).append("\",\"type\":0,\"status\":2,\"accountType\":2,\"destUnits\":[{\"unitName\":\"Class 3\"}]}");
            }
            device.answer("api.service.example/survey/myList.do.json", "{\"resultCode\":1,\"data\":{\"surveys\":[" + page + "]}}");
            openCreated(device);
            RecyclerView list = (RecyclerView) device.row("更多").getParent();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            device.settle();
            // The second myList request, at index 1, must ask for pageNum 2 after scrolling to the
            // end.
            assertEquals("2", device.backend.requests("/survey/myList.do").get(1).param("pageNum"));
            device.clickText("更多");
            device.clickText("删除表单");
            device.clickText("确定");
            assertNotNull(device.backend.await("/survey/delSurvey.do", 2000));
            device.settle();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            device.settle();
            // After the delete, the third request asks for page 3, so no request went back to page
            // 1 in between.
            assertEquals("3", device.backend.requests("/survey/myList.do").get(2).param("pageNum"));
        }
    }

    @Test
    public void checkInFormIsFollowedDayByDayAndRanked() throws Exception {
        try (Device device = Device.start("form-track")) {
            // type 1 marks a check-in form. filledNum 1 and totalFillNum 2 produce the 今日已填1/2份
            // line asserted after opening.
            device.answer("api.service.example/survey/myList.do.json", "{\"resultCode\":1,\"data\":{\"surveys\":[{\"surveyGroupId\":8,\"surveyId\":50,"
                    + "\"title\":\"Reading\",\"type\":1,\"status\":2,\"accountType\":2,\"filledNum\":1,\"totalFillNum\":2,\"destUnits\":[{\"unitName\":\"Class 3\"}],"
                    + "\"filledUserList\":[{\"accountId\":8,\"userType\":2,\"fileId\":\"3\"}]}]}}");
            openCreated(device);
            assertTrue(device.shownText(), device.shownText().contains("今日已填1/2份"));
            device.clickText("统计");
            // On a daily form, statistics opens the calendar screen instead of the single
            // analysis.
            device.top(FormEveryDayAnalysisActivity.class);
            assertEquals("8", device.backend.await("/survey/filledCountCalendar.do", 2000).param("surveyGroupId"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("应填人数：2"));
            device.clickText("2024-03-01");
            device.top(FormAnalysisActivity.class);
            // Tapping a day opens that day's analysis, requested for survey 51 rather than the
            // group's listed survey 50. Its title shows the day in brackets.
            assertEquals("51", device.backend.await("/survey/filledUserList.do", 2000).param("surveyId"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("Reading(03月01日)") && device.shownText().contains("Lily's mum"));
            device.top().onBackPressed();
            device.settle();
            device.clickText("排行榜");
            device.top(FormCreatedScheduleActivity.class);
            RecordedRequest ranks = device.backend.await("/survey/filledUserCountList.do", 2000);
            assertEquals("8", ranks.param("surveyGroupId"));
            // The ranking request carries both the group id 8 and accountType 2 from the list
            // item.
            assertEquals("2", ranks.param("accountType"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("Lily's mum") && device.shownText().contains("4天"));
        }
    }

    @Test
    public void checkInFormWithNoDaysCountedYetShowsItsAnalysis() throws Exception {
        try (Device device = Device.start("form-track")) {
            device.answer("api.service.example/survey/myList.do.json", "{\"resultCode\":1,\"data\":{\"surveys\":[{\"surveyGroupId\":8,\"surveyId\":50,"
                    + "\"title\":\"Reading\",\"type\":1,\"status\":2,\"accountType\":2,\"filledNum\":0,\"totalFillNum\":2,\"destUnits\":[{\"unitName\":\"Class 3\"}],\"filledUserList\":[]}]}}");
            // The calendar answer holds only the group id, with no counted days.
            device.answer("api.service.example/survey/filledCountCalendar.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"surveyGroupId\":8}}");
            openCreated(device);
            device.clickText("统计");
            device.top(FormEveryDayAnalysisActivity.class);
            assertEquals("8", device.backend.await("/survey/filledCountCalendar.do", 2000).param("surveyGroupId"));
            device.settle();
            device.top(FormEveryDayAnalysisActivity.class);
            // With no days counted, the expected count reads 0 and no 查看更多 link is shown.
            assertTrue(device.shownText(), device.shownText().contains("应填人数：0") && !device.shownText().contains("查看更多"));
        }
    }
}
