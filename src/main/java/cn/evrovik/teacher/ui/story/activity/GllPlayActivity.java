/*
 * Shows the story currently held by GllPlayService and controls that service by starting it with
 * explicit intents that carry a MSG code for play, pause, next, previous or seek. Playback state
 * comes back as broadcasts to PlayerReciver, which updates the elapsed time, the seek bar maximum,
 * the download flag and the timer label, and redraws the whole page through setDatas when the
 * track changes. The play button image and the spinning cover both follow the service's static
 * isPause flag. Collect and uncollect replies arrive in onSuccessResult, told apart by call id. A
 * countdown or remaining-count label mirrors the sleep-timer setting stored in preferences.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.dialog.GllPlayDigestDialog;
import cn.evrovik.teacher.ui.story.dialog.GllPlayQueDialog;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectRequest;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.ui.story.util.AlarmUtils;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.ui.story.util.ToolUtils;
import cn.evrovik.teacher.util.MediaUtils;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.UiUtils;
import cn.evrovik.teacher.util.XlogUtils;
import cn.evrovik.teacher.util.share.GllStoryShare;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.GllPlayModelDailog;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;
import cn.evrovik.teacher.view.dialog.ShareDialog;
import cn.evrovik.teacher.view.dialog.StoryMoreDialog;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.RoundImageView;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 故事机播放页面
 */
public class GllPlayActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.ser_name_tv)
    TextView serNameTv;
    @BindView(R.id.ser_text_tv)
    TextView serTextTv;
    @BindView(R.id.series_iv)
    RoundImageView seriesIv;
    @BindView(R.id.series_layout)
    LinearLayout seriesLayout;
    @BindView(R.id.count_time)
    TextView countTime;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.digest_btn)
    LinearLayout digestBtn;
    @BindView(R.id.play_timing_icon)
    ImageView playTimingIcon;
    @BindView(R.id.play_timing_text)
    TextView playTimingText;
    @BindView(R.id.play_timing_btn)
    LinearLayout playTimingBtn;
    @BindView(R.id.play_last)
    Button playLast;
    @BindView(R.id.play_btn)
    Button playBtn;
    @BindView(R.id.play_next)
    Button playNext;
    @BindView(R.id.play_list_btn)
    LinearLayout playListBtn;
    @BindView(R.id.download_icon)
    ImageView downloadIcon;
    @BindView(R.id.download_text)
    TextView downloadText;
    @BindView(R.id.download_btn)
    LinearLayout downloadBtn;
    @BindView(R.id.favorite_icon)
    ImageView favoriteIcon;
    @BindView(R.id.favorite_text)
    TextView favoriteText;
    @BindView(R.id.favorite_btn)
    LinearLayout favoriteBtn;
    @BindView(R.id.comment_btn)
    RelativeLayout commentBtn;
    @BindView(R.id.comment_icon)
    ImageView commentIcon;
    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.comment_num_text)
    TextView commentNumText;
    @BindView(R.id.cover_iv)
    CircleImageView coverIv;

    /**
     * Call ids for the collect requests; onSuccessResult uses them to tell a create reply from a
     * delete reply.
     */
    private static final int STORY_COLLECT_CARETE = 0;//收藏
    private static final int STORY_COLLECT_DELETE = 1;//取消收藏

    /**
     * Story shown on the page. It comes from the service in initDatas and is replaced when a
     * track-change broadcast arrives; onResume closes the page while it is still null.
     */
    private AllStory story;
    /**
     * Latest playback position from MUSIC_CURRENT broadcasts, in the same units the service uses
     * for the seek bar maximum.
     */
    private int currentTime;
    private int duration;
    /**
     * Index into GllPlayService.playList taken from the last UPDATE_ACTION broadcast.
     */
    private int listPosition;
    PlayerReciver playerReceiver;


    /**
     * Created on first play and kept for the page's lifetime, so pausing and resuming reuse one
     * animator.
     */
    ObjectAnimator animator;//旋转动画

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_gll_play);
        // Stored as "1" while this page exists; onDestroy writes "0" back.
        SharePreTableUtil.insertSharePre(GllPlayActivity.this,"IS_GLLPLAY_TOP","1");
        XlogUtils.getInstance().openPage(activity,XlogUtils.TAG_STORY,XlogUtils.STORY_PAGE_PLAY);
    }

    @Override
    public void bindController() {
        initView();
        registerReciver();
    }

    @Override
    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The second right button opens sharing for the current story and does nothing until a
        // story is loaded.
        titleView.setRightClick2((View v) -> {
            if(story!=null){
                ShareDialog dialog = new ShareDialog();
                dialog.setData(new GllStoryShare().share(activity,story));
                dialog.setShareToClasszone(() -> {
                    // The class-zone share passes the story id, name and cover with a fixed type
                    // 6, the same value the more menu passes.
                    new GllStoryShare().shareToClasszone(activity,story.getDataId(),story.getName(),story.getImgurl(),6);
                });
                dialog.show(getSupportFragmentManager(), "share_dialog");            }
        });
        titleView.setRightClick((View v) -> {
            if(story!=null){
                StoryMoreDialog dialog = new StoryMoreDialog();
                dialog.setData(story.getDataId(),story.getName(),story.getImgurl(),6);
                dialog.show(getSupportFragmentManager(),"more_dialog");
            }
        });

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(titleView).init();
    }

    @Override
    public void initDatas() {
        // Keeps a story that is already set; otherwise asks the service for the playing one. If
        // that is also null, onResume closes the page.
        if (story == null) {
            story = GllPlayService.getPlayingStory();
        }
    }

    @Override
    public void setDatas() {
        if (story != null) {
            // The series strip is shown only when the story has a non-empty series id. Otherwise
            // it is hidden, so data from a previous story never stays visible.
            if(!TextUtils.isEmpty(story.getSeriesId())){
                seriesIv.setConnersImageUrl(story.getSeriesLogo(),16,0,0,16, R.mipmap.ic_placeholder_image);
                serNameTv.setText(story.getSeriesName());
                serTextTv.setText(story.getSeriesSentence());
                seriesLayout.setVisibility(View.VISIBLE);
            }else {
                seriesLayout.setVisibility(View.GONE);
            }
            coverIv.setImageUrl(story.getImgurl());
            // Title shows the story name, or "返回" when the name is empty.
            titleView.setLeftText(TextUtils.isEmpty(story.getName()) ? "返回" : story.getName());
            // The tag on favoriteBtn mirrors the collected state (0 or 1). favoriteMusic reads it
            // to choose between a create and a delete request.
            if (story.getCollected() == 0) {//未收藏
                favoriteIcon.setImageResource(R.drawable.ic_gll_favorite_normal);
                favoriteBtn.setTag(0);
                favoriteText.setText("收藏");
            } else {//已收藏
                favoriteIcon.setImageResource(R.drawable.ic_gll_favorite_press);
                favoriteBtn.setTag(1);
                favoriteText.setText("已收藏");
            }

            // An empty comment count counts as 0. Examples: "150" shows "99+", "42" shows the
            // string "42" as given, and "0" hides the badge.
            int commentNum = Integer.parseInt(TextUtils.isEmpty(story.getCommentnum())?"0":story.getCommentnum());
            if(commentNum>0){
                commentNumText.setText(commentNum>99?"99+":story.getCommentnum());
                commentNumText.setVisibility(View.VISIBLE);
            }else {
                commentNumText.setText("");
                commentNumText.setVisibility(View.GONE);
            }
            // Both progress values reset for the new story; MUSIC_CURRENT broadcasts and cache
            // callbacks fill them in again.
            seekBar.setSecondaryProgress(0);
            seekBar.setProgress(0);
            intiDownFlag();
        }

        // Timer and play-state visuals refresh even when story is null, because they depend only
        // on preferences and the service.
        playTimingType();//定时
        updateControlImage();
    }

    private void initView() {
        titleView.setLeftTextColor(UiUtils.getColor(R.color.white));
        titleView.setLeftIcon(R.drawable.tab_return_white);
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // Registers for buffer progress from the service; the listener drops updates that belong
        // to other audio.
        GllPlayService.setOnCacheListener(onCacheListener);
    }

    public void updateControlImage() {
        // When paused, the rotation stops. When playing, the animator is created once and started
        // only if it is not already running, so repeated calls do not restart the spin.
        if (GllPlayService.isPause) {//暂停
            if (animator != null)
                animator.end();
        } else {//播放
            if (animator==null){
                // Two full turns over 36000 ms, which is one turn every 18 s. It repeats forever,
                // and the linear interpolator keeps the speed constant across repeats.
                animator = ObjectAnimator.ofFloat(coverIv, "rotation", 0, 720);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(36000);
            }
            if(!animator.isStarted())
                animator.start();
        }
    }

    private void intiDownFlag(){
        // Download state from the local story table: 1 is finished, 2 is in progress, and anything
        // else means not downloaded. Only a finished download disables the button, so it stays
        // tappable while a download is in progress.
        int isDown = StoryDbUtil.getInstance().queryDownloadById(story.getDataId());
        if(isDown == 2){//下载中
            downloadText.setText("下载中");
            downloadIcon.setImageResource(R.drawable.ic_gll_download_normal);
            downloadBtn.setEnabled(true);
        }else if(isDown == 1){//已下载
            downloadText.setText("已下载");
            downloadIcon.setImageResource(R.drawable.ic_gll_download_press);
            downloadBtn.setEnabled(false);
        }else { //非下载数据
            downloadText.setText("下载");
            downloadIcon.setImageResource(R.drawable.ic_gll_download_normal);
            downloadBtn.setEnabled(true);
        }
    }

    /**
     * One handler for all bound buttons, dispatched by view id.
     */
    @OnClick({R.id.series_layout,R.id.digest_btn, R.id.play_timing_btn, R.id.play_next, R.id.play_btn, R.id.play_last, R.id.play_list_btn, R.id.download_btn, R.id.favorite_btn, R.id.comment_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.series_layout://系列页面
                intentSeriesInfo();
                break;
            case R.id.digest_btn://看点
                showDigestDialog(story.getDigest());
                break;
            case R.id.play_timing_btn://定时播放
                showPlayTypeSettingDialog();
                break;
            case R.id.play_next://下一首
                playNext();
                break;
            case R.id.play_btn://播放或者暂停
                play();
                break;
            case R.id.play_last://上一首
                playPre();
                break;
            case R.id.play_list_btn://播放列表
                showPlayQueueDialog();
                break;
            case R.id.download_btn://下载
                downloadMusic();
                break;
            case R.id.favorite_btn://收藏
                // Favorite is skipped when no story is loaded.
                if (story != null)
                    favoriteMusic();
                break;
            case R.id.comment_btn://评论
                toComment();
                break;
        }
    }

    private void intentSeriesInfo(){
        Intent intent = new Intent(activity,StorySeriesInfoActivity.class);
        // The series page receives the series id under the "id" extra.
        intent.putExtra("id",story.getSeriesId());
        startActivity(intent);
    }

    private void downloadMusic() {
        // On a non-Wi-Fi network the confirmation dialog appears unless the stored switch is
        // already true. On Wi-Fi, or with the switch set, the download starts at once.
        boolean storeDownloadSwitch = SharePrefUtil.getStoreDownloadSwitch(activity);
       if(!NetworkProber.isWifi(activity) && !storeDownloadSwitch){
           showPlayNetworkDownloadDialog();
       }else {
           downloadService();
       }
    }

    private void downloadService(){
        // Hands the story to StoryUtil.addDownload. A DownloadCommon.Receiver.SUCCESS broadcast
        // for this story id later refreshes the flag.
        StoryUtil.addDownload(activity,story);
    }

    private void favoriteMusic() {
        // A missing tag counts as 0, so the first tap sends a create request. The UI changes only
        // when the reply reaches onSuccessResult.
        int intTag = 0;
        if (favoriteBtn.getTag() != null) {
            intTag = (int) favoriteBtn.getTag();
        }
        if (0 == intTag) {//收藏
            doStoryCareteCollectRequest(story.getDataId());
        } else if (1 == intTag) {//已收藏删除
            doStoryDeleteCollectRequest(story.getDataId());
        }
    }

    private void showPlayTypeSettingDialog() {
        // No result is read from the picker here; the page re-reads the timer setting when a
        // TIMING_SETTING_ACTION broadcast arrives.
        final GllPlayModelDailog dailog = new GllPlayModelDailog(activity, R.style.popup_dialog_style);
        Window window = dailog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // The do-while(false) body runs exactly once; it only scopes the WindowManager lookup that
        // is attached to the dialog window.
        do {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            window.setWindowManager(wm, null, null);
        } while (false);
        dailog.setCanceledOnTouchOutside(true);
        dailog.show();
    }

    private void showPlayNetworkDownloadDialog() {
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog(activity, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        do {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            window.setWindowManager(wm, null, null);
        } while (false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The listener is attached after show(). The view with id normal_dialog_cancel also stores
        // the switch as true, so later non-Wi-Fi downloads skip this dialog, while
        // normal_dialog_done downloads just this once. Either choice closes the dialog.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.normal_dialog_cancel:
                        SharePrefUtil.saveStoreDownloadSwitch(activity,true);
                        downloadService();
                        break;
                    case R.id.normal_dialog_done:
                        downloadService();
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void showPlayQueueDialog() {
        GllPlayQueDialog dialog = new GllPlayQueDialog(activity, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        do {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            window.setWindowManager(wm, null, null);
        } while (false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Only the sort button is handled: it makes the dialog reload its own list, and the dialog
        // stays open.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.play_sort_btn:
                        dialog.initData();
                        break;
                }
            }
        });
    }

    private void showDigestDialog(String str) {
        GllPlayDigestDialog dialog = new GllPlayDigestDialog(activity, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        do {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            window.setWindowManager(wm, null, null);
        } while (false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The digest text is passed in after show().
        dialog.initData(str);
    }

    private void playNext() {
        Intent intent = new Intent();
        int current = 0;
        // Wraps at the end of the list. With 5 stories and currentPlay 4 the next index is 0;
        // otherwise it is currentPlay + 1. The index and NEXT_MSG go to the service.
        if (GllPlayService.currentPlay == GllPlayService.playList.size()-1) {
            current = 0;
        }else {
            current = GllPlayService.currentPlay + 1;
        }
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", current);
        intent.putExtra("MSG", ToolUtils.NEXT_MSG);
        // setPackage limits the intent to this app, which makes it explicit enough for
        // startService on current Android versions.
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void playPre() {
        Intent intent = new Intent();
        int current = 0;
        // Wraps at the start of the list. With currentPlay 0 and 5 stories, current becomes 5 and
        // then 4 after the decrement; from 3 it becomes 2.
        if (GllPlayService.currentPlay == 0) {
            current = GllPlayService.playList.size();
        }else {
            current = GllPlayService.currentPlay;
        }
        current--;
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", current);
        intent.putExtra("MSG", ToolUtils.PRIVIOUS_MSG);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    private void play() {
        // Toggles on the service's pause flag: when paused it sends CONTINUE_MSG, when playing it
        // sends PAUSE_MSG. The button image changes only when the next broadcast reaches
        // PlayerReciver.
        if (GllPlayService.isPause) {
            Intent intent = new Intent();
            intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
            intent.putExtra("MSG", ToolUtils.CONTINUE_MSG);
            intent.setPackage(getPackageName());
            startService(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
            intent.putExtra("MSG", ToolUtils.PAUSE_MSG);
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }

    /**
     * Asks the service to seek within the current index. progress is in seek bar units, whose
     * maximum comes from the MUSIC_DURATION broadcast.
     */
    public void audioTrackChange(int progress) {
        Intent intent = new Intent();
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", GllPlayService.currentPlay);
        intent.putExtra("MSG", ToolUtils.PROGRESS_CHANGE);
        intent.putExtra("progress", progress);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags send a seek. Programmatic setProgress calls from MUSIC_CURRENT also
            // fire this callback, and without the check every update would be echoed back to the
            // service. The pause flag is cleared locally because a seek counts as playing.
            if (fromUser) {
                GllPlayService.isPause = false;
                audioTrackChange(progress);


            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    GllPlayService.OnCacheListener onCacheListener = new GllPlayService.OnCacheListener() {
        @Override
        public void getCacheProgress(String audioUrl,int percents) {
            Log.e(TAG, "getCacheProgress: "+percents );
            // Cache updates can arrive for other audio; only those matching the shown story's
            // audio URL move the secondary progress.
            if(seekBar!=null && story!=null){
                if(audioUrl.equals(story.getAudiourl()))
                    seekBar.setSecondaryProgress(percents);
            }
        }
    };

    private void registerReciver()
    {
        // Listens for position, duration, track-change, now-playing, download-finished and
        // timer-setting broadcasts. onDestroy unregisters this receiver.
        playerReceiver = new PlayerReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ReceiverCommon.UPDATE_ACTION);
        intentFilter.addAction(ReceiverCommon.MUSIC_CURRENT);
        intentFilter.addAction(ReceiverCommon.MUSIC_DURATION);
        intentFilter.addAction(ReceiverCommon.UPDATE_NOW_PLAY_ACTION);
        intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        intentFilter.addAction(ReceiverCommon.TIMING_SETTING_ACTION);
        registerReceiver(playerReceiver, intentFilter);
    }

    private void toComment(){
        if(story==null)
            story = GllPlayService.getPlayingStory();
        Intent intent = new Intent(this,StoryCommentActivity.class);
        intent.putExtra("storyId",story.getDataId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the page when no story could be found, for example when nothing is playing.
        if (story == null) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Resets the page flag and logs the page close. The receiver is unregistered and the
        // animator cancelled, so no broadcast or animation keeps touching the destroyed views.
        SharePreTableUtil.insertSharePre(GllPlayActivity.this,"IS_GLLPLAY_TOP","0");
        XlogUtils.getInstance().closePage(activity,XlogUtils.TAG_STORY,XlogUtils.STORY_PAGE_PLAY);
        super.onDestroy();
        unregisterReceiver(playerReceiver);
        if (animator != null)
            animator.cancel();
    }

    private class PlayerReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every action, so the play/pause image always follows isPause.
            updateControl();
            String action = intent.getAction();
            if (action.equals(ReceiverCommon.MUSIC_CURRENT)) {
                // Defaults to -1 when the extra is missing.
                currentTime = intent.getIntExtra("currentTime", -1);
                nowTime.setText(MediaUtils.formatTime(currentTime));
                seekBar.setProgress(currentTime);
            } else if (action.equals(ReceiverCommon.MUSIC_DURATION)) {
                String msg = intent.getStringExtra("msg");
                if (msg.equals("show")) {

                } else if (msg.equals("dismiss")) {

                }
                // The duration becomes the seek bar maximum, so progress values and MUSIC_CURRENT
                // times share the same units.
                int duration = intent.getIntExtra("duration", -1);
                seekBar.setMax(duration);
                countTime.setText(MediaUtils.formatTime(duration));
            } else if (action.equals(ReceiverCommon.UPDATE_ACTION)) {
                // Takes the story from the service's cached playList at the broadcast index and
                // redraws the whole page.
                listPosition = intent.getIntExtra("current", -1);

                story = GllPlayService.playList.get(listPosition);//使用缓存数据
                setDatas();
            }else if(action.equals(DownloadCommon.Receiver.SUCCESS)){
                String id = intent.getStringExtra("taskId");
                // Only a finished download of the shown story refreshes the flag and shows the
                // toast.
                if(id.equals(story.getDataId())){
                    intiDownFlag();
                    alertToastText("下载完成");
                }

            }else if(action.equals(ReceiverCommon.TIMING_SETTING_ACTION)){
                // The timer setting changed, so the countdown is rebuilt from the stored
                // preference. When the new type is above 0 and playback is paused, play() resumes
                // it, because in that state play() sends CONTINUE_MSG.
                int typeMode = intent.getIntExtra("type",0);
                   cancelDownTimer();
                   playTimingType();
                if(typeMode>0 && GllPlayService.isPause) play();
            }else if(action.equals(ReceiverCommon.UPDATE_NOW_PLAY_ACTION)){
                 // The now-playing story changed: it is reloaded from the service rather than by
                 // index, and the page is redrawn.
                 story = GllPlayService.getPlayingStory();
                 setDatas();
            }
        }
    }


    public void updateControl() {
        // Picks the play button background from the service's pause flag.
        if (GllPlayService.isPause) {
            playBtn.setBackgroundResource(R.drawable.ic_gll_play_ing_btn);
        } else {
            playBtn.setBackgroundResource(R.drawable.ic_gll_play_pause_btn);
        }
    }

    /**
     * Counts down to the sleep-timer end, ticking at the interval downTimer passes (100 ms). Each
     * tick rewrites the label as mm:ss; on finish the label resets and the service is told through
     * timeFinish.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String  timeString = computeRush(millisUntilFinished);
            playTimingText.setText(timeString);
        }

        @Override
        public void onFinish() {
            playTimingText.setText("定时播放");
            GllPlayService.timeFinish();
        }
    }


    private void doStoryCareteCollectRequest(String storyId) {
        // The call id routes the reply to onSuccessResult; the other arguments are passed as
        // given.
        YBT_GetStoryCollectRequest collectRequest = new YBT_GetStoryCollectRequest(STORY_COLLECT_CARETE, "1", "1", storyId);
        SendRequets(collectRequest, "post",false);
    }

    private void doStoryDeleteCollectRequest(String storyId) {
        YBT_GetStoryCollectRequest cancelCollectRequest = new YBT_GetStoryCollectRequest(STORY_COLLECT_DELETE, "2", "1", storyId);
        SendRequets(cancelCollectRequest, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // A resultCode of 1 applies the change and writes it to the local story table. Any other
        // code restores the previous state, so tag, icon, text and story stay consistent. Example:
        // with tag 0, a successful create sets tag 1 and the text "已收藏".
        if (result.getCallid() == STORY_COLLECT_CARETE ) {//收藏
            YBT_NetBaseEntityResult collectResult = (YBT_NetBaseEntityResult) result;
            if(1 ==collectResult.datas.resultCode){
                story.setCollected(1);
                favoriteBtn.setTag(Integer.valueOf(1));
                favoriteIcon.setImageResource(R.drawable.ic_gll_favorite_press);
                StoryDbUtil.updateStoryFav(story.getDataId(),1);
                favoriteText.setText("已收藏");
            }else {
                story.setCollected(0);
                favoriteBtn.setTag(Integer.valueOf(0));
                favoriteIcon.setImageResource(R.drawable.ic_gll_favorite_normal);
                favoriteText.setText("收藏");
            }
        } else if (result.getCallid() == STORY_COLLECT_DELETE ) {//取消收藏
            YBT_NetBaseEntityResult cancelreslut =(YBT_NetBaseEntityResult) result;
            if(1 ==cancelreslut.datas.resultCode){
                story.setCollected(0);
                favoriteBtn.setTag(Integer.valueOf(0));
                favoriteIcon.setImageResource(R.drawable.ic_gll_favorite_normal);
                StoryDbUtil.updateStoryFav(story.getDataId(),0);
                favoriteText.setText("收藏");
            }else {
                story.setCollected(1);
                favoriteBtn.setTag(Integer.valueOf(1));
                favoriteIcon.setImageResource(R.drawable.ic_gll_favorite_press);
                favoriteText.setText("已收藏");
            }
        }

    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
    }

    @Override
    public void onStartResult(int callid, Object o) {
        super.onStartResult(callid, o);
        // Every request start checks connectivity and shows a message when no network is
        // available.
        if (!NetworkProber.isNetworkAvailable(getApplicationContext())) {
            alertCommonText("网络连接不可用，请检查您的网络设置");
        }

    }

    @Override
    public void onStopResult(int callid, Object o) {
        super.onStopResult(callid, o);
    }


    /**
     * 计时时间戳
     * @param endTime  结束时间戳
     */
     MyCountDownTimer mDdownTimer;
    /**
     * endTime is an absolute time in ms, and the remaining time is endTime minus now. Example: a
     * 10-minute timer set 4 minutes ago leaves about 360000 ms, shown as "06:00". Two seconds or
     * less counts as expired: the label resets and the stored type is cleared to 0.
     */
    private void downTimer(long endTime) {

        long mTime = endTime - System.currentTimeMillis();
        if (mTime>2000L) {
            mDdownTimer = new MyCountDownTimer(mTime, 100);
            mDdownTimer.start();
        }else {//到时间
            playTimingText.setText("定时播放");
            SharePrefUtil.saveGllPlayTimingType(activity,0,0);
        }
    }
    private  void cancelDownTimer(){
        // Stops the on-screen countdown and also cancels the alarm scheduled through AlarmUtils.
        if(mDdownTimer!=null)mDdownTimer.cancel();
        AlarmUtils.cancleMusicTime(activity);
    }

    private void playTimingType(){
        // The stored type picks the mode: 0 is off, 1 to 3 add 600000, 1200000 or 2400000 ms to
        // the stored start time, and 4 to 6 mean a track count of 3, 5 or 8. Any running countdown
        // is cancelled first, so only one timer updates the label.
        int timingType  = SharePrefUtil.getGllPlayTimingType(activity);
        long SetTime = SharePrefUtil.getGllPlayTimingTime(activity);
        cancelDownTimer();
        switch (timingType){
            case 0://关闭定时
                playTimingText.setText("定时播放");
                break;
            case 1://10分钟
                downTimer(SetTime+600000L);
                break;
            case 2://20分钟
                downTimer(SetTime+1200000L);
                break;
            case 3://40分钟
                downTimer(SetTime+2400000L);
                break;
            case 4:
                tiningNum(3);
                break;
            case 5:
                tiningNum(5);
                break;
            case 6:
                tiningNum(8);
                break;
        }
    }
    private void tiningNum(int total){
        // In count mode the label shows total minus START_COUNT; for example, total 5 and
        // START_COUNT 2 shows "剩余3个". If the count has passed the total, or the service is not in
        // count mode, the setting is cleared to off.
        int  current  = GllPlayService.START_COUNT;
        if (total>=current && GllPlayService.DEFINE_TIME_TYPE==GllPlayService.DEFINE_TIME_TYPE_COUNT ){
                 int surplus = total-current;
                 playTimingText.setText("剩余"+surplus+"个");
        }else{
            playTimingText.setText("定时播放");
            SharePrefUtil.saveGllPlayTimingType(activity,0,0);
        }
    }



    /**
     * 计算剩余时间，格式为 分:秒（超过一小时的部分不显示）
     */
    private String computeRush(long mss) {
        // Whole hours are dropped and only minutes and seconds are shown. Example: 3725000 ms is
        // 3725 s, with an hour part of 3600 and a remainder of 125, giving "02:05". Exactly 3600 s
        // takes the second branch and gives "60:00"; 59 s gives "00:59".
        long seconds = mss / 1000L;
        long minutes = 0L;
        if (seconds > 3600) {
            //去掉整小时
            long hoursInSeconds = seconds / 3600 * 3600;
            long remainder = seconds - hoursInSeconds;
            if (remainder < 60) {
                seconds = remainder;
            } else {
                minutes = remainder / 60;
                seconds = seconds - (minutes * 60 + hoursInSeconds);
            }
        } else if (seconds >= 60) {
            //秒 转化为分钟
            minutes = seconds / 60;
            seconds = seconds - minutes * 60;
        }
        String timeString = StringFormat(minutes) + ":" + StringFormat(seconds);
        return timeString;
    }

    /**
     * Pads to at least two digits, so 5 becomes "05"; a value of 100 or more keeps all its digits.
     */
    private static String StringFormat(long string) {
        return String.format("%02d", string);
    }

}
