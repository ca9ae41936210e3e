/*
 * Drives a principal's management dashboard and the screens it opens: class-zone posts, notices,
 * student attendance and teacher attendance. Every test starts a Device on the "school" data and
 * calls openDashboard, which loads /ajax/adminInfo.do. Error cases are staged before that call
 * with device.answer. Either a JSON body carries a non-success resultCode, or a .json.headers file
 * sets status 500. Requests are checked through device.backend: await gives the first request on a
 * path, and requests(path).get(i) gives later ones in order. popup() reaches menus shown in a
 * PopupWindow.
 */
package cn.evrovik.teacher.ui.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.school.activity.ManagerClasszoneActivity;
import cn.evrovik.teacher.ui.school.activity.ManagerClasszoneSearchActivity;
import cn.evrovik.teacher.ui.school.activity.ManagerNoticeActivity;
import cn.evrovik.teacher.ui.school.activity.ManagerNoticeSearchActivity;
import cn.evrovik.teacher.ui.school.activity.ManagerStudentAttendActivity;
import cn.evrovik.teacher.ui.school.activity.ManagerTchCustomAttendDetailActivity;
import cn.evrovik.teacher.ui.school.activity.ManagerTchDailyAttendDetailActivity;
import cn.evrovik.teacher.ui.school.activity.ManagerTeacherAttendActivity;
import cn.evrovik.teacher.ui.school.activity.SchoolManagerActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** A principal's school management, from the Me tab's "学校管理". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SchoolManagerTest {

    /**
     * The prefix for answer file names: the request path under the host, followed by .json for a
     * body or .json.headers for a status.
     */
    private static final String AJAX = "tchs.schoolapp.example/ajax/";

    /**
     * Logs in and opens 学校管理 from 我的. It ends by asserting SchoolManagerActivity is on top, so the
     * refused and failed dashboards are still checked inside that activity.
     */
    private static void openDashboard(Device device) {
        device.logIn();
        device.clickText("我的");
        device.clickText("学校管理");
        device.top(SchoolManagerActivity.class);
    }

    /** The content of the popup window shown last (a menu anchored to a view). */
    private static View popup() {
        // Takes the latest popup shown anywhere in the application and fails with "no popup shown"
        // if there is none.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", window);
        return window.getContentView();
    }

    @Test
    public void dashboardShowsTheSchoolsFigures() throws Exception {
        try (Device device = Device.start("school")) {
            openDashboard(device);
            assertNotNull(device.backend.await("/ajax/adminInfo.do", 1000));
            String shown = device.shownText();
            // The attendance totals, 120 students and 20 teachers, appear inside their labels
            // rather than as separate text.
            assertTrue(shown, shown.contains("实验小学") && shown.contains("学生考勤(120)") && shown.contains("教师考勤(20)"));
            // The class-zone total is 12 and the notice total is 7, each read from its own text
            // view.
            assertEquals("12", ((android.widget.TextView) device.view(R.id.cz_total)).getText().toString());
            assertEquals("7", ((android.widget.TextView) device.view(R.id.notice_total)).getText().toString());
        }
    }

    @Test
    public void aTeacherWithoutRightsSeesTheNoPermissionPage() throws Exception {
        try (Device device = Device.start("school")) {
            // resultCode 2 means no admin rights. The screen raises a toast, shows null_layout and
            // hides root_view.
            device.answer(AJAX + "adminInfo.do.json", "{\"resultCode\":2,\"resultMsg\":\"no\"}");
            openDashboard(device);
            assertEquals("没有管理员权限", Device.toastText());
            assertEquals(View.VISIBLE, device.view(R.id.null_layout).getVisibility());
            assertEquals(View.GONE, device.view(R.id.root_view).getVisibility());
            assertTrue(device.shownText(), device.shownText().contains("没有管理员权限"));
        }
    }

    @Test
    public void aFailedDashboardRequestOffersARetry() throws Exception {
        try (Device device = Device.start("school")) {
            // A status of 500 makes the dashboard request fail, which brings up the empty layout's
            // error image.
            device.answer(AJAX + "adminInfo.do.json.headers", "Status: 500");
            openDashboard(device);
            assertEquals(View.VISIBLE, device.view(R.id.widget_empty_error_iv).getVisibility());
            // Deleting the headers file under device.data lets the retry get the normal answer.
            new java.io.File(device.data, AJAX + "adminInfo.do.json.headers").delete();
            device.click(R.id.empty_layout);
            // Two requests reach adminInfo.do: the failed first load and the retry started by
            // tapping the empty layout.
            assertEquals(2, device.backend.requests("/ajax/adminInfo.do").size());
            assertTrue(device.shownText(), device.shownText().contains("学生考勤(120)"));
        }
    }

    @Test
    public void aPostIsDeletedAndTheSearchAsksForAWord() throws Exception {
        try (Device device = Device.start("school")) {
            openDashboard(device);
            device.clickText("班级圈");
            device.top(ManagerClasszoneActivity.class);
            // The class-zone list asks for the dashboard school's orgId, 501.
            assertEquals("501", device.backend.await("/ajax/orgQuanInfo.do", 1000).param("orgId"));
            assertTrue(device.shownText(), device.shownText().contains("Sports day on Friday"));

            device.clickText("更多");
            // Delete sits in the 更多 popup, so it is looked up through popup().
            device.click(popup().findViewById(R.id.classzone_btn_delete));
            device.clickText("确定");
            // The listed post, 701, is the one deleted after 确定.
            assertEquals("701", device.backend.await("/ajax/adminDelQMsg.do", 1000).param("msgId"));
            assertTrue(device.shownText(), !device.shownText().contains("Sports day on Friday"));

            device.clickText("搜索");
            device.top(ManagerClasszoneSearchActivity.class);
            device.clickText("搜索");
            // An empty search box is refused with a toast.
            assertEquals("请输入关键字", Device.toastText());
            device.type(R.id.search_edit, "Sports");
            device.clickText("搜索");
            // Index 0 was the list loaded on opening, so the search is index 1.
            RecordedRequest search = device.backend.requests("/ajax/orgQuanInfo.do").get(1);
            assertEquals("Sports", search.param("searchWord"));
        }
    }

    @Test
    public void theSchoolsNoticesAreListedAndSearched() throws Exception {
        try (Device device = Device.start("school")) {
            openDashboard(device);
            device.clickText("公告通知");
            device.top(ManagerNoticeActivity.class);
            assertEquals("501", device.backend.await("/ajax/orgNoticeInfo.do", 1000).param("orgId"));
            // Notice rows show a 来自： label.
            assertTrue(device.shownText(), device.shownText().contains("来自："));

            device.clickText("搜索");
            device.top(ManagerNoticeSearchActivity.class);
            device.clickText("搜索");
            assertEquals("请输入关键字", Device.toastText());
            device.type(R.id.search_edit, "meeting");
            device.clickText("搜索");
            assertEquals("meeting", device.backend.requests("/ajax/orgNoticeInfo.do").get(1).param("searchWord"));
            assertTrue(device.shownText(), device.shownText().contains("来自："));
        }
    }

    @Test
    public void aRefusedNoticeListShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("school")) {
            // resultCode 0 makes the notice list show its resultMsg as a toast.
            device.answer(AJAX + "orgNoticeInfo.do.json", "{\"resultCode\":0,\"resultMsg\":\"暂无权限查看\"}");
            openDashboard(device);
            device.clickText("公告通知");
            assertEquals("暂无权限查看", Device.toastText());
        }
    }

    @Test
    public void studentAttendanceByDayAndByMonth() throws Exception {
        try (Device device = Device.start("school")) {
            openDashboard(device);
            device.clickText("查看详情");
            device.top(ManagerStudentAttendActivity.class);
            RecordedRequest day = device.backend.await("/ajax/stuDayAtnd.do", 1000);
            assertEquals("501", day.param("orgId"));
            // The day view shows each class with its head count and its punched-in count.
            assertTrue(device.shownText(), device.shownText().contains("一年级1班") && device.shownText().contains("总计30人，打卡28人"));

            device.clickText("月考勤统计");
            RecordedRequest month = device.backend.await("/ajax/stuMonthAtnd.do", 1000);
            // The month tab sends a year and month such as 2024-05, and the failure message is
            // that value itself.
            assertTrue(month.param("date"), month.param("date").matches("\\d{4}-\\d{2}"));
            assertTrue(device.shownText(), device.shownText().contains("二年级2班"));
        }
    }

    @Test
    public void teacherAttendanceOfTheDayOpensATeachersSwipes() throws Exception {
        try (Device device = Device.start("school")) {
            openDashboard(device);
            device.clickText("教师考勤");
            device.top(ManagerTeacherAttendActivity.class);
            RecordedRequest day = device.backend.await("/ajax/teaDayAtnd.do", 1000);
            assertNotNull(device.backend.requests().toString(), day);
            assertEquals("501", day.param("orgId"));
            // The day list shows 张老师 as 已打卡.
            assertTrue(device.shownText(), device.shownText().contains("张老师") && device.shownText().contains("已打卡"));

            device.clickText("张老师");
            device.top(ManagerTchDailyAttendDetailActivity.class);
            // Tapping the teacher asks for that teacher's swipes under ybtId t-9.
            assertEquals("t-9", device.backend.await("/ajax/teaDayAtndByYbtId.do", 1000).param("ybtId"));
            assertTrue(device.shownText(), device.shownText().contains("07:50刷卡"));
        }
    }

    @Test
    public void teacherAttendanceOverADateRangeOpensATeachersRecord() throws Exception {
        try (Device device = Device.start("school")) {
            openDashboard(device);
            device.clickText("教师考勤");
            device.clickText("自定义统计");
            RecordedRequest range = device.backend.await("/ajax/teaAtndByDate.do", 1000);
            assertEquals("501", range.param("orgId"));
            // Only the presence of startDate is checked, since its value depends on the day the
            // test runs.
            assertNotNull(range.param("startDate"));

            // The row is found by its summary text, with the two spaces it shows.
            device.clickText("3次打卡  1次请假");
            device.top(ManagerTchCustomAttendDetailActivity.class);
            RecordedRequest detail = device.backend.await("/ajax/teaAtndByYbtId.do", 1000);
            assertEquals("t-9", detail.param("ybtId"));
            // The teacher's record reuses the endDate of the range query that listed them.
            assertEquals(range.param("endDate"), detail.param("endDate"));
            assertTrue(device.shownText(), device.shownText().contains("2024-05-06  星期一"));
        }
    }
}
