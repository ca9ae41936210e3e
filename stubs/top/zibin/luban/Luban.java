/*
 * Stand-in for Luban (top.zibin.luban): compresses images for upload. Each source above the
 * ignoreBy size (KB) is decoded with a sample size that brings its long side near 1280 px
 * (or more for very long images), turned upright by its EXIF orientation and written as a JPEG
 * into the target directory; smaller files and GIFs are returned as they are.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Builder gathers the paths, the ignore size and the target directory; each get() builds a Luban
 * from them and runs compress on the paths one by one, so the first path that throws IOException
 * ends the whole list. compress reads only the image bounds first, to choose the sample size and
 * to return GIFs unchanged, and creates the target directory only when it writes a file.
 */
public class Luban {

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";
    private static final int QUALITY = 60;

    private final Context mContext;
    private final List<String> mPaths;
    private final String mTargetDir;
    private final int mIgnoreSizeKb;

    private Luban(Builder builder) {
        mContext = builder.context;
        mPaths = builder.paths;
        mTargetDir = builder.targetDir;
        mIgnoreSizeKb = builder.ignoreBy;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private File targetDir() throws IOException {
        File dir;
        if (!TextUtils.isEmpty(mTargetDir)) {
            dir = new File(mTargetDir);
        } else {
            File base = mContext.getExternalCacheDir();
            dir = new File(base != null ? base : mContext.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no image at " + path);
        }
        if (source.length() <= (long) mIgnoreSizeKb * 1024) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        if ("image/gif".equals(bounds.outMimeType)) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int degrees = orientation(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        String name = String.format(Locale.US, "%d%d.jpg", System.currentTimeMillis(), new Random().nextInt(1000));
        File out = new File(targetDir(), name);
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** A power of two that brings the long side near 1280 px; long thin images keep more. */
    private static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float ratio = shortSide / (float) longSide;
        int target = ratio < 0.5f ? 2560 : 1280;
        int sample = 1;
        while (longSide / (sample * 2) >= target) {
            sample *= 2;
        }
        return sample;
    }

    private static int orientation(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;
        private int ignoreBy = 100;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Files of at most size KB are not compressed. */
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        /** Compresses every loaded path, in order. */
        public List<File> get() throws IOException {
            Luban luban = new Luban(this);
            List<File> results = new ArrayList<>();
            for (String path : paths) {
                results.add(luban.compress(path));
            }
            return results;
        }

        /** Compresses path alone. */
        public File get(String path) throws IOException {
            return new Luban(this).compress(path);
        }
    }
}
