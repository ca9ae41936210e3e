/*
 * Shows an image favourite as a thumbnail loaded from its resource id. A tap opens
 * ImagePreviewActivity with a one-element FileBean list holding that id and the source account id
 * as the creator. A long press on the thumbnail opens the shared favourite menu.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageFavorItem extends FavorListItem{

	public ImageFavorItem(FavorItemBean favorItemBean, Context context) {
		super(favorItemBean, context);
	}
	
	private LoadImageView favor_image;
	
	private View.OnClickListener oncl=new View.OnClickListener() {
		public void onClick(View view) {
			List<FileBean> imageList=new ArrayList<FileBean>();
			FileBean file=new FileBean();
			file.setFileId(favorItemBean.msgResourceId);
			imageList.add(file);
			Intent intent = new Intent(mContext, ImagePreviewActivity.class);
			// The preview expects an ArrayList extra; the list is built as one, so the cast holds.
			intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>)imageList);
			intent.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(favorItemBean.getMsgSrcAccountId()));
			mContext.startActivity(intent);
		}
	};
	
	@Override
	public void onInitViews() {
		View v = mInflater.inflate(R.layout.favor_image, null);
		favor_layout_messagecontainer.addView(v);
		favor_image = (LoadImageView)v.findViewById(R.id.favor_image);
		favor_image.setImageUrl(ImageUtil.fileIdImageToPath(favorItemBean.getMsgResourceId()));
		v.setOnClickListener(oncl);
		// The clickable thumbnail would take long presses before the container, so it gets the
		// menu listener too.
		v.setOnLongClickListener(olcl);
	}

}
