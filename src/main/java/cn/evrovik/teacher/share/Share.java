/*
 * Opens the ShareSDK one-key share panel in two ways. share() parses the chat message's
 * transmitContent JSON into a PushXmlHandler.ItemStruct, while share(Title, Url, Description,
 * PicUrl) takes the same four values directly. Both paths use the URL as the title link and as the
 * content link, and both fix the site name and site URL. share() needs the constructor that takes
 * a ChatMessageBean, because the context-only constructor leaves bean null, which suits only the
 * four-argument form. The PlatformActionListener callbacks are empty.
 */
package cn.evrovik.teacher.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;

import com.google.gson.Gson;

import java.util.HashMap;

public class Share implements PlatformActionListener {
    private Context context;
    private ChatMessageBean bean;
    /**
     * Holds the struct parsed by the last share() call.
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
        ShareSDK.initSDK(context);
        Gson gson = new Gson();
        // Gson maps JSON keys to the ItemStruct fields by name. Missing keys leave a field null,
        // and a null or empty transmitContent yields a null struct, which makes the next lines
        // throw.
        itemStruct = gson.fromJson(bean.transmitContent, PushXmlHandler.ItemStruct.class);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(itemStruct.Title);
        oks.setTitleUrl(itemStruct.Url);
        oks.setText(itemStruct.Description);
        oks.setImageUrl(itemStruct.PicUrl);
        oks.setUrl(itemStruct.Url);
        oks.setSite("示例应用");
        oks.setSiteUrl("http://www.shareapp.example");
        oks.show(context);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    public void share(
            String Title,
            String Url,
            String Description,
            String PicUrl) {
        // Needs only the context, so it works with either constructor. Any argument may be null
        // and is passed on as is.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(Title);
        oks.setTitleUrl(Url);
        oks.setText(Description);
        oks.setImageUrl(PicUrl);
        oks.setUrl(Url);
        oks.setSite("示例应用");
        oks.setSiteUrl("http://www.shareapp.example");
        oks.show(context);
    }
}
