// Stand-in for TuSDK: what an editing component hands back (the image and where it was saved).
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

public class TuSdkResult {
    public Bitmap image;
    public ImageSqlInfo imageSqlInfo;

    public static class ImageSqlInfo {
        public String path;

        public ImageSqlInfo(String path) {
            this.path = path;
        }
    }

    @Override
    public String toString() {
        return "TuSdkResult{image=" + image + ", path=" + (imageSqlInfo == null ? null : imageSqlInfo.path) + "}";
    }
}
