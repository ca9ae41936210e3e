/*
 * Checks that the single banner article served on the Home tab can be tapped and opens in the
 * article screen, which shows its title and loads its page in a WebView.
 */
package cn.evrovik.teacher.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Home tab's banner articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeBannerTest {

    @Test
    public void bannerArticleOpensInTheArticleScreen() throws Exception {
        try (Device device = Device.start("home")) {
            device.logIn();
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ajax/adspotlist.do", 2000));
            ViewGroup banner = device.view(R.id.top_banner);
            ViewPager pages = null;
            // The banner view keeps its ViewPager among other children; the loop stops at the
            // first ViewPager it finds and leaves pages null when there is none.
            for (int i = 0; i < banner.getChildCount() && pages == null; i++) {
                pages = banner.getChildAt(i) instanceof ViewPager ? (ViewPager) banner.getChildAt(i) : null;
            }
            // Exactly one banner article is served, so the pager holds one page and its first
            // child is that page.
            assertEquals(1, pages.getAdapter().getCount());
            device.click(pages.getChildAt(0));

            FirstParentsNewsInfoActivity article = device.top(FirstParentsNewsInfoActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("精彩活动"));
            WebView web = article.findViewById(R.id.webview);
            // The article screen must load the article's own address in its WebView.
            assertEquals("https://tchs.schoolapp.example/article/1.html", shadowOf(web).getLastLoadedUrl());
        }
    }
}
