/*
 * Pushes a leave request from a service account as an XML article message and follows it from the
 * Home tab into that account's chat screen. The article's title must show inside the chat list,
 * the screen has no text editor, and tapping the title opens a web page loading the article's
 * address.
 */
package cn.evrovik.teacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A parent's leave request arrives from the attendance helper's account and is read in its chat screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LeaveRequestTest {

    @Test
    public void aParentsLeaveRequestIsShownInTheAttendanceHelpersChatAndOpens() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            // the helper account (7) pushes the request as an article message
            device.push("{\"pId\":\"2001\",\"pushType\":\"4\",\"title\":\"请假申请\",\"createdate\":\"1700000000000\",\"pContent\":"
                    + "\"<xml><MsgType>news</MsgType><FromMpId>7</FromMpId><FromUserName>考勤助手</FromUserName><Articles><item>"
                    + "<Title>李小明的请假申请</Title><Description>发烧，请假一天</Description>"
                    + "<Url>http://attend.schoolapp.example/leave.do?id=l1</Url></item></Articles></xml>\"}");
            device.clickText("学生请假"); // the Home entry (its word is the start helper's)
            device.top(FirstParentHomeActivity.class);
            // This account's chat offers no editor, so nothing can be typed to it.
            assertEquals(View.GONE, device.view(R.id.chat_layout_editor).getVisibility());
            // The article is listed by its title, not by the push's own title.
            ChatTest.shownInList(device, "李小明的请假申请");

            device.clickText("李小明的请假申请");
            FirstParentsNewsInfoActivity request = device.top(FirstParentsNewsInfoActivity.class);
            assertNotNull(request);
            // The web page loads exactly the Url carried in the pushed article.
            assertEquals("http://attend.schoolapp.example/leave.do?id=l1",
                    shadowOf((android.webkit.WebView) request.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }
}
