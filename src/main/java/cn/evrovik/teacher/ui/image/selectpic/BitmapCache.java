/*
 * Gives a bitmap for a picture, taken from a path-keyed map of soft references when one is still
 * held. Otherwise it decodes on a new thread, first from the thumbnail file and, failing that,
 * from the source file at reduced size. A bitmap found in memory reaches the callback at once on
 * the calling thread. A decoded one is stored first and then posted to the main looper.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads picture thumbnails off the UI thread and keeps them softly in memory. The callback is
 * called on the UI thread with the image view, the bitmap and the source path.
 */
public class BitmapCache {

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private static final int THUMB_SIZE = 256;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The map is guarded by its own lock because decode threads write to it while callers read it.
	 * Soft references let the system reclaim the bitmaps under memory pressure.
	 */
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public void put(String path, Bitmap bmp) {
		if (!TextUtils.isEmpty(path) && bmp != null) {
			synchronized (imageCache) {
				imageCache.put(path, new SoftReference<Bitmap>(bmp));
			}
		}
	}

	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		// When a thumbnail path exists it is the key, so a picture loaded through its thumbnail is
		// not found again by its source path alone.
		final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap cached = null;
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(key);
			if (ref != null) {
				cached = ref.get();
			}
		}
		if (cached != null) {
			if (callback != null) {
				callback.imageLoad(iv, cached, sourcePath);
			}
			return;
		}
		// The view is cleared so that a reused view shows nothing, rather than its old picture,
		// while the decode runs.
		iv.setImageBitmap(null);
		new Thread() {
			@Override
			public void run() {
				Bitmap bmp = null;
				if (!TextUtils.isEmpty(thumbPath)) {
					bmp = BitmapFactory.decodeFile(thumbPath);
				}
				if (bmp == null) {
					bmp = decodeScaled(sourcePath);
				}
				// A null result is not stored, so the next request decodes again; the callback
				// still receives the null.
				put(key, bmp);
				final Bitmap result = bmp;
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoad(iv, result, sourcePath);
						}
					});
				}
			}
		}.start();
	}

	private static Bitmap decodeScaled(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// The sample size doubles while both sides stay at least 256 after halving. A 2000x1500
		// image stops at 4, which gives 500x375.
		while (opts.outWidth / (scale * 2) >= THUMB_SIZE && opts.outHeight / (scale * 2) >= THUMB_SIZE) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}
}
