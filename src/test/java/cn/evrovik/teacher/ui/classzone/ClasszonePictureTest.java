/*
 * Robolectric tests in native graphics mode that check class-circle pictures by their decoded
 * sizes. Picture bytes are served by writing a JPEG with host.Pictures.jpeg under device.data at
 * the host and path of the file endpoint. pictures(device, id) then reports the images shown in
 * views of that id as the two numbers jpeg was given; for example, 90, 60 shows as 90x60. The feed
 * and album tests go through the app's screens, while the two browser tests start their activity
 * directly with hand-built intent extras. Requests read back with backend.await tie a shown or
 * deleted picture to the id the app sent.
 */
package cn.evrovik.teacher.ui.classzone;

import static host.Pictures.jpeg;
import static host.Pictures.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.ViewPager;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classzone.activity.ClasszoneImagesBrowserActivity;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.entity.ClasszonePicGroup;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumPicListActivity;
import cn.evrovik.teacher.view.album.AlbumImageBrowserActivity;
import cn.evrovik.teacher.view.album.ImageBean;
import host.Device;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Class-circle pictures with their bytes served and picked: a photo post shows its
 * photo in the feed; a photo picked for an album is queued, shows in the album and the album's
 * uploading indicator runs. Pictures decode in Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszonePictureTest {

    /**
     * Answers are replaced under Q plus the endpoint name plus ".json".
     */
    private static final String Q = "tchs.schoolapp.example/ajax/q/";

    @Test
    public void aPhotoPostShowsItsPhotoInTheFeed() throws Exception {
        try (Device device = Device.start("classzone")) {
            // The feed answer holds one news post whose content XML lists a single file, FileId
            // 62, which the feed must fetch from file.do as fileId 62.
            device.answer(Q + "quanmsglistget.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"pageCurrent\":1,\"pageSize\":10,"
                    + "\"totalPage\":1,\"resultList\":[{\"msgId\":502,\"msg\":{\"qId\":101,\"qid\":101,\"msgId\":502,\"creatorId\":9,"
                    + "\"personName\":\"Ms Wang\",\"createdate\":\"2024-05-02 08:00:00\",\"msgType\":\"news\",\"content\":\"<xml><MsgType>news"
                    + "</MsgType><Content>Kite day</Content><Files><item><FileId>62</FileId><FileType>1</FileType><FileName>kite.jpg</FileName>"
                    + "</item></Files></xml>\"},\"zans\":[],\"replies\":[]}]}}");
            // as a phone's camera stores a photo taken upright: Fresco's JPEG transcoder turns it upright
            ExifInterface photo = new ExifInterface(jpeg(new File(device.data, "tchs.schoolapp.example/ajax/file.do"), 90, 60));
            // The served 90x60 picture is tagged as rotated 90 degrees, so it is expected on
            // screen as 60x90. saveAttributes writes the tag into the file before the feed loads
            // it.
            photo.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            photo.saveAttributes();
            ClasszoneFeedTest.openFeed(device);
            assertEquals("62", device.backend.await("/ajax/file.do", 3000).param("fileId"));
            assertEquals("[60x90]", pictures(device, R.id.item_classzone_image_iv).toString());
            assertTrue(device.shownText(), device.shownText().contains("Kite day"));
        }
    }

    @Test
    public void aPhotoPickedForAnAlbumIsQueuedShownAndItsUploadAnimated() throws Exception {
        try (Device device = Device.start("classzone")) {
            // The unit list is replaced with one class, Class One with qid 101, carrying the power
            // fields this test opens its album with.
            device.answer(Q + "unitlistget.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":[{\"unit_name\":\"Class One\","
                    + "\"org_name\":\"Sunshine School\",\"qid\":101,\"unit_id\":11,\"msgPower\":3,\"replyPower\":1,\"albumPower\":3,\"settingPower\":1}]}");
            // Pictures the album fetches from file.do decode as 90x60, which tells them apart from
            // the 48x72 photo picked below.
            jpeg(new File(device.data, "tchs.schoolapp.example/ajax/file.do"), 90, 60);
            device.logIn();
            device.clickText("班级相册");
            device.clickText("Spring outing");
            ClasszoneAlbumPicListActivity album = device.top(ClasszoneAlbumPicListActivity.class);
            device.click(R.id.ll_pic_upload2);
            // The upload entry starts an activity for result; its intent is taken from the shadow
            // so that the same request can be answered below.
            Intent pick = shadowOf(album).getNextStartedActivityForResult().intent; // the system's picker
            File photo = jpeg(new File(device.data, "kite.jpg"), 48, 72);
            // Returns RESULT_OK with the file Uri of a 48x72 JPEG, as a picker would after a
            // choice.
            shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            List<String> shownPictures = pictures(device, R.id.fileImage);
            // Both sizes must be on screen: 48x72 is the picked photo queued in the album, and
            // 90x60 comes from the pictures the album fetched.
            assertTrue(shownPictures.toString(), shownPictures.contains("48x72") && shownPictures.contains("90x60"));
            View uploading = device.view(R.id.uploadstate_btn);
            assertEquals(View.VISIBLE, uploading.getVisibility());
            // The upload indicator's background is an AnimationDrawable, and it must be visible
            // and running while the picked photo is queued.
            assertTrue(((AnimationDrawable) uploading.getBackground()).isRunning());
        }
    }

    @Test
    public void aPictureDeletedInTheBrowserIsHandedBack() throws Exception {
        try (Device device = Device.start("classzone")) {
            jpeg(new File(device.data, "tchs.schoolapp.example/ajax/file.do"), 90, 60);
            // A successful delete answer lets the browser go on to finish and hand back the id.
            device.answer(Q + "quanalbumpicdel.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\"}");
            device.logIn();
            // A one-picture group whose pic id 7 differs from its file id 62, so the asserts below
            // show which of the two the delete uses.
            ClasszonePicGroup group = new ClasszonePicGroup();
            ClasszonePic pic = new ClasszonePic();
            pic.id = 7;
            pic.file_id = "62";
            group.addClasszonePic(pic);
            // no screen of the app opens it with a delete entry and a picture group: started with the extras
            // ClassMsgAdapter.lookBigPic gives, a delete entry and the group
            Activity browser = device.start(new Intent(RuntimeEnvironment.getApplication(), ClasszoneImagesBrowserActivity.class)
                    .putExtra("image_type", "image_phontos").putExtra("hasMenu", true).putExtra("itemIds", new String[] {"105"})
                    .putExtra("itemLabels", new String[] {"删除"}).putExtra("ClasszonePicGroup", group).putStringArrayListExtra("paths",
                            new ArrayList<>(List.of("https://tchs.schoolapp.example/ajax/file.do?fileId=62"))));
            // The browser loads fileId 62 from file.do and shows the 90x60 JPEG served above.
            assertEquals("[90x60]", pictures(device, R.id.widget_photo_draweeview).toString());
            device.clickText("更多");
            // The 更多 button opens a PopupWindow; its menu list is reached through the shadow
            // application's latest popup.
            ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_menu_list);
            View delete = Device.find(menu, "删除");
            assertNotNull(delete);
            // performItemClick with the row's position runs the menu's item listener as a tap on
            // 删除 would; the confirm dialog that follows is accepted with 确定.
            menu.performItemClick(delete, menu.getPositionForView(delete), 0);
            device.settle();
            device.clickText("确定");
            // The delete names the picture by pic.id, 7, not by its file id 62.
            assertEquals("7", device.backend.await("/ajax/q/quanalbumpicdel.do", 3000).param("ids"));
            device.settle();
            assertEquals("删除成功", Device.toastText());
            // After a successful delete, the browser finishes with a result whose picId extra is
            // 7; the default of -1 makes a missing extra fail the assert.
            assertTrue(browser.isFinishing());
            assertEquals(7, shadowOf(browser).getResultIntent().getIntExtra("picId", -1));
        }
    }

    @Test
    public void thePickersBrowserShowsAnAlbumOfThreeAtItsLastOneAndTicksIt() throws Exception {
        try (Device device = Device.start("classzone")) {
            // Three 60x40 JPEGs on external storage, their paths kept in the same order in paths
            // and in the ImageBean list.
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<ImageBean> images = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                ImageBean image = new ImageBean();
                image.setImagePath(jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/p" + i + ".jpg"), 60, 40).getPath());
                images.add(image);
                paths.add(image.getImagePath());
            }
            // no screen of the app opens it in album mode: started with the extras the other browsers take for it
            device.start(new Intent(RuntimeEnvironment.getApplication(), AlbumImageBrowserActivity.class).putExtra("image_type", "image_album")
                    .putStringArrayListExtra("paths", paths).putExtra("imageList", images).putExtra("mSelectedImage", new ArrayList<ImageBean>())
                    .putExtra("position", 2));
            // position is zero-based here, so position 2 shows the third of three images as 3/3.
            assertEquals("3/3", device.<TextView>view(R.id.tv_title).getText().toString());
            assertEquals(3, device.<ViewPager>view(R.id.imagebrowser_svp_pager).getAdapter().getCount());
            // Ticking the shown picture adds it to the empty selection passed as mSelectedImage,
            // so the finish button's count becomes 1.
            device.click(R.id.chooseCB);
            assertEquals("完成(1/9)", device.<Button>view(R.id.btn_right).getText().toString());
        }
    }
}
