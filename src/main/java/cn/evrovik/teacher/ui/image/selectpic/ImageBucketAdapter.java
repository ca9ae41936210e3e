/*
 * Fills album rows from a list of buckets and loads each row's cover, the album's first image,
 * through a BitmapCache owned by the adapter. Row views are reused and loads finish later, so each
 * image view is tagged with its cover's source path. The callback sets a bitmap only when that tag
 * still matches.
 */
package cn.evrovik.teacher.ui.image.selectpic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.evrovik.teacher.R;

/**
 * Album list: each row shows the album's first picture, its name and its picture count.
 */
public class ImageBucketAdapter extends BaseAdapter {

	private final Activity act;
	private final List<ImageBucket> dataList;
	private final BitmapCache cache = new BitmapCache();
	private final BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			// params[0] is the source path that BitmapCache passes back. A mismatch means the row
			// now shows another album, so the late bitmap is dropped.
			if (imageView != null && bitmap != null && params[0] != null
					&& params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.item_image_bucket, null);
			holder = new Holder();
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageBucket item = dataList.get(position);
		holder.count.setText(String.valueOf(item.count));
		holder.name.setText(item.bucketName);
		if (item.imageList != null && item.imageList.size() > 0) {
			ImageItem first = item.imageList.get(0);
			// The tag is set before displayBmp because a cached bitmap can come back inside that
			// call, and it is checked against this tag.
			holder.iv.setTag(first.imagePath);
			cache.displayBmp(holder.iv, first.thumbnailPath, first.imagePath, callback);
		} else {
			// An album without images clears the tag, so a pending load for the row's previous
			// album cannot set its picture.
			holder.iv.setTag(null);
			holder.iv.setImageBitmap(null);
		}
		return convertView;
	}

	private static class Holder {
		ImageView iv;
		TextView name;
		TextView count;
	}
}
