package cn.seldevex.module.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.seldevex.commonlib.base.BaseApplication;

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
        FormEditActivity activity = Robolectric.buildActivity(FormEditActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.title_edt)).setText(title);
        activity.findViewById(R.id.form_pub_next_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void formWithoutTitleIsRefused() {
        assertNull(nextStep(""));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formWithEmptyQuestionIsRefused() {
        assertNull(nextStep("Trip consent"));
        assertEquals("问题不能为空，请输入", ShadowToast.getTextOfLatestToast());
    }
}
