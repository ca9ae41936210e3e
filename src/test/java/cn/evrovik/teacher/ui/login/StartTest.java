package cn.evrovik.teacher.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Jobs 1 and 3: the app's start, the privacy terms and the log-in, to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void newUserAcceptsTermsAndLogsInByCodeToTheMainScreen() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            device.top(TchMainActivity.class);
            RecordedRequest login = device.backend.await("/ajax/loginbycode.do", 1000);
            assertNotNull(device.backend.requests().toString(), login);
            assertEquals(Device.USER, Device.param(login, "mobile"));
        }
    }
}
