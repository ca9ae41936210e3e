// Stand-in for ShareSDK: one share target. share() opens Android's share sheet (ACTION_SEND) with
// the params' title, text and link; no vendor SDK is contacted.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Listener callbacks run on the calling thread: onComplete as soon as the chooser starts, with an
 * empty map, else onError; onCancel never comes, and imageUrl and shareType go unused. ShareSDK
 * instead reports the outcome of the share in the vendor app, cancellation included, and sends
 * images.
 */
public class Platform {
    /** The action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Context context = ShareSDK.getContext();
        try {
            if (context == null) {
                throw new IllegalStateException("ShareSDK.initSDK was not called");
            }
            if (params == null) {
                throw new IllegalArgumentException("no share params");
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (!TextUtils.isEmpty(params.title)) {
                send.putExtra(Intent.EXTRA_SUBJECT, params.title);
            }
            send.putExtra(Intent.EXTRA_TEXT, params.joinedText());
            Intent chooser = Intent.createChooser(send, name);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        String title;
        String titleUrl;
        String text;
        String imageUrl;
        String url;
        String site;
        String siteUrl;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        /** Title, text and the first link present, one per line. */
        String joinedText() {
            StringBuilder b = new StringBuilder();
            String link = !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl;
            for (String part : new String[]{title, text, link}) {
                if (!TextUtils.isEmpty(part)) {
                    if (b.length() > 0) {
                        b.append('\n');
                    }
                    b.append(part);
                }
            }
            return b.toString();
        }
    }
}
