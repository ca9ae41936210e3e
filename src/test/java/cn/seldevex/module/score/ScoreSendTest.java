/*
 * Drives the app from its start to publish an unpublished score sheet to parents, through Device
 * and the "score-send" data. openSend goes from the list to the sheet's detail and on to the send
 * screen, waiting for each screen's request along the way. The tests then either send the sheet
 * and check the publish request, or deselect the subject and check that sending is refused.
 */
package cn.seldevex.module.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** From the app's start: Home "score_btn" → a score sheet → publish it to the parents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScoreSendTest {

    /** Home → scores → the unpublished sheet → "发布成绩". */
    private static void openSend(Device device) throws InterruptedException {
        device.logIn();
        device.clickText("成绩");
        device.top(ScoreActivity.class);
        // Waits up to 2000 ms for the list request, then settle lets its answer fill the rows
        // before one of them is clicked.
        assertNotNull(device.backend.await("/app/scm/schlist.do", 2000));
        device.settle();
        device.clickText("Midterm Maths");
        device.top(ScoreDetailActivity.class);
        // Clicking the row must open the detail of the sheet with templateId t-1.
        assertEquals("t-1", device.backend.await("/app/scm/schdetail.do", 2000).param("templateId"));
        String shown = device.shownText();
        // The detail answer gives this sheet the unpublished status, the subject and the 82.5
        // figure, all of which must be on screen.
        assertTrue(shown, shown.contains("未发布") && shown.contains("Maths") && shown.contains("82.5"));
        device.clickText("发布成绩");
        device.top(ScoreNativeSendActivity.class);
        assertNotNull(device.backend.await("/app/scm/pubpre.do", 2000));
    }

    @Test
    public void scoreSheetIsPublishedToParents() throws Exception {
        try (Device device = Device.start("score-send")) {
            openSend(device);
            // The message text shown is built from the answered template and the subject name.
            assertTrue(device.shownText(), device.shownText().contains("Dear parent: Mathsxx,  Thanks."));
            device.clickText("发送");
            RecordedRequest pub = device.backend.await("/app/scm/pub.do", 2000);
            assertNotNull(device.backend.requests().toString(), pub);
            assertEquals("t-1", pub.param("templateId"));
            // The one subject listed for the sheet is sent as subjectIds.
            assertEquals("s-1", pub.param("subjectIds"));
            // After the send the app returns to the detail screen, which must now show the
            // published status.
            device.top(ScoreDetailActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("已发布"));
        }
    }

    @Test
    public void sendingWithNoSubjectIsRefused() throws Exception {
        try (Device device = Device.start("score-send")) {
            openSend(device);
            // Clicking the only subject toggles it off, which the refusal toast below implies.
            device.clickText("Maths");
            device.clickText("发送");
            assertEquals("请选择发送科目", Device.toastText());
            // A 300 ms wait with no publish request shows the send was stopped in the app.
            assertNull(device.backend.await("/app/scm/pub.do", 300));
        }
    }
}
