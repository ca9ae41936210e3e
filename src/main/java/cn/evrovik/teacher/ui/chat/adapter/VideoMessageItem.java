/*
 * Shows a video message as a rounded thumbnail with a play button, a progress bar while sending,
 * and an error icon plus resend control on failure. The content holds either a local file path or
 * text with a file id after an "=". onFillMessage turns this into a thumbnail source and a
 * playback path kept in videoPath. Tapping the thumbnail or the button opens YbtVideoPlayActivity
 * with that file id and path; a long press shows a menu chosen by send state.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.RoundImageView;

import java.util.concurrent.TimeUnit;

/**
 * 视频消息项
 *
 */
public class VideoMessageItem extends MessageItem implements
        View.OnClickListener, View.OnLongClickListener {
    private ImageView playBtn;
    private RoundImageView videoIv;
    private ProgressBar mProgressBar;
    /**
     * Starts as the raw content; for remote videos onFillMessage replaces it with the path built
     * from the file id, so a tap before filling would pass the raw content instead.
     */
    String videoPath;

    public VideoMessageItem(ChatMessageBean msg, Context context) {
        super(msg, context);
        videoPath = mMsg.getContent();// 这里存放视频地址
    }

    @Override
    protected void onInitViews() {
        View mChildView = mInflater.inflate(R.layout.message_video,null);
        mLayoutMessageContainer.addView(mChildView);

        videoIv = (RoundImageView) mChildView.findViewById(R.id.message_video_iv);
        playBtn = (ImageView) mChildView.findViewById(R.id.message_video_btn);
        mProgressBar = (ProgressBar) mChildView.findViewById(R.id.message_video_progress_bar);
        videoIv.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        videoIv.setOnLongClickListener(this);
        playBtn.setOnLongClickListener(this);
    }

    @Override
    protected void onFillMessage() {
        // Hidden first so that only the failed state "0" shows the resend control, even if an
        // earlier fill showed it.
        reSendTv.setVisibility(View.GONE);
        if (mMsg.getSendState().equals("2")) {
            mProgressBar.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
        } else if (mMsg.getSendState().equals("1")) {
            mProgressBar.setVisibility(View.GONE);
            playBtn.setImageResource(R.drawable.ic_classzone_item_video_play_btn);
            playBtn.setVisibility(View.VISIBLE);
        } else if (mMsg.getSendState().equals("0")) {
            mProgressBar.setVisibility(View.GONE);
            playBtn.setImageResource(R.drawable.ic_classzone_item_video_error_btn);
            playBtn.setVisibility(View.VISIBLE);
            reSendTv.setVisibility(View.VISIBLE);
        } else if (mMsg.getSendState().equals("-3")) {
            sendingstatus.setVisibility(View.GONE);
        }
        // A path containing storage/, sdcard/ or mnt/ is treated as a file on the device and a
        // frame is decoded from it here; anything else is treated as a remote video identified by
        // FILEID.
        if (!TextUtils.isEmpty(videoPath) && (videoPath.contains("storage/")
                || videoPath.contains("sdcard/") || videoPath.contains("mnt/"))) {
            videoIv.setImageBitmap(getVideoThumbnail(videoPath));
        } else {
            if (!TextUtils.isEmpty(mMsg.getContent()) && mMsg.getContent().contains("=")) {
                // The split is limited to two parts, so only the first "=" separates: for
                // "id=ab=c" FILEID becomes "ab=c". Without any "=" the FILEID already on the
                // message is used.
                String[] content = mMsg.getContent().split("=", 2);
                mMsg.setFILEID(content[1]);
            }
            String url = ImageUtil.fileIdVideoThumbToPath(mMsg.FILEID);
            // Overwrites videoPath so that onClick plays the path derived from the file id rather
            // than the raw content.
            videoPath = ImageUtil.fileIdToPath(mMsg.FILEID);

            videoIv.setImageUrl(url, 12.0F);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_video_iv:
            // The thumbnail and the play button share this handler, so either one starts playback
            // with the same FileBean.
            case R.id.message_video_btn:
                Intent intent = new Intent(mContext,YbtVideoPlayActivity.class);
                FileBean bean = new FileBean();
                bean.setFileId(mMsg.FILEID);
                bean.setFileUrl(videoPath);
                intent.putExtra("filebean",bean);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        UserMethod.getLoginUser();
        String[] failed_items = {"重发"};
        String[] sent_items = {"收藏"};

        // Only sent ("1") and failed ("0") states open a menu; other states show nothing, but
        // returning true still consumes the event.
        if (mMsg.getSendState().equals("1")) {

            alertDialogForLongClick(sent_items); // 当成功发送,而提示框

        } else if (mMsg.getSendState().equals("0")) {

            alertDialogForLongClick(failed_items);

        }
        return true;
    }

    /**
     * Returns the frame nearest 1 ms (1000 microseconds) into the video, or null when
     * setDataSource rejects the path with IllegalArgumentException. The retriever is released in
     * every case, and a failure while releasing is only logged.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            bitmap = media.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
