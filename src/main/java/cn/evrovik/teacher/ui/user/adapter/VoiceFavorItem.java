/*
 * Shows a favorited voice message with its length and a three-frame speaking animation, and plays
 * it on tap. onInitViews fills the length label and starts a background download. A tap either
 * stops this item's playback or starts a downvoice thread that downloads the file and calls
 * playMusic. playMusic stores this item's id under the shared preference key voiceFlag, sets
 * palyFlag and drives the player from VoiceUtil.getMMediaPlayer(). playHandlerReceiver animates
 * iv_voice_body until the stored id or palyFlag stops matching.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.utils.VoiceUtil;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.NetFileUtil;

import java.io.IOException;

/**
 * 收藏详情 语音
 *
 */
public class VoiceFavorItem extends FavorListItem{

	private TextView voice_length_tag;
	private TextView tv_voice_length;
	private ImageView iv_voice_body;
	
	/**
	 * volatile because playMusic and onPlayFailed write it on worker threads while the click
	 * listener and the animation handler read it.
	 */
	private volatile boolean palyFlag = false;

	/**
	 * Static, so every VoiceFavorItem shares one lock and only one downvoice thread at a time can
	 * run playMusic.
	 */
	private static final Object PLAY_LOCK = new Object();
	public VoiceFavorItem(FavorItemBean favorItemBean, Context context) {
		super(favorItemBean, context);
	}
	
	@Override
	public void onInitViews() {
		View voiceView = mInflater.inflate(R.layout.favor_voice, null);
		favor_layout_messagecontainer.addView(voiceView);
		
		voice_length_tag=(TextView) voiceView.findViewById(R.id.voice_length_tag);
		tv_voice_length=(TextView) voiceView.findViewById(R.id.tv_voice_length);
		iv_voice_body=(ImageView) voiceView.findViewById(R.id.iv_voice_body);
		
		// A msgParam of 12, for example, is shown as 12''.
		tv_voice_length.setText(favorItemBean.getMsgParam()+"''");
		
		// The download runs on a new thread so building the view does not wait for the network.
		downloadVoice();
		voiceView.setOnClickListener(oncl);
		voiceView.setOnLongClickListener(olcl);
	}
	
	private void downloadVoice() {
		new Thread(){
			public void run() {
				if (!FileUtils.isSdcardExist()) {
					// The toast is posted to the main looper because this code runs on a worker
					// thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG)
									.show();
						}
					});
					return;
				}
					
				NetFileUtil nfu = new NetFileUtil();
				String voiceUrl = CommonUtil.getSendVoicePath();
				nfu.downloadFile(voiceUrl, ImageUtil.fileIdToPath(favorItemBean.getMsgResourceId()));
				
				
			};
		}.start();
	}
	
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (!FileUtils.isSdcardExist()) {
				Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG)
						.show();
				return;
			}
			
			
			// 判断音频是否在播放
			if (SharePrefUtil.getShareStringData("voiceFlag")
					.equals(favorItemBean.getId()) && palyFlag
					&& VoiceUtil.getMMediaPlayer().isPlaying()) {
				VoiceUtil.getMMediaPlayer().stop();
				palyFlag = false;
				return;
			}
			// Otherwise the file is downloaded and played on a new thread, because both the
			// download and prepare() block.
			new Thread(new downvoice()).start();
		}
	};
	
	
	public class downvoice implements Runnable {

		@Override
		public void run() {
			NetFileUtil nfu = new NetFileUtil();
			String url = CommonUtil.getSendVoicePath();
			String path = ImageUtil.fileIdToPath(favorItemBean.getMsgResourceId());
			// A null result means no file was obtained, and nothing is played.
			String voiceFileUrl = nfu.downloadFile(url, path);
			if (voiceFileUrl != null) {
				synchronized (PLAY_LOCK) {
					playMusic(voiceFileUrl);
				}
			}
		}

	}
	
	private void playMusic(String url) {
		// Stops whatever is playing, which may be another item's voice, before this item takes
		// over the player.
		if(VoiceUtil.getMMediaPlayer().isPlaying()){
			VoiceUtil.getMMediaPlayer().stop();
		}
		palyFlag = true;

		Bundle bundle = new Bundle();
		String fileVoiceFlag = favorItemBean.getId();
		// Saving this id ends any other item's animation loop, because each loop compares the
		// stored flag with its own id.
		SharePrefUtil.saveString(mContext, "voiceFlag", fileVoiceFlag);
		bundle.putString("dataj",fileVoiceFlag );
		Message msg = new Message();
		msg.setData(bundle);
		msg.what = 1;

		try {
			// Message 1 goes out before prepare(), so the animation starts while the file loads
			// and stops by itself if palyFlag is cleared.
			playHandlerReceiver.sendMessage(msg);
			VoiceUtil.getMMediaPlayer().reset();
			VoiceUtil.getMMediaPlayer().setDataSource(url);
			VoiceUtil.getMMediaPlayer().prepare();
			VoiceUtil.getMMediaPlayer().start();
			// On completion palyFlag is cleared and message 4 restores the idle icon.
			VoiceUtil.getMMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
				@Override
				public void onCompletion(MediaPlayer mp) {
					palyFlag = false;
					playHandlerReceiver.sendEmptyMessage(4);
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onPlayFailed();
		} catch (SecurityException e) {
			e.printStackTrace();
			onPlayFailed();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onPlayFailed();
		} catch (IOException e) {
			e.printStackTrace();
			onPlayFailed();
		}
	}

	/**
	 * All four catch branches use this: it clears palyFlag, resets the icon and shows the toast on
	 * the main thread.
	 */
	private void onPlayFailed() {
		palyFlag = false;
		playHandlerReceiver.sendEmptyMessage(4);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, "Voice playback failed", Toast.LENGTH_LONG).show();
			}
		});
	}

	
	/**
	 * 语音动画
	 */
	private Handler playHandlerReceiver = new Handler() {
		// Each message reads the stored voiceFlag, so only the item that last started playback
		// keeps animating.
		public void handleMessage(Message msg) {
			String fileVoiceFlag = SharePrefUtil.getShareStringData("voiceFlag");
			switch (msg.what) {
			// Cases 1, 2 and 3 form a loop: each shows voice1, voice2 or voice3 and queues the
			// next 100 ms later, so from 0 ms the frame changes at 100, 200 and 300 ms and is back
			// to voice1 at 300 ms, until a check fails and message 4 is sent.
			case 1:
				if (fileVoiceFlag
						.equals(msg.getData().getString("dataj")) && palyFlag) {
					iv_voice_body.setImageResource(R.drawable.voice1);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message message = new Message();
					message.setData(bundle);
					message.what = 2;
					playHandlerReceiver.sendMessageDelayed(message, 100);
				} else {
					playHandlerReceiver.sendEmptyMessage(4);
				}
				break;
			case 2:
				if (fileVoiceFlag
						.equals(msg.getData().getString("dataj")) && palyFlag) {
					iv_voice_body.setImageResource(R.drawable.voice2);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message message = new Message();
					message.setData(bundle);
					message.what = 3;
					playHandlerReceiver.sendMessageDelayed(message, 100);
				} else {
					playHandlerReceiver.sendEmptyMessage(4);
				}
				break;
			case 3:
				if (fileVoiceFlag
						.equals(msg.getData().getString("dataj")) && palyFlag) {
					iv_voice_body.setImageResource(R.drawable.voice3);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message message = new Message();
					message.setData(bundle);
					message.what = 1;
					playHandlerReceiver.sendMessageDelayed(message, 100);
				} else {
					playHandlerReceiver.sendEmptyMessage(4);
				}
				break;
			// voice3 is also the resting icon, so after stopping the item shows the last frame of
			// the loop.
			case 4:
				iv_voice_body.setImageResource(R.drawable.voice3);
				break;
			default:
				break;
			}
		};
	};
	
}
