// Stand-in for ShareSDK's one-key share menu: show() opens Android's share sheet (ACTION_SEND) with
// the title, text and link, and with the local image when an image path is given.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;

    /** Sharing never signs in to a vendor app here, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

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

    /** A local image file, attached to the share when it exists. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        StringBuilder body = new StringBuilder();
        String link = !TextUtils.isEmpty(url) ? url : !TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl;
        for (String part : new String[]{title, text, link}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).isFile()) {
            try {
                // A file: URI may not leave the app, so the image goes through the media store.
                String stored = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, title, text);
                if (stored != null) {
                    send.setType("image/*");
                    send.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (Exception e) {
                Log.w("OnekeyShare", "image not attached: " + imagePath, e);
            }
        }
        Intent chooser = Intent.createChooser(send, site);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            Log.w("OnekeyShare", "no app can share", e);
        }
    }
}
