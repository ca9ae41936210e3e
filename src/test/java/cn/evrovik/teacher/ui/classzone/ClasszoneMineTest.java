/*
 * Robolectric tests that drive the teacher app through a host Device to the user's own
 * class-circle posts and to the posts the user is related to, checking both what the screens show
 * and which requests reach the recorded backend. Each test starts a Device on the classzone data
 * set. Where a step's server answer matters, the test replaces it with device.answer before that
 * step. It reads the request back with backend.await, whose null result within the timeout means
 * nothing was sent. The my-posts tests share openMyPosts, while the related-posts tests reach
 * their screen through ClasszoneFeedTest.openFeed.
 */
package cn.evrovik.teacher.ui.classzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneDetailActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMeRelatedActivity;
import cn.evrovik.teacher.ui.user.activity.MyClasszoneActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** My posts (Me tab) and the posts I liked or commented on (the feed's header). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszoneMineTest {

    /**
     * Prefix of the answer keys: a server answer is replaced by passing Q plus the endpoint name
     * plus ".json" to device.answer.
     */
    private static final String Q = "tchs.schoolapp.example/ajax/q/";

    /** Logs in and opens "my posts" from the Me tab. */
    private static void openMyPosts(Device device) {
        device.logIn();
        device.clickText("我的");
        device.clickText("我的班圈");
        device.top(MyClasszoneActivity.class);
    }

    @Test
    public void myPostsShowAndTheSelectedOnesAreDeleted() throws Exception {
        try (Device device = Device.start("classzone")) {
            openMyPosts(device);
            // The list request must go out when the screen opens, and its answer holds the post
            // checked next.
            assertNotNull(device.backend.await("/ajax/q/mymsglist.do", 1000));
            assertTrue(device.shownText(), device.shownText().contains("Our class garden"));
            TextView name = device.view(R.id.me_classzone_user_name);
            assertEquals("欧阳晓丽", name.getText().toString());
            // Compares with the grandparent's width, so the name view must fill the header row
            // rather than shrink to its text.
            assertEquals("the header's name line spans the list", ((View) name.getParent().getParent()).getWidth(), name.getWidth());

            // Entering edit mode and deleting with no post selected must send nothing; the short
            // 100 ms wait keeps this negative check quick.
            device.clickText("编辑");
            device.clickText("删除");
            assertNull("nothing selected, nothing sent", device.backend.await("/ajax/q/mymsgdel.do", 100));

            device.clickText("全选");
            // The empty list is set up before the delete, so any list the screen loads after it
            // has no posts and the deleted one cannot come back from the earlier answer.
            device.answer(Q + "mymsglist.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"resultList\":[]}}");
            device.clickText("删除");
            RecordedRequest del = device.backend.await("/ajax/q/mymsgdel.do", 1000);
            // With select-all on a page of one post, msgIds carries just that post's id.
            assertEquals("601", del.param("msgIds"));
            // Lets the screen apply the delete's result before its text is read.
            device.settle();
            assertTrue(device.shownText(), !device.shownText().contains("Our class garden"));
        }
    }

    @Test
    public void myPostsPulledToAnEmptyPageAreNoLongerShown() throws Exception {
        try (Device device = Device.start("classzone")) {
            openMyPosts(device);
            assertTrue(device.shownText(), device.shownText().contains("Our class garden"));
            // The empty answer is placed and the requests from opening are cleared before the
            // refresh, so the await below can only match the list request that the refresh makes.
            device.answer(Q + "mymsglist.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"resultList\":[]}}");
            device.backend.clearRequests();
            // onRefresh is called on the activity directly instead of pulling the list.
            device.top(MyClasszoneActivity.class).onRefresh();
            assertNotNull(device.backend.await("/ajax/q/mymsglist.do", 1000));
            device.settle();
            assertTrue(device.shownText(), !device.shownText().contains("Our class garden"));
        }
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("classzone")) {
            // Set before the screen opens, so the very first list request is refused and its
            // resultMsg must surface as the toast.
            device.answer(Q + "mymsglist.do.json", "{\"resultCode\":0,\"resultMsg\":\"暂无权限\"}");
            openMyPosts(device);
            assertEquals("暂无权限", Device.toastText());
        }
    }

    @Test
    public void myRelatedPostsOfTheClassShowAndMyCommentIsDeleted() throws Exception {
        try (Device device = Device.start("classzone")) {
            ClasszoneFeedTest.openFeed(device);
            device.clickText("与我相关");
            ClasszoneMeRelatedActivity related = device.top(ClasszoneMeRelatedActivity.class);
            // Opening the related screen must request the list for class circle 101 with direction
            // 1.
            RecordedRequest list = device.backend.await("/ajax/q/quanmsgmyrelated.do", 1000);
            assertEquals("101", list.param("quanId"));
            assertEquals("1", list.param("direction"));
            assertTrue(device.shownText(), device.shownText().contains("Great photos"));

            // The long click is fired through the list's own listener. ListView positions count
            // header views, so the first post sits at getHeaderViewsCount(); with one header that
            // is 1. That index is passed as child index, position and id.
            ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) related.findViewById(R.id.cz_related_lv)).getRefreshableView();
            int row = lv.getHeaderViewsCount();
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row), row, row);
            device.settle();
            // Deleting my comment must send its feedId, toast, and drop the post from the list.
            device.clickText("删除");
            RecordedRequest del = device.backend.await("/ajax/q/quanmsgmyrelateddel.do", 1000);
            assertEquals("701", del.param("feedId"));
            assertEquals("已删除", Device.toastText());
            assertTrue(device.shownText(), !device.shownText().contains("Great photos"));
        }
    }

    @Test
    public void aCommentOnARelatedPostWhoseDetailFailedIsRefusedWithoutACrash() throws Exception {
        try (Device device = Device.start("classzone")) {
            // The detail answer is refused before anything opens, so the detail screen has no post
            // loaded when a comment is typed. Sending must then be refused by toast, and no reply
            // request may go out within 100 ms.
            device.answer(Q + "quanmsgget.do.json", "{\"resultCode\":0,\"resultMsg\":\"not found\"}");
            ClasszoneFeedTest.openFeed(device);
            device.clickText("与我相关");
            device.top(ClasszoneMeRelatedActivity.class);
            device.clickText("Great photos");
            device.top(ClasszoneDetailActivity.class);
            device.clickText("评论");
            device.type(R.id.detail_classzone_bottom_ed, "Nice");
            device.clickText("发送");
            assertEquals("动态正在发送，不能评论", Device.toastText());
            assertNull(device.backend.await("/ajax/q/quanmsgreplyadd.do", 100));
        }
    }
}
