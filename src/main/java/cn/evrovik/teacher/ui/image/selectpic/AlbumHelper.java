/*
 * Builds an ordered map of photo albums on demand from the MediaStore image table, newest-modified
 * images first, and joins each image to its thumbnail path by image id. One shared instance holds
 * both the resolver and the built map. If init has not been called with a context before the first
 * list request, the list comes back empty. The built map is reused until a refresh is asked for,
 * and each caller gets a new list of the albums.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore and groups them by album (bucket), with each image's
 * thumbnail path where one exists.
 */
public class AlbumHelper {

	private static AlbumHelper instance;
	private ContentResolver resolver;
	/**
	 * Keyed by bucket id. Insertion order keeps the albums in the order their newest image appears
	 * in the date-sorted query.
	 */
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuiltImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/**
	 * Only the first resolver is kept; later calls with another context change nothing.
	 */
	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/** The albums; refresh re-reads MediaStore even when the list was built before. */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuiltImagesBucketList) {
			buildImagesBucketList();
		}
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private Map<String, String> thumbnails() {
		Map<String, String> thumbs = new HashMap<String, String>();
		Cursor cur = null;
		try {
			cur = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
					null, null, null);
			while (cur != null && cur.moveToNext()) {
				// The key is the image id as text, which matches the _ID string read in
				// buildImagesBucketList. A later row with the same id replaces the earlier path.
				thumbs.put(String.valueOf(cur.getInt(0)), cur.getString(1));
			}
		} catch (RuntimeException e) {
			// no thumbnails: the images themselves are shown
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return thumbs;
	}

	private void buildImagesBucketList() {
		// The map is cleared first, so after a refresh it holds only what this query returns.
		bucketList.clear();
		if (resolver == null) {
			return;
		}
		Map<String, String> thumbs = thumbnails();
		Cursor cur = null;
		try {
			cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
							MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
					null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cur != null && cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(1);
				String bucketName = cur.getString(2);
				String path = cur.getString(3);
				// Rows without a file path are skipped and are counted in no album.
				if (path == null) {
					continue;
				}
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = id;
				item.imagePath = path;
				item.thumbnailPath = thumbs.get(id);
				bucket.imageList.add(item);
				// count starts at 0 and grows with each added image, so for albums built here it
				// equals the size of imageList.
				bucket.count++;
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		// This is set only after the query finishes without throwing; if it throws, the next call
		// builds the list again.
		hasBuiltImagesBucketList = true;
	}
}
