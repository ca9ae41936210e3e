/*
 * Shows an image message inside the container that MessageItem provides. The constructor fixes the
 * longest side the image may take. onInitViews inflates the image view and wires its click
 * listeners, and onFillMessage runs after that. onFillMessage sizes the view from a stored
 * "width,height" or the local file's bounds, then loads the image from a local path, a URL or a
 * file id. A click opens the image viewer. A long press offers a menu that depends on the send
 * state and on whether the user counts as an admin.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatBaseActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.view.widget.HandyTextView;
import cn.evrovik.widget.image.RoundImageView;

/**
 * 图片消息
 */
public class ImageMessageItem extends MessageItem implements View.OnLongClickListener,View.OnClickListener {
	private RoundImageView mIvImage;
	private int mProgress;
	private Bitmap mBitmap;
	private HandyTextView mHtvLoadingText;
	private AnimationDrawable mAnimation;
	private int totalWidth;
	private Context context;

	public ImageMessageItem(ChatMessageBean msg, Context ctx) {
		super(msg, ctx);
		context = ctx;
		ScreenTools screentools = ScreenTools.instance(ctx);
		// For example, a 1080 px screen where dip2px(80) is 240 gives 840, and 840 * 2 / 3 = 560
		// px with integer division.
		totalWidth = screentools.getScreenWidth() - screentools.dip2px(80);
		totalWidth = totalWidth * 2 / 3;
	}

	@Override
	protected void onInitViews() {
	
		View view = mInflater.inflate(R.layout.message_image, null);
		mLayoutMessageContainer.addView(view);

		mIvImage = (RoundImageView) view.findViewById(R.id.message_iv_msgimage);
		mHtvLoadingText = (HandyTextView) view.findViewById(R.id.message_htv_loading_text);

		mIvImage.setOnClickListener(this);
		mIvImage.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage() {
		
		// voicetime 中保存 "宽,高"
		if (!TextUtils.isEmpty(mMsg.getVoicetime()) && mMsg.getVoicetime().contains(",")) {
			
			// "800,600" gives a ratio of 800 / 600 ≈ 1.333.
			String[] s = mMsg.getVoicetime().split(",");
			String width = s[0];
			String height = s[1];
			float imageWH = Float.parseFloat(width) / Float.parseFloat(height);
			
			initImageLayoutParams(imageWH);
		} else {
			
			// Without stored sizes, only the bounds of the local file at the content path are
			// read. When a side is not positive (a failed decode gives -1 for both), the layout
			// params stay as they were.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true; // 只读取图片的高和宽不去加载图片

			BitmapFactory.decodeFile(mMsg.getContent(), opts);
			// The ratio is computed before the check. For a failed decode it is -1 / -1 = 1.0 and
			// is then unused.
			float imageWH = (float) opts.outWidth / opts.outHeight;
			
			if (opts.outWidth > 0 && opts.outHeight > 0) {

				initImageLayoutParams(imageWH);

			}
		}

		// Content with "=" is split, and the piece after the first "=" becomes the file id. For
		// "...?fid=abc" that is "abc".
		if (!TextUtils.isEmpty(mMsg.getContent()) && mMsg.getContent().contains("=")) {
			String[] s = mMsg.getContent().split("=");
			mMsg.setFILEID(s[1]);
		}
		
		
		String filedID = mMsg.FILEID;
		String localImgUrl = mMsg.getContent();
		
		// No file id means the content is used directly. It is shown as a local file if ImageUtil
		// recognises a native path, otherwise as a URL.
		if (TextUtils.isEmpty(filedID)) {
			// 判断是否为本地图片
			if (ImageUtil.isNativeImagePath(localImgUrl)) {
				mIvImage.setImageUrl(ImageUtil.nativeImageToPath(localImgUrl), 12.0f);
			} else {
				// 下载网络图片
				mIvImage.setImageURI(localImgUrl+"&imgsize=m");
			}
		} else {
			mIvImage.setProgressiveImageUrl(ImageUtil.fileIdImageToPath(filedID)+"&imgsize=m", 12.0f, R.drawable.ic_placeholder_image);
		}
	}
	/**
	 * A wide image keeps totalWidth as its width: 560 / 1.333 gives a height of 420. Ratios of 1.0
	 * or less keep totalWidth as the height: 0.75 gives 560 x 420 (height x width).
	 */
	private void initImageLayoutParams(float imageWH) {
		ViewGroup.LayoutParams lp = mIvImage.getLayoutParams();
		if (imageWH > 1.0f) {
			lp.width = totalWidth;
			lp.height = (int) (lp.width / imageWH);
		} else {
			lp.height = totalWidth;
			lp.width = (int) (lp.height * imageWH);
		}
		mIvImage.setLayoutParams(lp);
	}
	

	public void destroyImg() {
	}

	/**
	 * mContext must be a ChatBaseActivity, or the cast in this method throws.
	 */
	@Override
	public void onClick(View v) {
		((ChatBaseActivity) mContext).toImageActivity(mMsg.getId(),mMsg.getMessageId());
	}

	@Override
	public boolean onLongClick(View v) {
		UserBean user = UserMethod.getLoginUser();
		// With no logged-in user the type defaults to 2, which is not an admin. Only types 0 and 9
		// count as admin.
		int userType = 2;
		if(user != null){
			userType = user.UserType;
		}
		boolean  isAdmin = false;
		if(userType == 0 || userType == 9){
			isAdmin = true;
		}  
		final String[] items = new String[1];
		final String[] items2 = new String[2];
		final String[] items3 = new String[1];
		final String[] items4 = new String[4];
		items[0] = "重发";
		items2[0] = "转发到聊天";
		items2[1] = "收藏";
		items3[0] = "重发";
		items4[0] = "转发到聊天";
		items4[1] = "转发到公告";
		items4[2] = "收藏";
		items4[3] = "转发到班级圈";
		if(TextUtils.isEmpty(mMsg.FILEID) && mMsg.getSendState().equals("1")){
			
		}else if(mMsg.getSendState().equals("1")){
			if(isAdmin){			
				alertDialogForLongClick(items4);
			}else{
				alertDialogForLongClick(items2);
			}
			
		}else if(mMsg.getSendState().equals("0")){
			if(isAdmin){
				alertDialogForLongClick(items3);
			}else{
				alertDialogForLongClick(items);
			}
		}
		// Returning true consumes the long press, so no click follows it even when no menu was
		// shown.
		return true;
	}
	
	private Drawable getDrawable(int drawbleId) {
		return new BitmapDrawable(BitmapFactory.decodeResource(mContext.getResources(), drawbleId));
	}
}
