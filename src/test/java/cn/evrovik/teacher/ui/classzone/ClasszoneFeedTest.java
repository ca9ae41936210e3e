/*
 * Tests the class feed on the Class-circle tab. openFeed logs in and opens the tab, and it is also
 * used by the cover tests. Each test starts a Device with the "classzone" set, sometimes with a
 * second set for photo posts or comments. The tests then like a post or take a like back, comment,
 * report, delete, open the detail, or deliver a push. They check the backend request and what
 * device.shownText reports afterwards. popupView finds views in PopupWindows by reading
 * WindowManagerGlobal's root list through reflection, and the album tests use it too. A refusal is
 * set up by registering a resultCode 0 answer before the action and checking that its resultMsg is
 * the toast.
 */
package cn.evrovik.teacher.ui.classzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneComplainActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneDetailActivity;
import host.Device;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.RecordedRequest;

/** The class feed on the Class-circle tab: photo posts and their detail, like and take back, comment, report, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszoneFeedTest {

    /**
     * Prefix of answer keys for endpoints under /ajax/q/.
     */
    private static final String Q = "tchs.schoolapp.example/ajax/q/";

    /** Logs in and opens the Class-circle tab; the feed of the first class shows. */
    static void openFeed(Device device) {
        device.logIn();
        device.clickText("班级圈");
        // Waits up to 1000 ms so the feed's list request and answer are handled before a test
        // reads the screen.
        device.settle(1000);
    }

    @Test
    public void feedShowsTheFirstClassAndALikeIsSent() throws Exception {
        try (Device device = Device.start("classzone")) {
            openFeed(device);
            RecordedRequest list = device.backend.await("/ajax/q/quanmsglistget.do", 1000);
            // The feed is fetched for qid 101, the first class, whose name and post are then on
            // screen.
            assertEquals("101", list.param("qid"));
            String shown = device.shownText();
            assertTrue(shown, shown.contains("Class One") && shown.contains("Sports day on Friday"));

            device.clickText("赞");
            RecordedRequest zan = device.backend.await("/ajax/q/quanmsgzanadd.do", 1000);
            assertNotNull(device.backend.requests().toString(), zan);
            // The like targets post 501, the only post in the default feed.
            assertEquals("501", zan.param("msgId"));
        }
    }

    @Test
    public void aRefusedLikeShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("classzone")) {
            openFeed(device);
            // Only the like endpoint is overridden, after the feed has loaded with the default
            // answers.
            device.answer(Q + "quanmsgzanadd.do.json", "{\"resultCode\":0,\"resultMsg\":\"点赞太频繁\"}");
            device.clickText("赞");
            assertEquals("点赞太频繁", Device.toastText());
        }
    }

    @Test
    public void aRefusedLikeIsTakenBackFromTheFeed() throws Exception {
        try (Device device = Device.start("classzone")) {
            // In this class list the teacher's personName is Mr Li. The check after the refused
            // like makes sure that name is no longer listed.
            device.answer(Q + "unitlistget.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":[{\"unit_name\":\"Class One\","
                    + "\"qid\":101,\"unit_id\":11,\"msgPower\":3,\"replyPower\":1,\"personName\":\"Mr Li\",\"ybtAccountId\":7}]}");
            openFeed(device);
            device.answer(Q + "quanmsgzanadd.do.json", "{\"resultCode\":0,\"resultMsg\":\"点赞太频繁\"}");
            device.clickText("赞");
            assertEquals("点赞太频繁", Device.toastText());
            device.settle();
            // The settle lets the feed redraw before its text is read.
            assertFalse(device.shownText(), device.shownText().contains("Mr Li"));
        }
    }

    @Test
    public void aCommentIsSentAndShownAndAnEmptyOneIsRefused() throws Exception {
        try (Device device = Device.start("classzone")) {
            openFeed(device);
            device.clickText("评论");
            // "评论" opens the input bar at the bottom of the feed.
            assertEquals(View.VISIBLE, device.view(R.id.main_classzone_bottom_layout).getVisibility());
            device.clickText("发送");
            assertEquals("不能为空", Device.toastText());
            // An empty comment gives the "不能为空" toast and no reply request within 100 ms.
            assertNull(device.backend.await("/ajax/q/quanmsgreplyadd.do", 100));

            device.type(R.id.main_classzone_bottom_ed, "See you there");
            device.clickText("发送");
            RecordedRequest reply = device.backend.await("/ajax/q/quanmsgreplyadd.do", 1000);
            assertEquals("501", reply.param("msgId"));
            assertEquals("See you there", Device.param(reply, "content"));
            device.settle();
            // The sent comment is shown in the feed after it redraws.
            assertTrue(device.shownText(), device.shownText().contains("See you there"));
        }
    }

    @Test
    public void aPostIsReportedWithAReasonAndADescription() throws Exception {
        try (Device device = Device.start("classzone")) {
            openFeed(device);
            device.clickText("更多");
            // "更多" opens a pop-up, and the report button is found in that window rather than in
            // the activity.
            device.click(popupView(R.id.classzone_btn_complain));
            device.top(ClasszoneComplainActivity.class);
            device.clickText("提交");
            // Submitting checks the reason first and then the description, each with its own
            // toast.
            assertEquals("请选择投诉原因", Device.toastText());
            device.clickText("营销广告");
            device.clickText("提交");
            assertEquals("请填写投诉描述", Device.toastText());
            device.type(R.id.cz_complain_ed, "an advert");
            device.clickText("提交");
            RecordedRequest complain = device.backend.await("/ajax/q/quanmsgcomplain.do", 1000);
            assertEquals("501", complain.param("quanMsgId"));
            // The reason "营销广告" is sent as type "4", and the post id goes in quanMsgId.
            assertEquals("4", complain.param("type"));
            assertEquals("an advert", Device.param(complain, "content"));
            // A successful report closes the report screen.
            assertTrue(device.top().getClass().getName(), !(device.top() instanceof ClasszoneComplainActivity));
        }
    }

    @Test
    public void aPostIsDeletedAfterConfirming() throws Exception {
        try (Device device = Device.start("classzone")) {
            openFeed(device);
            device.clickText("更多");
            device.click(popupView(R.id.classzone_btn_delete));
            device.clickText("确定");
            RecordedRequest del = device.backend.await("/ajax/q/quanmsgdel.do", 1000);
            assertNotNull(device.backend.requests().toString(), del);
            assertEquals("501", del.param("msgId"));
            // After the confirmed delete, the post's text is gone from the feed.
            assertTrue(device.shownText(), !device.shownText().contains("Sports day on Friday"));
        }
    }

    @Test
    public void aPostDeletedByItsAuthorElsewhereLeavesTheFeed() throws Exception {
        try (Device device = Device.start("classzone")) {
            openFeed(device);
            assertTrue(device.shownText(), device.shownText().contains("Sports day on Friday"));
            // A quanMsgDel push for msgId 501 in qId 101 removes the post on this device, with no
            // delete request from it.
            device.push("{\"pId\":\"31\",\"pushType\":\"5\",\"pushAccountId\":\"9\",\"cmd\":{\"command\":\"quanMsgDel\",\"msgId\":501,\"qId\":101}}");
            assertFalse(device.shownText(), device.shownText().contains("Sports day on Friday"));
        }
    }

    @Test
    public void aPostWithPhotosShowsInTheFeedAndOpensItsDetail() throws Exception {
        try (Device device = Device.start("classzone", "classzone-photo")) {
            openFeed(device);
            // The photo post's nine-grid has one child per photo, which is two here.
            assertEquals(2, ((GridView) device.view(R.id.item_classzone_nineGridlayout)).getChildCount());
            device.clickText("Kites in the park");
            device.top(ClasszoneDetailActivity.class);
            String shown = device.shownText();
            // The detail shows zero comments and one like for this post.
            assertTrue(shown, shown.contains("Kites in the park") && shown.contains("评论(0)") && shown.contains("点赞(1)"));
            assertEquals(2, ((ListView) device.view(R.id.classzone_detail_image_layout)).getAdapter().getCount());
        }
    }

    @Test
    public void aLikeIsTakenBackByItsZanIdAndThePostStays() throws Exception {
        try (Device device = Device.start("classzone", "classzone-photo")) {
            openFeed(device);
            // Mr Zhao's like is already on the post, so "赞" here takes it back by its zanId 88
            // instead of adding a like.
            assertTrue(device.shownText(), device.shownText().contains("Mr Zhao"));
            device.clickText("赞");
            assertEquals("88", device.backend.await("/ajax/q/quanmsgzandel.do", 1000).param("zanId"));
            device.settle();
            String shown = device.shownText();
            // Only the liker's name goes; the post remains.
            assertTrue(shown, shown.contains("Kites in the park") && !shown.contains("Mr Zhao"));
        }
    }

    @Test
    public void myCommentIsDeletedInTheDetailAndTheOtherStays() throws Exception {
        try (Device device = Device.start("classzone", "classzone-comments")) {
            openFeed(device);
            device.clickText("Trip to the zoo");
            device.top(ClasszoneDetailActivity.class);
            // Tapping the teacher's own comment offers "删除", which sends replyId 71.
            device.clickText("Bring a hat");
            device.clickText("删除");
            assertEquals("71", device.backend.await("/ajax/q/quanmsgreplydel.do", 1000).param("replyId"));
            device.settle();
            String shown = device.shownText();
            // The comment count drops to one, and the other reply stays.
            assertTrue(shown, shown.contains("评论(1)") && shown.contains("We will be there") && !shown.contains("Bring a hat"));
        }
    }

    @Test
    public void aNewPostPushedForAnotherClassIsFetchedFromItsOwnNewest() throws Exception {
        try (Device device = Device.start("classzone")) {
            openFeed(device);
            // Earlier requests are dropped so the await finds the fetch caused by the push, not
            // the initial feed load.
            device.backend.clearRequests();
            device.push("{\"pushType\":\"11\",\"msgType\":\"quanMsgAdd\",\"qId\":102,\"msgId\":601,\"pushAccountId\":9}");
            RecordedRequest list = device.backend.await("/ajax/q/quanmsglistget.do", 1000);
            assertEquals("102", list.param("qid"));
            // A push for class 102 fetches that class's list from its newest post, with no
            // refMsgId.
            assertNull(list.param("refMsgId"));
        }
    }

    /** The view with this id in the latest window that is not an activity's (a PopupWindow). */
    @SuppressWarnings("unchecked")
    static View popupView(int id) throws Exception {
        // WindowManagerGlobal and its mViews field are not public API, so they are reached by
        // reflection. mViews lists the root views of all added windows, pop-ups included.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        // Walks from the newest window back, so the most recently opened window with this id wins
        // over older ones, including activity windows.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Fails the test when no window, activity or pop-up, contains the id.
        throw new AssertionError("no window shows the view " + id);
    }
}
