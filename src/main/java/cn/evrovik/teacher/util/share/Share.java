/*
 * Opens the share menu either for a chat message's forwarded content or for fields the caller
 * supplies. Both share methods fill a fresh menu the same way: a default title when none is given,
 * the description as text or else the title or a default, and links with srcybtId set to the
 * logged-in user's account_id. The no-argument share reads from the ChatMessageBean given to the
 * two-argument constructor.
 */
package cn.evrovik.teacher.util.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import com.google.gson.Gson;

import java.util.HashMap;

public class Share implements PlatformActionListener {
    private Context context;
    private ChatMessageBean bean;
    /**
     * Parsed from the bean's transmitContent JSON by share() and kept after the call.
     */
    private PushXmlHandler.ItemStruct itemStruct;

    public Share(Context context, ChatMessageBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public Share(Context context) {
        this.context = context;

    }

    public void share() {
        Gson gson = new Gson();
        itemStruct = gson.fromJson(bean.transmitContent, PushXmlHandler.ItemStruct.class);

        // An empty Title picks defaults for both title and text; otherwise both equal Title, and a
        // non-empty Description later takes the place of the text.
        String title = TextUtils.isEmpty(itemStruct.Title) ? "学堂家" : itemStruct.Title;
        String text = TextUtils.isEmpty(itemStruct.Title) ? "学堂家内容分享" : itemStruct.Title;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        // The account id is appended after an ampersand, so Url must already carry a query string,
        // e.g. page?id=5 becomes page?id=5&srcybtId= followed by the account id.
        oks.setTitleUrl(itemStruct.Url + "&srcybtId=" +UserMethod.getLoginUser().account_id);  //标题的超链接
        oks.setText(!TextUtils.isEmpty(itemStruct.Description) ? itemStruct.Description : text);
        oks.setImageUrl(itemStruct.PicUrl);
        oks.setUrl(itemStruct.Url + "&srcybtId=" +UserMethod.getLoginUser().account_id);
        oks.setSite("学堂家");
        oks.setSiteUrl("http://www.eduhost.example");
        // 启动分享菜单
        oks.show(context);
    }

    /**
     * Builds the same menu from plain arguments and can be used with the context-only constructor;
     * url likewise needs an existing query string.
     */
    public void share(String title,String url,String Description,String PicUrl) {

        String title1 = TextUtils.isEmpty(title) ? "学堂家" : title;
        String text = TextUtils.isEmpty(title) ? "学堂家内容分享" : title;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title1);
        oks.setTitleUrl(url + "&srcybtId=" +UserMethod.getLoginUser().account_id);  //标题的超链接
        oks.setText(!TextUtils.isEmpty(Description) ? Description : text);
        oks.setImageUrl(PicUrl);
        oks.setUrl(url + "&srcybtId=" +UserMethod.getLoginUser().account_id);
        oks.setSite("学堂家");
        oks.setSiteUrl("http://www.eduhost.example");
        // 启动分享菜单
        oks.show(context);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
