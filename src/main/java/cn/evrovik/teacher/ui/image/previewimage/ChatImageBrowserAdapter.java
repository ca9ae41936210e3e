/*
 * Pages through chat image messages in a ViewPager, building one new zoomable PhotoImageView per
 * page from the message's content string. instantiateItem picks how to load each image: a local
 * path, a server path, or, for empty content, the resource id passed in. It then adds the view to
 * the container, and destroyItem removes that same view. Tapping a photo sends empty message 0 to
 * the handler given at construction, and the browser activity closes itself on that message.
 */
package cn.evrovik.teacher.ui.image.previewimage;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.PhotoImageView;
import cn.evrovik.widget.photodraweeview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;

public class ChatImageBrowserAdapter extends PagerAdapter {

    private BaseApplication mApplication;
    /**
     * The constructor replaces this default with the caller's list as given, so getCount follows
     * that list's current size.
     */
    private List<ChatMessageBean> chatlist = new ArrayList<>();
    private String mType;
    private Handler backHandler;
    private int imagesourceId;

    public ChatImageBrowserAdapter(BaseApplication application, List<ChatMessageBean> chatList, String type, int imagesourceId2, Handler backHandlerk) {
        mApplication = application;
        this.chatlist = chatList;
        mType = type;
        backHandler = backHandlerk;
        imagesourceId = imagesourceId2;
    }
    
    @Override
    public int getCount() {
        return chatlist.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        PhotoImageView mImageview = new PhotoImageView(container.getContext());

        if (ImageBrowserActivity.TYPE_ALBUM.equals(mType)) {
        	// In album mode the index is taken modulo the list size so any position maps to a
        	// message, e.g. position 7 with 3 messages shows message 1.
        	ChatMessageBean cmb=chatlist.get(position % chatlist.size());

            String picPath = cmb.getContent();
            if(!TextUtils.isEmpty(picPath)){
                if(ImageUtil.isNativeImagePath(picPath)){
                    mImageview.setImageNativeUrl(ImageUtil.nativeImageToPath(picPath));
                }else {
                    // Content containing "file.do" is treated as a server-relative path and gets
                    // HTTP and HOST prepended before loading by URL.
                    if(picPath.contains("file.do")){
                        picPath = Constansss.HTTP+Constansss.HOST+picPath;
                    }
                    mImageview.setImageUrl(picPath);
                }

        	} else {
        		// Empty content falls back to the image resource id handed in by the activity.
        		mImageview.setImageResource(imagesourceId);
        	}
        } else {

        	ChatMessageBean cmb=chatlist.get(position);
        	String picPath = cmb.getContent();
            if(!TextUtils.isEmpty(picPath)){
                if(ImageUtil.isNativeImagePath(picPath)){
                    mImageview.setImageNativeUrl(ImageUtil.nativeImageToPath(picPath));
                }else {
                    if(picPath.contains("file.do")){
                        picPath = Constansss.HTTP+Constansss.HOST+picPath;
                    }
                    mImageview.setImageUrl(picPath);
                }

        	} else {
        		mImageview.setImageResource(imagesourceId);
        	}
        	
        }

        // A tap anywhere on the photo posts what 0 to backHandler, and the activity's handler
        // finishes the screen on that code.
        mImageview.setOnPhotoTapListener(new OnPhotoTapListener() {
            
            @Override
            public void onPhotoTap(View view, float x, float y) {
            	backHandler.sendEmptyMessage(0);
            }
        });
        
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View to remove it.
        container.addView(mImageview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    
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
