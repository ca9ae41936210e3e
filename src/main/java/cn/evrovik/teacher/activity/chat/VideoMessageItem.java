/*
 * Shows a video message as a rounded thumbnail with a play button and progress bar whose
 * visibility follows the send state. A local file gets its thumbnail from a decoded frame, while a
 * server path is joined to the videoHTTP prefix to form both thumbnail and playback URLs. Tapping
 * either view opens VideoPlayActivity with videoPath, and a long press offers resend or favourite
 * by send state.
 */
package cn.evrovik.teacher.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.VideoPlayActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.widget.image.RoundImageView;

import java.util.concurrent.TimeUnit;

public class VideoMessageItem extends MessageItem implements View.OnClickListener,
		View.OnLongClickListener {
	private ProgressBar mProgressBar;
	private ImageView playBtn;
	private RoundImageView videoIv;

	/**
	 * Taken from the message content when the object is built; onFillMessage may replace it with
	 * the full URL that onClick hands to the player.
	 */
	String videoPath = mMsg.getContent();
	private String videoHTTP = "http://media.example";

	public VideoMessageItem(ChatMessageBean message, Context context) {
		super(message, context);
	}

	@Override
	protected void onInitViews() {

		View view = mInflater.inflate(R.layout.message_video, null);
		mLayoutMessageContainer.addView(view);
		videoIv = (RoundImageView) view.findViewById(R.id.message_video_iv);
		playBtn = (ImageView) view.findViewById(R.id.message_video_btn);
		mProgressBar = (ProgressBar) view
				.findViewById(R.id.message_video_progress_bar);
		videoIv.setOnClickListener(this);
		playBtn.setOnClickListener(this);
		videoIv.setOnLongClickListener(this);
		playBtn.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage()  {
		// The resend control is hidden first and shown again only for a failed send, state "0".
		reSendTv.setVisibility(View.GONE);
		String sendState =mMsg.getSendState() ;
		if (sendState.equals("2")) {// 发送中
			mProgressBar.setVisibility(View.VISIBLE);
			playBtn.setVisibility(View.GONE);
		}else if (sendState.equals("1")) {// 发送成功
			mProgressBar.setVisibility(View.GONE);
			playBtn.setImageResource(R.drawable.ic_classzone_item_video_play_btn);
			playBtn.setVisibility(View.VISIBLE);
		}else if (sendState.equals("0")) {// 发送失败
			mProgressBar.setVisibility(View.GONE);
			playBtn.setImageResource(R.drawable.ic_classzone_item_video_error_btn);
			playBtn.setVisibility(View.VISIBLE);
			reSendTv.setVisibility(View.VISIBLE);
		}else if (sendState.equals("-3")) {// 去掉发送中的状态
			sendingstatus.setVisibility(View.GONE);
		}
			
		// Any path containing "storage/", "sdcard/" or "mnt/" counts as a file on the device and
		// is decoded locally instead of loaded over the network.
		if (videoPath.contains("storage/") || videoPath.contains("sdcard/")
				|| videoPath.contains("mnt/")) {
			videoIv.setImageBitmap(getVideoThumbnail(videoPath));
			
		}else{
			// For content "/v?f=7" the thumbnail URL is the prefix plus "/v?f=7&imgsize=jpg", and
			// videoPath becomes the prefix plus "/v?f=7".
			String imgSrc = videoHTTP + videoPath+"&imgsize=jpg";// 拼成缩略图的URL地址
			videoPath = videoHTTP + videoPath;// 拼成视频的URL地址
			videoIv.setImageUrl(imgSrc,(float) 12.0);
			if (mMsg.getContent().contains("=")) {
				// The file id is the text after the first "=": "/v?f=42" gives "42".
				String[] s = mMsg.getContent().split("=", 2);
				mMsg.setFILEID(s[1]);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_video_iv:
		case R.id.message_video_btn:
			Intent intent = new Intent(mContext, VideoPlayActivity.class);
			intent.putExtra("videoPath", videoPath);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/*
	 * 设置缩略图
	 * 
	 * @param filePath 视频文件的路径
	 * 
	 * @return 缩略图的Bitmap对象
	 */
	public Bitmap getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		// 获得视频的缩略图
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);

			// Reads the frame nearest 1 ms, that is 1000 microseconds; if setDataSource rejects
			// the path, bitmap stays null and null is returned.
			bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS
					.toMicros(1));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			try {
				// Release runs in finally so the retriever's resources are freed whether or not a
				// frame was read.
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	public boolean onLongClick(View v) {
		UserMethod.getLoginUser();
		String[] arrayString_teacher = new String[] { "重发" };
		// The menu does not depend on user type: a sent video offers only favourite, a failed one
		// only resend.
		String[] arrayir = new String[] { "收藏" };
		String sendState = mMsg.getSendState();
		if (sendState.equals("1")) {// 发送成功
			alertDialogForLongClick(arrayir);
		} else if (sendState.equals("0")) {// 发送失败
			alertDialogForLongClick(arrayString_teacher);
		}
		return true;
	}

}
