/*
 * Checks that each Home entry and each listed Me row opens its screen when its word is clicked.
 * Each test fills an ordered map from word to expected activity and hands it to openEach, which
 * clicks every word in turn and returns to the main screen between clicks, so the entries are
 * tried one after another on one logged-in Device.
 */
package cn.evrovik.teacher.ui.main;

import android.app.Activity;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.activity.StudentAttendShowActivity;
import cn.evrovik.teacher.ui.attendance.activity.TeacherAttendShowActivity;
import cn.evrovik.teacher.ui.attendance.activity.TchAttendCardActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.MpHomeActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ManageClassMessageActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePhotoAlbumsActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.WaitNoticeActivity;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsUnitPersonActivity;
import cn.evrovik.teacher.ui.phonebook.activity.StuContactsActivity;
import cn.evrovik.teacher.ui.punchin.PunchinTaskActivity;
import cn.evrovik.teacher.ui.recipe.activity.RecipesActivity;
import cn.evrovik.teacher.ui.school.activity.SchoolManagerActivity;
import cn.evrovik.teacher.ui.user.activity.MyClasszoneActivity;
import cn.seldevex.module.form.FormActivity;
import cn.seldevex.module.score.ScoreActivity;
import host.Device;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Home tab's entries and the Me tab's rows, each found by its word and opening its screen (发班级圈 and
 * 宝宝视频, which open a chooser and ask the server first, are the class-circle and class-camera tests'; the
 * profile, favourites, level, ranking and settings rows are the user and start tests').
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeEntriesTest {

    @Test
    public void eachHomeEntryOpensItsScreenByItsWord() throws Exception {
        // A LinkedHashMap keeps the order of put, so the entries are clicked in the order listed
        // and a failure stops at the first one that breaks.
        Map<String, Class<? extends Activity>> entries = new LinkedHashMap<>();
        entries.put("发公告", SendNoticeActivity.class);
        entries.put("收件箱", ShowReceiveNoticeActivity.class);
        entries.put("发件箱", QuickNoticeOutboxActivity.class);
        entries.put("定时公告", WaitNoticeActivity.class);
        entries.put("班级通讯录", StuContactsActivity.class);
        entries.put("同事通讯录", ContactsUnitPersonActivity.class);
        entries.put("班级管理", ManageClassMessageActivity.class);
        entries.put("学生考勤", StudentAttendShowActivity.class);
        entries.put("教师考勤", TeacherAttendShowActivity.class);
        entries.put("学生请假", FirstParentHomeActivity.class);
        entries.put("班级相册", ClasszonePhotoAlbumsActivity.class);
        entries.put("食谱餐谱", RecipesActivity.class);
        entries.put("打卡任务", PunchinTaskActivity.class);
        entries.put("成绩", ScoreActivity.class);
        entries.put("智慧表单", FormActivity.class);
        try (Device device = Device.start()) {
            device.logIn();
            openEach(device, entries);
        }
    }

    @Test
    public void theMeRowsOfOtherAreasOpenTheirScreensByTheirWords() throws Exception {
        Map<String, Class<? extends Activity>> rows = new LinkedHashMap<>();
        rows.put("我的班圈", MyClasszoneActivity.class);
        rows.put("我的考勤卡", TchAttendCardActivity.class);
        rows.put("服务号", MpHomeActivity.class);
        rows.put("学校管理", SchoolManagerActivity.class);
        try (Device device = Device.start()) {
            device.logIn();
            // These rows sit on the Me tab, which must be selected before openEach looks for their
            // words.
            device.clickText("我的");
            openEach(device, rows);
        }
    }

    /**
     * For each word: click it, require the expected screen on top, finish that screen and settle,
     * then require the main screen again so the next word is clicked from there. An empty map
     * checks nothing.
     */
    private static void openEach(Device device, Map<String, Class<? extends Activity>> entries) {
        for (Map.Entry<String, Class<? extends Activity>> entry : entries.entrySet()) {
            device.clickText(entry.getKey());
            // Finishing the opened screen instead of pressing back returns to the main screen
            // without depending on the screen's own back handling.
            device.top(entry.getValue()).finish();
            device.settle();
            device.top(TchMainActivity.class);
        }
    }
}
