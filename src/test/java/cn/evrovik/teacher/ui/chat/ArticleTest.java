/*
 * Opens a service account's history article from the Me tab and checks what the article screen
 * loads and sends. openArticle walks the screens, waiting for each list request and settling
 * before clicking the next row. menu opens the "更多" popup and clicks entries by their text, and
 * followLinks checks the web view client's link rule. followLinks is public static and can be
 * called from other classes. A favourite failure is forced with a 500 ".headers" file, which is
 * then deleted so the retry gets the normal answer.
 */
package cn.evrovik.teacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstHisMsgActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneShareActivity;
import host.Device;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** An article of a service account's history is read, favourited and sent on to a class circle and a chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleTest {

    @Test
    public void anArticleIsReadAndFavouritedAndAFailedFavourSaysSo() throws Exception {
        try (Device device = Device.start("chat")) {
            FirstParentsNewsInfoActivity article = openArticle(device);
            // The web view loads the article address with the article id, the app type, the user
            // id and the token as query parameters.
            assertEquals("http://dyfm.schoolapp.example/article.do?id=a7&app_type=0&uid=10001&token=test-token-0001",
                    shadowOf((android.webkit.WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());

            device.answer("tchs.schoolapp.example/ajax/addFavorite.do.json.headers", "Status: 500");
            menu(device, "收藏");
            assertNotNull(device.backend.await("/ajax/addFavorite.do", 2000));
            device.settle();
            assertEquals("收藏失败", Device.toastText());

            // Deleting the headers file removes the failure, so the retry succeeds.
            new File(device.data, "tchs.schoolapp.example/ajax/addFavorite.do.json.headers").delete();
            // Clearing the recorded requests keeps the failed request from being what the next
            // await returns.
            device.backend.clearRequests();
            menu(device, "收藏");
            RecordedRequest favor = device.backend.await("/ajax/addFavorite.do", 2000);
            // An article favourite is message type 6, with the article id as the resource and the
            // service account as mpId 2.
            assertEquals("6", favor.param("msgType"));
            assertEquals("a7", favor.param("msgResourceId"));
            assertEquals("2", favor.param("mpId"));
            device.settle();
            assertEquals("收藏成功", Device.toastText());
        }
    }

    @Test
    public void anArticleIsSentOnToAClassCircleAndToAChat() throws Exception {
        try (Device device = Device.start("chat")) {
            openArticle(device);
            menu(device, "转发到班级圈");
            device.clickText("一年级1班");
            device.top(ClasszoneShareActivity.class);
            device.type(R.id.et_msg_content, "值得一读");
            device.clickText("发送");
            RecordedRequest shared = device.backend.await("/ajax/q/quanurlshare.do", 2000);
            assertNotNull(device.backend.requests().toString(), shared);
            // The circle share names the picked class by qid 301 and the article by its id.
            assertEquals("301", shared.param("qid"));
            assertEquals("a7", shared.param("articleId"));
            // settle lets the share's response be handled before the menu is opened again.
            device.settle();

            menu(device, "转发到聊天");
            device.top(TransmitOrginalChatListActivity.class);
            device.clickText("创建新聊天");
            // The contact picker steps are shared with ChatMessageTest, which is in the same
            // package.
            ChatMessageTest.pickContact(device, "一年级1班", "李小明妈妈");
            device.top(ChatActivity.class);
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 2000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("20001", Device.param(sent, "toUid"));
            // The forwarded chat message keeps the article's type 6 and points to the article by
            // sourceId.
            assertEquals("6", sent.param("msgType"));
            assertEquals("a7", sent.param("sourceId"));
        }
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInTheArticle() throws Exception {
        try (Device device = Device.start("chat")) {
            // The own-site link is another article, a8, of the same site.
            followLinks(openArticle(device).findViewById(R.id.webview), "http://dyfm.schoolapp.example/article.do?id=a8");
            PushXmlHandler.ItemStruct item = new PushXmlHandler.ItemStruct();
            item.Url = "http://dyfm.schoolapp.example/article.do?id=a7";
            // The older article activity in the firstparent package takes its address from an
            // ItemStruct in the "dataj" extra, and must keep the same link rule.
            Activity older = device.start(new Intent(RuntimeEnvironment.getApplication(),
                    cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity.class).putExtra("dataj", item));
            followLinks(older.findViewById(R.id.webview), "http://dyfm.schoolapp.example/article.do?id=a8");
        }
    }

    /** A link of the article's own site stays in the page; one to another site goes to the browser. */
    public static void followLinks(WebView web, String own) {
        // The own-site link goes first, so the second check can tell that the other-site link did
        // not replace the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page.html");
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        // The other-site link has to start an ACTION_VIEW activity for exactly that address.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page.html", browser.getDataString());
    }

    /** Me → service accounts → the account → its settings → its history → the article's title. */
    private static FirstParentsNewsInfoActivity openArticle(Device device) throws InterruptedException {
        device.logIn();
        device.clickText("我的");
        device.clickText("服务号");
        // The waits are not asserted; they hold until each list is fetched, and settle then fills
        // it before a row is clicked.
        device.backend.await("/appajax/mpList.do", 2000);
        device.settle();
        device.clickRow("第一父母");
        device.clickText("设置");
        device.backend.await("/appajax/mpInfo.do", 2000);
        device.settle();
        device.clickText("查看历史消息");
        device.top(FirstHisMsgActivity.class);
        device.backend.await("/appajax/receivedMpMsgList.do", 2000);
        device.settle();
        device.clickText("秋季育儿指南");
        return device.top(FirstParentsNewsInfoActivity.class);
    }

    /** Opens the article's menu (top right) and picks this entry. */
    private static void menu(Device device, String entry) {
        device.clickText("更多");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = menu.getContentView().findViewById(R.id.popup_menu_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are compared as the entry text, and every matching position is clicked
            // with a null view and the position as id.
            if (entry.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        device.settle();
    }
}
