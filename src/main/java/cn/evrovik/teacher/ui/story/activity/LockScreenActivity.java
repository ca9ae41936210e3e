/*
 * Lock-screen player. Shown full screen over the keyguard, it displays the story now playing in
 * GllPlayService and offers play/pause, previous and next. It finishes whenever it finds the
 * service paused or without a story, both at start and on later track updates. The buttons send
 * intents to the music service in this package, and state comes back through PlayerReciver
 * broadcasts that carry progress, duration and track changes. A fast rightward swipe finishes it
 * with a slide-out animation, and Back does nothing.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.service.GllPlayService;
import cn.evrovik.teacher.ui.story.util.ToolUtils;
import cn.evrovik.widget.image.CircleImageView;

public class LockScreenActivity extends BaseActivity implements View.OnClickListener {
    CircleImageView imageView;
    private Button playBtn;
    private Button playLast;
    private Button playNext;
    private TextView storyName;
    private SeekBar seekBar;
    private static final int XDISTANCE_MIN = 300;// 滑动的距离
    private static final int XSPEED_MIN = 200;// 滑动的最小速度
    private float xDown;// 手指按下时的横坐标
    private float xMove;// 手指移动时的横坐标
    private VelocityTracker mVelocityTracker;
    /**
     * Index of the current track, taken from the "current" extra of the UPDATE_ACTION broadcast.
     */
    private int listPosition;
    private int duration;
    /**
     * Progress from MUSIC_CURRENT, used directly as SeekBar progress against the max that
     * MUSIC_DURATION sets.
     */
    private int currentTime;
    private AllStory story;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // 锁屏时显示

        setContentView(R.layout.activity_lock_screen);
        // The story must be read before initValue, which shows it or finishes without it.
        story = GllPlayService.getPlayingStory();

        initView();
        initEvent();
        initValue();
        // Registered here and unregistered in onDestroy, so broadcasts update the views only
        // during the activity's lifetime.
        registerReciver();

    }

    private void initView() {
        playBtn = (Button) findViewById(R.id.play_btn);
        playLast = (Button) findViewById(R.id.play_last);
        playNext = (Button) findViewById(R.id.play_next);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        storyName = (TextView) findViewById(R.id.story_name);
        imageView = (CircleImageView) findViewById(R.id.cover_iv);
    }

    /**
     * Fills in the name and cover only while a known story is playing; otherwise it finishes, so
     * the lock screen closes when playback is paused or nothing is loaded.
     */
    private void initValue() {
        if (!GllPlayService.isPause && story != null) {
            storyName.setText(story.getName());
           imageView.setImageUrl(story.getImgurl(), R.drawable.ic_gll_play_cover_default_image, R.drawable.ic_gll_play_cover_default_image);
        } else {
            finish();
        }
    }

    private void initEvent() {
        playBtn.setOnClickListener(this);
        playLast.setOnClickListener(this);
        playNext.setOnClickListener(this);
    }

    PlayerReciver playerReceiver;


    private void registerReciver() {
        playerReceiver = new PlayerReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.UPDATE_ACTION);
        filter.addAction(ReceiverCommon.MUSIC_CURRENT);
        filter.addAction(ReceiverCommon.MUSIC_DURATION);
        filter.addAction(ReceiverCommon.UPDATE_NOW_PLAY_ACTION);
        filter.addAction(ReceiverCommon.TIMING_SETTING_ACTION);
        registerReceiver(playerReceiver, filter);
    }

    private class PlayerReciver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every received action, so the play button keeps matching
            // GllPlayService.isPause.
            updateControl();
            String action = intent.getAction();
            if (action.equals(ReceiverCommon.MUSIC_CURRENT)) {
                currentTime = intent.getIntExtra("currentTime", -1);
                seekBar.setProgress(currentTime);

            } else if (action.equals(ReceiverCommon.MUSIC_DURATION)) {
                String msg = intent.getStringExtra("msg");
                if (msg.equals("show")) {
                }else if (msg.equals("dismiss")) {
                }
                int duration = intent.getIntExtra("duration", -1);
                seekBar.setMax(duration);

            } else if (action.equals(ReceiverCommon.UPDATE_ACTION)) {
                // Looks up the new track in the service's playList at the broadcast index, then
                // initValue shows it or finishes if paused.
                listPosition = intent.getIntExtra("current", -1);
                story = GllPlayService.playList.get(listPosition);
                initValue();
            } else if (action.equals(ReceiverCommon.UPDATE_NOW_PLAY_ACTION)) {
                // Only refreshes the story field, since setDatas is empty here.
                story = GllPlayService.getPlayingStory();
                setDatas();
            }
        }
    }

    /**
     * A paused player shows the play icon and a playing one the pause icon; the same button
     * toggles through play().
     */
    public void updateControl() {
        if (GllPlayService.isPause) {
            playBtn.setBackgroundResource(R.drawable.ic_gll_play_ing_btn);
        } else {
            playBtn.setBackgroundResource(R.drawable.ic_gll_play_pause_btn);
        }
    }

    /**
     * Left empty so Back does not dismiss the lock screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(playerReceiver);
    }

    private void playNext() {
        Intent intent = new Intent();
        // Wraps to the first track after the last. With 5 tracks, currentPlay 4 sends listPosition
        // 0 and currentPlay 2 sends 3.
        int listPosition = GllPlayService.currentPlay == GllPlayService.playList
                .size() - 1 ? 0 : GllPlayService.currentPlay + 1;
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", listPosition);
        intent.putExtra("MSG", ToolUtils.NEXT_MSG);
        // setPackage makes the intent explicit, which startService needs for service intents on
        // current Android versions.
        intent.setPackage(getPackageName());
        startService(intent);
    }

    // 播放上一曲
    private void playPre() {
        Intent intent = new Intent();
        // Wraps from the first track to the last. With 5 tracks, currentPlay 0 gives 5 and the
        // minus 1 below gives 4; currentPlay 3 gives 3 - 1 = 2.
        int listPosition = GllPlayService.currentPlay == 0 ? GllPlayService.playList
                .size() : GllPlayService.currentPlay;
        intent.setAction("com.ybt.gululu.MUSIC_SERVICE");
        intent.putExtra("listPosition", listPosition - 1);
        intent.putExtra("MSG", ToolUtils.PRIVIOUS_MSG);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * Sends CONTINUE_MSG when paused and PAUSE_MSG when playing; the icon changes only when the
     * service's next broadcast runs updateControl.
     */
    private void play() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                play();
                break;
            case R.id.play_last:
                playPre();
                break;
            case R.id.play_next:
                playNext();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event goes into the tracker first, so the velocity covers the whole gesture since
        // ACTION_DOWN.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                int moveDistanceX = (int) (xMove - xDown);
                int xSpeed = getScrollVelocity();
                // Only a rightward drag counts, since a leftward one gives a negative distance. A
                // 350 px drag at 250 px/s finishes the screen; 350 px at 150 px/s does not.
                if (moveDistanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
                    finish();
                    overridePendingTransition(0, android.R.anim.slide_out_right);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is released when the finger lifts, and createVelocityTracker obtains
                // a new one on the next event.
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    private int getScrollVelocity() {
        // A unit of 1000 makes the velocity pixels per second; taking the absolute value leaves
        // direction to the distance check.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * The BaseActivity setup hooks here are left empty; this screen builds its views in onCreate
     * instead.
     */
    @Override
    public void setContentView() {

    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {

    }

}
