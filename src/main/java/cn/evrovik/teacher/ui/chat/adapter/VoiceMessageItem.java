/*
 * Shows a chat voice message as a bubble whose duration label is padded with spaces, plays the
 * audio on tap and offers menu actions on long press. Filling the item posts to mHandler, which
 * lays out the sent or received label; received items also start a background download of the
 * file. A tap either stops the clip that is playing, or finds a local file (downloading it first
 * if needed) and hands it to playMusic. playMusic saves this message's id as "voiceFlag" in shared
 * preferences, starts the MediaPlayer held by VoiceUtil and starts an icon animation. The
 * animation loops on playHandlerSend or playHandlerReceiver for as long as that flag and playFlag
 * still match.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatBaseActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.MESSAGE_TYPE;
import cn.evrovik.teacher.ui.chat.utils.VoiceUtil;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.NetFileUtil;

/**
 * 语音消息显示
 */
public class VoiceMessageItem extends MessageItem implements View.OnClickListener, View.OnLongClickListener
{
	private ChatMessageBean message;
	private Context context;
	private TextView textsend;
	private TextView textreceive;
	/**
	 * what=0 lays out the sent bubble and what=1 the received one. Both read the duration from
	 * message.getVoicetime(), and a value that is not an integer is treated as 6 seconds.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 0:
				textsend.setVisibility(View.VISIBLE);
				String padding1="";
				int sendSeconds=0;
				if (StringUtils.isInteger(message.getVoicetime())){
					sendSeconds=Integer.parseInt(message.getVoicetime());
				}else {
					sendSeconds=6;
				}
				// 按语音时长补空格，使气泡长度随时长变化
				for(int j=0;j<sendSeconds;j++){
					// One space is added for each odd j. For 5 seconds, j=1 and j=3 give 2 spaces;
					// for the fallback of 6 seconds, j=1, 3 and 5 give 3 spaces.
					if(j%2==1){
						padding1=padding1+" ";
					}
				}
				// The sent label puts the padding after the text and the received label puts it
				// before, so each bubble grows away from its own side. The label reads like 5''.
				textsend.setText(message.getVoicetime() + "''"+padding1 );
				imgsendorreceive.setImageResource(R.drawable.chat_voice_send3);
				break;
			case 1:
				textreceive.setVisibility(View.VISIBLE);
				String padding="";
				int receiveSeconds=0;
				if (StringUtils.isInteger(message.getVoicetime())){
					receiveSeconds=Integer.parseInt(message.getVoicetime());
				}else {
					receiveSeconds=6;
				}
				for(int j=0;j<receiveSeconds;j++){
					if(j%2==1){
						padding=padding+" ";
					}
				}
				textreceive
						.setText(padding +
								message.getVoicetime() + "''");
				imgsendorreceive.setImageResource(R.drawable.chat_voice_receive3);
				break;
			}
		}
	};
	private ImageView imgsendorreceive;

	public VoiceMessageItem(ChatMessageBean msg, Context context)
	{
		super(msg, context);
		this.message = msg;
		this.context = context;
	}

	@Override
	protected void onInitViews()
	{
		// The layout is inflated without a parent and then added to the container supplied by
		// MessageItem.
		View view = mInflater.inflate(R.layout.message_voice, null);
		mLayoutMessageContainer.addView(view);
		textsend = (TextView) view.findViewById(R.id.textsend);
		textreceive=(TextView) view.findViewById(R.id.textreceive);
		imgsendorreceive = (ImageView) view.findViewById(R.id.imgsendorreceive);
		// Both listeners sit on the whole inflated view, so a tap anywhere on the bubble plays the
		// clip.
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
	}

	@Override
	protected void onFillMessage()
	{
		if (message.getMessageType().equals(MESSAGE_TYPE.SEND))
		{
			mHandler.sendEmptyMessage(0);
		}
		else if (message.getMessageType().equals(MESSAGE_TYPE.RECEIVER))
		{
			// On a received message, sendState "0" means unheard. The dot shown here is hidden
			// again in onClick on the first play.
			if("0".equals(message.getSendState())){
				mHtvStatus.setBackgroundResource(R.drawable.unread_dot);
				mHtvStatus.setVisibility(View.VISIBLE);
			}
			mHandler.sendEmptyMessage(1);
			// The download runs on its own thread because it uses the network. The file goes into
			// the send voice directory under a path built from FILEID, and the returned path is
			// not used here.
			Thread thread = new Thread(){
				public void run() {
					NetFileUtil net = new NetFileUtil();
					net.downloadFile(CommonUtil.getSendVoicePath(),ImageUtil.fileIdToPath(message.getFILEID()));
				};
			};
			thread.start();
		}
	}
	@Override
	public boolean onLongClick(View v) {
		UserBean userBean=UserMethod.getLoginUser();
		// With no logged-in user the type stays 2, a non-admin. Types 0 and 9 get the admin menus,
		// which add a forward-to-announcement entry.
		int UserType =2;
		if(userBean!=null){
			UserType=userBean.UserType;
		}
		boolean isAdmin = UserType == 0 || UserType == 9;
		String [] items={"重发"};
		String [] items1={"转发到聊天","收藏"};
		String [] itemsadmin1={"重发"};
		String [] itemsadmin2={"转发到聊天","转发到公告","收藏"};
		// sendState "1" shows the forward/collect menu and "0" shows the resend menu. Any other
		// state opens no dialog, but returning true still consumes the long press.
		if(message.getSendState().equals("1")){
			//长按有两种显示，一种是重发，一种是转发和收藏；
			if(isAdmin){
				alertDialogForLongClick(itemsadmin2);
			}else{
				alertDialogForLongClick(items1);
			}
		}else if(message.getSendState().equals("0")){
			if(isAdmin){
				alertDialogForLongClick(itemsadmin1);
			}else{
				alertDialogForLongClick(items);
			}
		}

		return true;
	}
	/**
	 * Set by playMusic when a clip starts and cleared on stop, on completion or when starting
	 * fails. The animation handlers test it on every frame.
	 */
	boolean playFlag=false;
	
	@Override
	public void onClick(View v)
	{
		if(!FileUtils.isSdcardExist()){
			Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG).show();
			return;
		}
		// Stopping needs all three checks: the last clip started belongs to this message, this
		// item started it, and the player is still playing. Otherwise the tap starts playback.
		if(SharePrefUtil.getShareStringData("voiceFlag").equals(message.getId())
				&& playFlag && VoiceUtil.getMMediaPlayer().isPlaying()){
			VoiceUtil.getMMediaPlayer().stop();
			playFlag=false;
		}else{
			// The first tap on an unheard received voice tells the activity to update the server
			// read state, marks the message "1" locally and hides the dot.
			if("0".equals(message.getSendState()) && ChatMessageBean.MESSAGE_TYPE.RECEIVER.equals(message.getMessageType())){
				((ChatBaseActivity)mContext).updateVoiceReadState(message.getSERVER_ID());
				message.setSendState("1");
				mHtvStatus.setVisibility(View.GONE);
			}
			if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
			{
				// A sent message whose content contains "file.do" is fetched again by FILEID
				// before it plays. Otherwise the content is a file name under the send voice
				// directory.
				if(mMsg.getContent().contains("file.do"))
				{
					downvoice nvoice = new downvoice();
					new Thread(nvoice).start();
				}
				else
				{
					String strVoicePath = CommonUtil.getSendVoicePath() + message.getContent();
					playMusic(strVoicePath);
				}
			}
			else if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER))
			{
				String fileappendpath=CommonUtil.getSendVoicePath();
				String fileURL = message.getContent();
				// The cached file's name comes from the URL. A cached copy plays with ".amr" added
				// to that name; otherwise it is downloaded.
				String localVoiceAppendPath = fileappendpath+ NetFileUtil.changeUrlToName(fileURL);
				if (!FileUtils.isSdcardExist())
					return;
				// Playback waits for the storage permission callback, and if permission is refused
				// nothing happens.
				PermissionsUtil.openSDPermissions((ChatBaseActivity)context, granted -> {
					if (granted){
						NetFileUtil.isCacheFileIsExit(fileappendpath);

						if (NetFileUtil.isLocalHasFile(fileappendpath, fileURL)) {

							playMusic(localVoiceAppendPath+".amr");
						} else {
							downvoiceWithProgress nvoice = new downvoiceWithProgress();
							Thread thread = new Thread(nvoice);
							thread.start();
						}
					}
				});
			}
		}
	}
	
	/**
	 * Runs on a background thread. It shows sendingstatus before the download and hides it
	 * afterwards, and plays only when downloadFile returns a non-null path.
	 */
	public class downvoiceWithProgress implements Runnable
	{

		@Override
		public void run()
		{
			if(!FileUtils.isSdcardExist())
			{
				Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG)
						.show();
				return;
			}
			PermissionsUtil.openSDPermissions((ChatBaseActivity)context, granted -> {
				if(granted){
					voiceProgressHandler.sendEmptyMessage(1);
					NetFileUtil net = new NetFileUtil();
					String localpath = net.downloadFile(
							CommonUtil.getSendVoicePath(), ImageUtil
									.fileIdToPath(message.getFILEID()));
					voiceProgressHandler.sendEmptyMessage(2);
					if(localpath != null)
					{
						playMusic(localpath);
					}
				}
			});

		}
	}
	
	/**
	 * Does the same download as downvoiceWithProgress, used for sent messages, but shows no
	 * progress indicator and asks for no permission.
	 */
	public class downvoice implements Runnable
	{

		@Override
		public void run()
		{
			if(!FileUtils.isSdcardExist())
			{
				Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG)
						.show();
				return;
			}
			
			NetFileUtil net = new NetFileUtil();
			String localpath = net.downloadFile(
					CommonUtil.getSendVoicePath(), ImageUtil
							.fileIdToPath(message.getFILEID()));
			if(localpath != null)
			{
				playMusic(localpath);
			}

		}
	}
	private void playMusic(String strVoicePath)
	{
		// The order matters: stop any clip, set playFlag and voiceFlag, post the first animation
		// frame, then reset, setDataSource, prepare and start. The frame runs later on the
		// handler's thread. If any player step throws, playFlag is false by the time the frame
		// runs, so the loop ends at once.
		Log.i("chopin", "发送语音路径是：" + strVoicePath);
		try
		{
			if(VoiceUtil.getMMediaPlayer().isPlaying()){
				VoiceUtil.getMMediaPlayer().stop();
			}
			playFlag=true;
			Bundle bundle = new Bundle();
			String voiceFlag = String.valueOf(mMsg.getId());
			// Saving the id here makes any other item's running animation see a different
			// voiceFlag on its next frame and reset its icon.
			SharePrefUtil.saveString(mContext, "voiceFlag", voiceFlag);
			bundle.putString("dataj", voiceFlag);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 1;
			if (message.getMessageType().equals(MESSAGE_TYPE.SEND)){
				playHandlerSend.sendMessage(msg);
			} else if (message.getMessageType().equals(MESSAGE_TYPE.RECEIVER)){
				playHandlerReceiver.sendMessage(msg);
			}

			VoiceUtil.getMMediaPlayer().reset();
			VoiceUtil.getMMediaPlayer().setDataSource(strVoicePath);
			VoiceUtil.getMMediaPlayer().prepare();
			VoiceUtil.getMMediaPlayer().start();
			// The listener is attached after start(). On completion it clears playFlag and posts
			// what=4 to reset the icon.
			VoiceUtil.getMMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{

				@Override
				public void onCompletion(MediaPlayer mp)
				{
					playFlag=false;
					if (message.getMessageType().equals(MESSAGE_TYPE.SEND))
					{
						playHandlerSend.sendEmptyMessage(4);
					}else if(message.getMessageType().equals(MESSAGE_TYPE.RECEIVER))
					{
						playHandlerReceiver.sendEmptyMessage(4);
					}
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
			playFlag=false;
		}
	}

	/**
	 * what=1 shows the sendingstatus indicator and what=2 hides it; downvoiceWithProgress posts
	 * these around its download.
	 */
	private Handler voiceProgressHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 1:
				sendingstatus.setVisibility(View.VISIBLE);
				break;
			case 2:
				sendingstatus.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Frames cycle 1→2→3→1, each posted 100 ms after the last, so one full cycle takes 300 ms. Any
	 * frame where the stored voiceFlag no longer equals the bundle's "dataj" or playFlag is false
	 * posts what=4. That clears playFlag and restores the resting send icon.
	 */
	private Handler playHandlerSend = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			String voiceFlag = SharePrefUtil.getShareStringData("voiceFlag");
			switch (msg.what)
			{

			case 1:
				if (voiceFlag.equals(msg.getData().getString("dataj")) && playFlag)
				{
					imgsendorreceive.setImageResource(R.drawable.chat_voice_send1);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message msg1 = new Message();
					msg1.setData(bundle);
					msg1.what = 2;
					playHandlerSend.sendMessageDelayed(msg1, 100);
				} else
				{
					playHandlerSend.sendEmptyMessage(4);
				}
				break;
			case 2:
				if (voiceFlag.equals(msg.getData().getString("dataj")) && playFlag)
				{
					imgsendorreceive.setImageResource(R.drawable.chat_voice_send2);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message msg1 = new Message();
					msg1.setData(bundle);
					msg1.what = 3;
					playHandlerSend.sendMessageDelayed(msg1, 100);

				} else
				{
					playHandlerSend.sendEmptyMessage(4);
				}
				break;
			case 3:
				if (voiceFlag.equals(msg.getData().getString("dataj")) && playFlag)
				{
					imgsendorreceive.setImageResource(R.drawable.chat_voice_send3);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message msg1 = new Message();
					msg1.setData(bundle);
					msg1.what = 1;
					playHandlerSend.sendMessageDelayed(msg1, 100);

				} else
				{
					playHandlerSend.sendEmptyMessage(4);
				}
				break;
			case 4:
				playFlag=false;
				imgsendorreceive.setImageResource(R.drawable.chat_voice_send3);
				break;
			default:
				break;
			}
		};
	};

	
	/**
	 * Uses the same three-frame 100 ms loop with the receive icons. Here case 4 only restores the
	 * resting icon and leaves playFlag unchanged.
	 */
	private Handler playHandlerReceiver = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			String voiceFlag = SharePrefUtil.getShareStringData("voiceFlag");
			switch (msg.what)
			{
			case 1:
				if (voiceFlag.equals(msg.getData().getString("dataj")) && playFlag )
				{
					imgsendorreceive.setImageResource(R.drawable.chat_voice_receive1);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message msg1 = new Message();
					msg1.setData(bundle);
					msg1.what = 2;
					playHandlerReceiver.sendMessageDelayed(msg1, 100);

				} else
				{
					playHandlerReceiver.sendEmptyMessage(4);
				}
				
				break;
			case 2:
				if (voiceFlag.equals(msg.getData().getString("dataj")) && playFlag)
				{
					imgsendorreceive.setImageResource(R.drawable.chat_voice_receive2);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message msg1 = new Message();
					msg1.setData(bundle);
					msg1.what = 3;
					playHandlerReceiver.sendMessageDelayed(msg1, 100);


				} else
				{
					playHandlerReceiver.sendEmptyMessage(4);
				}
				break;
			case 3:
				if (voiceFlag.equals(msg.getData().getString("dataj")) && playFlag)
				{
					imgsendorreceive.setImageResource(R.drawable.chat_voice_receive3);
					Bundle bundle = new Bundle();
					bundle.putString("dataj", msg.getData().getString("dataj"));
					Message msg1 = new Message();
					msg1.setData(bundle);
					msg1.what = 1;
					playHandlerReceiver.sendMessageDelayed(msg1, 100);


				} else
				{
					playHandlerReceiver.sendEmptyMessage(4);
				}
				break;
			case 4:
				imgsendorreceive.setImageResource(R.drawable.chat_voice_receive3);
				break;
			default:
				break;
			}
			
		};
	};
}
