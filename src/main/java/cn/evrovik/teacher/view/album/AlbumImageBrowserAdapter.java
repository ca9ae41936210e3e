/*
 * Pager adapter that builds a zoomable PhotoImageView for each page from a list of image paths or
 * URLs. Empty entries show the imagesourceId resource instead. Each view is added to the container
 * and also returned as the page key, so isViewFromObject compares the two directly and destroyItem
 * removes that same view.
 */
package cn.evrovik.teacher.view.album;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
@Deprecated
public class AlbumImageBrowserAdapter extends PagerAdapter {

	/** 数据源 */
	private List<String> mPhotos = new ArrayList<String>();
	private String mType;
	private BaseApplication mApplication;
	private String MESSAGE_TYPE;
	private int imagesourceId;

	public AlbumImageBrowserAdapter(BaseApplication application, List<String> photos, String type,String MESSAGE_TYPE,int imagesourceId) {
		mApplication = application;
		// A null list leaves the empty list in place, so getCount returns 0.
		if (photos != null) {
			mPhotos = photos;
		}
		mType = type;
		this.MESSAGE_TYPE=MESSAGE_TYPE;
		this.imagesourceId=imagesourceId;
	}
	@Override
	public int getCount() {
		return mPhotos.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	
	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		String url="";
		PhotoImageView view = new PhotoImageView(container.getContext());

		if (AlbumImageBrowserActivity.TYPE_ALBUM.equals(mType)) {// album
			// In album mode the index is taken modulo the list size, so any position maps to a
			// valid entry.
			url = mPhotos.get(position % mPhotos.size());
		} else {
			url = mPhotos.get(position);
		}
			if(TextUtils.isEmpty(url)){//如果url为空
				view.setImageResource(imagesourceId);
			}else{//url不为空
				// Local paths use the native loader after conversion; all other non-empty values
				// load as URLs.
				if (ImageUtil.isNativeImagePath(url)) {
					view.setImageNativeUrl(ImageUtil.nativeImageToPath(url));
				} else {
					view.setImageUrl(url);
				}
			}
		// -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so each page fills
		// the pager.
		container.addView(view, -1, -1);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
