/* Stand-in for Matisse 0.5.x Item: one picked media entry (uri, type, size in bytes). */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;
    private final MimeType mType;

    /**
     * Unlike Matisse, which derives uri from the id, this stub keeps the uri passed in.
     */
    public Item(long id, MimeType type, Uri uri, long size, long duration) {
        this.id = id;
        this.mType = type;
        this.mimeType = type != null ? type.toString() : null;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }

    public Uri getContentUri() {
        return uri;
    }

    public MimeType getMimeType() {
        return mType;
    }

    public boolean isImage() {
        return mType != null && mType.isImage();
    }

    public boolean isGif() {
        return mType == MimeType.GIF;
    }

    public boolean isVideo() {
        return mType != null && mType.isVideo();
    }
}
