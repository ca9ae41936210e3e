/*
 * Drives the teacher app's attendance screens on a simulated device under Robolectric. Each test
 * logs in, clicks by visible text, checks which activity is on top, and checks both the requests
 * recorded by the backend and the text on screen. An endpoint's answer is set with answer before
 * the screen asks for it, and a ".headers" answer holding a status makes that endpoint fail.
 * fillLeave and pickTime share the leave-form steps: fillLeave picks a type and two times, and
 * pickTime turns the year wheel of the latest popup picker and confirms.
 */
package cn.evrovik.teacher.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.activity.ClassAttendStatisticalActivity;
import cn.evrovik.teacher.ui.attendance.activity.StuAttendanceActivity;
import cn.evrovik.teacher.ui.attendance.activity.TeacherAttendShowActivity;
import cn.evrovik.teacher.ui.attendance.activity.TeacherLeaveActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.view.timehandler.WheelView;
import cn.evrovik.teacher.ui.attendance.activity.StuAttendDetailActivity;
import cn.evrovik.teacher.ui.attendance.activity.StudentAttendShowActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import host.Device;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.RecordedRequest;

/** Attendance, from the Home tab's buttons and the Me tab's card row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttendanceTest {

    /** The app keeps its open screens in a static list; a main screen of an earlier test would close the log-in. */
    @Before
    public void forgetEarlierScreens() {
        UserMethod.g_acList.clear();
    }

    @Test
    public void classAttendanceOfTheDayOpensAStudentsSwipes() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("学生考勤");
            device.top(StudentAttendShowActivity.class);
            // await waits up to 2000 ms for a request to this path. The recorded request list is
            // the assertion message, so a miss shows what was sent instead.
            RecordedRequest list = device.backend.await("/attend/stuAttendlist.do", 2000);
            assertNotNull(device.backend.requests().toString(), list);
            // The class list is asked for unit 201, and the pupil's detail list further down is
            // asked for by the pupil's id, 7001.
            assertEquals("201", list.param("unit_id"));
            device.clickText("李小明");
            device.top(StuAttendDetailActivity.class);
            RecordedRequest detail = device.backend.await("/attend/stuAttendDetaillist.do", 2000);
            assertNotNull(device.backend.requests().toString(), detail);
            assertEquals("7001", detail.param("stu_id"));
            // The detail list shows each swipe as its time followed by the swipe word.
            assertTrue(device.shownText(), device.shownText().contains("07:52 刷卡"));
        }
    }

    @Test
    public void classStatisticsLeadToAStudentsMonth() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("学生考勤");
            device.clickText("考勤统计");
            device.top(ClassAttendStatisticalActivity.class);
            // The month rate label shows the rate with a percent sign appended, 95.5 → "95.5%".
            assertEquals("95.5%", ((TextView) device.view(R.id.month_report_now_attend)).getText().toString());
            device.clickText("学生统计");
            // The pupil tab sums each pupil's month as attended days and leave days in one line.
            assertTrue(device.shownText(), device.shownText().contains("出勤20天,请假1天"));
            device.clickText("李小明");
            device.top(StuAttendanceActivity.class);
            RecordedRequest month = device.backend.await("/attend/stuAttendDatelist.do", 2000);
            assertEquals("7001", month.param("stu_id"));
            // Both labels put the day suffix after the count: 2 attended days and 1 leave day for
            // pupil 7001 this month.
            assertEquals("2天", ((TextView) device.view(R.id.tv_att_day_num)).getText().toString());
            assertEquals("1天", ((TextView) device.view(R.id.tv_leave_num)).getText().toString());
        }
    }

    /** A month without records shows no days, not the totals of the month shown before. */
    @Test
    public void aMonthWithoutRecordsShowsNoDays() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("学生考勤");
            device.clickText("考勤统计");
            device.clickText("学生统计");
            device.clickText("李小明");
            device.top(StuAttendanceActivity.class);
            assertNotNull(device.backend.await("/attend/stuAttendDatelist.do", 2000));
            // settle lets the first response reach the labels, so the 2天 read next proves the old
            // totals are shown before the empty month has to replace them.
            device.settle();
            assertEquals("2天", ((TextView) device.view(R.id.tv_att_day_num)).getText().toString());
            // The empty list is answered only after the first month has loaded, so only the
            // request sent for the previous month gets it.
            device.answer("tchs.schoolapp.example/attend/stuAttendDatelist.do@stu_id=7001.json",
                    "{\"resultCode\": 1, \"resultMsg\": \"success\", \"data\": []}");
            // Clearing the recorded requests makes the next await match the previous-month
            // request, not the one already seen.
            device.backend.clearRequests();
            device.clickText("上月");
            assertNotNull(device.backend.await("/attend/stuAttendDatelist.do", 2000));
            device.settle();
            // Both counts must fall to 0天 rather than keep 2天 and 1天.
            assertEquals("0天", ((TextView) device.view(R.id.tv_att_day_num)).getText().toString());
            assertEquals("0天", ((TextView) device.view(R.id.tv_leave_num)).getText().toString());
        }
    }

    /** Last month's tab with no records shows no points, not this month's. */
    @Test
    public void aClassMonthWithoutRecordsDrawsNoPoints() throws Exception {
        try (Device device = Device.start("attendance")) {
            // The current month has one record, on the 5th. It is built from LocalDate.now() so it
            // always falls in the month the screen opens on.
            device.answer("tchs.schoolapp.example/attend/getmonthattendrate.do.json", "{\"resultCode\": 1, \"resultMsg\": \"success\", \"data\": "
                    + "{\"monthattendrate\": \"95.5\", \"orgattendrate\": \"90\", \"attendlist\": [{\"attend_rate\": \"95.5\", \"attend_date\": \""
                    + LocalDate.now().withDayOfMonth(5) + "\"}]}}");
            // The previous month has its own answer file, named by its month parameter in yyyyMM
            // form, with an empty attendlist.
            device.answer("tchs.schoolapp.example/attend/getmonthattendrate.do@month=" + LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM"))
                    + ".json", "{\"resultCode\": 1, \"resultMsg\": \"success\", \"data\": {\"monthattendrate\": \"0\", \"orgattendrate\": \"90\", \"attendlist\": []}}");
            device.logIn();
            device.clickText("学生考勤");
            device.clickText("考勤统计");
            View chart = device.view(R.id.month_report_linechar);
            // The chart's private datas map holds one entry per drawn point, so the single record
            // gives size 1.
            assertEquals(1, ReflectionHelpers.<Map<?, ?>>getField(chart, "datas").size());
            device.backend.clearRequests();
            device.clickText("上月");
            assertNotNull(device.backend.await("/attend/getmonthattendrate.do", 2000));
            device.settle();
            // It is the same chart view after 上月, so its map has to be emptied rather than keep
            // this month's point.
            assertEquals(0, ReflectionHelpers.<Map<?, ?>>getField(chart, "datas").size());
        }
    }

    @Test
    public void certificatesGoToTheMonthsFullAttendanceChildren() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("学生考勤");
            device.clickText("考勤统计");
            device.clickText("全勤宝宝");
            assertTrue(device.shownText(), device.shownText().contains("王小红"));
            device.clickText("给全勤宝宝发奖状");
            RecordedRequest send = device.backend.await("/attend/getFullStu.do", 2000);
            assertEquals("201", send.param("unit_id"));
            // A successful send shows a toast and then relabels and disables the button, so the
            // month's certificates cannot be sent twice.
            assertEquals("全勤宝宝奖状已发", Device.toastText());
            Button button = device.view(R.id.missed_baby_btn);
            assertEquals("本月已给全勤宝宝发过奖状了", button.getText().toString());
            assertFalse(button.isEnabled());
        }
    }

    @Test
    public void aFailedCertificateSendLetsTheTeacherTryAgain() throws Exception {
        try (Device device = Device.start("attendance")) {
            // A 500 status for getFullStu makes the send fail, and the button must keep its first
            // label and stay enabled.
            device.answer("tchs.schoolapp.example/attend/getFullStu.do.json.headers", "Status: 500\n");
            device.logIn();
            device.clickText("学生考勤");
            device.clickText("考勤统计");
            device.clickText("全勤宝宝");
            device.clickText("给全勤宝宝发奖状");
            Button button = device.view(R.id.missed_baby_btn);
            assertEquals("给全勤宝宝发奖状", button.getText().toString());
            assertTrue(button.isEnabled());
        }
    }

    @Test
    public void leaveRequestsOpenTheAttendanceHelpersMessages() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("学生请假");
            device.top(FirstParentHomeActivity.class);
            // Leave requests open the chat screen titled as the attendance helper, with its
            // message editor hidden, and ask for the menu of account 7.
            assertEquals("考勤助手", ((TextView) device.view(R.id.tv_title)).getText().toString());
            assertEquals(View.GONE, device.view(R.id.chat_layout_editor).getVisibility());
            RecordedRequest menu = device.backend.await("/appajax/getmpmenu.do", 2000);
            assertEquals("7", menu.param("mpId"));
        }
    }

    @Test
    public void myAttendanceAndALeaveRequestFilledByItsRowsWords() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("教师考勤");
            device.top(TeacherAttendShowActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("教学楼闸机"));
            // The teacher's own list is asked by org_id 501, the same value the leave request must
            // carry below.
            assertEquals("501", device.backend.await("/attend/tchAttendDetaillist.do", 2000).param("org_id"));
            fillLeave(device, "事假");
            assertEquals("事假", ((TextView) device.view(R.id.tv_leave_type_name)).getText().toString());
            device.clickText("提交");
            // With no reason typed, submitting sends nothing within 300 ms.
            assertNull("sent without a reason", device.backend.await("/attend/tchSubmitLeave.do", 300));
            device.type(R.id.tv_leave_content, "发烧就医");
            device.clickText("提交");
            RecordedRequest leave = device.backend.await("/attend/tchSubmitLeave.do", 2000);
            assertNotNull(device.backend.requests().toString(), leave);
            assertEquals("501", leave.param("org_id"));
            // 事假, the second type in the dialog, is sent as leave_type 2.
            assertEquals("2", leave.param("leave_type"));
            assertEquals("发烧就医", leave.param("leave_whys"));
            // After a successful submit the form closes back to the teacher attendance screen with
            // a toast.
            device.top(TeacherAttendShowActivity.class);
            assertEquals("请假信息已提交", Device.toastText());
        }
    }

    /** "其他", the last leave type the dialog lists, is sent as 0 and counts as picked. */
    @Test
    public void aLeaveTypePickedByItsWord() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("教师考勤");
            fillLeave(device, "其他");
            device.type(R.id.tv_leave_content, "家中有事");
            device.clickText("提交");
            RecordedRequest leave = device.backend.await("/attend/tchSubmitLeave.do", 2000);
            assertNotNull(device.backend.requests().toString(), leave);
            assertEquals("0", leave.param("leave_type"));
        }
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.clickText("教师考勤");
            device.clickText("请假");
            device.clickText("开始时间");
            // The start is set one year ahead and the end one year back, so the end comes before
            // the start.
            pickTime(1);
            device.clickText("结束时间");
            pickTime(-1);
            assertEquals("请假结束时间必须大于请假开始时间", ShadowToast.getTextOfLatestToast());
            // The refused end time is not written: the field stays empty.
            assertEquals("", ((TextView) device.view(R.id.tv_leave_end_time)).getText().toString());
        }
    }

    /**
     * From my attendance, opens the leave form and fills it by its rows' words: the type picked by its word
     * in the dialog (which lists the types in the order the code reads them), today and a year on.
     */
    private static void fillLeave(Device device, String type) {
        device.clickText("请假");
        device.top(TeacherLeaveActivity.class);
        device.clickText("请假类型");
        // The dialog text must end with the types in this exact order followed by the cancel
        // entry.
        assertTrue(device.shownText(), device.shownText().endsWith("病假\n事假\n年假\n产假/护理假\n婚假\n丧假\n调休\n其他\n取消"));
        device.clickText(type);
        // Picking a type closes the dialog.
        assertNull(device.dialog());
        device.clickText("开始时间");
        // The start keeps the wheel's current year and the end is one year later, so the end
        // always comes after the start.
        pickTime(0);
        device.clickText("结束时间");
        pickTime(1);
    }

    /** In the time picker shown, moves the year wheel by the given years and confirms. */
    private static void pickTime(int years) {
        // The picker is taken as the most recently shown popup window, so this must run right
        // after the time row's click.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = picker.getContentView().findViewById(R.id.year);
        // Each wheel item is one year, so the offset moves by that many years, and a negative
        // value moves back.
        year.setCurrentItem(year.getCurrentItem() + years);
        picker.getContentView().findViewById(R.id.time_sure).performClick();
        // Idling the main looper runs the work posted by the confirm click before the test reads
        // the fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
