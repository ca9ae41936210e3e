/*
 * Builds each pager page from an inflated layout holding a PhotoImageView and a view-large button,
 * choosing how to load the picture from the item's fileId and path. Taps and long presses reach
 * the activity only as empty messages 0 and 2 on the handler set with setmHandler. The page whose
 * index equals the value set with setPosition loads its large version immediately.
 */
package cn.evrovik.teacher.ui.image.previewimage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.PhotoImageView;
import cn.evrovik.widget.photodraweeview.OnPhotoTapListener;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {        
	private Context mContext;
	private List<FileBean> mPhotos;
	private Handler mHandler;
	/**
	 * -1 matches no page, so by default every page loads the normal size.
	 */
	private int position = -1;
	public ImagePreviewAdapter(Context context, List<FileBean> photos) {
		mContext = context;
		mPhotos = photos;
	}
	public void setmHandler(Handler handler){
		this.mHandler = handler;
	}
	public void setPosition(int position){
		this.position = position;
	}
	@Override
	public int getCount() {
		return mPhotos.size();
	}
	
	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_preview_image, null);
		final PhotoImageView photoImageView = (PhotoImageView) view.findViewById(R.id.item_photo_iv);
		final Button bigBtn = (Button) view.findViewById(R.id.item_big_btn);
		photoImageView.setBigBtn(bigBtn);//查看大图接口
		FileBean item = mPhotos.get(position);
		String path = item.getPath();
		final String fileId = item.getFileId();
		// Items without a fileId load from their path, which is converted first when it is a local
		// file path.
		if (TextUtils.isEmpty(fileId)) {
			if (ImageUtil.isNativeImagePath(path)) {
				photoImageView.setImageNativeUrl(ImageUtil.nativeImageToPath(path));
			} else {
				photoImageView.setNormalUrl(path);
			}
		} else {
			// this.position is the field and position is the page index; after setPosition(2),
			// only page 2 loads large.
			if(this.position == position){
				photoImageView.setImageBigUrl(ImageUtil.fileIdImageToPath(fileId));
			}else{
				photoImageView.setImageUrl(ImageUtil.fileIdImageToPath(fileId));
			}
		}
		photoImageView
				.setOnPhotoTapListener(new OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						if (mHandler != null) {
							mHandler.sendEmptyMessage(0);
						}
					}
				});
		
		photoImageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(2);
				}
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
		
		bigBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoImageView.loadImageBigUrl(ImageUtil.fileIdImageToPath(fileId));
			}
		});
		// The page was inflated with a null parent, so here it takes the pager's width and its own
		// content's height.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
