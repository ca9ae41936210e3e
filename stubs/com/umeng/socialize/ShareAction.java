// Stand-in for Umeng share: share() opens Android's share sheet (ACTION_SEND) with the web link's
// title, description and URL, and reports start, then result or error, to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        try {
            if (web == null) {
                throw new IllegalStateException("nothing to share");
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (!TextUtils.isEmpty(web.getTitle())) {
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            }
            StringBuilder body = new StringBuilder();
            // Only text goes out: the UMWeb thumbnail is never attached, whereas Umeng passes it
            // to the target platform.
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
                if (!TextUtils.isEmpty(part)) {
                    if (body.length() > 0) {
                        body.append('\n');
                    }
                    body.append(part);
                }
            }
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
            activity.startActivity(Intent.createChooser(send, platform != null ? platform.name() : null));
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        // Unlike Umeng, where onResult follows a share the platform reports as done, here it fires
        // once the chooser has opened; onCancel is never called.
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
