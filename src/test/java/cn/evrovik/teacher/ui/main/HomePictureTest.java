package cn.evrovik.teacher.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static host.Pictures.jpeg;
import static host.Pictures.pictures;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import host.Device;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Home tab's banner with its picture served: it is fetched and decoded through the app's Fresco
 * pipeline and shown, and the app stays on its main screen. Pictures decode in Robolectric's native
 * graphics (in its legacy graphics BitmapFactory ignores the bitmap Fresco hands it to reuse).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePictureTest {

    @Test
    public void theBannersPictureIsShownAndTheAppGoesOn() throws Exception {
        try (Device device = Device.start("home")) {
            jpeg(new File(device.data, "tchs.schoolapp.example/ad1.png"), 64, 32);
            device.logIn();
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ad1.png", 3000));
            assertEquals("[64x32]", pictures(device, R.id.home_xbanner_image).toString());
            device.top(TchMainActivity.class);
        }
    }
}
