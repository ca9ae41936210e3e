/*
 * Shows a favorited video inside a favorites list item and opens a player when it is tapped.
 * onInitViews inflates the layout into the item's container and gives the thumbnail and the play
 * button the same tap and long-press listeners. It then turns the resource id into a path and
 * shows either a frame from a local file or a remote image. The tap listener passes that path and
 * the id to YbtVideoPlayActivity inside a FileBean.
 */
package cn.evrovik.teacher.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.Button;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.user.bean.FavorItemBean;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.widget.image.RoundImageView;

import java.util.concurrent.TimeUnit;

/**
 * 收藏详情  视频
 *
 */
public class VideoFavorItem extends FavorListItem {
	
	private RoundImageView videoIv;
	private Button playBtn;
	private String videoHTTP = "http://video.example";
	String videoPath;
	FavorItemBean favorItemBean;
	
	public VideoFavorItem(FavorItemBean favorItemBean, Context context) {
		super(favorItemBean, context);
		// Kept here because the tap listener reads the resource id from it after construction.
		this.favorItemBean = favorItemBean;
	}

	@Override
	public void onInitViews() {
		View videoView = mInflater.inflate(R.layout.favor_video, null);
		favor_layout_messagecontainer.addView(videoView);
		videoIv = (RoundImageView) videoView.findViewById(R.id.message_video_iv);
		playBtn = (Button) videoView.findViewById(R.id.message_video_btn);
		
		videoIv.setOnClickListener(oncl);
		playBtn.setOnClickListener(oncl);
		
		videoIv.setOnLongClickListener(olcl);
		playBtn.setOnLongClickListener(olcl);
		
		// Stored in a field because the tap listener reads this same path, so a tap sends whatever
		// onInitViews set here.
		videoPath = ImageUtil.fileIdToPath(favorItemBean.getMsgResourceId());
		
		// A path containing storage/, sdcard/ or mnt/ is treated as a local file and a frame is
		// decoded from it now; any other path is treated as a URL.
		if (videoPath.contains("storage/") || videoPath.contains("sdcard/") || videoPath.contains("mnt/")) {
			videoIv.setImageBitmap(getVideoThumbnail(videoPath));
		} else {
			// 显示网络上的图片 
		    String url = videoPath + "&imgsize=jpg"; 
		    float borderRadius = 12.0f; 
		    videoIv.setImageUrl(url, borderRadius);
		}
		
	}
	
	 private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, YbtVideoPlayActivity.class);
		 	FileBean bean = new FileBean();
		 	bean.setFileId(favorItemBean.getMsgResourceId());
		 	bean.setFileUrl(videoPath);
		 	intent.putExtra("filebean", bean);	 	
		 	mContext.startActivity(intent);
			
		}
	};


	 public Bitmap getVideoThumbnail(String filePath) {  
		    Bitmap bitmap = null;  
		    MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
		    try {  
		      retriever.setDataSource(filePath);  
		      // The retriever takes microseconds, so toMicros(1) turns 1 ms into 1000 and asks for
		      // a frame near the very start of the video.
		      bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));  
		    } catch (IllegalArgumentException e) {  
		      e.printStackTrace();  
		    } finally {  
		      try {  
		        // Released in finally so the retriever frees its native resources whether decoding
		        // succeeded or failed.
		        retriever.release();  
		      } catch (Exception ex) {  
		        ex.printStackTrace();  
		      }  
		    }  
		    // Null when setDataSource rejects the path, which leaves the image view with no
		    // bitmap.
		    return bitmap;  
		  }
	
}
