/* Stand-in for Matisse 0.5.x MimeType: the media types a picker may offer, with their extensions. */
package com.zhihu.matisse;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Fewer types than Matisse's own MimeType, which also lists 3GPP2 and MPEG-TS video.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mMimeTypeName;
    private final Set<String> mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = new HashSet<>(Arrays.asList(extensions));
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public boolean isImage() {
        return mMimeTypeName.startsWith("image/");
    }

    public boolean isVideo() {
        return mMimeTypeName.startsWith("video/");
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }

    /** The type of a mime string, else of the extension of the uri's path; null if neither is known. */
    public static MimeType of(String mimeType, ContentResolver resolver, Uri uri) {
        for (MimeType type : values()) {
            if (type.mMimeTypeName.equalsIgnoreCase(mimeType)) {
                return type;
            }
        }
        String ext = null;
        if (uri != null) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (TextUtils.isEmpty(ext) && uri.getPath() != null) {
                String path = uri.getPath();
                int dot = path.lastIndexOf('.');
                ext = dot >= 0 ? path.substring(dot + 1) : null;
            }
        }
        if (ext != null) {
            ext = ext.toLowerCase(Locale.US);
            for (MimeType type : values()) {
                if (type.mExtensions.contains(ext)) {
                    return type;
                }
            }
        }
        return null;
    }
}
