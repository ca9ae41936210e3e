package cn.evrovik.teacher.ui.story;

import static host.Pictures.assertRoom;
import static host.Pictures.jpeg;
import static host.Pictures.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.activity.GllPlayActivity;
import cn.evrovik.teacher.ui.story.activity.StoryCommentActivity;
import cn.evrovik.teacher.ui.story.activity.StoryCommentComplainActivity;
import cn.evrovik.teacher.ui.story.activity.StoryComplainActivity;
import cn.evrovik.teacher.ui.story.activity.StoryCopyRightActivity;
import host.Device;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.backend.RecordedRequest;

/**
 * From the player, comment on a story and report a comment; report the story and claim its
 * copyright with a proof photo. Pictures decode in Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryCommentTest {

    @Test
    public void commentReportAndClaimFromThePlayer() throws Exception {
        try (Device device = Device.start("story")) {
            StoryPlayTest.startListening(device);
            device.clickText("关闭"); // the mobile-data question, left unanswered
            device.top(GllPlayActivity.class);

            device.clickText("评论");
            device.top(StoryCommentActivity.class);
            // The comment list must be requested for the story that was opened, s1.
            RecordedRequest list = device.backend.await("/gsw/storyreplylist.do", 3000);
            assertNotNull(device.backend.requests().toString(), list);
            assertEquals("s1", list.param("storyId"));
            // Settles before reading the shown text so the answered list can be drawn and one of
            // its comments found.
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("真好听"));

            // Two spaces count as empty: the toast appears and a 300 ms wait sees no replyadd
            // request.
            device.type(R.id.detail_classzone_bottom_ed, "  ");
            device.clickText("发送");
            assertEquals("评论内容不能为空", Device.toastText());
            assertNull(device.backend.await("/gsw/replyadd.do", 300));
            device.type(R.id.detail_classzone_bottom_ed, "好听");
            device.clickText("发送");
            RecordedRequest comment = device.backend.await("/gsw/replyadd.do", 3000);
            assertNotNull(device.backend.requests().toString(), comment);
            // The comment was typed without choosing a reply target, and it is sent with toReplyId
            // 0.
            assertEquals("好听", Device.param(comment, "content"));
            assertEquals("0", comment.param("toReplyId"));

            // The report screen is reached by clicking the commenter's name and then the report
            // option.
            device.clickText("小明");
            device.clickText("投诉");
            device.top(StoryCommentComplainActivity.class);
            // Submitting before any reason is chosen is refused with a toast.
            device.clickText("提交");
            assertEquals("请选择投诉原因", Device.toastText());
            device.clickText("营销广告");
            device.type(R.id.cz_complain_ed, "广告");
            device.clickText("提交");
            RecordedRequest report = device.backend.await("/gsw/replycomplain.do", 3000);
            assertNotNull(device.backend.requests().toString(), report);
            assertEquals("r1", report.param("replyId"));
            // With the marketing-advert reason chosen, the report for reply r1 is sent with type
            // 4.
            assertEquals("4", report.param("type"));
            // The comment screen is finished by hand to get back to the player, whose title bar
            // holds the menu used next.
            device.top(StoryCommentActivity.class).finish();
            device.settle();

            device.clickText("更多"); // the player's title bar
            device.clickText("举报");
            device.top(StoryComplainActivity.class);
            device.clickText("营销广告");
            device.clickText("提交");
            // The story report refuses a chosen reason when the description is empty.
            assertEquals("请填写投诉描述", Device.toastText());
            device.type(R.id.cz_complain_ed, "内容不适合");
            device.clickText("提交");
            RecordedRequest storyReport = device.backend.await("/gsw/storycomplain.do", 3000);
            assertNotNull(device.backend.requests().toString(), storyReport);
            assertEquals("s1", storyReport.param("storyId"));
            device.settle();
            // Nothing was finished here, so the report screen has closed itself after sending and
            // left the player on top.
            device.top(GllPlayActivity.class);

            device.clickText("更多"); // the player's title bar
            device.clickText("版权申诉");
            device.top(StoryCopyRightActivity.class);
            // The claim checks its fields in order, the work's name first and the proof material
            // later. Each toast therefore appears only after the fields before it are filled.
            device.clickText("提交");
            assertEquals("请输入作品名称", Device.toastText());
            device.type(R.id.works_name_ed, "小熊过河");
            device.type(R.id.book_name_ed, "王老师");
            device.clickText("提交");
            assertEquals("请上传证明材料", Device.toastText());

            // The camera permission is granted before pressing add. The next activity started for
            // a result is then taken as the picker.
            Device.grant(android.Manifest.permission.CAMERA);
            StoryCopyRightActivity claim = device.top(StoryCopyRightActivity.class);
            device.clickText("添加");
            Intent pick = shadowOf(claim).getNextStartedActivityForResult().intent; // the system's picker
            // Writes a 48x72 JPEG to external storage and returns it to the activity as the
            // picker's file URI result.
            File proof = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/proof.jpg"), 48, 72);
            shadowOf(claim).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
            // The decoded picture keeps the file's 48x72 size.
            assertEquals(Collections.singletonList("48x72"), pictures(device, R.id.image));
            assertRoom(device.view(R.id.image), 64);
        }
    }
}
