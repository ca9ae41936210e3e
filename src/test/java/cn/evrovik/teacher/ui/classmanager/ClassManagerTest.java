/*
 * Covers class management from the Home tab's class button: listing a class's students and adding
 * one, refusing incomplete student input, an invite card save that fails, and retrying a failed
 * class list. Each test logs in on the "classmanager" data set and checks the backend requests and
 * toasts that follow. The last test edits that data set's files at run time, deleting the class
 * list answer and then restoring it, to make the first fetch fail.
 */
package cn.evrovik.teacher.ui.classmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.Toast;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.activity.AddStudentActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ChooseRelationShipInfoActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ManageClassMessageActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import host.Device;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** Class management from the Home tab's class button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassManagerTest {

    /** The app keeps its open screens in a static list; a main screen of an earlier test would close the log-in. */
    @Before
    public void forgetEarlierScreens() {
        // Clearing this shared list before every test keeps screens left from earlier tests out of
        // the next log-in.
        UserMethod.g_acList.clear();
    }

    @Test
    public void classStudentsAndAddingOne() throws Exception {
        try (Device device = Device.start("classmanager")) {
            device.logIn();
            device.clickText("班级管理");
            device.top(ManageClassMessageActivity.class);
            // The member list is fetched for class 201, the class this data set lists.
            assertEquals("201", device.backend.await("/ajax/classmember.do", 2000).param("unitId"));
            assertTrue(device.shownText(), device.shownText().contains("李小明"));
            device.clickText("添加");
            device.clickText("添加学生");
            device.top(AddStudentActivity.class);
            device.clickText("与孩子关系");
            device.top(ChooseRelationShipInfoActivity.class);
            device.clickText("妈妈");
            device.top(AddStudentActivity.class);
            // The relation picked on its own screen is written back into the add form.
            assertEquals("妈妈", ((TextView) device.view(R.id.firstPerson)).getText().toString());
            device.type(R.id.studentName, "赵小雨");
            device.type(R.id.firstPhone, "13900000002");
            device.clickText("保存");
            RecordedRequest add = device.backend.await("/ajax/classaddstu.do", 2000);
            assertNotNull(device.backend.requests().toString(), add);
            assertEquals("201", add.param("unitId"));
            assertEquals("赵小雨", Device.param(add, "stuname"));
            assertEquals("13900000002", Device.param(add, "mobile"));
            // The picked relation is sent by id, 2, not by its text.
            assertEquals("2", add.param("relationid"));
            device.top(ManageClassMessageActivity.class);
            // The success toast is checked once the class screen is back on top.
            assertEquals("添加成功", Device.toastText());
        }
    }

    @Test
    public void anInviteCardThatCouldNotBeSavedIsNotReportedSaved() throws Exception {
        try (Device device = Device.start("classmanager")) {
            device.logIn();
            device.clickText("班级管理");
            device.top(ManageClassMessageActivity.class);
            device.clickText("添加");
            device.clickText("二维码邀请");
            device.clickText("保存图片"); // a new phone: no camera folder in its storage yet
            // Any toast other than the saved one passes, including none.
            assertNotEquals("已保存到相册", Device.toastText());
        }
    }

    @Test
    public void aStudentWithNoNameOrAShortNumberIsRefused() throws Exception {
        try (Device device = Device.start("classmanager")) {
            device.logIn();
            device.clickText("班级管理");
            device.clickText("添加");
            device.clickText("添加学生");
            device.type(R.id.firstPhone, "13900000002");
            device.clickText("保存");
            // With no name, the name prompt comes first even though the number is valid.
            assertEquals("请输入学生姓名", Device.toastText());
            device.type(R.id.studentName, "赵小雨");
            device.type(R.id.firstPhone, "1390000");
            device.clickText("保存");
            // Seven digits are refused: the number must have 11.
            assertEquals("请输入11位家长手机号码", Device.toastText());
            // Neither refused form reached the server within 200 ms.
            assertNull(device.backend.await("/ajax/classaddstu.do", 200));
        }
    }

    @Test
    public void aFailedClassListIsFetchedAgainWhenTheEmptyScreenIsTapped() throws Exception {
        try (Device device = Device.start("classmanager")) {
            // The class list answer is read before deletion so the same text can be put back
            // later.
            File classes = new File(device.data, "tchs.schoolapp.example/ajax/masterclasslist.do.json");
            String answer = new String(Files.readAllBytes(classes.toPath()), "UTF-8");
            assertTrue(classes.delete()); // the stand-in answers 404
            device.logIn();
            device.clickText("班级管理");
            device.top(ManageClassMessageActivity.class);
            // The first fetch is still recorded even though it fails.
            assertNotNull(device.backend.await("/ajax/masterclasslist.do", 2000));
            device.answer("tchs.schoolapp.example/ajax/masterclasslist.do.json", answer);
            // Clearing the log makes the next await see only the request set off by the tap.
            device.backend.clearRequests();
            device.click(R.id.manager_class_empty_layout);
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ajax/masterclasslist.do", 2000));
            // The restored list leads on to the class's member fetch and its students being shown.
            assertEquals("201", device.backend.await("/ajax/classmember.do", 2000).param("unitId"));
            assertTrue(device.shownText(), device.shownText().contains("李小明"));
        }
    }

}
