package cn.evrovik.teacher.ui.classmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.activity.EditStudentNameActivity;
import cn.evrovik.teacher.ui.classmanager.activity.OpenServiceByCodeActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ShowStudentMessageActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import host.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Job 24: a student's page, from the class list of Home's class button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudentEditTest {

    @Before
    public void forgetEarlierScreens() {
        UserMethod.g_acList.clear();
    }

    private static void openStudent(Device device) throws Exception {
        device.logIn();
        device.click(R.id.class_manager);
        device.clickText("李小明");
        device.top(ShowStudentMessageActivity.class);
        RecordedRequest info = device.backend.await("/ajax/classstuget.do", 2000);
        assertNotNull(device.backend.requests().toString(), info);
        assertEquals("7001", info.param("stuId"));
    }

    @Test
    public void job24_renamingAStudentAndAnEmptyNameRefused() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            openStudent(device);
            device.click(R.id.stu_message);
            device.top(EditStudentNameActivity.class);
            device.type(R.id.name_et, "");
            device.click(R.id.btn_right);
            assertNull(device.backend.await("/ajax/classeditstu.do", 300));
            device.type(R.id.name_et, "李晓明");
            device.click(R.id.btn_right);
            RecordedRequest edit = device.backend.await("/ajax/classeditstu.do", 2000);
            assertNotNull(device.backend.requests().toString(), edit);
            assertEquals("7001", edit.param("stuId"));
            assertEquals("李晓明", Device.param(edit, "stuname"));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("李晓明", ((TextView) device.view(R.id.student_name)).getText().toString());
            assertEquals("修改成功", Device.toastText());
        }
    }

    @Test
    public void job24_openingAParentsServiceByCode() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            openStudent(device);
            assertTrue(device.shownText(), device.shownText().contains("13900000003"));
            device.click(R.id.btn_open);
            device.clickText("验证码开通");
            device.top(OpenServiceByCodeActivity.class);
            device.click(R.id.btn_right);
            assertEquals("请输入验证码", Device.toastText());
            device.type(R.id.et_code, "4321");
            device.click(R.id.btn_right);
            RecordedRequest open = device.backend.await("/ajax/classktcon.do", 2000);
            assertNotNull(device.backend.requests().toString(), open);
            assertEquals("9001", open.param("conId"));
            assertEquals("4321", open.param("vcode"));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("开通成功", Device.toastText());
        }
    }
}
