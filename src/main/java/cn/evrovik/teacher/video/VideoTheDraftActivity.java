/*
 * Lists saved draft videos in a three-column grid and lets the user pick one, record a new one, or
 * delete some. initDatas starts a background scan of the draft folder that deletes files older
 * than expireTime and collects the rest as VideoBean entries. A message to handler then builds
 * GridViewAdapter on the main thread. A first tap on a video sets position and redraws, so that
 * cell plays a muted looping preview; a second tap on the same cell returns its path as the
 * result. Edit mode, driven by isSelect, shows checkboxes, disables the record button and
 * previews, and deleteSelect removes the checked files.
 */
package cn.evrovik.teacher.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.bean.RecordResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.widget.image.LoadImageView;

import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoTheDraftActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the recording page; onActivityResult matches on it to recognise the
	 * recorder's result.
	 */
	private static final int RESULT_SELECT_RECORDER_VIDEO=0;
	private TextView backBtn;
	private TextView cancelBtn;
	private ImageButton deleteBtn;
	private GridView gridview;
	private TextView editBtn;
	private int mWindowWidth;
	ScreenTools screenTools;
	/**
	 * Filled by the scanning thread before it posts to handler, and read by the adapter only after
	 * that, on the main thread.
	 */
	List<VideoBean> list;
	/**
	 * Expired files found by the scan; they are deleted after the grid has been shown.
	 */
	List<File> fileList;
	/**
	 * Draft lifetime in milliseconds: 1209600000 / 86400000 = 14 days without modification.
	 */
	long expireTime = 1209600000;
	private int columnHight=0;
	/**
	 * Grid position of the cell being previewed; -1 means no preview, so nothing plays until the
	 * first tap.
	 */
	int position = -1;
	/**
	 * Player view last drawn for the preview; it is stopped the next time the preview cell is drawn.
	 */
	ScalableVideoView previewView;
	GridViewAdapter adapter;
	/**
	 * Edit mode: checkboxes are shown, the record button is disabled, and no preview starts.
	 */
	boolean isSelect = false;
	/**
	 * Set from the is_Chat_Video extra; when true the grid has no record cell and grid positions
	 * equal list indexes.
	 */
	boolean isChatVideo = false;


	@Override
	public void setContentView() {
		mWindowWidth = SysUtils.getScreenWidth(this);
		screenTools = ScreenTools.instance(this);
		list=new ArrayList<VideoBean>();
		fileList = new ArrayList<File>();
		setContentView(R.layout.activity_video_the_draft);
		isChatVideo = getIntent().getBooleanExtra("is_Chat_Video", false);
		// Cell height for three columns separated by two 2dp gaps. If dip2px(2) returns 6 on a
		// 1080-pixel screen, the height is (1080 - 12) / 3 = 356.
		columnHight = (mWindowWidth-screenTools.dip2px(2)*2)/3;
	}

	@Override
	public void bindController() {
		// Finds the views; setListener uses gridview, so this must run before it.
		initView();
	}

	@Override
	public void setListener() {
		// Item clicks can only arrive after handler has set the adapter, which clickVideo relies
		// on when it calls notifyDataSetChanged.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//非聊天模式下第0项是录制按钮
				if(isChatVideo || position!=0){
					clickVideo(position);}

			}
		});

	}

	@Override
	public void initDatas() {
		// The folder scan runs off the main thread, and the grid stays empty until its message
		// arrives.
		new Thread(run).start();
		
	}

	@Override
	public void setDatas() {

	}

	private void initView(){
		backBtn = (TextView)findViewById(R.id.back_btn);
		deleteBtn = (ImageButton)findViewById(R.id.delete_btn);
		gridview = (GridView)findViewById(R.id.gridview);
		editBtn = (TextView)findViewById(R.id.edit_btn);
		cancelBtn = (TextView)findViewById(R.id.cancel_btn);
		deleteBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		editBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.cancel_btn:
			backBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.GONE);
			clearSelect();
			break;
		case R.id.edit_btn:
			// The adapter exists only after the scan has finished, so edit mode cannot start
			// earlier. Cancel and delete are visible only in edit mode, so clearSelect and
			// deleteSelect can rely on adapter being set.
			if(adapter == null) break;
			backBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.VISIBLE);
			isSelect = true;
			adapter.notifyDataSetChanged();
			break;
		case R.id.delete_btn:
			deleteSelect();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if(isSelect){
			// While selecting, back leaves edit mode instead of closing the screen.
			onClick(cancelBtn);
		}else{
			super.onBackPressed();
		}
	}

	private void clearSelect(){
		// Unchecks every entry, so the next edit session starts with nothing selected.
		for(int i=0;i<list.size();i++){
			VideoBean bean= list.get(i);
			bean.setClick(false);}
		isSelect = false;
		adapter.notifyDataSetChanged();
	}

	private void deleteSelect(){
		Iterator<VideoBean> it = list.iterator();

		while (it.hasNext()) {
			VideoBean bean = it.next();
			// A checked entry is removed from the list only when its file exists, so a checked
			// entry whose file is already gone stays in the grid.
			if(bean.isClick){
				File file = new File(bean.getPath());
				if(file.exists()){
					//删除本地
					file.delete();
					it.remove();}
			}
		}

		// After deleting, the screen leaves edit mode with the same button state the cancel button
		// restores.
		backBtn.setVisibility(View.VISIBLE);
		editBtn.setVisibility(View.VISIBLE);
		cancelBtn.setVisibility(View.GONE);
		deleteBtn.setVisibility(View.GONE);
		isSelect = false;
		adapter.notifyDataSetChanged();
	}

	//扫描草稿视频，过期的文件删除
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// listFiles returns null when the folder is missing or is not a directory; the message
			// is still sent in that case, so an empty grid appears.
			File videoFileView = new File(CommonUtil.getSaveVideoViewPath());
			File[] files = videoFileView.listFiles();
			if(files!=null){
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					//最后修改时间
					long lastModifiedTime = file.lastModified();
					//当前时间与最后修改时间之差超过时限则视为过期
					long now_time = System.currentTimeMillis();
					// For example, a file last changed 15 days ago gives 1296000000 ms, which is
					// more than expireTime, so it is queued for deletion.
					long timeDifference = now_time - lastModifiedTime;
					if(timeDifference > expireTime){
						fileList.add(file);
					}else{
						VideoBean bean = new VideoBean();
						bean.setPath(file.getAbsolutePath());
						bean.setClick(false);
						list.add(bean);
					}
				}
				// The grid is shown before the expired files are deleted; those files never
				// entered list, so deleting them does not change the grid.
				handler.sendEmptyMessage(0);
				for(int i=0;i<fileList.size();i++){
					File file = fileList.get(i);
					if(file.exists())
						file.delete();
				}
			}else{
				handler.sendEmptyMessage(0);
			}
		}
	};

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread, the first point at which list is complete and safe to read.
			adapter = new GridViewAdapter();
			gridview.setAdapter(adapter);
		}
	};
	
	private class GridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The extra count in the non-chat case is the record cell at position 0.
			return isChatVideo ? list.size() : list.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final View view;
			// convertView is ignored, so a new view is inflated on every call and no state carries
			// over between draws of a cell.
			if (position == 0 && !isChatVideo) {
				view = LayoutInflater.from(activity).inflate(R.layout.item_video_the_draft_video, null);
				Button videoBtn = (Button) view.findViewById(R.id.video_btn);
				// Disabled in edit mode so that recording cannot start while entries are being
				// selected.
				videoBtn.getLayoutParams().height = columnHight;
				if (isSelect) {
					videoBtn.setEnabled(false);
				} else {
					videoBtn.setEnabled(true);
				}
				videoBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QupaiService qupaiService = QupaiManager.getQupaiService(activity);
						qupaiService.showRecordPage(activity, RESULT_SELECT_RECORDER_VIDEO, true);

					}
				});
			} else {
				view = LayoutInflater.from(activity).inflate(R.layout.item_video_the_draft, null);
				// Maps a grid position to a list index: minus one when the record cell holds
				// position 0, so position 3 shows list item 2.
				final VideoBean data = list.get(isChatVideo ? position : position - 1);
				final LoadImageView iv = (LoadImageView) view.findViewById(R.id.thumb_iv);
				final ScalableVideoView playView = (ScalableVideoView) view.findViewById(R.id.play_view);
				final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.thumb_layout);
				final CheckBox ch = (CheckBox) view.findViewById(R.id.select_ch);
				layout.getLayoutParams().height = columnHight;

				if (isSelect) {
					ch.setVisibility(View.VISIBLE);
				} else {
					ch.setVisibility(View.GONE);
				}
				// Restores the box from the bean, because every draw creates a fresh checkbox.
				ch.setChecked(data.isClick());
    
				// Each draw inflates a new view with its own player, so whenever the preview cell is drawn
				// (again, or another one after a click) the player last drawn for the preview stops.
				if(VideoTheDraftActivity.this.position == position && previewView != null){
					previewView.stop();
					previewView = null;
				}
				// The preview plays only in the tapped cell and never in edit mode; every other
				// cell shows a still frame.
				if(VideoTheDraftActivity.this.position == position && !isSelect){
					playView.setVisibility(View.VISIBLE);
					previewView = playView;
					try {
						playView.setDataSource(data.getPath());
						playView.setScalableType(ScalableType.FIT_CENTER);
						// The preview is muted, looped and fit-centred, and the thumbnail stays
						// visible until the player is prepared and starts.
						playView.setVolume(0F, 0F);
						playView.setLooping(true);
						playView.prepare(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								iv.setVisibility(View.GONE);
								playView.start();
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}

				}else{
					iv.setVisibility(View.VISIBLE);
					playView.setVisibility(View.GONE);
					// The thumbnail is decoded on the main thread each time the cell is drawn.
					iv.setImageBitmap(getVideoThumbnail(data.getPath()));
				}

				ch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Copies the box state into the bean, which deleteSelect reads and getView
						// restores on the next draw.
						data.setClick(ch.isChecked());

					}
				});
			}

			return view;
		}
		
	}
		
	public void clickVideo(int position){
		// A second tap on the cell already being previewed returns that video's path with
		// RESULT_OK and closes the screen. Any other tap moves the preview to the new cell by
		// redrawing the grid.
		if(this.position == position){
			Intent intent = new Intent();
			intent.putExtra("videoPath", list.get(isChatVideo ? position : position-1).getPath());
			setResult(RESULT_OK, intent);
			finish();
		}else{
			this.position = position;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode){
				case RESULT_SELECT_RECORDER_VIDEO:
					// Only the recorded path is used. A non-empty path is returned to the caller
					// the same way as a picked draft; an empty one shows an alert and keeps the
					// screen open.
					RecordResult recordResult = new RecordResult(data);
					String videoPath = recordResult.getPath();
					recordResult.getThumbnail();
					recordResult.getDuration();
					if(!TextUtils.isEmpty(videoPath)){
						Intent intent = new Intent();
						intent.putExtra("videoPath", videoPath);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						alertCommonText("视频录制失败");
					}
					break;
				default:
					break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public Bitmap getVideoThumbnail(String videoPath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// Takes the frame at 1 ms, converted to the microseconds getFrameAtTime expects. If
			// the file cannot be read the method returns null and the cell is left without an
			// image.
			bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception ex) {
		} finally {
			try {
				// Released in finally, so the retriever is freed whether or not a frame was read.
				retriever.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}
	
	
	private class VideoBean{
		/**
		 * One draft file: its absolute path and whether it is checked in edit mode.
		 */
		private String path;
		private boolean isClick;
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public boolean isClick() {
			return isClick;
		}
		public void setClick(boolean isClick) {
			this.isClick = isClick;
		}
	}

}
