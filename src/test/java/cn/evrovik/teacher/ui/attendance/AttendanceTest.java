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
import android.widget.ListView;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** Jobs 18–22: attendance, from the Home tab's buttons and the Me tab's card row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttendanceTest {

    /** The app keeps its open screens in a static list; a main screen of an earlier test would close the log-in. */
    @Before
    public void forgetEarlierScreens() {
        UserMethod.g_acList.clear();
    }

    @Test
    public void job18_classAttendanceOfTheDayOpensAStudentsSwipes() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.click(R.id.stu_attend);
            device.top(StudentAttendShowActivity.class);
            RecordedRequest list = device.backend.await("/attend/stuAttendlist.do", 2000);
            assertNotNull(device.backend.requests().toString(), list);
            assertEquals("201", list.param("unit_id"));
            device.clickText("李小明");
            device.top(StuAttendDetailActivity.class);
            RecordedRequest detail = device.backend.await("/attend/stuAttendDetaillist.do", 2000);
            assertNotNull(device.backend.requests().toString(), detail);
            assertEquals("7001", detail.param("stu_id"));
            assertTrue(device.shownText(), device.shownText().contains("07:52 刷卡"));
        }
    }

    @Test
    public void job19_classStatisticsLeadToAStudentsMonth() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.click(R.id.stu_attend);
            device.click(R.id.stu_attend_show_right);
            device.top(ClassAttendStatisticalActivity.class);
            assertEquals("95.5%", ((TextView) device.view(R.id.month_report_now_attend)).getText().toString());
            device.click(R.id.attend_detail_xstj);
            assertTrue(device.shownText(), device.shownText().contains("出勤20天,请假1天"));
            ListView students = device.view(R.id.listview);
            students.performItemClick(students.getChildAt(0), 0, 0);
            device.settle();
            device.top(StuAttendanceActivity.class);
            RecordedRequest month = device.backend.await("/attend/stuAttendDatelist.do", 2000);
            assertEquals("7001", month.param("stu_id"));
            assertEquals("2天", ((TextView) device.view(R.id.tv_att_day_num)).getText().toString());
            assertEquals("1天", ((TextView) device.view(R.id.tv_leave_num)).getText().toString());
        }
    }

    @Test
    public void job19_certificatesGoToTheMonthsFullAttendanceChildren() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.click(R.id.stu_attend);
            device.click(R.id.stu_attend_show_right);
            device.click(R.id.attend_detail_qqbb);
            assertTrue(device.shownText(), device.shownText().contains("王小红"));
            device.clickText("给全勤宝宝发奖状");
            RecordedRequest send = device.backend.await("/attend/getFullStu.do", 2000);
            assertEquals("201", send.param("unit_id"));
            assertEquals("全勤宝宝奖状已发", Device.toastText());
            Button button = device.view(R.id.missed_baby_btn);
            assertEquals("本月已给全勤宝宝发过奖状了", button.getText().toString());
            assertFalse(button.isEnabled());
        }
    }

    @Test
    public void job19_aFailedCertificateSendLetsTheTeacherTryAgain() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.answer("tchs.schoolapp.example/attend/getFullStu.do.json.headers", "Status: 500\n");
            device.logIn();
            device.click(R.id.stu_attend);
            device.click(R.id.stu_attend_show_right);
            device.click(R.id.attend_detail_qqbb);
            device.clickText("给全勤宝宝发奖状");
            Button button = device.view(R.id.missed_baby_btn);
            assertEquals("给全勤宝宝发奖状", button.getText().toString());
            assertTrue(button.isEnabled());
        }
    }

    @Test
    public void job20_leaveRequestsOpenTheAttendanceHelpersMessages() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.click(R.id.stu_leave);
            device.top(FirstParentHomeActivity.class);
            assertEquals("考勤助手", ((TextView) device.view(R.id.tv_title)).getText().toString());
            assertEquals(View.GONE, device.view(R.id.chat_layout_editor).getVisibility());
            RecordedRequest menu = device.backend.await("/appajax/getmpmenu.do", 2000);
            assertEquals("7", menu.param("mpId"));
        }
    }

    @Test
    public void job21_myAttendanceAndALeaveRequest() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.click(R.id.tch_attend);
            device.top(TeacherAttendShowActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("教学楼闸机"));
            assertEquals("501", device.backend.await("/attend/tchAttendDetaillist.do", 2000).param("org_id"));
            device.click(R.id.teacher_attend_show_right);
            device.top(TeacherLeaveActivity.class);
            device.click(R.id.rl_leave_name);
            device.click(R.id.attend_leave_select_2);
            device.click(R.id.rl_leave_start_time);
            pickTime(0);
            device.click(R.id.rl_leave_end_time);
            pickTime(1);
            device.click(R.id.tv_leave_submit);
            assertNull("sent without a reason", device.backend.await("/attend/tchSubmitLeave.do", 300));
            device.type(R.id.tv_leave_content, "发烧就医");
            device.click(R.id.tv_leave_submit);
            RecordedRequest leave = device.backend.await("/attend/tchSubmitLeave.do", 2000);
            assertNotNull(device.backend.requests().toString(), leave);
            assertEquals("501", leave.param("org_id"));
            assertEquals("2", leave.param("leave_type"));
            assertEquals("发烧就医", leave.param("leave_whys"));
            device.top(TeacherAttendShowActivity.class);
            assertEquals("请假信息已提交", Device.toastText());
        }
    }

    @Test
    public void job21_anEndBeforeTheStartIsRefused() throws Exception {
        try (Device device = Device.start("attendance")) {
            device.logIn();
            device.click(R.id.tch_attend);
            device.click(R.id.teacher_attend_show_right);
            device.click(R.id.rl_leave_start_time);
            pickTime(1);
            device.click(R.id.rl_leave_end_time);
            pickTime(-1);
            assertEquals("请假结束时间必须大于请假开始时间", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((TextView) device.view(R.id.tv_leave_end_time)).getText().toString());
        }
    }

    /** In the time picker shown, moves the year wheel by the given years and confirms. */
    private static void pickTime(int years) {
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = picker.getContentView().findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + years);
        picker.getContentView().findViewById(R.id.time_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
