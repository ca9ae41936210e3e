/*
 * Drives the Me tab of a logged-in user through favourites, the level page and the rankings on a
 * Robolectric device. Each test opens its own Device in try-with-resources, so the device is
 * closed when the test ends. Where a test needs a different backend answer, it stages it with
 * device.answer before the screen that requests it opens. The test then walks the UI by visible
 * text, waits for the recorded request with backend.await, and checks both the request's
 * parameters and what the screen shows. The favourites tests count list requests: one on opening,
 * and a second only after a delete whose answer could be read.
 */
package cn.evrovik.teacher.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.user.activity.FavorMainActivity;
import cn.evrovik.teacher.ui.user.activity.LevelRankActivity02;
import cn.evrovik.teacher.ui.user.activity.MyLevelActivity;
import cn.evrovik.teacher.ui.user.activity.RankUserDetailActivity;
import cn.evrovik.teacher.ui.user.adapter.RankOrgDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Favourites, my level and the ranking, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavorAndRankTest {

    /**
     * Host and path prefix for staged answers. The endpoint file name is appended to it, ending in
     * ".json" for a body or ".json.headers" for a status line.
     */
    private static final String AJAX = "tchs.schoolapp.example/ajax/";

    /** A long press on a row's text, as a finger: the text or the nearest parent that takes it. */
    private static void longPress(View view) {
        // Tries the view and then each parent in turn. The loop ends only when some view consumes
        // the long click, which mirrors a finger landing on the row's text.
        while (!view.performLongClick()) {
            view = (View) view.getParent();
        }
    }

    /**
     * The first load uses the default answers, which must show both the favourite text and the
     * teacher's name before anything is deleted.
     */
    @Test
    public void aFavouriteIsListedAndDeleted() throws Exception {
        try (Device device = Device.start("user")) {
            device.logIn();
            device.clickText("我的");
            device.clickText("我的收藏");
            device.top(FavorMainActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("明天带水彩笔") && device.shownText().contains("李老师"));

            // Staged after the first load and before the delete, so only the reload that follows
            // the delete gets an empty data array.
            device.answer(AJAX + "msgFavList.do.json", "{\"resultCode\":1,\"data\":[]}");
            longPress(device.find("明天带水彩笔"));
            device.settle();
            device.clickText("删除");
            // The delete request must carry the long-pressed row's id, fav-7, as favouriteId.
            assertEquals("fav-7", device.backend.await("/ajax/cancelFavorite.do", 1000).param("favouriteId"));
            device.settle();
            FavorMainActivity favor = device.top(FavorMainActivity.class);
            assertEquals(2, device.backend.requests("/ajax/msgFavList.do").size()); // reloaded after the delete
            // With the reload answering an empty array, the list inside the pull-to-refresh
            // wrapper is hidden rather than left showing the deleted row.
            assertEquals(View.GONE, ((PullToRefreshListView) favor.findViewById(R.id.favor_list)).getRefreshableView().getVisibility());
        }
    }

    @Test
    public void anEmptyAnswerToADeleteKeepsTheList() throws Exception {
        try (Device device = Device.start("user")) {
            // The empty body for the delete is staged before login, so it is already in place when
            // the only delete call is made.
            device.answer(AJAX + "cancelFavorite.do.json", "");
            device.logIn();
            device.clickText("我的");
            device.clickText("我的收藏");
            device.top(FavorMainActivity.class);
            longPress(device.find("明天带水彩笔"));
            device.settle();
            device.clickText("删除");
            assertNotNull(device.backend.await("/ajax/cancelFavorite.do", 1000));
            device.settle();
            device.top(FavorMainActivity.class);
            assertEquals(1, device.backend.requests("/ajax/msgFavList.do").size()); // no reload
            // The row is still shown after a delete answer that could not be read.
            assertTrue(device.shownText(), device.shownText().contains("明天带水彩笔"));
        }
    }

    @Test
    public void aFailedFavouriteListSaysSo() throws Exception {
        try (Device device = Device.start("user")) {
            // The ".headers" answer supplies a status line, so the list request gets HTTP 500 and
            // the screen reports the failure as a toast.
            device.answer(AJAX + "msgFavList.do.json.headers", "Status: 500");
            device.logIn();
            device.clickText("我的");
            device.clickText("我的收藏");
            assertEquals("获取失败", Device.toastText());
        }
    }

    @Test
    public void myLevelPageIsLoadedForTheUser() throws Exception {
        try (Device device = Device.start("user")) {
            device.logIn();
            device.clickText("我的");
            device.clickText("我的等级");
            MyLevelActivity level = device.top(MyLevelActivity.class);
            // The level page is a WebView. Its shadow records the last URL passed to it, and the
            // test reads that URL instead of rendering the page.
            String url = shadowOf((WebView) level.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(url, url.contains("/ajax/mypointsLevel.do?uid="));
        }
    }

    @Test
    public void myLevelPageCarriesTheTokenOverHttps() throws Exception {
        try (Device device = Device.start("user")) {
            device.logIn();
            device.clickText("我的");
            device.clickText("我的等级");
            String url = shadowOf((WebView) device.top(MyLevelActivity.class).findViewById(R.id.webview)).getLastLoadedUrl();
            // Beyond the path, the URL must use https on the API host and carry both the uid and a
            // token query parameter.
            assertTrue(url, url.startsWith("https://api.edu-app.example/ajax/mypointsLevel.do?uid=") && url.contains("&token="));
        }
    }

    @Test
    public void theWeeklyRankingOpensATeachersDetail() throws Exception {
        try (Device device = Device.start("user")) {
            device.logIn();
            device.clickText("我的");
            device.clickText("排行榜");
            device.top(LevelRankActivity02.class);
            // Waiting for the ranking list request ensures its rows exist before a teacher's name
            // is tapped.
            assertNotNull(device.backend.await("/ajax/pointsrankinglist.do", 1000));
            device.clickText("李老师");
            device.top(RankUserDetailActivity.class);
            // Opening a teacher's detail requests teaRank.do with that teacher's user_id, u-7. The
            // week and place texts checked next come from that detail answer.
            assertEquals("u-7", device.backend.await("/ajax/teaRank.do", 1000).param("user_id"));
            String shown = device.shownText();
            assertTrue(shown, shown.contains("第18周") && shown.contains("第1名"));
        }
    }

    @Test
    public void aRefusedRankingShowsTheServersMessage() throws Exception {
        try (Device device = Device.start("user")) {
            // resultCode 0 marks a refusal, and the screen shows resultMsg unchanged as the toast.
            device.answer(AJAX + "pointsrankinglist.do.json", "{\"resultCode\":0,\"resultMsg\":\"排行榜统计中\"}");
            device.logIn();
            device.clickText("我的");
            device.clickText("排行榜");
            assertEquals("排行榜统计中", Device.toastText());
        }
    }

    @Test
    public void anEmptySchoolDetailKeepsTheScreen() throws Exception {
        try (Device device = Device.start("user")) {
            device.answer(AJAX + "orgRank.do.json", "");
            device.logIn();
            device.clickText("我的");
            device.clickText("排行榜");
            // Switches to the school weekly tab before a school row can be tapped.
            device.clickText("学校周榜");
            device.clickText("第二小学");
            device.top(RankOrgDetailActivity.class);
            // A school detail is requested by org_id, 502 for this row. The empty answer must not
            // close the detail screen, which is checked again after settling.
            assertEquals("502", device.backend.await("/ajax/orgRank.do", 1000).param("org_id"));
            device.settle();
            device.top(RankOrgDetailActivity.class);
        }
    }
}
