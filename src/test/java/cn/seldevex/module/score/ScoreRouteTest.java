/*
 * Checks that ARouter resolves a score path to ScoreActivity and that an unknown path starts
 * nothing.
 */
package cn.seldevex.module.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.seldevex.commonlib.base.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScoreRouteTest {

    /**
     * A bare Activity is used as the navigation context. The looper is idled so any posted start
     * runs, then the next intent Robolectric recorded is returned, or null when none was started.
     */
    private Intent navigate(String path) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(path).navigation(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void scorePathStartsScoreActivity() {
        assertEquals(ScoreActivity.class.getName(), navigate("/score/ScoreActivity").getComponent().getClassName());
    }

    @Test
    public void unknownPathStartsNothing() {
        // Null here means ARouter started no activity for the path.
        assertNull(navigate("/score/NoSuchScreen"));
    }
}
