/*
 * Opens a service account from the Me tab, taps an item of its menu and then reads its history
 * from its settings. The menu click request must name the account and the item's key, the settings
 * screen must show the account's details once its info request returns, and the history screen
 * must ask for that same account's messages and show one of them.
 */
package cn.evrovik.teacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.evrovik.teacher.ui.chat.activity.FirstHisMsgActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstSettingActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** A service account's menu is used and its history is read from its settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServiceAccountTest {

    @Test
    public void theAccountsMenuIsClickedAndItsHistoryOpensFromItsSettings() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            device.clickText("我的");
            device.clickText("服务号");
            // The list request is awaited but not asserted here; the row click below fails if the
            // list never came.
            device.backend.await("/appajax/mpList.do", 2000);
            device.settle();
            device.clickRow("第一父母");
            device.top(FirstParentHomeActivity.class);
            device.settle();
            // The menu item may be hidden behind the menu toggle, so the toggle is tapped only
            // when the item is not already shown.
            if (device.find("每日签到") == null) {
                device.clickText("菜单");
            }
            device.clickText("每日签到");
            RecordedRequest click = device.backend.await("/appajax/clickmpmenu.do", 2000);
            assertNotNull(device.backend.requests().toString(), click);
            // The click names the opened account, 2, and the item's key.
            assertEquals("2", click.param("mpId"));
            assertEquals("sign", click.param("key"));

            device.clickText("设置");
            device.top(FirstSettingActivity.class);
            // The account's details appear only after its info request returns and the screen
            // settles.
            assertNotNull(device.backend.await("/appajax/mpInfo.do", 2000));
            device.settle();
            assertNotNull(device.shownText(), device.find("育儿资讯"));
            device.clickText("查看历史消息");
            device.top(FirstHisMsgActivity.class);
            RecordedRequest history = device.backend.await("/appajax/receivedMpMsgList.do", 2000);
            assertNotNull(device.backend.requests().toString(), history);
            // History is fetched for the same account, 2.
            assertEquals("2", history.param("mpId"));
            device.settle();
            assertNotNull(device.shownText(), device.find("本周食谱已更新"));
        }
    }
}
