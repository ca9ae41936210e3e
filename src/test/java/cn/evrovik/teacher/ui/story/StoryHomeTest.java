/*
 * Covers the Stories tab's home and the story search in four independent tests, each starting its
 * own Device session and logging in before tapping the tab. The home test opens a series, comes
 * back, scrolls the home list to its end and opens a topic. Another test answers the series
 * request with resultCode 0 and checks that the page stays open and its header still collapses.
 * The search test checks that a blank word sends nothing, and the interests test checks that an
 * empty selection saves nothing before one interest is saved.
 */
package cn.evrovik.teacher.ui.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.story.activity.HobbiesSettingActivity;
import cn.evrovik.teacher.ui.story.activity.StorySearchActivity;
import cn.evrovik.teacher.ui.story.activity.StorySearchResultActivity;
import cn.evrovik.teacher.ui.story.activity.StorySeriesInfoActivity;
import cn.evrovik.teacher.ui.story.activity.StoryTopicDetailActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** The Stories tab's home (sections, a series, a topic) and the story search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoryHomeTest {

    @Test
    public void storiesTabShowsTheHomeAndOpensASeriesAndATopic() throws Exception {
        try (Device device = Device.start("story")) {
            device.logIn();
            device.clickText("故事");
            String home = device.shownText();
            assertTrue(home, home.contains("睡前故事") && home.contains("小熊过河"));

            // The series row opens its page, which must request seriesinfo for ser1.
            device.clickRow("童话系列");
            device.top(StorySeriesInfoActivity.class);
            RecordedRequest series = device.backend.await("/gsw/seriesinfo.do", 3000);
            assertNotNull(device.backend.requests().toString(), series);
            assertEquals("ser1", series.param("seriesId"));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));
            // Going back returns to the home so its list can be scrolled next.
            device.top().onBackPressed();
            device.settle();

            RecyclerView list = device.view(R.id.story_home_recycle);
            // Scrolling to the last adapter position lays out the rows near the end, where the
            // topic row sits, before it is clicked.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            device.settle();
            device.clickRow("恐龙专题");
            device.top(StoryTopicDetailActivity.class);
            RecordedRequest topic = device.backend.await("/gsw/topicinfo.do", 3000);
            assertNotNull(device.backend.requests().toString(), topic);
            assertEquals("t1", topic.param("topicId"));
        }
    }

    /** A series the server cannot give stays open, and its header still folds away when scrolled. */
    @Test
    public void aSeriesThatDoesNotLoadStillFoldsItsHeader() throws Exception {
        try (Device device = Device.start("story")) {
            // The canned seriesinfo answer is replaced before login with resultCode 0 and a
            // message, so the page gets a reply without a series.
            device.answer("tchs.schoolapp.example/gsw/seriesinfo.do.json", "{\"resultCode\":0,\"resultMsg\":\"系列已下架\"}");
            device.logIn();
            device.clickText("故事");
            device.clickRow("童话系列");
            device.top(StorySeriesInfoActivity.class);
            assertNotNull(device.backend.requests().toString(), device.backend.await("/gsw/seriesinfo.do", 3000));
            device.settle();

            AppBarLayout header = device.view(R.id.toppic_detail_app_bar_layout);
            // Collapses the header without animation, so one settle is enough for its position to
            // be final.
            header.setExpanded(false, false);
            device.settle();
            // Fully collapsed, the app bar's top equals minus its total scroll range; for example,
            // a 200 px range leaves it at -200.
            assertEquals(-header.getTotalScrollRange(), header.getTop());
            // The series page must still be on top, not closed by the load that gave no series.
            device.top(StorySeriesInfoActivity.class);
        }
    }

    @Test
    public void searchSendsTheWordAndShowsTheResultsButOffersNoSearchOfABlankWord() throws Exception {
        try (Device device = Device.start("story")) {
            device.logIn();
            device.clickText("故事");
            device.clickText("睡前故事"); // the search entry shows the suggested word
            device.top(StorySearchActivity.class);
            // A blank word takes the search button away and shows the way back instead.
            device.type(R.id.search_edit, " ");
            assertNull(device.shownText(), device.find("搜索"));
            assertNotNull(device.shownText(), device.find("返回"));
            // A 300 ms wait must see no searchlist request for the blank word.
            assertNull(device.backend.await("/gsw/searchlist.do", 300));

            device.type(R.id.search_edit, "小熊");
            device.clickText("搜索");
            RecordedRequest search = device.backend.await("/gsw/searchlist.do", 3000);
            assertNotNull(device.backend.requests().toString(), search);
            // The keyword arrives URL-encoded as UTF-8, so it is decoded before it is compared.
            assertEquals("小熊", java.net.URLDecoder.decode(search.param("keyword"), "UTF-8"));
            device.top(StorySearchResultActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("小熊过河"));
        }
    }

    /** Interests set from the home's "guess you like" section, which is then reloaded. */
    @Test
    public void interestsAreSavedAndTheLikedStoriesReloaded() throws Exception {
        try (Device device = Device.start("story")) {
            device.logIn();
            device.clickText("故事");
            RecyclerView list = device.view(R.id.story_home_recycle);
            // The section with the set-interests button is reached by scrolling the home list to
            // its last item.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            device.settle();
            device.clickText("设置兴趣");
            device.top(HobbiesSettingActivity.class);
            // Saving with nothing chosen must send no mywordsub request within 300 ms.
            device.clickText("保存");
            assertNull(device.backend.await("/gsw/mywordsub.do", 300));
            device.clickText("童话");
            device.clickText("保存");
            RecordedRequest save = device.backend.await("/gsw/mywordsub.do", 3000);
            assertNotNull(device.backend.requests().toString(), save);
            // Only the chosen interest is sent, as wordids w2. Afterwards the liked stories must
            // be requested again.
            assertEquals("w2", save.param("wordids"));
            assertNotNull(device.backend.await("/gsw/storymylike.do", 3000));
        }
    }
}
