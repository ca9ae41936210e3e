/*
 * Renders an image message in a chat list: it adds the message_image layout to the container from
 * MessageItem and sizes the image view to the picture's aspect ratio within a screen-derived
 * bound. It then loads the picture from a local path, a URI, or a server file id. A tap opens the
 * image viewer through the host activity, and a long press shows a menu that depends on send state
 * and user type.
 */
package cn.evrovik.teacher.activity.chat;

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
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.view.HandyTextView;
import cn.evrovik.widget.image.RoundImageView;

public class ImageMessageItem extends MessageItem implements
		View.OnLongClickListener, View.OnClickListener {
	
	//图片
	private RoundImageView mIvImage;
	private HandyTextView mHtvLoadingText;
			private Bitmap mBitmap;
			private AnimationDrawable mAnimation;
			private int mProgress;
			private Context context;
			/**
			 * Longest side allowed for the image, e.g. a 1080 px screen at density 3 gives (1080 −
			 * 240) * 2 / 3 = 560 px.
			 */
			private int totalWidth;
public ImageMessageItem(ChatMessageBean msg, Context context) {
		super(msg, context);
		this.context=context;
		ScreenTools screenTools = ScreenTools.instance(context);
		totalWidth =(screenTools.getScreenWidth() - screenTools.dip2px(80)) * 2 / 3;
	}

	public void destroyImg() {
		 
	}

	@Override
	protected void onInitViews() {
		View view = mInflater.inflate(R.layout.message_image, null);
		mLayoutMessageContainer.addView(view);

		mIvImage = (RoundImageView) view.findViewById(R.id.message_iv_msgimage);
		mHtvLoadingText = (HandyTextView) view
				.findViewById(R.id.message_htv_loading_text);
		mIvImage.setOnClickListener(this);
		mIvImage.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage() {

		/**
		 * 设置图片大小
		 */
		if(!TextUtils.isEmpty(mMsg.getVoicetime())&&(mMsg.getVoicetime().contains(","))){
			String[] ss = mMsg.getVoicetime().split(",");
			float scale = Float.parseFloat(ss[0])/Float.parseFloat(ss[1]);
			initImageLayoutParams(scale);
		}else{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes only the dimensions into options, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mMsg.getContent(), options);
		    float scale = (float)options.outWidth/(float)options.outHeight;
		    // A failed decode leaves -1 for both sides, and a zero side gives 0 or NaN; all fail
		    // this test, so the view keeps its layout size.
		    if (options.outWidth > 0 && options.outHeight > 0) {
			    initImageLayoutParams(scale);
			}
		}
		
		String fileId=mMsg.FILEID;
		String mcontent=mMsg.getContent();
	   // Without a file id the content is a local path or a URI; with one, the image is fetched
	   // progressively from the server path and shows a placeholder until it loads.
	   if (TextUtils.isEmpty(fileId)) {
		if (ImageUtil.isNativeImagePath(mcontent)) {
			mIvImage.setImageUrl(ImageUtil.nativeImageToPath(mcontent),12.0F);
		} else {
			mIvImage.setImageURI(mcontent);
		}
	}else {
		mIvImage.setProgressiveImageUrl(ImageUtil.fileIdImageToPath(fileId),12.0F,R.drawable.ic_placeholder_image);
	}
	}
	
	private Drawable getDrawable(int resid) {
		return new BitmapDrawable(BitmapFactory.decodeResource(mContext.getResources(), resid));
	}

	/**
	 * Landscape images fill totalWidth across, others fill it in height, e.g. 560 with scale 4/3
	 * gives 560×420 and with 0.75 gives 420×560; a square image (scale 1) takes the else branch,
	 * 560×560.
	 */
	private void initImageLayoutParams(float scale) {
		ViewGroup.LayoutParams params = mIvImage.getLayoutParams();
		if (scale > 1) {
			params.width = totalWidth;
			params.height = (int)(params.width/scale);
		} else {
			params.height = totalWidth;
			params.width = (int)(params.height * scale);
		}
		mIvImage.setLayoutParams(params);
	}

	/**
	 * Assumes the hosting context is a ChatBaseActivity; any other context makes this cast throw.
	 */
	@Override
	public void onClick(View v) {
		((ChatBaseActivity) mContext).toImageActivity(mMsg.getId(),
				mMsg.getMessageId());
	}

	@Override
	public boolean onLongClick(View v) {
		UserBean loginUser=UserMethod.getLoginUser();
		boolean isTeacher=false;
		// With no logged-in user the type defaults to 2; types 0 and 9 get the longer teacher
		// menu.
		int usertype=2;
		if (loginUser!=null) {
			usertype=loginUser.UserType;
		}
		if (usertype==0||usertype==9) {
			isTeacher=true;
		}
		String[] arraySendFailed={"重发"};
		String[] array={"转发到聊天", "收藏"};
		String[] arraySendTeacherFail={"重发"};
		String[] arrayTeacher={"转发到聊天","转发到公告","收藏","转发到班级圈"};
		// A sent message (state "1") gets a menu only if it has a file id, a failed one ("0") gets
		// a resend option, and other states show nothing; returning true consumes the long press
		// so no click follows.
		if (!TextUtils.isEmpty(mMsg.FILEID)||(!mMsg.getSendState().equals("1"))) {
			if (mMsg.getSendState().equals("1")) {
				if (isTeacher) {
					alertDialogForLongClick(arrayTeacher);
				}else {
					alertDialogForLongClick(array);
				}
			}else if (mMsg.getSendState().equals("0")) {
				if (isTeacher) {
					alertDialogForLongClick(arraySendTeacherFail);
				}else {
					alertDialogForLongClick(arraySendFailed);
				}
			}
			
		}
		return true;
	}
}
