/*
 * Shows a favorited image inside the container inherited from FavorListItem and opens a
 * full-screen preview on tap. onInitViews inflates the image layout, loads the picture from the
 * path ImageUtil derives from the bean's resource id, and attaches the click listener plus the
 * inherited long-click listener. The click listener wraps this single image in a one-element list
 * for ImagePreviewActivity, together with the sender's account id as a string.
 */
package cn.evrovik.teacher.favor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.favor.bean.FavorItemBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageFavorItem extends FavorListItem {
    
    private LoadImageView favor_image;
    
    public ImageFavorItem(FavorItemBean favorItemBean, Context mContext){
        super(favorItemBean, mContext);
    }
    private View.OnClickListener oncl = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            //启动预览大图Activity
            List<FileBean> list = new ArrayList<FileBean>();
            FileBean fileBean = new FileBean();
            fileBean.setFileId(favorItemBean.msgResourceId);
            list.add(fileBean);
            
            Intent intent = new Intent(mContext, ImagePreviewActivity.class);
            // The cast succeeds because list was created as an ArrayList; the preview receives
            // only this one FileBean, which carries nothing but its file id.
            intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) list);
            intent.putExtra(ImagePreviewActivity.CREATE_ID, 
                    String.valueOf(favorItemBean.getMsgSrcAccountId()));
            mContext.startActivity(intent);
        }
    };
    
    
    @Override
    public void onInitViews() {
        View view = mInflater.inflate(R.layout.favor_image, null);
        favor_layout_messagecontainer.addView(view);
        
        favor_image = (LoadImageView) view.findViewById(R.id.favor_image);
        favor_image.setImageUrl(ImageUtil.fileIdImageToPath(favorItemBean.getMsgResourceId()));
        view.setOnClickListener(oncl);
        view.setOnLongClickListener(olcl);
    }

}
