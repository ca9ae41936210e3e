/*
 * Turns each FileBean in the list into one swipeable ViewPager page that holds a zoomable image
 * and a button. The image source depends on the bean: beans with no fileId load from their path,
 * either as a native image or as a normal URL, while beans with a fileId load a server URL built
 * from that id. Only the page whose index equals the value given to setPosition loads the big
 * version up front. Taps and long presses go to the optional Handler as empty messages 0 and 2,
 * and the button loads the big image for that page.
 */
package cn.evrovik.teacher.adapter;

import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
     * Starts at -1, which matches no pager index, so every fileId page loads the normal URL until
     * setPosition is called. A new value only affects pages built after the call.
     */
    private int position = -1;
    public ImagePreviewAdapter(Context mContext, List<FileBean> photos) {
        this.mContext = mContext;
        mPhotos = photos;
    }
    @Override
    public int getCount(){
        return mPhotos.size();
    }
    public void setmHandler(Handler handler){
        this.mHandler = handler;
    }
    public void setPosition(int position){
        this.position = position;
    }
    @Override
    public boolean isViewFromObject(View view, Object object){
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // when both are the same object.
        return view == object;
    }
    @Override
    public View instantiateItem(ViewGroup container, int position){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_preview_image,null);
        final PhotoImageView photoImageView = (PhotoImageView)view.findViewById(R.id.item_photo_iv);
        final Button bigBtn = (Button) view.findViewById(R.id.item_big_btn);
        photoImageView.setBigBtn(bigBtn);
        final FileBean file=mPhotos.get(position);
        String path = file.getPath();
        final String fileId=file.getFileId();
        // An empty or null fileId means the image has no server id, so the path decides how it
        // loads.
        if(TextUtils.isEmpty(fileId)){
            if(ImageUtil.isNativeImagePath(path)){
                photoImageView.setImageNativeUrl(ImageUtil.nativeImageToPath(path));
            }else{
                photoImageView.setNormalUrl(path);
            }
        } else{
            // Compares the field set through setPosition with the page index being built. The
            // parameter shadows the field, so the field needs this.
            if(this.position==position){
                photoImageView.setImageBigUrl(ImageUtil.fileIdImageToPath(fileId));
            }else{
                photoImageView.setImageUrl(ImageUtil.fileIdImageToPath(fileId));
            }
        }

        photoImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(mHandler!=null) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        photoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mHandler!=null) {
                    mHandler.sendEmptyMessage(2);
                }
                // Returning false leaves the long press unconsumed, so the view can still run its
                // own long-click handling after the message is sent.
                return false;
            }
        });
        bigBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fileId captured when this page was built, so each page's button loads
                // its own image.
                photoImageView.loadImageBigUrl(ImageUtil.fileIdImageToPath(fileId));
            }
        });
        // The page must be added to the container here; the pager only shows views that
        // instantiateItem has attached.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Undoes the addView from instantiateItem when the pager drops a page that is out of
        // range.
        container.removeView((View)object);
    }


}
