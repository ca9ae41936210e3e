/*
 * Tests inviting parents by SMS from the invitation screen: the default template, picking another
 * template from the list and sending it, and what the screens do when no templates load. Each test
 * resets a static list of screens, logs in, starts the invitation screen directly through
 * openInvite, then drives it by its words and checks the send request and the toasts.
 */
package cn.evrovik.teacher.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.InvitationConActivity;
import cn.evrovik.teacher.ui.main.activity.InviteSMSListActivity;
import host.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/**
 * Inviting parents by SMS. Nothing in the running app starts InvitationConActivity (its one
 * caller, FunctionFragment.dealInviteParents(), is never called and FunctionFragment is never shown),
 * so the test starts it as that caller does: a plain intent, after the log-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteTest {

    @Before
    public void forgetEarlierScreens() {
        // g_acList is reached through the class, so it is static state; clearing it before each
        // test keeps screens from earlier tests out.
        UserMethod.g_acList.clear();
    }

    private static void openInvite(Device device) {
        device.logIn();
        // The screen is started with a plain intent after the log-in, then required to be on top
        // before any check.
        device.start(new Intent(RuntimeEnvironment.getApplication(), InvitationConActivity.class));
        device.top(InvitationConActivity.class);
    }

    @Test
    public void anotherTemplateIsPickedAndSent() throws Exception {
        try (Device device = Device.start("invite")) {
            openInvite(device);
            // Without a pick the first template's text fills the detail view.
            assertEquals("老师邀请您安装家长端", ((TextView) device.view(R.id.invitation_detail)).getText().toString());
            device.clickText("更多短信模板");
            device.top(InviteSMSListActivity.class);
            device.clickText("班级通知请在家长端查看");
            device.top(InvitationConActivity.class);
            // The picked template replaces the detail text on return to the invitation screen.
            assertEquals("班级通知请在家长端查看", ((TextView) device.view(R.id.invitation_detail)).getText().toString());
            device.clickText("发送");
            device.clickText("确定");
            RecordedRequest send = device.backend.await("/ajax/sendinvitemsg.do", 2000);
            assertNotNull(device.backend.requests().toString(), send);
            // The send carries the picked template's id, 32.
            assertEquals("32", send.param("id"));
            assertEquals("信息发送成功", Device.toastText());
        }
    }

    @Test
    public void noTemplatesNothingToSend() throws Exception {
        try (Device device = Device.start("invite")) {
            // A resultCode of 0 makes the template load fail, leaving no template to list or send.
            device.answer("tchs.schoolapp.example/ajax/invitemsgget.do.json", "{\"resultCode\": 0, \"resultMsg\": \"x\"}");
            openInvite(device);
            assertEquals("加载短信模板失败", Device.toastText());
            device.clickText("更多短信模板");
            assertEquals("短信模板为空", Device.toastText());
            device.top(InvitationConActivity.class);
            // With no template loaded, sending is refused with a toast rather than a request.
            device.clickText("发送");
            assertEquals("没有获取到邀请短信，请重新打开本页面", Device.toastText());
        }
    }
}
