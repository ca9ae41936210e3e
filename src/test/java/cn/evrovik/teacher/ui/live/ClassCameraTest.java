/*
 * Robolectric tests of the class camera on the live data set, opened from Home with storage
 * permissions granted on the shadow application. Opening fetches an access token and then, with
 * the live screen on top, the camera list. A refused token leaves Home on top and sends no list
 * request. The player reaches no camera service on the host, so both the first play and a retry
 * are expected to fail with the same toast.
 */
package cn.evrovik.teacher.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The class camera, from the Home tab's button to the camera list and the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassCameraTest {

    /**
     * Answer keys for the video endpoints: VIDEO plus the name plus ".json" for a body, or
     * ".json.headers" for a status line.
     */
    private static final String VIDEO = "tchs.schoolapp.example/video/";

    /** Logs in and taps the class-camera button on Home, the storage permission granted. */
    private static void openCamera(Device device) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.storagePermissions());
        device.logIn();
        device.clickText("宝宝视频");
    }

    @Test
    public void listsTheClassCamerasAndOpensThePlayerOfOne() throws Exception {
        try (Device device = Device.start("live")) {
            openCamera(device);
            assertNotNull(device.backend.await("/video/getAccessToken.do", 1000));
            device.top(VideoLiveActivity.class);
            assertNotNull(device.backend.await("/video/getCameraList.do", 1000));
            String shown = device.shownText();
            // Both cameras must show with their status, one 在线 and one 离线.
            assertTrue(shown, shown.contains("大一班教室") && shown.contains("在线") && shown.contains("操场") && shown.contains("离线"));

            device.clickText("大一班教室");
            LiveVideoPlayActivity player = device.top(LiveVideoPlayActivity.class);
            // The player's back button carries the camera's name as its text.
            assertEquals("大一班教室", ((android.widget.Button) player.findViewById(R.id.back_btn)).getText().toString());
            device.clickText("仅本次允许"); // plays over the mobile network, this time
            assertEquals("错误代码: -1 , 无法连接视频设备服务 (SN100/1)", Device.toastText()); // the host has no camera service

            // Clears the first toast, so the retry's toast is the one read rather than the earlier
            // one with the same text.
            org.robolectric.shadows.ShadowToast.reset();
            device.clickText("播放"); // tries again
            assertEquals("错误代码: -1 , 无法连接视频设备服务 (SN100/1)", Device.toastText());
        }
    }

    @Test
    public void aRefusedTokenLeavesHomeAndAFailedListSaysSo() throws Exception {
        try (Device device = Device.start("live")) {
            device.answer(VIDEO + "getAccessToken.do.json", "{\"resultCode\":0,\"resultMsg\":\"未开通\"}");
            openCamera(device);
            assertNotNull(device.backend.await("/video/getAccessToken.do", 1000));
            device.top(TchMainActivity.class);
            // A 300 ms wait with no list request shows that the flow stopped at the refused token.
            assertNull(device.backend.await("/video/getCameraList.do", 300));

            // The token is now accepted while the list is refused; the list screen must then show
            // the resultMsg in its content.
            device.answer(VIDEO + "getAccessToken.do.json", "{\"resultCode\":1,\"data\":\"at-2\"}");
            device.answer(VIDEO + "getCameraList.do.json", "{\"resultCode\":0,\"resultMsg\":\"本班未安装摄像头\"}");
            device.clickText("宝宝视频");
            device.top(VideoLiveActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("本班未安装摄像头"));

            // With the live screen closed and the accepted token answer left in place, the list
            // answer becomes an HTTP 500, and that failure is reported by a toast.
            device.top().finish();
            device.answer(VIDEO + "getCameraList.do.json.headers", "Status: 500");
            device.clickText("宝宝视频");
            assertEquals("获取摄像头列表失败", Device.toastText());
        }
    }
}
