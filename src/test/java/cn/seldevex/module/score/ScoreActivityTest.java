/*
 * Checks the score list screen against canned backend answers from src/test/resources folders. The
 * screen is started directly, without going through the app's start. Each test calls open, which
 * starts a BackendServer on one data folder and builds ScoreActivity. It then drives the main
 * looper until the list request has been answered. Assertions then search the window's view tree
 * for shown text, a Toast or the empty view.
 */
package cn.seldevex.module.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.view.empty.ItemEmptyView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScoreActivityTest {

    /**
     * Path of the list request that open waits for before the screen is inspected.
     */
    private static final String LIST = "/app/scm/schlist.do";

    /**
     * Set by open for each test and stopped after it; it stays null when BackendServer.start
     * throws, hence the null check on stop.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the screen on the data folder and runs the main looper until the list request has been answered. */
    private ScoreActivity open(String data) throws Exception {
        // The server answers from the folder's files, so the folder name alone picks between a
        // filled list and an error.
        server = BackendServer.start(new File("src/test/resources/" + data));
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        RecordedRequest sent = null;
        long end = System.currentTimeMillis() + 20000;
        // Idling the looper lets the activity send its request, then await waits up to 50 ms for
        // it, repeated for at most 20 s in all.
        while (sent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sent = server.await(LIST, 50);
        }
        assertNotNull("no score list request", sent);
        // The value is compared through String.valueOf, so the expected text is the bracketed form
        // that value prints as.
        assertEquals("[org-7]", String.valueOf(sent.params().get("orgId")));
        // Twenty rounds of 50 ms sleep and idle, about 1 s, give the answer time to come back and
        // be posted to the main thread before the test looks at the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Depth-first search for a TextView whose text equals this one exactly; contentEquals also
     * matches styled CharSequences. A hidden match returns false and the search goes on with later
     * siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ItemEmptyView shownEmptyView(View view) {
        // The first shown ItemEmptyView in depth-first order wins; null when none is shown.
        if (view instanceof ItemEmptyView && view.isShown()) {
            return (ItemEmptyView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ItemEmptyView found = shownEmptyView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheFirstSchoolsScores() throws Exception {
        ScoreActivity activity = open("score-list");
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "Midterm Maths"));
        assertTrue(shows(root, "Hill School"));
    }

    @Test
    public void failedListShowsNetworkErrorViewAndMessage() throws Exception {
        // The error folder's answer must produce both the toast and the network-error picture on
        // the shown empty view.
        ScoreActivity activity = open("score-error");
        assertEquals("网络问题", ShadowToast.getTextOfLatestToast());
        ImageView image = shownEmptyView(activity.getWindow().getDecorView()).findViewById(R.id.imageView);
        assertEquals(R.mipmap.network_error_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
