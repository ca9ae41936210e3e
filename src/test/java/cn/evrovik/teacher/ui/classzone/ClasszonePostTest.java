package cn.evrovik.teacher.ui.classzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.service.CZOfflineUploadService;
import host.Device;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.backend.RecordedRequest;

/** Job 13: a text post from Home "send_classzone", queued and sent by CZOfflineUploadService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszonePostTest {

    @Test
    public void aTextPostIsQueuedAndSentAndAnEmptyOneIsRefused() throws Exception {
        noVideoFile("");
        try (Device device = Device.start("classzone")) {
            device.logIn();
            device.click(R.id.send_classzone);
            device.click(R.id.btn_takeText);
            device.top(ClasszoneMsgNewActivity.class);

            device.click(R.id.msg_save);
            assertEquals("请输入动态内容或添加图片", Device.toastText());
            device.top(ClasszoneMsgNewActivity.class);

            device.type(R.id.et_msg_content, "Trip photos tomorrow");
            device.click(R.id.msg_save);
            device.runService(CZOfflineUploadService.class);
            RecordedRequest add = device.backend.await("/ajax/q/quanmsgadd.do", 2000);
            assertNotNull(device.backend.requests().toString(), add);
            assertEquals("101", add.param("qid"));
            assertEquals("Trip photos tomorrow", Device.param(add, "content"));
        }
    }

    /** As on a phone, MediaPlayer fails with an IOException on a path that is no file (the editor sets ""). */
    static void noVideoFile(String path) {
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("no such file: " + path));
    }

}
