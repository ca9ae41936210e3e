/*
 * Checks the profile screens reached from the Me tab: loaded details, nickname edits refused on
 * the device or by the server, a school's QR card, an avatar upload from the gallery, a birthday
 * written in another format, and a failed load. openProfile logs in and walks to the profile
 * screen, so most tests start from the same place. Tests that need another answer stage it with
 * device.answer before opening, so it is in place when the screen asks for it. Assertions read
 * recorded requests for parameter values and the latest toast for messages.
 */
package cn.evrovik.teacher.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.activity.ChildQcodeActivity;
import cn.evrovik.teacher.ui.user.activity.PersonalInfoActivity;
import cn.evrovik.teacher.ui.user.activity.UpdateNameActivity;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import host.Device;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** The profile from the Me tab: avatar, nickname and the QR card of a school. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    /**
     * Shared path from login through the Me tab to the profile screen.
     */
    private static void openProfile(Device device) {
        device.logIn();
        device.clickText("我的");
        device.clickText("个人资料");
        device.top(PersonalInfoActivity.class);
    }

    @Test
    public void nicknameIsChangedAndAnEmptyOneRefused() throws Exception {
        try (Device device = Device.start("user")) {
            openProfile(device);
            assertNotNull(device.backend.await("/ajax/getMyBaseInfo.do", 1000));
            String shown = device.shownText();
            // The default profile must show nickname, sex, birthday and school before anything is
            // edited.
            assertTrue(shown, shown.contains("小王") && shown.contains("男") && shown.contains("1990-05-01") && shown.contains("实验小学"));

            device.clickText("昵称");
            device.top(UpdateNameActivity.class);
            device.type(R.id.name_et, "");
            device.clickText("修改");
            assertEquals("请输入昵称", Device.toastText());
            // A short 100 ms await that returns null shows that no update was sent for the empty
            // name.
            assertNull(device.backend.await("/ajax/updateUserBaseInfo.do", 100));

            device.type(R.id.name_et, "王二");
            device.clickText("修改");
            RecordedRequest update = device.backend.await("/ajax/updateUserBaseInfo.do", 1000);
            assertEquals("王二", Device.param(update, "nickName"));
            // The unchanged sex value 1, shown as 男 above, is sent along with the new nickname.
            assertEquals("1", update.param("sex"));
            device.top(PersonalInfoActivity.class);
            // After the update succeeds, the profile screen is back on top and its name field
            // shows the new nickname.
            assertEquals("王二", ((android.widget.TextView) device.view(R.id.name)).getText().toString());
        }
    }

    @Test
    public void aRefusedNicknameShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("user")) {
            device.answer("tchs.schoolapp.example/ajax/updateUserBaseInfo.do.json", "{\"resultCode\":\"0\",\"resultMsg\":\"昵称不可用\"}");
            openProfile(device);
            device.clickText("昵称");
            device.type(R.id.name_et, "王二");
            device.clickText("修改");
            assertEquals("昵称不可用", Device.toastText());
            device.top(UpdateNameActivity.class);
        }
    }

    @Test
    public void aSchoolOpensItsQrCard() throws Exception {
        try (Device device = Device.start("user")) {
            openProfile(device);
            device.clickText("实验小学");
            ChildQcodeActivity card = device.top(ChildQcodeActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("实验小学"));
            ImageView code = card.findViewById(R.id.img_qcode);
            // The QR image must be visible and hold a drawable, so a code was drawn for the
            // school.
            assertEquals(View.VISIBLE, code.getVisibility());
            assertNotNull(code.getDrawable());
        }
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsUploaded() throws Exception {
        try (Device device = Device.start("user")) {
            // Storage permission is granted up front, so picking from the gallery goes ahead
            // without a permission prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtil.storagePermissions());
            device.logIn();
            device.clickText("我的");
            device.click(R.id.image_url);
            device.clickText("相册");
            Activity main = device.top();
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent; // the system's picker
            // Writes a real 40×40 JPEG into the device data folder, so the Uri handed back points
            // at a readable image.
            File photo = new File(device.data, "face.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Delivers the picker result to the activity that asked for it, as if the user had
            // chosen the file.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            device.settle(1500);
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ajax/fileUpload.do", 3000));
            // The upload's file id, f-9, must be passed as imageFileId to the avatar update, so
            // the upload runs first and the update uses its answer.
            assertEquals("f-9", device.backend.await("/ajax/updateUserHeadportrait.do", 3000).param("imageFileId"));
            assertEquals("上传头像成功", Device.toastText());
        }
    }

    @Test
    public void aBirthdayWrittenWithSlashesStillOpensTheDatePicker() throws Exception {
        try (Device device = Device.start("user")) {
            // The birthday is written 1990/05/01 instead of the dashed form shown by default.
            // Tapping the field must still open a DatePickerDialog.
            device.answer("tchs.schoolapp.example/ajax/getMyBaseInfo.do.json", "{\"resultCode\":\"1\",\"resultMsg\":\"ok\",\"data\":{\"accountId\":\"10001\",\"nickName\":\"小王\",\"sex\":\"1\",\"birthday\":\"1990/05/01\",\"teacherName\":\"王老师\"}}");
            openProfile(device);
            device.click(R.id.teacher_birth);
            assertTrue(device.dialog() instanceof android.app.DatePickerDialog);
        }
    }

    @Test
    public void aFailedProfileRequestSaysSo() throws Exception {
        try (Device device = Device.start("user")) {
            // Status 500 on the base info request must end in a toast once the profile screen has
            // opened.
            device.answer("tchs.schoolapp.example/ajax/getMyBaseInfo.do.json.headers", "Status: 500");
            openProfile(device);
            assertEquals("获取个人资料失败", Device.toastText());
        }
    }
}
