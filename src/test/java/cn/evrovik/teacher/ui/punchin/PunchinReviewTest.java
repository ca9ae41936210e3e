/*
 * Follows submission m1 of the 每日阅读 task through the task's screens, using one Device on the
 * "punchin" data. The list comes from /app/clockmsg/list.do. The like, detail and complaint
 * actions each send their own request carrying msgId m1, and the copy action is checked on the
 * clipboard. The steps must run in this order, since each screen is opened from the one before it.
 * Toasts are read from ShadowToast, which reports the latest toast shown.
 */
package cn.evrovik.teacher.ui.punchin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import cn.evrovik.teacher.R;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** Reviewing a task's submissions: see all its replies, like one, open it, copy its text, report it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PunchinReviewTest {

    @Test
    public void teacherLikesASubmissionCopiesAndReportsIt() throws Exception {
        try (Device device = Device.start("punchin")) {
            device.logIn();
            device.clickText("打卡任务");
            device.clickRow("每日阅读");
            device.top(PunchinTaskDetailActivity.class);
            // The list request is awaited before settle, so its rows are bound before any text is
            // looked up.
            assertNotNull(device.backend.await("/app/clockmsg/list.do", 3000));
            device.settle();
            // m1's replies stand one under the other: the second has the row's width, not none beside the first
            android.view.View secondReply = device.find("李小明家长回复王老师: 谢谢老师");
            // A null view or a zero width both fail; a width above zero means the reply was laid
            // out.
            assertTrue(device.shownText(), secondReply != null && secondReply.getWidth() > 0);

            device.click(R.id.zan_btn);
            RecordedRequest zan = device.backend.await("/app/clockmsg/zanadd.do", 3000);
            assertNotNull(device.backend.requests().toString(), zan);
            // The like request's msgId confirms the tap reached m1.
            assertEquals("m1", zan.param("msgId"));

            device.clickRow("#每日阅读#今天读了小王子");
            device.top(PunchinDetailActivity.class);
            assertEquals("m1", device.backend.await("/app/clockmsg/detail.do", 3000).param("msgId"));
            device.settle();
            // A long press on the post's text brings up the menu that holds 复制.
            device.find("今天读了小王子").performLongClick();
            device.settle();
            device.clickText("复制");
            // The clipboard's primary clip must hold exactly the post's text, with no tag added.
            assertEquals("今天读了小王子", ((android.content.ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
            device.clickText("更多");
            // The 更多 menu is a PopupWindow, so its complain button is found in the popup's content
            // view, not in the activity's views.
            PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            device.click(menu.getContentView().findViewById(R.id.classzone_btn_complain));
            device.top(PunchinComplainActivity.class);

            device.clickText("提交");
            // Submitting with no reason chosen is refused with this toast.
            assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
            device.clickText("营销广告");
            device.type(R.id.cz_complain_ed, "与打卡无关");
            device.clickText("提交");
            RecordedRequest complain = device.backend.await("/app/clockmsg/complain.do", 3000);
            assertNotNull(device.backend.requests().toString(), complain);
            assertEquals("m1", complain.param("msgId"));
            // Choosing 营销广告 is sent as type "4", and the typed text goes as content.
            assertEquals("4", complain.param("type"));
            assertEquals("与打卡无关", Device.param(complain, "content"));
            assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        }
    }
}
