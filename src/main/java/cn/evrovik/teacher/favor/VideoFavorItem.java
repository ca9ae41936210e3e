/*
 * Shows a favorited video as a thumbnail with a play button, and starts VideoPlayActivity when
 * either one is tapped. onInitViews builds the video URL from videoHTTP and the bean's resource id
 * and stores it in videoPath for the click listener. It then picks the thumbnail source: a frame
 * decoded on the device when the path contains a device-directory segment, otherwise a thumbnail
 * URL requested from the server.
 */
package cn.evrovik.teacher.favor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.Button;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.VideoPlayActivity;
import cn.evrovik.teacher.favor.bean.FavorItemBean;
import cn.evrovik.widget.image.RoundImageView;

import java.util.concurrent.TimeUnit;

public class VideoFavorItem extends FavorListItem {
    private RoundImageView videoIv;
    private Button playBtn;
    private String videoHTTP = "http://media.example";
    /**
     * Hides the inherited field of the same name; the constructor sets it to the same bean it
     * passes to the superclass.
     */
    FavorItemBean favorItemBean;
    String videoPath;

    public VideoFavorItem(FavorItemBean favorItemBean, Context mContext) {
        super(favorItemBean, mContext);
        this.favorItemBean = favorItemBean;
    }

    @Override
    public void onInitViews() {
        View view = mInflater.inflate(R.layout.favor_video, null);
        favor_layout_messagecontainer.addView(view);

        videoIv = (RoundImageView) view.findViewById(R.id.message_video_iv);
        playBtn = (Button) view.findViewById(R.id.message_video_btn);

        videoIv.setOnClickListener(oncl);
        playBtn.setOnClickListener(oncl);
        videoIv.setOnLongClickListener(olcl);
        playBtn.setOnLongClickListener(olcl);

        // Example: resource id 42 gives videoHTTP + "/ajax/getFile.do?fileId=42"; onClick passes
        // this value as the "videoPath" extra.
        videoPath = videoHTTP + "/ajax/getFile.do?fileId=" + favorItemBean.getMsgResourceId();

        if (videoPath.contains("storage/") || videoPath.contains("sdcard/") || videoPath.contains("mnt/")) {
            videoIv.setImageBitmap(getVideoThumbnail(videoPath));
        } else {
            String thumbUrl = videoPath + "&imgsize=jpg";
            videoIv.setImageUrl(thumbUrl, (float) 12);
        }
    }

    private View.OnClickListener oncl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(mContext, VideoPlayActivity.class);

            intent.putExtra("videoPath", videoPath);
            mContext.startActivity(intent);
        }
    };

    //  获取本地视频的缩略图：
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS
                    .toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
