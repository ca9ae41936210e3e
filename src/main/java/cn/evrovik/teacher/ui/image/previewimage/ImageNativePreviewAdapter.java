/*
 * Shows a swipeable pager of local photos, one full-size PhotoImageView per path string, with each
 * path converted by ImageUtil.nativeImageToPath before loading. The ViewPager creates and removes
 * the pages, and each page view serves as its own key.
 */
package cn.evrovik.teacher.ui.image.previewimage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.PhotoImageView;

import java.util.List;

public class ImageNativePreviewAdapter extends PagerAdapter {
	private List<String> mPhotos;
	private BaseApplication mApplication;
	public ImageNativePreviewAdapter(BaseApplication application, List<String> stringPhotos) {
		mApplication = application;
		mPhotos = stringPhotos;
	}

	@Override
	public int getCount() {
		return mPhotos.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		PhotoImageView photoImageView = new PhotoImageView(container.getContext());
		String path = mPhotos.get(position);
		photoImageView.setNormalUrl(ImageUtil.nativeImageToPath(path));
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity and destroyItem casts the key back to a View.
		container.addView(photoImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		return photoImageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		return view == arg1;
	}
	
}
