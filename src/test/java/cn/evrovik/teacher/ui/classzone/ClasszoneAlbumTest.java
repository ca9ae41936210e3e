/*
 * Tests browsing the class albums. One test opens the album list for the first class, opens
 * "Spring outing" and taps its first photo, which shows a one-page image preview. The other test
 * switches the class through the pop-up list at the top and checks that the album list is fetched
 * again for the chosen class. Each request is checked by awaiting it on the backend and reading
 * its parameters.
 */
package cn.evrovik.teacher.ui.classzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumPicListActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePhotoAlbumsActivity;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Browse the class albums from Home "album", switch the class, open an album and view a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszoneAlbumTest {

    @Test
    public void anAlbumOfTheClassOpensAndAPhotoIsShownLarge() throws Exception {
        try (Device device = Device.start("classzone")) {
            device.logIn();
            device.clickText("班级相册");
            device.top(ClasszonePhotoAlbumsActivity.class);
            // The album list is fetched for qid 101, the first class.
            assertEquals("101", device.backend.await("/ajax/q/quanalubmlistget.do", 1000).param("qid"));
            assertTrue(device.shownText(), device.shownText().contains("Spring outing"));

            device.clickText("Spring outing");
            device.top(ClasszoneAlbumPicListActivity.class);
            RecordedRequest pics = device.backend.await("/ajax/q/quanalubmpiclistget.do", 1000);
            // Opening "Spring outing" fetches its photos by albumId 31.
            assertEquals("31", pics.param("albumId"));

            GridView grid = device.view(R.id.gd_classzone_pics);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            device.settle();
            ImagePreviewActivity preview = device.top(ImagePreviewActivity.class);
            // The preview pager has one page, which matches the album's single photo.
            assertEquals(1, ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.image_preview_viewpager)).getAdapter().getCount());
        }
    }

    @Test
    public void theAlbumsOfTheClassChosenAtTheTopAreShown() throws Exception {
        try (Device device = Device.start("classzone")) {
            device.logIn();
            device.clickText("班级相册");
            device.top(ClasszonePhotoAlbumsActivity.class);
            // Tapping the current class name opens the class pop-up list.
            device.clickText("Class One");
            ListView classes = (ListView) ClasszoneFeedTest.popupView(R.id.popup_classzone_classlv);
            // The pop-up list must be laid out with a height above zero and two rows; otherwise
            // performItemClick would have no child to click.
            assertTrue("the class list gets room", classes.getHeight() > 0 && classes.getChildCount() == 2);
            // Earlier requests are dropped so the await below finds the fetch for the newly chosen
            // class, not the first one.
            device.backend.clearRequests();
            classes.performItemClick(classes.getChildAt(1), 1, 1);
            device.settle();
            // Choosing the second row refetches the albums with qid 102, and "Class Two" is shown.
            assertEquals("102", device.backend.await("/ajax/q/quanalubmlistget.do", 1000).param("qid"));
            assertTrue(device.shownText(), device.shownText().contains("Class Two"));
        }
    }
}
