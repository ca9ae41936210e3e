/*
 * Tests the form editor by building FormEditActivity directly with Robolectric rather than walking
 * from login. It covers a missing title, an empty question, and copying a location question
 * through two list dialogs. After each click the main looper is idled by hand, because toasts,
 * dialogs and started screens appear only once posted work has run. The choose helper finds a
 * dialog fragment by its tag, scrolls its list to the end, and taps the row showing a given text.
 */
package cn.seldevex.module.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.module.form.view.FormQuestionEditPositionView;

import host.Device;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FormEditActivityTest {

    /** Opens a new form, types the title and taps the publish step; returns the screen it started, if any. */
    private Object nextStep(String title) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the title is typed.
        FormEditActivity activity = Robolectric.buildActivity(FormEditActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.title_edt)).setText(title);
        activity.findViewById(R.id.form_pub_next_tv).performClick();
        // Runs posted main-thread work, so a toast or started screen from the click is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The result is null when no screen was started, which is what the refusal tests expect.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void formWithoutTitleIsRefused() {
        assertNull(nextStep(""));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formWithEmptyQuestionIsRefused() {
        // A titled new form still holds an empty question, so it is refused with the question
        // message instead.
        assertNull(nextStep("Trip consent"));
        assertEquals("问题不能为空，请输入", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls the list dialog shown under this tag to its end and taps the row showing this text. */
    private static void choose(FormEditActivity activity, String tag, String text) {
        // Lets 500 ms of looper time pass, so the dialog fragment is shown and has a window before
        // it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Scrolling to the last item lays out rows near the end, so a row there can be found by
        // its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = Device.find(dialog, text);
        // The text view itself may not be clickable, so the loop climbs to the first parent that
        // handles the tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiedLocationQuestionKeepsItsText() {
        FormEditActivity activity = Robolectric.buildActivity(FormEditActivity.class).setup().get();
        LinearLayout questions = activity.findViewById(R.id.form_edit_question_ll);
        activity.findViewById(R.id.form_add_question_tv).performClick();
        choose(activity, "form_choose_question", "当前地点");
        // The location question just added is the last child of the question list.
        FormQuestionEditPositionView location = (FormQuestionEditPositionView) questions.getChildAt(questions.getChildCount() - 1);
        location.getQuestionEdt().setText("Where are you?");
        location.findViewById(R.id.form_more_iv).performClick();
        choose(activity, "form_choose_more", "复制");
        // The count has grown by two from the form's single starting question, one for the added
        // question and one for its copy. The copy sits at index 2.
        assertEquals(3, questions.getChildCount());
        assertEquals("Where are you?", ((FormQuestionEditPositionView) questions.getChildAt(2)).getEditTextStr());
    }
}
