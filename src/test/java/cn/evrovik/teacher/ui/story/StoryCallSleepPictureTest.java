/*
 * Checks that opening the first entry of the Stories tab's course grid leads to the bedtime and
 * wake-up page. That page must request its journal list, show two head pictures of the expected
 * size and list both programme titles. The single test drives one Device session from login to the
 * opened activity, so each step relies on the screen the step before it left on top.
 */
package cn.evrovik.teacher.ui.story;

import static host.Pictures.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.activity.StoryCallSleepActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bedtime and wake-up programmes open with the head picture each page loads from the
 * app's resources through Fresco (a res:// address), and each page lists its programmes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryCallSleepPictureTest {

    @Test
    public void theProgrammesOpenWithTheirHeadPicturesAndList() throws Exception {
        try (Device device = Device.start("story")) {
            device.logIn();
            device.clickText("故事");
            GridView grid = device.view(R.id.item_story_home_course);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            device.top(StoryCallSleepActivity.class);
            // Waits up to 3000 ms for the journal request. If it never comes, the failure message
            // prints every request the backend recorded, so the mismatch can be seen.
            assertNotNull(device.backend.requests().toString(), device.backend.await("/gsw/journal.do", 3000));
            // Two pictures are found under the same view id, and each must be 360x160, listed in
            // the order pictures returns them.
            assertEquals("[360x160, 360x160]", pictures(device, R.id.story_call_sleep_loadimage).toString());
            String shown = device.shownText();
            assertTrue(shown, shown.contains("早安太阳") && shown.contains("晚安月亮"));
        }
    }
}
