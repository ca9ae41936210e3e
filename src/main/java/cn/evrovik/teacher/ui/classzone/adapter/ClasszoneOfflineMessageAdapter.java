/*
 * Lists unsent class-zone messages in a ListView adapter, showing a preview, a time and an upload
 * animation for each row. The rows act through the Handler passed in by the owner. A retry marks
 * the message as waiting in the local database by tempid, starts CZOfflineUploadService and then
 * sends message 2. A delete on a waiting or failed message sends message 1 with the tempid in its
 * data bundle. The owner's Handler decides what those codes do.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.service.CZOfflineUploadService;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.widget.image.LoadImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClasszoneOfflineMessageAdapter extends BaseAdapter {

	private List<ClasszoneMessage> list;
	private LayoutInflater inflater;
	private Holder holder;
	private Activity context;
	/**
	 * Receives what=1 with a tempid for delete requests, and what=2 after a retry has started the
	 * upload service.
	 */
	private Handler		handler;

	public ClasszoneOfflineMessageAdapter(List<ClasszoneMessage> list, Activity context, Handler handler) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	public int getCount() {
		return list.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return position;
	}

	/**
	 * Reuses convertView through its Holder tag; the holder field is overwritten on each call, so
	 * it refers to the current row only during this method.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classzone_offline_message_list_item, null);
			holder = new Holder();

			holder.head_img = (LoadImageView) convertView.findViewById(R.id.head_img);
			holder.item_upload = (ImageView) convertView.findViewById(R.id.item_upload);
			holder.item_delete = (TextView) convertView.findViewById(R.id.item_delete);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.red_img = (TextView) convertView.findViewById(R.id.red_img);
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);

			holder.head_play_mark = (Button) convertView.findViewById(R.id.head_play_mark);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final ClasszoneMessage item = list.get(position);
		// The upload icon's background must be an AnimationDrawable for this cast to succeed.
		final AnimationDrawable animationDrawable = (AnimationDrawable)holder.item_upload.getBackground();
		animationDrawable.setOneShot(false);
		// Waiting (0) and failed (-1) messages show a still icon. Sending (2) restarts the
		// animation from its first frame by stopping it before starting it. Any other state leaves
		// the animation as it was.
		if(item.state == 0 || item.state == -1) {
			if(animationDrawable.isRunning()){
				animationDrawable.stop();
			}
		} else if(item.state == 2) {
			if(animationDrawable.isRunning()){
				animationDrawable.stop();
			}
			animationDrawable.start();
		}
		// MsgType selects the preview: text clears the image, news shows its first file, and video
		// decodes a thumbnail from FileUrl. Empty content falls back to a fixed caption.
		if("text".equals(item.msg.MsgType)){
			holder.head_play_mark.setVisibility(View.GONE);
			holder.head_img.setImageBitmap(null);
			holder.item_name.setText(item.msg.content);
		} else if("news".equals(item.msg.MsgType)){
			holder.head_play_mark.setVisibility(View.GONE);
			if(item.msg.content != null && !"".equals(item.msg.content)){
				holder.item_name.setText(item.msg.content);
			} else {
				holder.item_name.setText("发布了图片动态");
			}
			if(item.msg.files.size() > 0){
				String picPath = item.msg.files.get(0).FileUrl;
				if(FileUtils.isLoaclFile(picPath)){
					holder.head_img.setImageUrl("file://" + picPath);
				} else {
					holder.head_img.setImageUrl(picPath);
				}
			}
		} else if("video".equals(item.msg.MsgType)){
			holder.head_play_mark.setVisibility(View.VISIBLE);
			if(item.msg.content != null && !"".equals(item.msg.content)){
				holder.item_name.setText(item.msg.content);
			} else {
				holder.item_name.setText("发布了视频动态");
			}
			if(item.msg.msgVideo != null){
				String videoPath = item.msg.msgVideo.FileUrl;
				if (!TextUtils.isEmpty(videoPath)) {
					holder.head_img.setImageBitmap(getVideoThumbnail(videoPath));
				}
			}
		}

		// A missing or empty createdate leaves the time blank instead of being parsed.
		if(item.msg.createdate == null || item.msg.createdate.length() < 1){
			holder.item_time.setText("");
		} else {
			holder.item_time.setText(TimeUtil.messageMainShowDate(list.get(position).msg.createdate, TimeUtil.StringToTimestamp(list.get(position).msg.createdate)));
		}

		holder.item_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network, the retry stops at an alert and the stored state stays
				// unchanged.
				if(!NetworkProber.isNetworkAvailable(context)){
					ShowMsg.alertCommonText(context, "无法连接到网络，请检查网络连接后重试");
					return;
				}
				//将状态改为等待发送
				ClasszoneDbUtil.updateClasszoneOfflineMessageState("0", item.tempid);
				//开启服务发送动态
				Intent sendTaskIntent = new Intent(context, CZOfflineUploadService.class);
				// The message is marked waiting in the database before the service starts, and the
				// owner is told with message 2 only after the service has been started.
				context.startService(sendTaskIntent);
				handler.sendEmptyMessage(2);
			}
		});
		holder.item_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only waiting or failed messages can be deleted; a sending one shows an alert,
				// and any other state does nothing.
				if(item.state == 0 || item.state == -1) {
					Bundle bundle = new Bundle();
					bundle.putString("tempid",item.tempid);
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1;
					handler.sendMessage(msg);
				} else if(item.state == 2) {
					ShowMsg.alertCommonText(context, "该动态正在发送，无法删除");
				}

			}
		});

		return convertView;
	}
	private final class Holder {
		LoadImageView head_img;
		ImageView item_upload;
		TextView item_delete;
		TextView item_name;
		TextView item_time;
		TextView red_img;

		Button head_play_mark;
	}

	// 视频缩略图
	public  Bitmap getVideoThumbnail(String videoPath) {
		// Grabs the frame about 1 ms into the video and returns null if setDataSource rejects the
		// path; only IllegalArgumentException is caught here, so other retriever errors propagate
		// after release.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
		}catch(IllegalArgumentException ex) {
			ex.printStackTrace();
		}finally {
			try{
				retriever.release();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

}
