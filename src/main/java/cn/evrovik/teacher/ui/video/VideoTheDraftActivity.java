/*
 * Lists recorded video drafts from the app's video save folder in a three-column grid and returns
 * the chosen video's path to the caller as the videoPath extra. A background thread scans the
 * folder. It keeps files younger than draftExpireMillis as VideoBean entries, collects older ones
 * for deletion, and then messages the handler, which builds the adapter on the main thread.
 * Outside chat mode the first grid cell is a record button, so a list index is the grid position
 * minus one. A first tap on a draft previews it muted and looping, and a second tap on the same
 * cell returns it. Edit mode shows checkboxes, and deleteSelect removes the ticked files from disk
 * and from the list.
 */
package cn.evrovik.teacher.ui.video;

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
import android.widget.Toast;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.widget.image.LoadImageView;

import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoTheDraftActivity extends BaseActivity implements View.OnClickListener{

    private TextView backBtn,cancelBtn,editBtn;
    private ImageButton deleteBtn;
    private GridView gridview;
    GridViewAdapter adapter;
    ScreenTools screenTools;
    List<VideoBean> list;
    List<File> fileList;
    /**
     * Equals 14 days: 14*24*3600 = 1,209,600 seconds, times 1000L = 1,209,600,000 ms, computed as
     * a long because of the L suffix; the scan deletes files last modified longer ago than this.
     */
    long draftExpireMillis = 14 * 24 * 3600 *1000L;//草稿失效时间
    private int mWindowWidth;
    /**
     * Height applied to the record button and to each thumbnail layout, computed in setContentView
     * as one third of the screen width after two 2dp gaps; for example a 1080 px screen where
     * dip2px(2) gives 6 yields (1080-12)/3 = 356 px.
     */
    private int columnHight = 0;
    /**
     * 当前选中的视频position
     * */
    int position = -1;
    /**
     * Player view last drawn for the preview; it is stopped the next time the preview cell is drawn.
     */
    ScalableVideoView previewView;
    /**
     * Request code passed to the recorder; onActivityResult matches it to recognise the recording
     * result.
     */
    private static final int RESULT_SELECT_RECORDER_VIDEO = 0x000;

    @Override
    public void setContentView() {
        mWindowWidth = SysUtils.getScreenWidth(this);
        screenTools = ScreenTools.instance(this);
        list = new ArrayList<>();
        fileList = new ArrayList<>();
        setContentView(R.layout.activity_video_the_draft);
        // Chat mode removes the record cell, which changes getCount, getView and the index mapping
        // in clickVideo.
        isChatVideo = getIntent().getBooleanExtra("is_Chat_Video",false);
        //三列等分，扣除两处2dp间距
        columnHight = (mWindowWidth-screenTools.dip2px(2)*2)/3;
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Outside chat mode, cell 0 is the record button, which has its own click
                // listener, so grid item clicks on it are ignored.
                if(pos!=0 || isChatVideo) clickVideo(pos);
            }
        });
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        // The folder scan and the deletions run off the main thread; only the adapter setup is
        // handed back through the handler.
        new Thread(run).start();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode rather than closing the screen.
        if (isSelect){
            onClick(cancelBtn);
        }else super.onBackPressed();
    }

    private void initView(){
        backBtn = findViewById(R.id.back_btn);
        deleteBtn = findViewById(R.id.delete_btn);
        gridview = findViewById(R.id.gridview);

        editBtn = findViewById(R.id.edit_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        deleteBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.edit_btn://进行编辑状态
                // The adapter exists only after the scan has messaged the handler, so edit taps
                // before then do nothing.
                if (adapter == null) break;
                isSelect = true;
                backBtn.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);


                deleteBtn.setVisibility(View.VISIBLE);
                editBtn.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

                break;
            case R.id.cancel_btn://退出编辑状态
                backBtn.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);


                deleteBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                // clearSelect unticks every bean and redraws, so the checkboxes hide and the
                // preview and record button become active again.
                clearSelect();

                break;
            case R.id.delete_btn:
                deleteSelect();
                break;
        }
    }
    /**
     * True while in edit mode; getView reads it to show checkboxes, disable the record button and
     * suppress the preview.
     */
    boolean isSelect = false;


    private void clearSelect(){
        for (int i=0;i<list.size();i++){
            list.get(i).setClick(false);
        }
        isSelect = false;
        adapter.notifyDataSetChanged();
    }

    private void deleteSelect(){
        // An Iterator is used so that entries can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<VideoBean> iter = list.iterator();
        while(iter.hasNext()) {
            VideoBean bean = iter.next();
            if(bean.isClick){
                File file = new File(bean.getPath());
                if (file.exists()) {
                    file.delete();
                    iter.remove();
                }
            }

        }
        backBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);

        deleteBtn.setVisibility(View.GONE);
        editBtn.setVisibility(View.VISIBLE);
        // Restores the same toolbar state as the cancel branch and redraws without the removed
        // entries.
        isSelect =false;
        adapter.notifyDataSetChanged();
    }
    boolean isChatVideo = false;//聊天视频
    /**
     * Maps grid cells to drafts; outside chat mode it adds one leading record cell, so 5 drafts
     * give 6 cells.
     */
    private class GridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (isChatVideo){
                return list.size();
            }

            return list.size()+1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position==0&&!isChatVideo){
                // convertView is never reused; each draw inflates a fresh cell with its own
                // player, which is why previewView has to be tracked.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_video_the_draft_video,null);
                Button videoBtn = (Button) convertView.findViewById(R.id.video_btn);
                videoBtn.getLayoutParams().height = columnHight;
                // Recording is blocked while drafts are being selected.
                if (isSelect) videoBtn.setEnabled(false);
                else videoBtn.setEnabled(true);
                videoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The recording comes back through onActivityResult under
                        // RESULT_SELECT_RECORDER_VIDEO.
                        VideoRecorderUtil.videoRecorer(activity,RESULT_SELECT_RECORDER_VIDEO, 30);
                    }
                });
            }else{
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_video_the_draft,null);
                VideoBean bean;
                if (isChatVideo){
                    bean = list.get(position);
                }else {
                    // The index shifts past the record cell, so grid position 3 reads list index
                    // 2.
                    bean = list.get(position-1);
                }
                LoadImageView thumbIv = (LoadImageView) convertView.findViewById(R.id.thumb_iv);
                ScalableVideoView playView = (ScalableVideoView) convertView.findViewById(R.id.play_view);
                RelativeLayout thumbLayout = (RelativeLayout) convertView.findViewById(R.id.thumb_layout);
                CheckBox ch = convertView.findViewById(R.id.select_ch);
                ch.setChecked(bean.isClick());
                thumbLayout.getLayoutParams().height = columnHight;
                if (isSelect) ch.setVisibility(View.VISIBLE);
                else ch.setVisibility(View.GONE);

                // Each draw inflates a new view with its own player, so whenever the preview cell is drawn
                // (again, or another one after a click) the player last drawn for the preview stops.
                if (VideoTheDraftActivity.this.position == position && previewView != null) {
                    previewView.stop();
                    previewView = null;
                }
                // A preview appears only for the tapped cell and only outside edit mode; the
                // thumbnail stays visible until onPrepared hides it and starts looping playback.
                if (VideoTheDraftActivity.this.position == position && !isSelect) {
                    playView.setVisibility(View.VISIBLE);
                    previewView = playView;
                    try {
                        playView.setDataSource(bean.getPath());
                        playView.setScalableType(ScalableType.FIT_CENTER);
                        playView.setVolume(0f, 0f);
                        playView.setLooping(true);
                        playView.prepare(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                thumbIv.setVisibility(View.GONE);
                                playView.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    thumbIv.setVisibility(View.VISIBLE);
                    playView.setVisibility(View.GONE);
                    // The thumbnail is decoded synchronously on every draw; getVideoThumbnail
                    // returns null if decoding fails.
                    thumbIv.setImageBitmap(getVideoThumbnail(bean.getPath()));
                }
                // Writing the tick back to the bean lets it survive redraws, and deleteSelect
                // reads it from there.
                ch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setClick(ch.isChecked());
                    }
                });

            }
            return convertView;
        }
    }

    /**
     * 点击视频
     * */
    public void clickVideo(int pos) {
        // A second tap on the same cell returns the draft; in non-chat mode, grid position 3
        // returns list.get(2).getPath().
        if (position == pos) {
            Intent intent = new Intent();
            intent.putExtra("videoPath",list.get(isChatVideo ? pos : pos-1).getPath());
            setResult(RESULT_OK,intent);
            finish();
        } else {
            // A first tap only records the position and redraws, so getView stops the previous
            // preview and starts this one.
            position = pos;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_SELECT_RECORDER_VIDEO://录制视频
                if (resultCode == RESULT_OK && data != null) {
                    // Either result type returns its path as videoPath, in the same way as a draft
                    // pick; any other type, or an empty path, leaves the screen open.
                    int resultType = data.getIntExtra("result_type", 0);
                    // 录制的视频
                    if (resultType == 4001) {// 裁减视频
                        String path = data.getStringExtra("crop_path");
                        if(!TextUtils.isEmpty(path)){

                            Intent intent = new Intent();
                            intent.putExtra("videoPath", path);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    } else if (resultType == 4002) {// 原视频
                        String path = data.getStringExtra("output_path");

                        if (!TextUtils.isEmpty(path)) {
                            Intent intent = new Intent();
                            intent.putExtra("videoPath", path);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling the recorder keeps the draft screen open and shows a toast.
                    Toast.makeText(activity, "取消录制", Toast.LENGTH_SHORT).show();
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans the draft folder on a worker thread. It splits the files into live drafts and expired
     * files, signals the handler, and deletes the expired files only afterwards, so the grid can
     * appear without waiting for the deletions.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            File dir = new File(CommonUtil.getSaveVideoViewPath());
            File[] files = dir.listFiles();
            // A missing or unreadable folder makes listFiles return null; the method then returns
            // without messaging the handler, so no adapter is ever set.
            if (files == null) return;
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                long t = file.lastModified();
                // For example, a file modified 15 days ago has an age of about 1,296,000,000 ms,
                // which exceeds 1,209,600,000, so it is queued for deletion and not listed.
                if (System.currentTimeMillis()-t>draftExpireMillis){
                    fileList.add(file);
                }else{
                    VideoBean bean = new VideoBean();
                    bean.setPath(file.getAbsolutePath());
                    bean.setClick(false);
                    list.add(bean);
                }
            }
            handler.sendEmptyMessage(0);
            for (int i=0;i<fileList.size();i++){
                File file = fileList.get(i);
                if (file.exists()){
                    file.delete();
                }
            }
        }
    };

    /**
     * Created as an activity field, this handler handles messages on the main thread; each message
     * installs a fresh adapter over the list the scan filled.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            adapter = new GridViewAdapter();
            gridview.setAdapter(adapter);
        }
    };

    /**
     * Returns the frame nearest 1 ms (1000 µs) into the video, or null if any exception occurs;
     * the retriever is released in finally on every path.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            mediaMetadataRetriever.setDataSource(videoPath);
            //获得1毫秒处的帧
            bitmap = mediaMetadataRetriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Pairs a draft's absolute path with its edit-mode tick state.
     */
    private class VideoBean{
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

        public void setClick(boolean click) {
            isClick = click;
        }
    }
}
