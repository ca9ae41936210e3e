/*
 * Decodes local image files on a fixed pool of three threads and sets them on ImageViews back on
 * the main thread. The bitmap cache is static, shared by every loader and created by the first
 * constructor; it holds up to an eighth of the heap, counted in bitmap bytes. A key joins the path
 * and requested width, so one file asked for at two widths is cached twice. The view's tag is set
 * to that key before the load, which lets a recycled list cell drop a result that was meant for an
 * earlier path.
 */
package cn.evrovik.teacher.view.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from local storage off the main thread, scaled down to a requested width,
 * with an in-memory cache.
 */
public class AlxImageLoader {

    /**
     * Static, so every loader instance shares these three threads and their queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static LruCache<String, Bitmap> sCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AlxImageLoader(Context context) {
        // Locking on the class keeps two constructors running on different threads from each
        // creating a cache.
        synchronized (AlxImageLoader.class) {
            if (sCache == null) {
                int size = (int) (Runtime.getRuntime().maxMemory() / 8);
                sCache = new LruCache<String, Bitmap>(size) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };
            }
        }
    }

    /**
     * @param reqWidth  width the bitmap is scaled down to (at least)
     * @param exact     scale to exactly reqWidth instead of the nearest power-of-two sample
     * @param useCache  read and fill the memory cache
     * @param checkTag  set the bitmap only if the view still waits for this path (recycled cells)
     */
    public void setAsyncBitmapFromSD(final String path, final ImageView imageView, final int reqWidth,
                                     final boolean exact, final boolean useCache, final boolean checkTag) {
        if (path == null || imageView == null) {
            return;
        }
        // E.g. "/sdcard/a.jpg#200"; the width is part of the key because the decoded size depends
        // on it.
        final String key = path + "#" + reqWidth;
        // The tag is set before the cache check and the async work, so a newer call on the same
        // view always replaces it and the checkTag test sees the latest request.
        imageView.setTag(key);
        Bitmap cached = useCache ? sCache.get(key) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears the previous picture so a recycled cell shows nothing while the new image
        // decodes.
        imageView.setImageDrawable(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, reqWidth, exact);
                if (bitmap == null) {
                    // An unreadable file leaves the view empty and nothing is cached.
                    return;
                }
                if (useCache) {
                    sCache.put(key, bitmap);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread; with checkTag set, a view whose tag now names
                        // another path or width keeps its current image.
                        if (!checkTag || key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the size first without pixels, then decodes with the largest power-of-two sample that
     * keeps the width at least reqWidth. Example: width 1000, reqWidth 200: 1000/2=500 and
     * 1000/4=250 pass, 1000/8=125 fails, so sample 4 gives about 250 px wide.
     */
    private static Bitmap decode(String path, int reqWidth, boolean exact) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // outWidth stays non-positive when the bounds pass could not read the file as an image.
        if (opts.outWidth <= 0) {
            return null;
        }
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // With exact set, a bitmap still wider than reqWidth is scaled to that width keeping its
        // shape; e.g. 250x500 down to 200 gives height 500*200/250=400, at least 1.
        if (bitmap != null && exact && bitmap.getWidth() > reqWidth) {
            int h = bitmap.getHeight() * reqWidth / bitmap.getWidth();
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, Math.max(1, h), true);
            // Only the larger intermediate is recycled, and only when a separate scaled bitmap was
            // returned.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
