/*
 * Pages through a list of image path strings in a ViewPager, building one new PhotoImageView per
 * page. Each path is loaded as a local file through ImageUtil or as a URL, and an empty path shows
 * the fallback resource id instead. Server-relative paths containing "file.do" are first made
 * absolute with HTTP and HOST. A tap on any photo sends what 0 to the handler given by the
 * activity, and destroyItem removes pages by their view.
 */
package cn.evrovik.teacher.ui.image.previewimage;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.PhotoImageView;
import cn.evrovik.widget.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter {

    private BaseApplication mApplication;
    private List<String> mPhotos = new ArrayList<>();
    
    private String mType;
    private String MESSAGE_TYPE;
    private Handler backHandler;
    private int imagesourceId;

    public ImageBrowserAdapter(BaseApplication application, List<String> photos, String type,String MESSAGE_TYPE,int imagesourceId2, Handler backHandlerk) {
        mApplication = application;
        // A null list leaves the empty default, so getCount returns 0 and no page is built; a
        // non-null list is held as given.
        if (photos != null)
            this.mPhotos = photos;
        this.mType = type;
        this.MESSAGE_TYPE=MESSAGE_TYPE;
        backHandler = backHandlerk;
        imagesourceId = imagesourceId2;
    }
    
    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        PhotoImageView mImageview = new PhotoImageView(container.getContext());

        if (ImageBrowserActivity.TYPE_ALBUM.equals(mType)) {
            // Album mode reads the index modulo the list size, e.g. index 5002 with 5 paths loads
            // path 2.
            String picPath = mPhotos.get(position % mPhotos.size());
            if(!TextUtils.isEmpty(picPath)){
                if(ImageUtil.isNativeImagePath(picPath)){
                    mImageview.setImageNativeUrl(ImageUtil.nativeImageToPath(picPath));
                }else {
                    // Paths already containing "http" are loaded unchanged. Only other paths with
                    // "file.do" get the host prefix, e.g. "/ajax/file.do?id=3" becomes
                    // HTTP+HOST+"/ajax/file.do?id=3".
                    if(picPath.contains("http")||picPath.contains("https")){
                        //不作处理
                    }else if(picPath.contains("file.do")){
                        picPath = Constansss.HTTP+Constansss.HOST+picPath;
                    }
                    mImageview.setImageUrl(picPath);
                }

        	} else {
        		mImageview.setImageResource(imagesourceId);
        	}
        } else {

        	String picPath=mPhotos.get(position);
            	if(!TextUtils.isEmpty(picPath)){
                    if(ImageUtil.isNativeImagePath(picPath)){
                        mImageview.setImageNativeUrl(ImageUtil.nativeImageToPath(picPath));
                    }else {
                        if(picPath.contains("http")||picPath.contains("https")){
                            //不作处理
                        }else if(picPath.contains("file.do")){
                            picPath = Constansss.HTTP+Constansss.HOST+picPath;
                        }
                        mImageview.setImageUrl(picPath);
                    }

            	} else {
            		// An empty path shows the image resource id passed in by the activity.
            		mImageview.setImageResource(imagesourceId);
            	}
        	
        }
				
        mImageview.setOnPhotoTapListener(new OnPhotoTapListener() {
            
            @Override
            public void onPhotoTap(View view, float x, float y) {
            	// Every page reports a tap as what 0, which the browser activity handles by
            	// finishing.
            	backHandler.sendEmptyMessage(0);
            }
        });
        
        // Page views fill the width but wrap their height; the view returned is the page key that
        // isViewFromObject matches by identity.
        container.addView(mImageview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    
        return mImageview;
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
