/*
 * Covers filling in a form the user received, starting from the forms home. The cases are a first
 * fill, a required answer left empty, editing a form already filled, and a daily form not yet
 * started. Device.start("form-fill") selects a set of backend answers, and single tests replace
 * the received list with device.answer before logging in. openReceivedForm takes the default
 * received form 41 to its info screen and waits until its question shows, so the tests can type
 * straight into the answer field.
 */
package cn.seldevex.module.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.evrovik.teacher.R;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** From the app's start: Home "ybt_form" → a form I received → fill it in and send it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FormFillTest {

    private static void openReceivedForm(Device device) throws InterruptedException {
        device.logIn();
        device.clickText("智慧表单");
        device.top(FormActivity.class);
        device.clickText("立即填表");
        device.top(FormInfoActivity.class);
        // The info screen must request survey 41. Settling after the await lets the answer render
        // before the question text is checked.
        assertEquals("41", device.backend.await("/survey/surveyInfo.do", 2000).param("surveyId"));
        device.settle();
        assertTrue(device.shownText(), device.shownText().contains("Who collects the child?"));
    }

    @Test
    public void receivedFormIsFilledInAndSent() throws Exception {
        try (Device device = Device.start("form-fill")) {
            openReceivedForm(device);
            device.type(R.id.answer_edt, "Grandma");
            device.clickText("提交");
            RecordedRequest commit = device.backend.await("/survey/saveSurveyAnswer.do", 3000);
            // If the save never arrives within 3000 ms, the assertion message lists every recorded
            // request.
            assertNotNull(device.backend.requests().toString(), commit);
            assertEquals("41", commit.param("surveyId"));
            // The answers parameter must contain both 301 and the typed text.
            assertTrue(commit.param("answers"), commit.param("answers").contains("301") && commit.param("answers").contains("Grandma"));
            assertEquals("已完成填表", Device.toastText());
            // After a successful send, the forms home is on top again.
            device.top(FormActivity.class);
        }
    }

    @Test
    public void requiredQuestionLeftEmptyIsRefused() throws Exception {
        try (Device device = Device.start("form-fill")) {
            openReceivedForm(device);
            device.clickText("提交");
            assertEquals("请进行第1题填写,此题为必填项", Device.toastText());
            // A 300 ms await that returns null shows that no save was sent for the empty answer.
            assertNull(device.backend.await("/survey/saveSurveyAnswer.do", 300));
        }
    }

    @Test
    public void filledFormIsChangedAndSentAgain() throws Exception {
        try (Device device = Device.start("form-fill")) {
            // submitStatus 1 lists form 41 under filled forms. Its destUserId 9 is what
            // filledAnswerInfo is later asked for as userId.
            device.answer("api.service.example/survey/receiveList.do.json", "{\"resultCode\":1,\"data\":{\"surveys\":[{\"surveyId\":41,"
                    + "\"destUserId\":9,\"title\":\"Trip consent\",\"type\":0,\"status\":2,\"submitStatus\":1,\"endTime\":4102444800000}]}}");
            device.logIn();
            device.clickText("智慧表单");
            device.clickText("已填表");
            device.top(FormFilledActivity.class);
            assertEquals("9", device.backend.await("/survey/filledAnswerInfo.do", 2000).param("userId"));
            device.settle();
            device.clickText("修改");
            // Clearing the answer and resubmitting must hit the same required-answer check as a
            // first fill.
            device.type(R.id.answer_edt, "");
            device.clickText("重新提交");
            assertEquals("请进行第1题填写,此题为必填项", Device.toastText());
            device.type(R.id.answer_edt, "Grandpa");
            device.clickText("重新提交");
            RecordedRequest commit = device.backend.await("/survey/saveSurveyAnswer.do", 3000);
            assertNotNull(device.backend.requests().toString(), commit);
            assertTrue(commit.param("answers"), commit.param("answers").contains("301") && commit.param("answers").contains("Grandpa"));
            assertEquals("已完成填表", Device.toastText());
        }
    }

    @Test
    public void receivedDailyFormNotYetStartedOpensItsSchedule() throws Exception {
        try (Device device = Device.start("form-fill")) {
            // type 1 with status 1 and submitStatus 0 makes a daily form. Tapping its publisher
            // line opens the schedule screen rather than the fill screen.
            device.answer("api.service.example/survey/receiveList.do.json", "{\"resultCode\":1,\"data\":{\"surveys\":[{\"surveyGroupId\":8,\"surveyId\":50,"
                    + "\"destUserId\":9,\"title\":\"Reading\",\"userName\":\"Ms Wang\",\"type\":1,\"status\":1,\"submitStatus\":0,\"endTime\":4102444800000}]}}");
            device.logIn();
            device.clickText("智慧表单");
            device.top(FormActivity.class);
            device.clickText("发布人：Ms Wang");
            device.top(FormReceivedScheduleActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("Reading") && device.shownText().contains("发布人：Ms Wang"));
        }
    }
}
