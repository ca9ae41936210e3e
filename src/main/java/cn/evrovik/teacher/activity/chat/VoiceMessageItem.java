/*
 * Renders one voice chat bubble, plays its audio through the shared player and animates the
 * speaker icon while it plays. onInitViews inflates the layout and registers the click and
 * long-click listeners. onFillMessage posts to mHandler to size the duration label; for received
 * messages it also shows the unread dot and starts a background download. A click either stops
 * this message's clip if it is the one playing, or finds the file (downloading on a worker thread
 * if needed) and hands it to playMusic. playMusic stores the message id under the "voiceFlag"
 * preference and starts a 100 ms icon cycle in playHandlerSend or playHandlerReceiver, which keeps
 * going only while that preference still matches and playFlag is set.
 */
package cn.evrovik.teacher.activity.chat;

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
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.NetFileUtil;

/*
 * 发送语音
 */

public class VoiceMessageItem extends MessageItem implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Own references to the constructor arguments: message decides the send-versus-receive
     * branches and holds the read state, and context is cast to ChatBaseActivity for permission
     * prompts.
     */
    private ChatMessageBean message;
    private Context context;
    /**
     * Both labels are in the layout, but mHandler makes only the one matching the message
     * direction visible; imgsendorreceive is the speaker icon the play handlers animate.
     */
    private TextView textsend, textreceive;
    private ImageView imgsendorreceive;

    public VoiceMessageItem(ChatMessageBean message, Context context) {
        super(message, context);
        this.message = message;
        this.context = context;
    }

    /**
     * Must run before onFillMessage and before any click, because the handlers and listeners
     * dereference the three views found here.
     */
    @Override
    protected void onInitViews() {
        View view = mInflater.inflate(R.layout.message_voice, null);
        mLayoutMessageContainer.addView(view);

        textsend = (TextView) view.findViewById(R.id.textsend);
        textreceive = (TextView) view.findViewById(R.id.textreceive);
        imgsendorreceive = (ImageView) view.findViewById(R.id.imgsendorreceive);

        // The whole inflated view, not just the icon, receives the click and the long click.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    /**
     * Label updates go through mHandler: what 0 fills the sent-side label and what 1 the received
     * side.
     */
    @Override
    protected void onFillMessage() {
        if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
            mHandler.sendEmptyMessage(0);
        } else if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
            // On a received message, send state "0" means unread here; onClick clears the dot when
            // the clip is first played.
            if ("0".equals(message.getSendState())) {
                mHtvStatus.setBackgroundResource(R.drawable.unread_dot);
                mHtvStatus.setVisibility(View.VISIBLE);
            }
            mHandler.sendEmptyMessage(1);
            // Downloads the received clip into the voice directory in the background each time
            // this item is filled, so a later click can find it locally; the returned path is not
            // used.
            new Thread() {
                @Override
                public void run() {
                    new NetFileUtil().downloadFile(CommonUtil.getSendVoicePath(), message.getContent());
                }

            }.start();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        UserBean user = UserMethod.getLoginUser();
        // With no logged-in user the type stays 2, which is not a teacher type, so the non-teacher
        // menus are shown.
        int userType = 2;
        if (user != null) {
            userType = user.UserType;
        }
        // User types 0 and 9 count as teacher and also get the forward-to-announcement option.
        boolean isTeacher = (userType == 0 || userType == 9);

        String[] arraySendFailed = {"重发"};
        String[] array = {"转发到聊天", "收藏"};
        String[] arraySendTeacherFail = {"重发"};
        String[] arrayTeacher = {"转发到聊天", "转发到公告", "收藏"};
        // State "1" offers the forwarding and favourite menus and state "0" offers only resend;
        // any other value shows no dialog, but the long click is still consumed.
        if (message.getSendState().equals("1")) {
            if (isTeacher) {
                alertDialogForLongClick(arrayTeacher);
            } else {
                alertDialogForLongClick(array);
            }
        } else if (message.getSendState().equals("0")) {
            if (isTeacher) {
                alertDialogForLongClick(arraySendTeacherFail);
            } else {
                alertDialogForLongClick(arraySendFailed);
            }
        }

        // Returning true consumes the long press, so onClick is not also delivered for it.
        return true;
    }

    /**
     * Works as a play/stop toggle: a second click on the clip that is playing stops it, and
     * otherwise the clip is located and played.
     */
    @Override
    public void onClick(View v) {
        if (!FileUtils.isSdcardExist()) {
            Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG).show();
        } else {
            // voiceFlag holds the id of the last message passed to playMusic and is shared by all
            // items, so together with this item's playFlag the stop branch fires only for the item
            // that started the current playback.
            String flag = SharePrefUtil.getShareStringData("voiceFlag");
            if (flag.equals(message.getId()) && playFlag && VoiceUtil.getMMediaPlayer().isPlaying()) {
                VoiceUtil.getMMediaPlayer().stop();
                playFlag = false;
            } else {
                // The first play of an unread received clip reports it as read through the
                // activity and sets the local state to "1", so neither the dot nor the resend menu
                // comes back.
                if ("0".equals(message.getSendState()) && ChatMessageBean.MESSAGE_TYPE.RECEIVER.equals(message.getMessageType())) {
                    //用户未读语音的发送
                    ((ChatBaseActivity) mContext).updateVoiceReadState(message.getSERVER_ID());
                    message.setSendState("1");
                    mHtvStatus.setVisibility(View.GONE);
                }
                if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                    // Sent clips whose content is a server address containing getFile.do are
                    // downloaded on a worker thread before playing; any other content is treated
                    // as a file name inside the voice directory.
                    if (mMsg.getContent().contains("getFile.do")) {// 网络文件播放
                        downvoice dw = new downvoice();
                        new Thread(dw).start();
                    } else {// 本地文件播放
                        playMusic(CommonUtil.getSendVoicePath() + message.getContent());
                    }
                } else if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                    //接收语音消息
                    String dir = CommonUtil.getSendVoicePath();
                    String name = message.getContent();
                    // The cache name comes from NetFileUtil.changeUrlToName, and the ".amr"
                    // extension is added only when the local copy is played below.
                    String path = dir + NetFileUtil.changeUrlToName(name);
                    if (FileUtils.isSdcardExist()) {
                        // On Android 6.0 and later, missing storage permissions open the
                        // permission screen and this click ends there without playing.
                        if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.M){
                            String[]  PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
                            if(new PermissionsChecker(context).lacksPermissions(PERMISSIONS)){
                                PermissionsActivity.startActivityForResult((ChatBaseActivity)context,PermissionsChecker.PERMISSION_REQUEST_CODE_1,PERMISSIONS);
                                return;
                            }
                        }
                        NetFileUtil.isCacheFileIsExit(dir);
                        // isLocalHasFile chooses between playing the cached copy and downloading
                        // it with the sending indicator shown.
                        boolean localfile = NetFileUtil.isLocalHasFile(dir, name);
                        if (localfile) {
                            playMusic(path + ".amr");
                        } else {
                            //下载后播放
                            downvoiceWithProgress dw = new downvoiceWithProgress();
                            new Thread(dw).start();
                        }
                    }
                }
            }
        }

    }

    /**
     * Called on the UI thread from clicks and on worker threads after a download. It first stops
     * anything the shared player is playing, possibly another item's clip, then sets playFlag and
     * publishes this id before posting what 1, so the animation's first check passes.
     */
    private void playMusic(String name) {
        Log.i("chopin", "发送语音路径是：" + name);
        try {

            if (VoiceUtil.getMMediaPlayer().isPlaying()) {
                VoiceUtil.getMMediaPlayer().stop();
            }
            playFlag = true;
            Bundle bundle = new Bundle();
            // Overwriting voiceFlag is also what stops any other item's icon animation: on its
            // next 100 ms tick that item's id no longer matches.
            String voiceFlag = String.valueOf(mMsg.getId());// 获取当前点击的这条进行ID
            SharePrefUtil.saveString(mContext, "voiceFlag", voiceFlag);
            bundle.putString("dataj", voiceFlag);
            Message msg = new Message();
            msg.setData(bundle);
            msg.what = 1;
            if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                playHandlerSend.sendMessage(msg);
            } else if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                playHandlerReceiver.sendMessage(msg);
            }

            // reset is needed before setDataSource because the shared player may still hold a
            // previous clip; prepare is synchronous, so a missing or unreadable file throws and
            // ends in the catch.
            VoiceUtil.getMMediaPlayer().reset();
            VoiceUtil.getMMediaPlayer().setDataSource(name);
            VoiceUtil.getMMediaPlayer().prepare();
            VoiceUtil.getMMediaPlayer().start();
            // 设置语音播放完毕后要执行的操作
            VoiceUtil.getMMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion clears playFlag and sends what 4 so the icon returns to its still
                    // frame for this item's direction.
                    playFlag = false;// 播放完毕
                    if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                        playHandlerSend.sendEmptyMessage(4);
                    } else if (message.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                        playHandlerReceiver.sendEmptyMessage(4);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing playFlag on failure makes the running animation fall through to what 4 on
            // its next tick, which resets the icon.
            playFlag = false;
        }
    }

    /**
     * Builds the duration label. The loop adds one space for each odd index below the duration,
     * about half the seconds: "5" gives i=1 and 3, so two spaces and the text 5'' followed by two
     * spaces. A non-integer duration falls back to 6, giving three spaces. Sent labels put the
     * padding after the text and received labels put it before.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    textsend.setVisibility(View.VISIBLE);
                    // 按语音时长追加空格，加宽气泡
                    String s = "";
                    for (int i = 0; i < (StringUtils.isInteger(message.getVoicetime()) ? Integer.parseInt(message.getVoicetime()) : 6); i++) {
                        if (i % 2 == 1) {
                            s += " ";
                        }
                    }
                    textsend.setText(message.getVoicetime() + "''" + s);
                    imgsendorreceive.setImageResource(R.drawable.chat_voice_send3);
                    break;
                case 1:
                    textreceive.setVisibility(View.VISIBLE);
                    String s1 = "";
                    for (int i = 0; i < (StringUtils.isInteger(message.getVoicetime()) ? Integer.parseInt(message.getVoicetime()) : 6); i++) {
                        if (i % 2 == 1) {
                            s1 += " ";
                        }
                    }
                    textreceive.setText(s1 + message.getVoicetime() + "''");
                    imgsendorreceive.setImageResource(R.drawable.chat_voice_receive3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posted to from the download worker: what 1 shows sendingstatus before the download and what
     * 2 hides it afterwards, whether the download succeeded or not.
     */
    private Handler voiceProgressHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    sendingstatus.setVisibility(View.VISIBLE);

                    break;

                case 2:
                    sendingstatus.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
        }

    ;
    };

    /**
     * Worker for received clips that are not cached yet: it repeats the storage and permission
     * checks, then downloads with the indicator shown and plays the path it gets back.
     */
    public class downvoiceWithProgress implements Runnable {

        public void run() {
            if (!FileUtils.isSdcardExist()) {
                Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG).show();
            } else {
                if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.M){
                    String[]  PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    if(new PermissionsChecker(context).lacksPermissions(PERMISSIONS)){
                        PermissionsActivity.startActivityForResult((ChatBaseActivity)context,PermissionsChecker.PERMISSION_REQUEST_CODE_1,PERMISSIONS);
                        return;
                    }
                }
                voiceProgressHandler.sendEmptyMessage(1);
                // downloadFile blocks this worker; a null path means nothing is played, but the
                // indicator has already been hidden.
                String path = new NetFileUtil().downloadFile(CommonUtil.getSendVoicePath(), message.getContent());
                voiceProgressHandler.sendEmptyMessage(2);
                if (path != null) {
                    playMusic(path);
                }
            }

        }
    }

    /**
     * Same download-then-play path for sent clips held only as server addresses, without the
     * permission check or the progress indicator.
     */
    public class downvoice implements Runnable {

        public void run() {
            if (!FileUtils.isSdcardExist()) {
                Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG).show();
            } else {
                String path = new NetFileUtil().downloadFile(CommonUtil.getSendVoicePath(), message.getContent());
                if (path != null) {
                    playMusic(path);
                }
            }

        }
    }

    /**
     * Set when playMusic starts and cleared on completion, on error, on a stop click and by the
     * send handler's what 4; every animation step needs it together with a matching voiceFlag.
     */
    boolean playFlag = false;
    /**
     * Three-frame icon animation: what 1 → 2 → 3 → 1, with each frame posting the next after 100
     * ms and carrying the same id in "dataj". Once voiceFlag names another message or playFlag
     * drops, the frame sends what 4 instead, and the cycle ends because nothing posts another
     * frame.
     */
    private Handler playHandlerSend = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String flag = SharePrefUtil.getShareStringData("voiceFlag");
            switch (msg.what) {
                case 1:
                    if (flag.equals(msg.getData().getString("dataj")) && playFlag) {
                        imgsendorreceive.setImageResource(R.drawable.chat_voice_send1);
                        Bundle bundle = new Bundle();
                        bundle.putString("dataj", msg.getData().getString("dataj"));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 2;

                        sendMessageDelayed(message, 100);
                    } else {
                        playHandlerSend.sendEmptyMessage(4);
                    }
                    break;

                case 2:
                    if (flag.equals(msg.getData().getString("dataj")) && playFlag) {
                        imgsendorreceive.setImageResource(R.drawable.chat_voice_send2);
                        Bundle bundle = new Bundle();
                        bundle.putString("dataj", msg.getData().getString("dataj"));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 3;

                        sendMessageDelayed(message, 100);
                    } else {
                        playHandlerSend.sendEmptyMessage(4);
                    }
                    break;
                case 3:
                    if (flag.equals(msg.getData().getString("dataj")) && playFlag) {
                        imgsendorreceive.setImageResource(R.drawable.chat_voice_send3);
                        Bundle bundle = new Bundle();
                        bundle.putString("dataj", msg.getData().getString("dataj"));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 1;

                        sendMessageDelayed(message, 100);
                    } else {
                        playHandlerSend.sendEmptyMessage(4);
                    }
                    break;
                // Final step for sent clips: it also clears playFlag and shows frame 3, the same
                // frame used when the bubble is idle.
                case 4:
                    playFlag = false;
                    imgsendorreceive.setImageResource(R.drawable.chat_voice_send3);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same cycle with the receive icons; its what 4 only restores the icon and leaves playFlag to
     * the completion, error and stop paths.
     */
    private Handler playHandlerReceiver = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String flag = SharePrefUtil.getShareStringData("voiceFlag");
            switch (msg.what) {
                case 1:
                    if (flag.equals(msg.getData().getString("dataj")) && playFlag) {
                        imgsendorreceive.setImageResource(R.drawable.chat_voice_receive1);
                        Bundle bundle = new Bundle();
                        bundle.putString("dataj", msg.getData().getString("dataj"));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 2;

                        sendMessageDelayed(message, 100);
                    } else {
                        playHandlerReceiver.sendEmptyMessage(4);
                    }
                    break;

                case 2:
                    if (flag.equals(msg.getData().getString("dataj")) && playFlag) {
                        imgsendorreceive.setImageResource(R.drawable.chat_voice_receive2);
                        Bundle bundle = new Bundle();
                        bundle.putString("dataj", msg.getData().getString("dataj"));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 3;

                        sendMessageDelayed(message, 100);
                    } else {
                        playHandlerReceiver.sendEmptyMessage(4);
                    }
                    break;
                case 3:
                    if (flag.equals(msg.getData().getString("dataj")) && playFlag) {
                        imgsendorreceive.setImageResource(R.drawable.chat_voice_receive3);
                        Bundle bundle = new Bundle();
                        bundle.putString("dataj", msg.getData().getString("dataj"));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 1;

                        sendMessageDelayed(message, 100);
                    } else {
                        playHandlerReceiver.sendEmptyMessage(4);
                    }
                    break;
                case 4:
                    imgsendorreceive.setImageResource(R.drawable.chat_voice_receive3);
                    break;
                default:
                    break;
            }
        }
    };

}
