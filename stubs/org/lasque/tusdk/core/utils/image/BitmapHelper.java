// Stand-in for TuSDK's bitmap helper: decodes an image file.
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapHelper {
    private static final int MAX_SIDE = 2048;

    /**
     * Decodes the file; with limitSize the image is sampled down until its longer side is at most
     * 2048 pixels. Returns null when the file is missing or not an image.
     */
    public static Bitmap getBitmap(File file, boolean limitSize) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (limitSize) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
