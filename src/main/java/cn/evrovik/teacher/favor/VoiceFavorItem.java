/*
 * Shows a favorited voice message with its length label and plays it on tap through the player
 * from VoiceUtil, animating a three-frame speaker icon while it plays. onInitViews starts a
 * background download, and each tap either stops playback, when this item is the one recorded as
 * playing, or runs downvoice on a new thread to fetch the file and call playMusic. playMusic
 * stores this item's id under the "voiceFlag" preference and sets palyFlag. playHandlerReceiver
 * keeps cycling the icon only while both still point at this item, and a message with what 4
 * resets the icon.
 */
package cn.evrovik.teacher.favor;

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
import cn.evrovik.teacher.activity.chat.VoiceUtil;
import cn.evrovik.teacher.favor.bean.FavorItemBean;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.NetFileUtil;

import java.io.IOException;

public class VoiceFavorItem extends FavorListItem {

    private TextView voice_length_tag;
    private TextView tv_voice_length;
    private ImageView iv_voice_body;

    public VoiceFavorItem(FavorItemBean favorItemBean, Context mContext) {
        super(favorItemBean, mContext);
    }

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!FileUtils.isSdcardExist()) {
                Toast.makeText(mContext, "No SDCard",
                        Toast.LENGTH_LONG).show();

            } else {
                String flag = SharePrefUtil.getShareStringData("voiceFlag");
                // Stops only when all three hold: the stored voiceFlag is this item's id, this
                // item's palyFlag is set, and the shared player is playing; any other state, such
                // as another item playing, starts a new download and play.
                if (flag.equals(favorItemBean.id) && palyFlag
                        && VoiceUtil.getMMediaPlayer().isPlaying()) {
                    VoiceUtil.getMMediaPlayer().stop();
                    palyFlag = false;

                } else {
                    downvoice dw = new downvoice();
                    new Thread(dw).start();
                }

            }
        }
    };

    @Override
    public void onInitViews() {

        View view = mInflater.inflate(R.layout.favor_voice, null);
        favor_layout_messagecontainer.addView(view);

        voice_length_tag = (TextView) view.findViewById(R.id.voice_length_tag);
        tv_voice_length = (TextView) view.findViewById(R.id.tv_voice_length);
        iv_voice_body = (ImageView) view.findViewById(R.id.iv_voice_body);
        // Example: a msgParam of 5 is shown as 5''.
        tv_voice_length.setText(favorItemBean.getMsgParam() + "''");

        // Fetches the file ahead of time into CommonUtil.getSendVoicePath(); the result is
        // discarded, and a tap calls downloadFile again through downvoice.
        downloadVoice();
        view.setOnClickListener(oncl);
        view.setOnLongClickListener(olcl);
    }

    private void downloadVoice( ){
        new Thread() {
            @Override
            public void run() {
                String url = "/ajax/getFile.do?fileId="+favorItemBean.msgResourceId;
                if (!FileUtils.isSdcardExist()) {
                    // Toasts must be shown from the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "No SDCard", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    new NetFileUtil().downloadFile(CommonUtil.getSendVoicePath(), url);
                }
            }
        }.start();
    }

    /**
     * Runs off the main thread: it downloads the voice file and, when downloadFile returns a
     * non-null local path, plays it while holding PLAY_LOCK; a null result plays nothing and shows
     * no message.
     */
    public class downvoice implements Runnable {

        public void run() {
            String url = "/ajax/getFile.do?fileId="+favorItemBean.msgResourceId;
            String messagevoice = new NetFileUtil().downloadFile(CommonUtil.getSendVoicePath(), url);
            if (messagevoice != null) {
                synchronized (PLAY_LOCK) {
                    playMusic(messagevoice);
                }

            }

        }

    }

    /**
     * Set while this item's playback is active and cleared on completion, stop or failure;
     * volatile because the download thread writes it while the click listener and
     * playHandlerReceiver read it.
     */
    private volatile boolean palyFlag = false;

    /**
     * Static, so playMusic calls from all VoiceFavorItem instances run one at a time against the
     * shared player.
     */
    private static final Object PLAY_LOCK = new Object();

    /**
     * Clears palyFlag, resets the icon through message 4 and posts the toast to the main looper,
     * because playMusic runs on the download thread.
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

    // 播放音乐
    private void playMusic(String file) {
        // Stopping first cuts off whichever item was playing; that item's animation then ends
        // because voiceFlag no longer matches its id.
        if (VoiceUtil.getMMediaPlayer().isPlaying()) {
            VoiceUtil.getMMediaPlayer().stop();
        }

        palyFlag = true;
        Bundle bundle = new Bundle();
        String voiceFlag = favorItemBean.id;
        SharePrefUtil.saveString(mContext, "voiceFlag", voiceFlag);
        bundle.putString("dataj", voiceFlag);
        Message msg1;

        msg1 = new Message();
        msg1.setData(bundle);
        msg1.what = 1;

        try {

            // The animation starts before prepare; if prepare or start throws, onPlayFailed clears
            // palyFlag, so the next animation step sees it false and sends message 4.
            playHandlerReceiver.sendMessage(msg1);
            VoiceUtil.getMMediaPlayer().reset();
            VoiceUtil.getMMediaPlayer().setDataSource(file);

            VoiceUtil.getMMediaPlayer().prepare();

            VoiceUtil.getMMediaPlayer().start();
            // Completion clears palyFlag and resets the icon; a stop from the click listener
            // clears palyFlag directly, and the pending animation step then sends 4.
            VoiceUtil.getMMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer paramMediaPlayer) {

                    palyFlag = false;
                    playHandlerReceiver.sendEmptyMessage(4);
                }
            });
        } catch (IllegalArgumentException e1) {

            e1.printStackTrace();
            onPlayFailed();
        } catch (SecurityException e2) {

            e2.printStackTrace();
            onPlayFailed();
        } catch (IllegalStateException e3) {

            e3.printStackTrace();
            onPlayFailed();
        } catch (IOException e4) {

            e4.printStackTrace();
            onPlayFailed();
        }

    }

    /**
     * Drives the icon animation. Message 1 shows voice1 and schedules 2, message 2 shows voice2
     * and schedules 3, and message 3 shows voice3 and schedules 1, each step 100 ms after the
     * last, so one full cycle takes 300 ms. Each step carries the item id as "dataj" and continues
     * only while that id still equals the stored voiceFlag and palyFlag is set; otherwise it sends
     * 4.
     */
    private Handler playHandlerReceiver = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String flag = SharePrefUtil.getShareStringData("voiceFlag");
            switch (msg.what) {

                case 1:
                    if (flag.equals(msg.getData().getString("dataj"))) {
                        if (palyFlag) {
                            iv_voice_body.setImageResource(R.drawable.voice1);

                            Bundle bundle = new Bundle();

                            bundle.putString("dataj",msg.getData().getString("dataj"));

                            Message msg1 = new Message();
                            msg1.setData(bundle);
                            msg1.what = 2;
                            playHandlerReceiver.sendMessageDelayed(msg1, 100);
                        } else {
                            playHandlerReceiver.sendEmptyMessage(4);
                        }
                    } else {
                        playHandlerReceiver.sendEmptyMessage(4);
                    }
                    break;
                case 2:
                    if (flag.equals(msg.getData().getString("dataj"))) {
                        if (palyFlag) {
                            iv_voice_body.setImageResource(R.drawable.voice2);
                            Bundle bundle = new Bundle();

                            bundle.putString("dataj",msg.getData().getString("dataj"));

                            Message msg1 = new Message();
                            msg1.setData(bundle);
                            msg1.what = 3;
                            playHandlerReceiver.sendMessageDelayed(msg1, 100);
                        } else {
                            playHandlerReceiver.sendEmptyMessage(4);
                        }

                    } else {
                        playHandlerReceiver.sendEmptyMessage(4);
                    }
                    break;
                case 3:

                    if (flag.equals(msg.getData().getString("dataj"))) {
                        if (palyFlag) {
                            iv_voice_body.setImageResource(R.drawable.voice3);
                            Bundle bundle = new Bundle();

                            bundle.putString("dataj",msg.getData().getString("dataj"));

                            Message msg1 = new Message();
                            msg1.setData(bundle);
                            msg1.what = 1;
                            playHandlerReceiver.sendMessageDelayed(msg1, 100);
                        } else {
                            playHandlerReceiver.sendEmptyMessage(4);
                        }
                    } else {
                        playHandlerReceiver.sendEmptyMessage(4);
                    }
                    break;
                case 4:
                    // voice3 also serves as the resting image, the same frame the cycle shows
                    // last.
                    iv_voice_body.setImageResource(R.drawable.voice3);
                    break;
                default:
                    break;
            }

        }
    };

}
