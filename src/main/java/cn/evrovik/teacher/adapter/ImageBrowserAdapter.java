/*
 * Supplies a pager with one zoomable image page per photo path, creating each page on demand and
 * removing it when the pager discards it. A path may be a native image, a full URL, a server path
 * containing getFile that gets the host prefix, or empty, in which case the fallback resource is
 * shown. Tapping any page sends message 0 to the supplied Handler and leaves the response to that
 * Handler's owner.
 */
package cn.evrovik.teacher.adapter;

import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.PhotoImageView;
import cn.evrovik.widget.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter {

    private Handler backHandler;
    private BaseApplication mApplication;
    private List<String> mPhotos = new ArrayList<>();
    private String mType;
    private String MESSAGE_TYPE;
    private int imagesourceId;

    public ImageBrowserAdapter(BaseApplication application, List<String> photos,String type
            ,String MESSAGE_TYPE,int imagesourceId,Handler backHandler) {
        mApplication = application;
        // A null photo list leaves the empty list in place, so the pager shows zero pages.
        if (photos != null) {
            mPhotos = photos;
        }
        this.mType = type;
        this.MESSAGE_TYPE = MESSAGE_TYPE;
        this.imagesourceId = imagesourceId;
        this.backHandler = backHandler;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        PhotoImageView photoImageView = new PhotoImageView(container.getContext());
        String path;
        // For the album type the index is taken modulo the list size; for positions below getCount
        // this gives the same index.
        if ("image_album".equals(mType)) {
            path = mPhotos.get(position % mPhotos.size());
        } else {
            path = mPhotos.get(position);
        }
        if (!TextUtils.isEmpty(path)) {
            if (ImageUtil.isNativeImagePath(path)) {
                photoImageView.setImageNativeUrl(ImageUtil.nativeImageToPath(path));
            } else {
                // Only paths that contain getFile and no http are prefixed with the configured
                // scheme and host; any path containing http is left unchanged.
                if(!path.contains("http") && !path.contains("https") && path.contains("getFile")){
                    path = Constansss.HTTP + Constansss.HOST + path;
                }
                photoImageView.setImageUrl(path);
            }
        } else {
            photoImageView.setImageResource(imagesourceId);

        }
        photoImageView.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                backHandler.sendEmptyMessage(0);
            }
        });

        container.addView(photoImageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        return photoImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
