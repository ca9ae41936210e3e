/*
 * Robolectric tests of class-circle permissions reached from Me → Settings → General: per-member
 * posting rights in the member manager, and per-class comment switches. openMembers builds on
 * openGeneralSettings, so both kinds of test share the same navigation. Each change is checked by
 * the quanuserset.do or quanmodi.do request it sends and by the label or switch state afterwards.
 * A refused answer set with device.answer must leave the label as it was and toast the server's
 * resultMsg. The last test instead pushes a quanInfoModi message and reads back the comment flag
 * kept in SharePrefUtil.
 */
package cn.evrovik.teacher.ui.classzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneManagerActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneUserManagerActivity;
import cn.evrovik.teacher.ui.setting.activity.Me_ClasscommentSettingsActivity;
import cn.evrovik.teacher.ui.setting.activity.SecretSettingsActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Who may post or comment, from Me → Settings → General. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszoneSettingTest {

    /**
     * Answers are replaced under Q plus the endpoint name plus ".json".
     */
    private static final String Q = "tchs.schoolapp.example/ajax/q/";

    /** Logs in and opens the general settings, which list the class-circle rows once the classes are known. */
    private static void openGeneralSettings(Device device) {
        device.logIn();
        device.clickText("我的");
        device.clickText("设置");
        device.clickText("通用");
        device.top(SecretSettingsActivity.class);
    }

    /** Opens the members of Class One from the class-circle manager. */
    private static void openMembers(Device device) {
        openGeneralSettings(device);
        device.clickText("班级管理");
        device.top(ClasszoneManagerActivity.class);
        device.clickText("Class One");
        device.top(ClasszoneUserManagerActivity.class);
    }

    @Test
    public void postingIsTurnedOffForAllMembersThenOnForOne() throws Exception {
        try (Device device = Device.start("classzone")) {
            openMembers(device);
            // Opening the members requests class circle 101's user list, and both of its members
            // must then show.
            assertEquals("101", device.backend.await("/ajax/q/quanuserlist.do", 1000).param("quanId"));
            assertTrue(device.shownText(), device.shownText().contains("Li Lei") && device.shownText().contains("Han Mei"));

            TextView all = device.view(R.id.cz_user_man_right_btn);
            assertEquals("一键关闭", all.getText().toString());
            // The all-members button sends one quanuserset with ybtId 0 and sendFlag 0, then
            // switches its label to the opposite action.
            device.click(all);
            RecordedRequest set = device.backend.await("/ajax/q/quanuserset.do", 1000);
            assertEquals("101", set.param("quanId"));
            assertEquals("0", set.param("ybtId"));
            assertEquals("0", set.param("sendFlag"));
            assertEquals("一键开启", all.getText().toString());

            // Requests are cleared so that the await matches the single-member request, which
            // names one member (ybtId 22) instead of 0 and carries sendFlag 1.
            device.backend.clearRequests();
            device.clickText("允许发布");
            RecordedRequest one = device.backend.await("/ajax/q/quanuserset.do", 1000);
            assertEquals("1", one.param("sendFlag"));
            assertEquals("22", one.param("ybtId"));
        }
    }

    @Test
    public void aRefusedSettingShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("classzone")) {
            // Set before the manager opens, so the first quanuserset is refused; the label must
            // not flip, and the toast is the resultMsg.
            device.answer(Q + "quanuserset.do.json", "{\"resultCode\":0,\"resultMsg\":\"无权设置\"}");
            openMembers(device);
            device.clickText("一键关闭");
            assertEquals("无权设置", Device.toastText());
            assertEquals("一键关闭", ((TextView) device.view(R.id.cz_user_man_right_btn)).getText().toString());
        }
    }

    @Test
    public void commentsOfAClassAreSwitchedOn() throws Exception {
        try (Device device = Device.start("classzone")) {
            openGeneralSettings(device);
            device.clickText("班级圈设置");
            device.top(Me_ClasscommentSettingsActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("Sunshine School") && device.shownText().contains("Class One"));

            // Confirming before a class is chosen is refused by toast and sends no quanmodi within
            // 100 ms.
            device.clickText("确定");
            assertEquals("请选择一个班级", Device.toastText());
            assertNull(device.backend.await("/ajax/q/quanmodi.do", 100));

            // Tapping the class's switch sends quanmodi for qid 101 with commentFlag 1 for on.
            device.click(R.id.swbtn_me_class);
            RecordedRequest modi = device.backend.await("/ajax/q/quanmodi.do", 1000);
            assertEquals("101", modi.param("qid"));
            assertEquals("1", modi.param("commentFlag"));
        }
    }

    @Test
    public void aSwitchedOnClassStaysOnWhenItsSchoolIsClosedAndOpened() throws Exception {
        try (Device device = Device.start("classzone")) {
            openGeneralSettings(device);
            device.clickText("班级圈设置");
            device.top(Me_ClasscommentSettingsActivity.class);
            device.click(R.id.swbtn_me_class);
            assertEquals("1", device.backend.await("/ajax/q/quanmodi.do", 1000).param("commentFlag"));

            // Clicking the school row twice closes and reopens its class list. The redrawn switch
            // must still be checked, and no quanmodi may be sent, which the cleared requests and a
            // 300 ms wait check.
            device.backend.clearRequests();
            device.clickText("Sunshine School");
            device.clickText("Sunshine School");
            assertTrue(((CheckBox) device.view(R.id.swbtn_me_class)).isChecked());
            assertNull(device.backend.await("/ajax/q/quanmodi.do", 300));
        }
    }

    @Test
    public void aCommentSettingPushedForTheOpenClassIsTakenUp() throws Exception {
        try (Device device = Device.start("classzone")) {
            ClasszoneFeedTest.openFeed(device);
            // The index answer changes only after the feed is open, so the stored flag still reads
            // 0 until the push leads to a new quanindex fetch.
            device.answer(Q + "quanindex.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"quanInfo\":{\"qid\":101,\"commentFlag\":1}}}");
            assertEquals(0, SharePrefUtil.getShareIntData("classzone_commentFlag"));
            // A pushType 11 quanInfoModi message for qId 101, the class the feed has open.
            device.push("{\"pushType\":\"11\",\"msgType\":\"quanInfoModi\",\"qId\":101,\"pushAccountId\":9}");
            assertNotNull(device.backend.await("/ajax/q/quanindex.do", 1000));
            // settle lets the fetched answer be handled before the preference is read back as 1.
            device.settle();
            assertEquals(1, SharePrefUtil.getShareIntData("classzone_commentFlag"));
        }
    }
}
