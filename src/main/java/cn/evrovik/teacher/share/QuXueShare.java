/*
 * Opens the ShareSDK one-key share panel for an activity detail. The title comes from the activity
 * name, the text from its description and the image from its cover URL, while the title link,
 * content link, site name and site URL are fixed. The PlatformActionListener callbacks are all
 * empty.
 */
package cn.evrovik.teacher.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.evrovik.teacher.bean.QxActivityDetail;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 趣学活动的分享
 */
public class QuXueShare implements PlatformActionListener {

    /**
     * activityInfo must not be null. Its getters supply the title, text and image URL.
     */
    public void share(Context context, QxActivityDetail activityInfo) {
        // ShareSDK is initialised before the OnekeyShare panel is built and shown.
        ShareSDK.initSDK(context);
        new Gson();
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on through an installed platform client while authorising.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(activityInfo.getActivityName());
        oks.setTitleUrl("http://m.shareapp.example");
        oks.setText(activityInfo.getDescript());
        oks.setImageUrl(activityInfo.getCoverImgUrl());
        oks.setUrl("http://m.shareapp.example");
        oks.setSite("示例应用");
        oks.setSiteUrl("http://m.shareapp.example");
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
}
