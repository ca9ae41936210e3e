/*
 * Covers creating, validating and deleting punch-in tasks from the 打卡任务 list, each test on its own
 * "punchin" Device. The create test fills the publish form from template tp1, ticks 一年级1班 in the
 * class chooser, accepts the end time and checks the JSON posted to /app/clock/create.do. The
 * refusal test shows the title is checked before the class. The delete test sends task c1 to
 * /app/clock/del.do and checks that the list drops it. tickClass is shared with PunchinPictureTest
 * wherever the class chooser has to be ticked.
 */
package cn.evrovik.teacher.ui.punchin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneUnitChooseActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** Punch-in tasks from Home "punchin": create one from a template for a class, delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PunchinTaskTest {

    @Test
    public void teacherCreatesATaskFromATemplateForAClass() throws Exception {
        try (Device device = Device.start("punchin")) {
            device.logIn();
            device.clickText("打卡任务");
            device.top(PunchinTaskActivity.class);
            // The task list already shows 每日阅读 before anything is created.
            assertTrue(device.shownText(), device.shownText().contains("每日阅读"));
            device.clickText("发打卡");
            device.top(PunchinReleaseActivity.class);

            device.clickText("模版");
            device.top(PunchinTemplateActivity.class);
            device.clickRow("亲子共读");
            device.top(PunchinReleaseActivity.class);
            // Choosing a template fills the name field with the template's title.
            assertEquals("亲子共读", device.<android.widget.TextView>view(R.id.mt_name_ed).getText().toString());

            device.clickText("发布给");
            device.top(ClasszoneUnitChooseActivity.class);
            tickClass(device, "一年级1班");
            device.click(R.id.btn_right);
            device.top(PunchinReleaseActivity.class);
            // Back on the publish screen, the ticked class's name is shown.
            assertTrue(device.shownText(), device.shownText().contains("一年级1班"));

            device.clickText("结束时间");
            device.click(R.id.btn_confirm);
            device.clickText("发布");
            device.clickText("确定"); // not on wifi: publish anyway

            RecordedRequest create = device.backend.await("/app/clock/create.do", 3000);
            assertNotNull(device.backend.requests().toString(), create);
            String json = create.param("msgJson");
            // The class 一年级1班 is sent as unit 201, and the template id tp1 is sent under the key
            // templateld as it stands.
            assertTrue(json, json.contains("\"title\":\"亲子共读\"") && json.contains("\"unitIds\":[201]") && json.contains("\"templateld\":\"tp1\""));
            // A successful publish returns to the task list.
            device.top(PunchinTaskActivity.class);
        }
    }

    @Test
    public void aTaskWithNoTitleOrNoClassIsRefused() throws Exception {
        try (Device device = Device.start("punchin")) {
            device.logIn();
            device.clickText("打卡任务");
            device.clickText("发打卡");
            device.clickText("发布");
            device.clickText("确定");
            // With an empty form, the title is checked first.
            assertEquals("请输入打卡标题", ShadowToast.getTextOfLatestToast());
            device.type(R.id.mt_name_ed, "每日阅读");
            device.type(R.id.content_ed, "读一本书");
            device.clickText("发布");
            device.clickText("确定");
            // Once a title and content are typed, the class is the next thing checked.
            assertEquals("请选择接收班级", ShadowToast.getTextOfLatestToast());
            // A short 500 ms wait that returns null shows that neither refused attempt posted a
            // task.
            assertNull(device.backend.await("/app/clock/create.do", 500));
        }
    }

    @Test
    public void teacherDeletesATask() throws Exception {
        try (Device device = Device.start("punchin")) {
            device.logIn();
            device.clickText("打卡任务");
            device.clickText("删除");
            device.clickText("确定");
            RecordedRequest del = device.backend.await("/app/clock/del.do", 3000);
            assertNotNull(device.backend.requests().toString(), del);
            // The only listed task, 每日阅读, is deleted under clockId c1.
            assertEquals("c1", del.param("clockId"));
            device.settle();
            assertFalse(device.shownText(), device.shownText().contains("每日阅读"));
        }
    }

    /** Ticks a class on the class chooser: its row, the view the chooser listens on. */
    static void tickClass(Device device, String name) {
        // find gives the view that shows the name, which may be a text inside the row rather than
        // the row itself.
        View row = device.find(name);
        // The loop stops only at an ancestor with id rel_child. With no such ancestor, the climb
        // runs out of views and throws instead of clicking something else.
        while (row.getId() != R.id.rel_child) {
            row = (View) row.getParent();
        }
        device.click(row);
    }
}
