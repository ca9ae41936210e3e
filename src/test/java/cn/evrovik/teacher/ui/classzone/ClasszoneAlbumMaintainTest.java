/*
 * Tests album creation, renaming and deletion, and moving or deleting photos, all reached through
 * the app's pop-up grid menu. openAlbumAsManager registers a class list and an album list, logs
 * in, opens "Spring outing" and then its "更多" menu. menu finds an entry by its menu_text in the
 * GridView that ClasszoneFeedTest.popupView locates, and clicks it. selectFirstPhoto taps the
 * first cell of the photo grid. Answers must be registered before logIn because the lists are
 * fetched as screens open, and a refused save is detected by a short await that returns null.
 */
package cn.evrovik.teacher.ui.classzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumMaintainActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumPicListActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumSelectActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePhotoAlbumsActivity;
import cn.evrovik.teacher.view.menu.GridMenuItem;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Create, edit and delete albums; move and delete photos (Home "album"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszoneAlbumMaintainTest {

    /**
     * Prefix of answer keys for endpoints under /ajax/q/.
     */
    private static final String Q = "tchs.schoolapp.example/ajax/q/";

    @Test
    public void anAlbumIsCreatedAndAnEmptyNameIsRefused() throws Exception {
        try (Device device = Device.start("classzone")) {
            device.logIn();
            device.clickText("班级相册");
            device.top(ClasszonePhotoAlbumsActivity.class);
            device.clickText("更多");
            menu(device, "新建相册");
            device.top(ClasszoneAlbumMaintainActivity.class);

            device.clickText("保存");
            assertEquals("请填写相册名称", Device.toastText());
            // Saving with no album name gives a toast and sends no quanalubmadd request within 100
            // ms.
            assertNull(device.backend.await("/ajax/q/quanalubmadd.do", 100));

            device.type(R.id.et_album_name, "Sports day");
            device.type(R.id.et_album_introduce, "Races and relays");
            // Earlier requests are dropped so the list check below finds the fetch made after
            // saving, not the one made when the album screen first opened.
            device.backend.clearRequests();
            device.clickText("保存");
            RecordedRequest add = device.backend.await("/ajax/q/quanalubmadd.do", 1000);
            // qid 101 is the first class's circle id, which the album list was opened for.
            assertEquals("101", add.param("qid"));
            assertEquals("Sports day", Device.param(add, "name"));
            assertEquals("Races and relays", add.param("description"));
            device.top(ClasszonePhotoAlbumsActivity.class);
            assertEquals("the list is fetched again", "101", device.backend.await("/ajax/q/quanalubmlistget.do", 1000).param("qid"));
        }
    }

    @Test
    public void aRefusedAlbumStaysOpenWithTheServersMessage() throws Exception {
        try (Device device = Device.start("classzone")) {
            // The refusal is registered before login, so the first save already gets resultCode 0.
            // Its resultMsg becomes the toast.
            device.answer(Q + "quanalubmadd.do.json", "{\"resultCode\":0,\"resultMsg\":\"相册已存在\"}");
            device.logIn();
            device.clickText("班级相册");
            device.clickText("更多");
            menu(device, "新建相册");
            device.type(R.id.et_album_name, "Spring outing");
            device.clickText("保存");
            assertEquals("相册已存在", Device.toastText());
            // After a refused save the editor is still on top.
            device.top(ClasszoneAlbumMaintainActivity.class);
        }
    }

    @Test
    public void anAlbumIsRenamedThenDeleted() throws Exception {
        try (Device device = Device.start("classzone")) {
            openAlbumAsManager(device);
            menu(device, "编辑相册");
            device.top(ClasszoneAlbumMaintainActivity.class);
            // Editing opens the form already filled with the album's current name.
            assertEquals("Spring outing", ((android.widget.TextView) device.view(R.id.et_album_name)).getText().toString());
            device.type(R.id.et_album_name, "Spring walk");
            device.clickText("保存");
            RecordedRequest modi = device.backend.await("/ajax/q/quanalubmmodi.do", 1000);
            // albumId 31 is "Spring outing" in the album list registered by openAlbumAsManager.
            assertEquals("31", modi.param("albumId"));
            assertEquals("Spring walk", Device.param(modi, "name"));

            // Saving returns to the photo list, whose menu must be opened again with "更多" before
            // deleting.
            device.top(ClasszoneAlbumPicListActivity.class);
            device.clickText("更多");
            menu(device, "删除相册");
            device.clickText("确定");
            assertEquals("31", device.backend.await("/ajax/q/quanalubmdel.do", 1000).param("albumId"));
            device.top(ClasszonePhotoAlbumsActivity.class);
        }
    }

    @Test
    public void aPhotoIsMovedToAnotherAlbumOnlyOnceOneIsSelected() throws Exception {
        try (Device device = Device.start("classzone")) {
            openAlbumAsManager(device);
            menu(device, "批量管理图片");
            device.clickText("移动");
            // Moving with nothing selected only shows the "没有选择图片" toast.
            assertEquals("没有选择图片", Device.toastText());

            selectFirstPhoto(device);
            device.clickText("移动");
            device.top(ClasszoneAlbumSelectActivity.class);
            // The target list leaves out the album the photo is in.
            assertTrue(device.shownText(), !device.shownText().contains("Spring outing"));
            device.clickText("Class trip");
            RecordedRequest mov = device.backend.await("/ajax/q/quanalbumpicmov.do", 1000);
            // The single selected photo, pic_id 41, is sent as "41," with a trailing comma.
            // oldAlbumId is the current album and newAlbumId is "Class trip" (33).
            assertEquals("41,", mov.param("ids"));
            assertEquals("31", mov.param("oldAlbumId"));
            assertEquals("33", mov.param("newAlbumId"));
            assertEquals("移动成功", Device.toastText());
        }
    }

    @Test
    public void aPhotoIsDeletedAfterConfirming() throws Exception {
        try (Device device = Device.start("classzone")) {
            openAlbumAsManager(device);
            menu(device, "批量管理图片");
            selectFirstPhoto(device);
            device.clickText("删除");
            device.clickText("确定");
            // Deletion waits for the confirm dialog and sends the same "41," id list as a move.
            assertEquals("41,", device.backend.await("/ajax/q/quanalbumpicdel.do", 1000).param("ids"));
            assertEquals("删除成功", Device.toastText());
        }
    }

    /**
     * Logs in as a teacher who manages the class albums (album power 3), opens Home "album" and the
     * album "Spring outing" of Class One (beside it "Class trip"), and opens the album's menu.
     */
    private static void openAlbumAsManager(Device device) throws Exception {
        // Class One has qid 101 and albumPower 3.
        device.answer(Q + "unitlistget.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":[{\"unit_name\":\"Class One\","
                + "\"org_name\":\"Sunshine School\",\"qid\":101,\"unit_id\":11,\"msgPower\":3,\"replyPower\":1,\"albumPower\":3,\"settingPower\":1}]}");
        // "Spring outing" (31) holds one photo, pic_id 41 with file_id 61. "Class trip" (33) is
        // empty.
        device.answer(Q + "quanalubmlistget.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":{\"pageSize\":20,\"resultList\":["
                + "{\"album_id\":31,\"name\":\"Spring outing\",\"num\":1,\"q_id\":101,\"def_flag\":1,\"pic_id\":41,\"file_id\":61,\"fileType\":1},"
                + "{\"album_id\":33,\"name\":\"Class trip\",\"num\":0,\"q_id\":101,\"def_flag\":1}]}}");
        device.logIn();
        device.clickText("班级相册");
        device.clickText("Spring outing");
        device.top(ClasszoneAlbumPicListActivity.class);
        device.clickText("更多");
    }

    private static void selectFirstPhoto(Device device) {
        GridView grid = device.view(R.id.gd_classzone_pics);
        // Position and id are both 0. settle lets the click's follow-up work finish before the
        // next step.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.settle();
    }

    /** Clicks the entry with this text in the app's pop-up grid menu. */
    private static void menu(Device device, String text) throws Exception {
        // Searches window roots newest first, so the grid of the menu just opened is found.
        GridView grid = (GridView) ClasszoneFeedTest.popupView(R.id.gv_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text.equals(((GridMenuItem) grid.getAdapter().getItem(i)).menu_text)) {
                // Child i is taken as the cell for adapter position i, which matches only while
                // the grid starts at position 0.
                grid.performItemClick(grid.getChildAt(i), i, i);
                device.settle();
                return;
            }
        }
        // Reached only when no adapter item has that menu_text.
        throw new AssertionError("no menu entry " + text);
    }
}
