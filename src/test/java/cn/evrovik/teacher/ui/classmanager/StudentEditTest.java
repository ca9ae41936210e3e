/*
 * Exercises a student's detail page in a Robolectric-run app through the Device helper, which logs
 * in, clicks labels, types into fields, checks which activity is on top and reads the last toast.
 * Each test starts a Device with the "classmanager" and "studentedit" sets and calls openStudent
 * first. It then checks which request reached the backend and with what parameters. A test that
 * needs a different server answer registers it with device.answer, keyed by host, path and
 * ".json", before the step that fetches it. A refusal is checked by awaiting a request for a short
 * time and expecting null.
 */
package cn.evrovik.teacher.ui.classmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.activity.BasicPhotoActivity;
import cn.evrovik.teacher.ui.classmanager.activity.BasicPhotoPreviewActivity;
import cn.evrovik.teacher.ui.classmanager.activity.CameraVideoActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ChooseRelationShipInfoActivity;
import cn.evrovik.teacher.ui.classmanager.activity.EditStudentNameActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ManageClassMessageActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ManagerFamilyMemberActivity;
import cn.evrovik.teacher.ui.classmanager.activity.OpenServiceByCodeActivity;
import cn.evrovik.teacher.ui.classmanager.activity.ShowStudentMessageActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import host.Camera;
import host.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** A student's page, from the class list of Home's class button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudentEditTest {

    @Before
    public void forgetEarlierScreens() {
        // UserMethod.g_acList is static, so its contents can carry over from one test to the next;
        // it is emptied before each test.
        UserMethod.g_acList.clear();
    }

    /**
     * Every test starts here, so a test that replaces the classstuget answer must do so before
     * calling this. The student page must be on top, and it must have fetched the student with
     * stuId 7001 within 2000 ms.
     */
    private static void openStudent(Device device) throws Exception {
        device.logIn();
        device.clickText("班级管理");
        device.clickText("李小明");
        device.top(ShowStudentMessageActivity.class);
        RecordedRequest info = device.backend.await("/ajax/classstuget.do", 2000);
        // The list of recorded requests is the failure message, so a failed wait shows what did
        // arrive instead.
        assertNotNull(device.backend.requests().toString(), info);
        assertEquals("7001", info.param("stuId"));
    }

    @Test
    public void renamingAStudentAndAnEmptyNameRefused() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            openStudent(device);
            // On the student page the name itself is the control that opens the name editor.
            device.clickText("李小明");
            device.top(EditStudentNameActivity.class);
            device.type(R.id.name_et, "");
            device.clickText("保存");
            // A null here means saving an empty name sent nothing. Waiting only 300 ms keeps the
            // negative check short.
            assertNull(device.backend.await("/ajax/classeditstu.do", 300));
            device.type(R.id.name_et, "李晓明");
            device.clickText("保存");
            RecordedRequest edit = device.backend.await("/ajax/classeditstu.do", 2000);
            assertNotNull(device.backend.requests().toString(), edit);
            assertEquals("7001", edit.param("stuId"));
            assertEquals("李晓明", Device.param(edit, "stuname"));
            // A successful save closes the editor. The student page shows the new name and the
            // success toast.
            device.top(ShowStudentMessageActivity.class);
            assertEquals("李晓明", ((TextView) device.view(R.id.student_name)).getText().toString());
            assertEquals("修改成功", Device.toastText());
        }
    }

    @Test
    public void openingAParentsServiceByCode() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            openStudent(device);
            // The parent number 13900000003 from the student answer must be on screen before the
            // opening flow starts.
            assertTrue(device.shownText(), device.shownText().contains("13900000003"));
            device.clickText("开通");
            device.clickText("验证码开通");
            device.top(OpenServiceByCodeActivity.class);
            // Confirming with the code field still empty only shows the "请输入验证码" toast.
            device.clickText("确定");
            assertEquals("请输入验证码", Device.toastText());
            device.type(R.id.et_code, "4321");
            device.clickText("确定");
            RecordedRequest open = device.backend.await("/ajax/classktcon.do", 2000);
            assertNotNull(device.backend.requests().toString(), open);
            // conId 9001 is the parent's connector id from the student answer, and vcode is the
            // typed code.
            assertEquals("9001", open.param("conId"));
            assertEquals("4321", open.param("vcode"));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("开通成功", Device.toastText());
        }
    }

    @Test
    public void addingAParentAndAShortNumberRefused() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            openStudent(device);
            device.clickText("添加家长");
            device.top(ManagerFamilyMemberActivity.class);
            // A seven-digit number is refused locally with a toast, and no classaddcon request
            // follows within 200 ms.
            device.type(R.id.phone_num, "1390000");
            device.clickText("保存");
            assertEquals("请输入11位手机号码", Device.toastText());
            assertNull(device.backend.await("/ajax/classaddcon.do", 200));
            device.type(R.id.phone_num, "13900000005");
            device.clickText("保存");
            RecordedRequest add = device.backend.await("/ajax/classaddcon.do", 2000);
            assertNotNull(device.backend.requests().toString(), add);
            assertEquals("7001", add.param("stuId"));
            // relationid "1" is sent although no relation was picked. It is the same id that the
            // edit test gets after choosing "爸爸".
            assertEquals("1", add.param("relationid"));
            assertEquals("13900000005", Device.param(add, "mobile"));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("添加成功", Device.toastText());
        }
    }

    @Test
    public void aParentEditedThroughTheRowThatShowsTheRelation() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            openStudent(device);
            // The first click on "妈妈" opens that parent's editor. The second click, on the
            // relation label inside the editor, opens the relation chooser.
            device.clickText("妈妈");
            device.top(ManagerFamilyMemberActivity.class);
            device.clickText("妈妈");
            device.top(ChooseRelationShipInfoActivity.class);
            device.clickText("爸爸");
            device.top(ManagerFamilyMemberActivity.class);
            // The chosen relation is written back into the editor before saving.
            assertEquals("爸爸", ((TextView) device.view(R.id.relation_name)).getText().toString());
            device.clickText("保存");
            RecordedRequest edit = device.backend.await("/ajax/classeditcon.do", 2000);
            assertNotNull(device.backend.requests().toString(), edit);
            assertEquals("9001", edit.param("conId"));
            assertEquals("1", edit.param("relationid"));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("修改成功", Device.toastText());
        }
    }

    @Test
    public void removingAParent() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            openStudent(device);
            device.clickText("妈妈");
            // Removal asks for confirmation, so the request only goes out after "确定".
            device.clickText("删除");
            device.clickText("确定");
            RecordedRequest remove = device.backend.await("/ajax/classremovecon.do", 2000);
            assertNotNull(device.backend.requests().toString(), remove);
            assertEquals("9001", remove.param("conId"));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("删除成功", Device.toastText());
        }
    }

    @Test
    public void removingTheFourthParentBringsBackTheAddButton() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            // The answer key is host plus path plus ".json", the same form as the URL of
            // classstuget.do.
            String info = "tchs.schoolapp.example/ajax/classstuget.do.json";
            String parents = "{\"resultCode\": 1, \"data\": {\"studentId\": \"7001\", \"studentName\": \"李小明\", \"connectors\": [";
            String[] relations = {"妈妈", "爸爸", "爷爷", "奶奶"};
            // Builds four connectors, with the separator only between them. For example, i = 0
            // gives id 9001 for "妈妈" with mobile 13900000003, and i = 3 gives 9004 for "奶奶" with
            // 13900000006.
            for (int i = 0; i < relations.length; i++) {
                parents += (i > 0 ? ", " : "") + "{\"connectorId\": \"900" + (i + 1) + "\", \"connectorFlag\": \"0\", \"relationName\": \""
                        + relations[i] + "\", \"connectorMobile\": \"1390000000" + (i + 3) + "\"}";
            }
            device.answer(info, parents + "]}}");
            openStudent(device);
            // With four parents listed, the add-parent button is hidden.
            assertEquals(View.GONE, device.view(R.id.add_student).getVisibility());
            // The answer is swapped before deleting, so the reload after removal returns three
            // parents. lastIndexOf(", {") cuts off the last object, the "奶奶" entry 9004, and the
            // closing brackets are then added back.
            device.answer(info, parents.substring(0, parents.lastIndexOf(", {")) + "]}}");
            device.clickText("奶奶");
            device.clickText("删除");
            device.clickText("确定");
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ajax/classremovecon.do", 2000));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("删除成功", Device.toastText());
            // With three parents after the reload, the add-parent button is visible again.
            assertEquals(View.VISIBLE, device.view(R.id.add_student).getVisibility());
        }
    }

    @Test
    public void deletingAStudentAfterARefusal() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            String removeStudent = "tchs.schoolapp.example/ajax/classremovestu.do.json";
            // The first removal is refused with resultCode 0. Its resultMsg becomes the toast, and
            // the student page stays on top.
            device.answer(removeStudent, "{\"resultCode\": 0, \"resultMsg\": \"学生有未完成的业务\"}");
            openStudent(device);
            device.clickText("删除学生");
            device.clickText("确定");
            assertEquals("学生有未完成的业务", Device.toastText());
            device.top(ShowStudentMessageActivity.class);
            // The answer is switched to success before the second try. That try sends stuId 7001
            // and returns to the class list.
            device.answer(removeStudent, "{\"resultCode\": 1}");
            device.clickText("删除学生");
            device.clickText("确定");
            assertEquals("7001", device.backend.await("/ajax/classremovestu.do", 2000).param("stuId"));
            device.top(ManageClassMessageActivity.class);
        }
    }

    @Test
    public void aStudentsBasePhotoRetakenAndSent() throws Exception {
        try (Device device = Device.start("classmanager", "studentedit")) {
            // The camera, audio and storage permissions are granted up front, so the photo flow
            // does not stop at a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
            Camera.addBack();
            String info = "tchs.schoolapp.example/ajax/classstuget.do.json";
            // picFlag is filled in through %d. With 3 the page shows "已上传" and the photo flow
            // opens. With 1, after the upload, tapping "标准照" only shows the syncing toast.
            String taken = "{\"resultCode\": 1, \"data\": {\"studentId\": \"7001\", \"studentName\": \"李小明\", \"basicPicInfo\": "
                    + "{\"picFlag\": %d, \"picFileId\": \"f-1\", \"faceFlag\": 1, \"createtime\": \"2024-03-01 08:30:00\"}, \"connectors\": [{\"connectorId\": \"9001\"}]}}";
            device.answer(info, String.format(taken, 3));
            openStudent(device);
            assertEquals("已上传", ((TextView) device.view(R.id.tv_basic_photo)).getText().toString());
            device.clickText("标准照");
            device.clickText("同意");
            device.top(BasicPhotoActivity.class);
            // The createtime from the student answer is shown on the photo page.
            assertTrue(device.shownText(), device.shownText().contains("2024"));
            device.clickText("重新拍摄");
            device.top(CameraVideoActivity.class);
            Camera.takePhoto(device);
            device.top(BasicPhotoPreviewActivity.class);
            // The answer is switched before uploading, so the reload that follows a successful
            // upload sees picFlag 1.
            device.answer(info, String.format(taken, 1));
            device.clickText("确定上传");
            RecordedRequest upload = device.backend.await("/attend/stu/basicPicUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            assertEquals("7001", upload.param("stuId"));
            // imgFileId f-9 differs from picFileId f-1 in the student answer. The id of the newly
            // taken photo is sent, not the stored one.
            assertEquals("f-9", upload.param("imgFileId"));
            device.top(ShowStudentMessageActivity.class);
            assertEquals("照片上传成功", Device.toastText());
            device.clickText("标准照");
            assertEquals("学生数据同步中，暂不能上传", Device.toastText());
        }
    }
}
