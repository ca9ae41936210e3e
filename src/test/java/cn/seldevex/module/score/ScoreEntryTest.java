/*
 * Drives the app from its start through host.Device to enter an exam's scores, rank them and
 * publish them. Each test starts a Device on stubs/data with the "score-send" and "score-entry"
 * folders copied over it. openGrid logs in and fills in the entry form until the class's score
 * grid shows. The tests then type scores into the cells, step through ranking and sending, and
 * read the request sent to /app/scm/inputSub.do. try-with-resources closes the Device, which ends
 * every activity and stops the backend.
 */
package cn.seldevex.module.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import cn.evrovik.teacher.R;
import host.Device;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** From the app's start: Home "score_btn" → enter an exam's scores → rank → publish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScoreEntryTest {

    /** Home → scores → "录入" → name, subject, type and class picked → the class's score grid. */
    private static void openGrid(Device device) throws InterruptedException {
        device.logIn();
        device.clickText("成绩");
        device.top(ScoreActivity.class);
        device.clickText("录入成绩");
        device.top(ScoreEntryBeforeActivity.class);
        // await waits up to 2000 ms for the pre-entry request; its orgId ties the form to the
        // logged-in school.
        assertEquals("org-7", device.backend.await("/app/scm/inputPre.do", 2000).param("orgId"));
        device.type(R.id.name_ed, "Final");
        device.clickText("科目");
        device.clickText("Maths");
        device.clickText("确定");
        device.clickText("考试类型");
        device.clickText("Midterm");
        device.clickText("班级");
        device.clickText("Class 3");
        device.clickText("生成排名");
        device.clickText("下一步");
        // The class picked on the form must reach the roster request as its unitId.
        assertEquals("u-3", device.backend.await("/ajax/classmember.do", 2000).param("unitId"));
        device.top(ScoreInputActivity.class);
        // shownText is passed as the message, so a failure prints everything on screen.
        assertTrue(device.shownText(), device.shownText().contains("Tom") && device.shownText().contains("Amy"));
    }

    /** The grid's score cells one can type in, row by row. */
    private static List<EditText> cells(Device device) {
        // Cells are gathered in depth-first order, which follows the grid's rows from top to
        // bottom.
        List<EditText> cells = new ArrayList<>();
        collect(device.top().getWindow().getDecorView(), cells);
        return cells;
    }

    private static void collect(View view, List<EditText> cells) {
        // Only enabled, shown cells with the guest_name id count, so read-only or hidden fields
        // are skipped.
        if (view instanceof EditText && view.getId() == R.id.guest_name && view.isEnabled() && view.isShown()) {
            cells.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), cells);
        }
    }

    /**
     * The cell is focused before its text is set, as a user's typing would be, and settle lets the
     * app react, for example with a toast on a bad score.
     */
    private static void enter(Device device, EditText cell, String score) {
        cell.requestFocus();
        cell.setText(score);
        device.settle();
    }

    @Test
    public void scoresAreEnteredRankedAndPublished() throws Exception {
        try (Device device = Device.start("score-send", "score-entry")) {
            openGrid(device);
            List<EditText> cells = cells(device);
            // The roster in the score-entry data has two students, so exactly two cells are
            // expected.
            assertEquals(2, cells.size());
            enter(device, cells.get(0), "90");
            // The cells are looked up again rather than reusing the earlier list, so the test acts
            // on the views shown after the first entry settled.
            enter(device, cells(device).get(1), "85");
            device.clickText("下一步，生成排名");
            device.top(ScoreRankActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("Maths排名") && device.shownText().contains("班级排名"));
            device.clickText("下一步");
            device.top(ScoreNativeSendActivity.class);
            device.clickText("发送");
            // Waits up to 3000 ms; on failure the message lists every request the backend
            // received.
            RecordedRequest pub = device.backend.await("/app/scm/inputSub.do", 3000);
            assertNotNull(device.backend.requests().toString(), pub);
            assertEquals("u-3", pub.param("unitId"));
            // "5" is the id the data gives the exam type picked as "Midterm".
            assertEquals("5", pub.param("examTypeId"));
            // stuDatas is URL-decoded before its contents are checked.
            String students = URLDecoder.decode(pub.param("stuDatas"), "UTF-8");
            assertTrue(students, students.contains("Tom") && students.contains("90") && students.contains("85"));
        }
    }

    @Test
    public void studentsSharingANameEachGetTheirOwnRank() throws Exception {
        try (Device device = Device.start("score-send", "score-entry")) {
            // answer overwrites the roster file in this test's copied folder before the app asks
            // for it. Two of the three students share a name but have different studentIds.
            device.answer("api.example/ajax/classmember.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"unitId\":\"u-3\",\"unitName\":\"Class 3\",\"stulist\":["
                    + "{\"studentId\":\"71\",\"studentName\":\"Tom\",\"xxtconnum\":1},{\"studentId\":\"73\",\"studentName\":\"Tom\",\"xxtconnum\":1},"
                    + "{\"studentId\":\"72\",\"studentName\":\"Amy\",\"xxtconnum\":1}]}}");
            openGrid(device);
            enter(device, cells(device).get(0), "90");
            enter(device, cells(device).get(1), "70");
            enter(device, cells(device).get(2), "85");
            device.clickText("下一步，生成排名");
            device.clickText("下一步");
            device.top(ScoreNativeSendActivity.class);
            device.clickText("发送");
            RecordedRequest pub = device.backend.await("/app/scm/inputSub.do", 3000);
            assertNotNull(device.backend.requests().toString(), pub);
            String students = URLDecoder.decode(pub.param("stuDatas"), "UTF-8");
            // Scores 90, 70 and 85 rank 1, 3 and 2. Each student's array holds score and rank
            // twice, so the second student of that name must carry 70 and rank 3 rather than the
            // first one's 90 and rank 1.
            assertTrue(students, students.contains("[\"90\",\"1\",\"90\",\"1\"]") && students.contains("[\"70\",\"3\",\"70\",\"3\"]"));
        }
    }

    @Test
    public void anAddedNameStaysAfterScrollingTheGrid() throws Exception {
        try (Device device = Device.start("score-send", "score-entry")) {
            // Two students plus 30 more for i = 10 to 39 make 32 rows, more than one screen of
            // grid.
            StringBuilder roster = new StringBuilder("{\"studentId\":\"71\",\"studentName\":\"Tom\",\"xxtconnum\":1},{\"studentId\":\"72\",\"studentName\":\"Amy\",\"xxtconnum\":1}");
            for (int i = 10; i < 40; i++) {
                roster.append(",{\"studentId\":\"").append(i).append("\",\"studentName\":\"Kid").append(i).append("\",\"xxtconnum\":1}");
            }
            device.answer("api.example/ajax/classmember.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"unitId\":\"u-3\",\"unitName\":\"Class 3\",\"stulist\":[" + roster + "]}}");
            openGrid(device);
            device.clickText("添加学生");
            device.type(R.id.edit_text, "Ann");
            device.clickText("确定");
            RecyclerView rows = device.view(R.id.recycler_content_list);
            // The added row is the last one, so the grid scrolls there before its name field is
            // focused.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            device.settle();
            device.find("Ann").requestFocus();
            // Scrolled up row by row, Ann's row is handed on to the students above.
            for (int i = 0; i < 40; i++) {
                // Forty steps of 40 px upward, 1600 px in all, settling 100 ms each so rows are
                // recycled as they leave the screen.
                rows.scrollBy(0, -40);
                device.settle(100);
            }
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            device.settle();
            assertNotNull(device.shownText(), device.find("Ann"));
        }
    }

    @Test
    public void anOpeningWithAPlusSignIsPublishedAsTyped() throws Exception {
        try (Device device = Device.start("score-send", "score-entry")) {
            openGrid(device);
            enter(device, cells(device).get(0), "90");
            enter(device, cells(device).get(1), "85");
            device.clickText("下一步，生成排名");
            device.clickText("下一步");
            device.top(ScoreNativeSendActivity.class);
            // The expected value keeps the "+", so the sign must reach the server as a plus and
            // not as an encoded space.
            device.type(R.id.begin_ed, "Maths 1+2");
            device.clickText("发送");
            RecordedRequest pub = device.backend.await("/app/scm/inputSub.do", 3000);
            assertNotNull(device.backend.requests().toString(), pub);
            assertEquals("Maths 1+2", pub.param("begintxt"));
        }
    }

    @Test
    public void badOrMissingScoresAreHandled() throws Exception {
        try (Device device = Device.start("score-send", "score-entry")) {
            openGrid(device);
            enter(device, cells(device).get(0), "9a");
            // The typed text "9a" is rejected with a toast, and the cell is left holding "9".
            assertEquals("请输入正确的分数！", Device.toastText());
            assertEquals("9", cells(device).get(0).getText().toString());
            device.clickText("下一步，生成排名");
            // With one of the two cells still empty, the step asks for confirmation and the grid
            // stays on top.
            assertTrue(device.shownText(), device.shownText().contains("仍有成绩数据未填写，确认进行下一步吗？"));
            device.top(ScoreInputActivity.class);
        }
    }

    @Test
    public void entryWithoutNameIsRefused() throws Exception {
        try (Device device = Device.start("score-send", "score-entry")) {
            device.logIn();
            device.clickText("成绩");
            device.clickText("录入成绩");
            device.top(ScoreEntryBeforeActivity.class);
            // No name has been typed, so the step must be refused before any roster request is
            // made; the 300 ms wait shows none was sent.
            device.clickText("下一步");
            assertEquals("请输入名称", Device.toastText());
            assertNull(device.backend.await("/ajax/classmember.do", 300));
        }
    }
}
