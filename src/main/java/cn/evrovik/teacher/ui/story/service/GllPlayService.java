/*
 * Runs story audio playback as a started service around one MediaPlayer, driven by intents
 * carrying an "MSG" code, by broadcasts to its receiver and by notification buttons. State lives
 * in static fields shared with other classes: the playlist, the current index, the pause flag, the
 * loop mode and the timer or play-count counters. play decides whether a story may start on the
 * current network. play2 resolves a downloaded, local or proxied path, resets the player and
 * prepares it asynchronously, and PreparedListener starts, seeks or re-pauses it and broadcasts
 * the duration. A handler loop broadcasts the position once a second, and the completion listener
 * picks the next story from the loop mode and timer state.
 */
package cn.evrovik.teacher.ui.story.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.notification.NotificationUtils;
import cn.evrovik.teacher.ui.story.activity.GllPlayActivity;
import cn.evrovik.teacher.ui.story.activity.LockScreenActivity;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.util.AlarmUtils;
import cn.evrovik.teacher.ui.story.util.GllNetworkPlayDialog;
import cn.evrovik.teacher.ui.story.util.HttpProxyCacheUtil;
import cn.evrovik.teacher.ui.story.util.ToolUtils;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SystemUtils;
import cn.evrovik.teacher.util.XlogUtils;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 故事音频播放服务
 *
 */
public class GllPlayService extends Service implements CacheListener {

    // 所有的歌曲信息
    public static List<AllStory> playList = new ArrayList<AllStory>();
    // 当前播放第几首
    public static int currentPlay = -1;
    // 循环方式
    public static int PLAY_LOOPING_STATUS = 0;
    // 是否暂停
    public static boolean isPause = true;
    // 循环：顺序
    public static int PLAY_LOOPING_ORDER = 0;
    // 单曲
    public static int PLAY_LOOPING_ONE = 1;
    // 全部
    public static int PLAY_LOOPING_ALL = 2;
    /**
     * In this mode the completion listener takes no branch, so playback ends at the end of the
     * story without moving to another one.
     */
    public static int PLAY_NO_LOOPING = 3;
    //定时类型
    public static int DEFINE_TIME_TYPE = 0;//为0没有定时任务
    /**
     * Time mode: the stop comes from timeFinish, not from the completion listener.
     */
    public static int DEFINE_TIME_TYPE_TIME = 1;//为1有时间定时任务
    /**
     * Count mode: the completion listener counts finished plays in START_COUNT against
     * RECORD_COUNT.
     */
    public static int DEFINE_TIME_TYPE_COUNT = 2;//为2有次数定时任务
    /**
     * Set to 1 when the play count is reached. The completion listener then pauses. setCount,
     * cancleCount and setCountTime all reset it to 0.
     */
    public static int NEEDSTOP = 0;
    /**
     * Number of the play in progress in count mode, starting at 1. With setCount(3), completions
     * move it 1→2, then 2→3, and the third completion finds 3 == 3, sets NEEDSTOP and pauses the
     * story that has just been started.
     */
    public static int START_COUNT = 1;
    public static int RECORD_COUNT = 0;

    /**
     * Path or URL handed to the player. play2 may replace it with a downloaded file's path or a
     * cache proxy URL before setDataSource.
     */
    private static String PLAY_MUSIC_PATH = "";

    /**
     * Seek target in milliseconds shared with the progress loop. 0 means start from the beginning,
     * and -1 marks playback that could not start, which makes the loop broadcast "dismiss" with
     * zero duration.
     */
    public static int PLAY_CURRENT_TIME = 0;
    /**
     * Last known position in milliseconds, refreshed by the handler each second while playing.
     * resume re-prepares from it, and the completion listener compares it with duration.
     */
    private int currentTime; // 当前播放进度
    public GllReceiver gllReceiver;
    /**
     * These ids are also the request codes of the notification PendingIntents. Identical intents
     * that differ only in extras need distinct request codes to stay separate PendingIntents.
     */
    public static final int BUTTON_PREV_ID = 1;
    public static final int BUTTON_PALY_ID = 2;
    public static final int BUTTON_NEXT_ID = 3;
    public static final int BUTTON_CLEAN = 4;
    public static YBTApplication application = null;
    /**
     * Parameter types used by onCreate to look up startForeground(int, Notification) by
     * reflection.
     */
    private static final Class[] mStartForegroundSignature = new Class[]{
            int.class, Notification.class};
    private static final Class[] mStopForegroundSignature = new Class[]{
            boolean.class};
    public static final String INTENT_BUTTONID_TAG = "actionButtonId";
    /**
     * Command code read from the last onStartCommand intent.
     */
    private int msg;
    /**
     * Track length in milliseconds from getDuration in onPrepared. It is used by the completion
     * check, the duration broadcasts and the cache progress conversion.
     */
    private int duration;
    /**
     * Single static player, so the static helpers timeFinish and cleanList can reach it. onDestroy
     * sets it to null, which also ends the progress loop.
     */
    private static MediaPlayer mediaPlayer;
    private static final String TAG = "gllPlayService";
    AudioManager mAudioManager;
    private Method mStartForeground;
    private Method mStopForeground;
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];
    /**
     * Running instance, set in onCreate. It is used as the Context for logging, notifications and
     * static helpers such as timeFinish.
     */
    private static GllPlayService gllPlayService;
    private Notification notification = null;
    PendingIntent contentIntent = null;
    PowerManager.WakeLock wakeLock;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;
    /**
     * Cleared at the start of play and set in onPrepared.
     */
    private boolean isPerpare = false;

    /**
     * One listener at a time; setOnCacheListener replaces it.
     */
    private static OnCacheListener onCacheListener;
    /**
     * From the "IndexActivityTag" extra. A value of 1 makes the progress loop report "dismiss"
     * while nothing has played yet.
     */
    private int indexActivityTag;
    /**
     * 1 from the start of a seek-play in play2 until OnSeekComplete fires. While set, the progress
     * broadcast is forced to "show". cancleCount also clears it.
     */
    private static int IS_SEEK_LOADING = 0 ;//seek正在加载

    /**
     * Returning null means clients cannot bind. The service is controlled only through start
     * intents and broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches on the "MSG" extra after settling currentPlay and PLAY_MUSIC_PATH. Every branch
     * runs only when the playlist is non-empty.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a sticky service with a null intent. Returning early keeps the
        // static state as it was.
        if (intent == null)
            return START_STICKY_COMPATIBILITY;
        msg = intent.getIntExtra("MSG", 0);
        indexActivityTag = intent.getIntExtra("IndexActivityTag",0);
        // Pause and continue keep the current index. Every other command takes "listPosition", and
        // an out-of-range value becomes 0.
        if (msg != ToolUtils.PAUSE_MSG && msg != ToolUtils.CONTINUE_MSG)// 暂停和继续播放时沿用当前位置
        {
            currentPlay = intent.getIntExtra("listPosition", 0);
            if (currentPlay < 0 || currentPlay > playList.size() - 1) {
                currentPlay = 0;
            }
        }

        // Pause and continue skip the check above, so the index is clamped here as well. With an
        // empty list, size()-1 is -1, so currentPlay becomes 0 and the size test below skips all
        // dispatch.
        if (currentPlay < 0 || currentPlay > playList.size() - 1) {
            currentPlay = 0;
        }
        if (playList != null && playList.size() > 0
                && playList.size() - 1 >= currentPlay) {
            PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
            if (msg == ToolUtils.PLAY_MSG) {// 播放消息
                // A user-chosen story clears any play-count or timer mode before starting from 0.
                cancleCount();
                play(0);
            } else if (msg == ToolUtils.PAUSE_MSG) {// 暂停消息
                pause();
                // 点击暂停的时候 ，传递暂停onPause 日志，但是有的时候点击图片 currentPlay == null ，这时候判断一下 为null
                XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() == null ? "" : getPlayingStory().getDataId());
            } else if (msg == 11) {// 从头再听消息
                cancleCount();
                play(0);
                pause();
            } else if (msg == ToolUtils.STOP_MSG) {// 播放器的停止消息
                // stop re-prepares the player, and the prepared listener then pauses it because
                // isPause is true.
                stop();
                // 点击暂停的时候 ，传递暂停onPause 日志，但是有的时候点击图片 currentPlay == null ，这时候判断一下 为null
                XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() != null ? getPlayingStory().getDataId() : "");
            } else if (msg == ToolUtils.CONTINUE_MSG) {// 继续播放
                resume();
                XlogUtils.getInstance().storyResume(gllPlayService, getPlayingStory() != null ? getPlayingStory().getDataId() : "");

            } else if (msg == ToolUtils.PRIVIOUS_MSG) {// 上一首
                // The sender has already chosen the new index. previousEndXlog logs the story
                // after it (wrapping to 0) as ended, and previous broadcasts the index and plays
                // from 0.
                cancleCount();
                previousEndXlog();
                previous();
            } else if (msg == ToolUtils.NEXT_MSG) {// 下一首
                // nextEndXlog logs the story before the new index (wrapping to the last one) as
                // ended before next starts it.
                cancleCount();
                nextEndXlog();
                next();
            } else if (msg == ToolUtils.PROGRESS_CHANGE) {// 从指定进度播放
                // resume first re-prepares at the old position. The requested position then
                // replaces currentTime and PLAY_CURRENT_TIME, and play re-prepares again from it.
                // If the extra is missing (-1) or 0, play takes the normal start path with its
                // network check.
                resume();
                isPause = false;
                int resumePosition = intent.getIntExtra("progress",
                        -1);
                currentTime = resumePosition;
                PLAY_CURRENT_TIME = resumePosition;
                play(resumePosition);
            } else if (msg == 8) {// 刷新播放进度
                // Code 8 posts message 1 to start the once-a-second progress broadcasts.
                handler.sendEmptyMessage(1);
            }
        }


        // The default result asks the system to recreate the service after it is killed, which is
        // why a null intent is handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True only while a focus loss has paused playback. A focus gain therefore resumes only what
     * the focus loss paused, not a pause chosen by the user.
     */
    private boolean isAudioAutoFocus = false;

    @Override
    public void onCreate() {

        super.onCreate();
        // Stored first, because the listeners and static helpers use this instance as their
        // Context.
        this.gllPlayService = this;

        PowerManager powerManager = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off. It is held for the
        // whole service lifetime and released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                GllPlayService.class.getName());
        wakeLock.acquire();

        try {
            // Both lookups share one try. If either method is missing, both fields are set to
            // null.
            mStartForeground = GllPlayService.class.getMethod("startForeground",
                    mStartForegroundSignature);
            mStopForeground = GllPlayService.class.getMethod("stopForeground",
                    mStopForegroundSignature);
        } catch (NoSuchMethodException e) {
            // Running on an older platform.
            mStartForeground = mStopForeground = null;
        }
        // Tapping the notification body opens GllPlayActivity. The random request code keeps this
        // PendingIntent apart from any others for the same activity.
        contentIntent = PendingIntent.getActivity(
                GllPlayService.this,
                UUID.randomUUID().hashCode(),
                new Intent(GllPlayService.this, GllPlayActivity.class),
                0);
        application = (YBTApplication) getApplication();
        // One player per service instance. It is kept in a static field so static methods can
        // pause or reset it.
        mediaPlayer = new MediaPlayer();
        // Clears any play-count or timer state left in the static fields from an earlier session.
        cancleCount();
        // 注册广播
        gllReceiver = new GllReceiver();
        // The actions here match the branches in GllReceiver.onReceive.
        // GLL_NETWORK_DOWNLOAD_ACTION is registered but has no branch there.
        IntentFilter filter = new IntentFilter();
        // 控制播放方式
        filter.addAction(ReceiverCommon.CTR_ACTION);
        // 在流量时播放或下载
        filter.addAction(ReceiverCommon.GLL_NETWORK_DOWNLOAD_ACTION);
        filter.addAction(ReceiverCommon.GLL_NETWORK_PLAY_ACTION);
        // 点击通知按钮
        filter.addAction(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON);
        filter.addAction(ReceiverCommon.GLL_SERVICE_DESTROY);
        filter.addAction(ReceiverCommon.GLL_SERVICE_STOP);

        // 监听屏幕状态
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        // Registered for the lifetime of the service and unregistered in onDestroy.
        registerReceiver(gllReceiver, filter);

        regAudioFocus();


        // Runs at the end of each story. It first treats an early end as interrupted playback,
        // then applies the count timer, then moves on by loop mode, and finally stops if the count
        // is reached.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {

                Log.e(TAG, "onCompletion: duration = " + duration + " : currentTime = " + currentTime);
                // 未播放到结尾就结束时，从当前进度继续播放
                if (100 - (currentTime / (double) duration) * 100 > 1) {

                    Log.e(TAG, "onCompletion: story = " + getPlayingStory().getName());

                    if (NetworkProber.isNetworkAvailable(gllPlayService)) {
                        play(currentTime);
                    } else {
                        pause();
                    }
                    return;
                }
                // A finished story leaves no pending seek target.
                PLAY_CURRENT_TIME = 0;
                //定时
                if (DEFINE_TIME_TYPE == DEFINE_TIME_TYPE_COUNT) {//播放次数
                    if (START_COUNT == RECORD_COUNT) {
                        NEEDSTOP = 1;
                    } else {
                        START_COUNT += 1;
                    }
                    // Tells other components that the count has changed.
                    BroadcastUtils.sendBroadcast(GllPlayService.this, ReceiverCommon.TIMING_SETTING_ACTION, null);
                }
                Log.i("chopin", "PLAY_LOOPING_STATUS=" + PLAY_LOOPING_STATUS);
                // 发送播放结束日志
                XlogUtils.getInstance().storyNormalEnd(gllPlayService, getPlayingStory() == null ? "" : getPlayingStory().getDataId());
                // Order mode advances one story. Past the last one it seeks to 0, wraps to index 0
                // and plays again, so it also restarts at the first story.
                if (PLAY_LOOPING_STATUS == PLAY_LOOPING_ORDER) {// 如果是顺序播放
                    currentPlay++;
                    if (currentPlay <= playList.size() - 1) {
                        // UPDATE_ACTION carries the new index so listening screens can follow
                        // along before playback starts.
                        Intent sendIntent = new Intent(ReceiverCommon.UPDATE_ACTION);
                        sendIntent.putExtra("current", currentPlay);
                        // 发送广播，将被Activity组件中的BroadcastReceiver接收到
                        sendBroadcast(sendIntent);


                        PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
                        PLAY_CURRENT_TIME = 0;
                        play(0);
                    } else {
                        PLAY_CURRENT_TIME = -1;
                        mediaPlayer.seekTo(0);
                        currentPlay = 0;
                        Intent sendIntent = new Intent(ReceiverCommon.UPDATE_ACTION);
                        sendIntent.putExtra("current", currentPlay);

                        PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
                        // 发送广播，将被Activity组件中的BroadcastReceiver接收到
                        sendBroadcast(sendIntent);
                        play(0);
                    }
                } else if (PLAY_LOOPING_STATUS == PLAY_LOOPING_ALL) {// 如果是全部循环
                    // Loop-all mode advances and wraps to index 0 after the last story.
                    currentPlay++;
                    if (currentPlay > playList.size() - 1) {
                        currentPlay = 0;
                    }
                    Intent sendIntent = new Intent(ReceiverCommon.UPDATE_ACTION);
                    sendIntent.putExtra("current", currentPlay);

                    // 发送广播，将被Activity组件中的BroadcastReceiver接收到
                    sendBroadcast(sendIntent);
                    PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
                    play(0);
                } else if (PLAY_LOOPING_STATUS == PLAY_LOOPING_ONE) {// 如果是单曲循环
                    // Single-story loop restarts the completed player without re-preparing. It is
                    // logged as a fresh play.
                    XlogUtils.getInstance().storyPlay(gllPlayService, getPlayingStory() == null ? "" :getPlayingStory().getDataId() );
                    mediaPlayer.start();
                }
                if (PLAY_LOOPING_STATUS == PLAY_NO_LOOPING) {// 单曲播放
                }
                // Checked after the next story has been started. pause sets isPause, so an async
                // prepare still pending also ends paused in onPrepared.
                if (NEEDSTOP == 1) {
                    cancleCount();
                    pause();
                    XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() != null ? getPlayingStory().getDataId() : "");


                }
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener. Only a log line records the error.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener(){

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "onError: what = " + what + " : extra = " + extra );
                return true;
            }
        });
    }


    /**
     * The listener is built once. Focus is requested on every call, both here in onCreate and on
     * each fresh start in play2.
     */
    private void regAudioFocus() {
        /******* mediaplayer监听电话 ：开始 *******/
        if (mAudioFocusChangeListener == null) mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

            public void onAudioFocusChange(int focusChange) {

                // Permanent and transient losses are handled alike: pause only if playing, and set
                // the flag so a later gain can resume.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // 失去焦点，暂停播放
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pause();
                        isAudioAutoFocus = true;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // 重获焦点 恢复播放
                    if (isAudioAutoFocus) {
                        resume();
                        isAudioAutoFocus = false;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // 电话打开用这个，暂时播放
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pause();
                        isAudioAutoFocus = true;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
                    // 暂时获取到焦点，恢复播放暂时播放的音频
                    if (isAudioAutoFocus) {
                        resume();
                        isAudioAutoFocus = false;
                    }
                }

            }
        };
        // 获取界面控制权
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting focus for the music stream. Focus changes arrive through the listener
        // above.
        mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        /******* mediaplayer监听电话 ：结束 *******/

    }

    private void unRegAudioFocus() {
        /******** 注销电话监听 *******/
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            // Gives up focus with the same listener instance that requested it.
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();



        // The player is released and nulled. The static helpers and the handler loop check for
        // null, so they stop touching it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unRegAudioFocus();
        // Matches the registerCacheListener calls made for proxied URLs.
        HttpProxyCacheUtil.getProxy().unregisterCacheListener(this);
        clearNotification();
        // Clears the user's permission to play over mobile data, so the next session asks again.
        YBTApplication.isNetworkPlay = false;
        isPause = true;

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(gllReceiver);

        // Cancels any pending stop alarm through AlarmUtils.
        AlarmUtils.cancleMusicTime(this);
        if (wakeLock != null) {
            // Pairs with acquire in onCreate. Nulling it stops a second release.
            wakeLock.release();
            wakeLock = null;
        }
        // Logs the story that was current when the service ended.
        if (getPlayingStory() != null) {
            XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory().getDataId());
        }

    }

    // 播放音乐
    private void play(int currentTime) {
        // Starts the current story at position 0 after a network check. A positive position skips
        // the check and goes straight to play2 through seekPlay.
        int size = playList.size();
        if (size == 0) {
            return;
        }
        // 快速播放 seek play 不需要判断网络
        if (currentTime > 0) {
            // A seek inside a story being played needs no network prompt.
            seekPlay(currentTime);
            return;
        }
        // Switch from SharePrefUtil that allows playback whatever the network is.
        boolean isStorePlay = SharePrefUtil.getStorePlaySwitch(gllPlayService);// 播放本地开关
        String playUrl = getPlayingStory() == null ? "" : getPlayingStory().getAudiourl();
        // Two places where the audio can be found without streaming: the proxy cache file in the
        // temp folder, and the downloaded copy.
        String cacheFileName = ToolUtils.getCacheFileName(playUrl);// 播放url缓存的文件名字
        File cacheFile = new File(ToolUtils.getTempPath(), cacheFileName);// 播放url的缓存文件
        File downloadFile = new File(ToolUtils.getGllAudioPath(playUrl));// 下载文件
        // A fresh start resets both the shared seek target and the local position.
        PLAY_CURRENT_TIME = 0;
        this.currentTime = 0;
        isPerpare = false;
        // Playback proceeds on Wi-Fi, with the switch on, after the user has allowed mobile-data
        // play, or when a cached or downloaded copy exists.
        if (NetworkProber.isWifi(gllPlayService) || isStorePlay || YBTApplication.isNetworkPlay || cacheFile.exists() || downloadFile.exists()) {// wifi
            // 可以播放
            play2(currentTime);
        } else {// 非wifi
            // Otherwise the player is reset and marked paused. With a network, a dialog activity
            // opens. The receiver's GLL_NETWORK_PLAY_ACTION branch calls play(0) again.
            mediaPlayer.reset();
            pause();
            if (NetworkProber.isNetworkAvailable(gllPlayService)) {
                Intent netDialog = new Intent(gllPlayService, GllNetworkPlayDialog.class);
                netDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(netDialog);
            } else {
                // With no network at all, only a toast is shown.
                Toast.makeText(gllPlayService, getResources().getString(R.string.network_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void seekPlay(int currentTime) {
        // Kept as its own entry point for positioned playback. It adds nothing to play2.
        play2(currentTime);
    }



    /**
     * Loads and prepares the current story. currentTime 0 is a fresh start, which logs a play and
     * requests focus. A positive value is a seek, which sets IS_SEEK_LOADING.
     */
    private void play2(int currentTime) {
        try {
            // Cleared before preparing so onPrepared does not re-pause. pause or stop after this
            // point sets it back.
            isPause = false;
            // Falls back to the current story's URL if no path was set.
            if (PLAY_MUSIC_PATH == null) {
                if (playList != null && playList.size() - 1 >= currentPlay)
                    PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
            }

            //onSeekTo , send Log can't send this function;
            if (currentTime <= 0) {
                // Only a fresh start logs a play. Seeks inside a story do not.
                XlogUtils.getInstance().storyPlay(gllPlayService, playList.get(currentPlay).getDataId());
            }
            /**
             * 加入最新播放列表
             */
            StoryDbUtil.getInstance().installTiningStory(playList.get(currentPlay));
            // Adds the story to the recently played table and records a flag through
            // SharePrefUtil.
            SharePrefUtil.saveStoreLatelyTiningMark(true);
            // A downloaded copy of the URL takes priority over streaming.
            PLAY_MUSIC_PATH = getPlayMusicPath(PLAY_MUSIC_PATH);
            // Non-local paths are routed through HttpProxyCacheServer. This service is registered
            // for progress on the original URL, so onCacheAvailable can report buffering.
            if (!FileUtils.isNativePath(PLAY_MUSIC_PATH)){
                HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
                proxy.registerCacheListener(gllPlayService, PLAY_MUSIC_PATH);
                PLAY_MUSIC_PATH = proxy.getProxyUrl(PLAY_MUSIC_PATH);
            }
            showButtonNotify(currentPlay);
            // A seek marks loading until OnSeekComplete. A fresh start asks for audio focus again.
            if (currentTime != 0) {
                IS_SEEK_LOADING = 1;
            } else {
                regAudioFocus();
            }

            // reset returns the player to the Idle state, the only state in which setDataSource is
            // allowed.
            mediaPlayer.reset();

            if(PLAY_MUSIC_PATH!=null){
                mediaPlayer.setDataSource(PLAY_MUSIC_PATH);
                if (PLAY_MUSIC_PATH.contains("http://") && !NetworkProber.isNetworkAvailable(this)) {
                    PLAY_CURRENT_TIME = -1;
                    Log.e(TAG, "play2: "+PLAY_MUSIC_PATH+" : "+PLAY_CURRENT_TIME );
                    pause();
                    return;
                }
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        IS_SEEK_LOADING = 0;
                    }
                });
                // The prepared listener carries this call's start position, so onPrepared knows
                // whether to seek.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PreparedListener(currentTime));
            }

            // Starts or continues the once-a-second progress broadcasts.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Errors from setDataSource or the proxy end up here and are only logged. The player
            // stays in whatever state it reached.
            Log.i("chopin", "出错了" + currentTime);
            e.printStackTrace();
        }
    }


    /**
     * Pauses, removes the notification and alarm, and stops the service.
     */
    public void finishStoryService() {
        // Does not release the player itself. stopSelf leads to onDestroy, which releases the
        // player, audio focus, receiver and wake lock.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        isPause = true;
        clearNotification();
        AlarmUtils.cancleMusicTime(gllPlayService);
        XlogUtils.getInstance().storyPause(gllPlayService,getPlayingStory()==null?"":getPlayingStory().getDataId());
        stopSelf();


    }


    /**
     * The flag is set even when nothing is playing. An async prepare still in progress then ends
     * paused, and the notification is redrawn with the play icon.
     */
    private void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();


        }
        isPause = true;
        showButtonNotify(currentPlay);
    }

    /**
     * Re-prepares from currentTime through play2 instead of calling start. With currentTime 0 this
     * counts as a fresh start, which logs a play and requests focus.
     */
    private void resume() {
        if (mediaPlayer != null) {

            seekPlay(currentTime);
        }
    }

    private void previous() {
        // Callers set currentPlay and PLAY_MUSIC_PATH first. This only broadcasts the index and
        // starts from 0 through the network check in play.
        Intent sendIntent = new Intent(ReceiverCommon.UPDATE_ACTION);
        sendIntent.putExtra("current", currentPlay);

        sendBroadcast(sendIntent);

        play(0);
    }

    private void next() {
        // Same steps as previous. The direction is decided by the caller's index change.
        Intent sendIntent = new Intent(ReceiverCommon.UPDATE_ACTION);
        sendIntent.putExtra("current", currentPlay);
        // 发送广播，将被Activity组件中的BroadcastReceiver接收到
        sendBroadcast(sendIntent);
        play(0);
    }

    /**
     * After stop, a player needs preparing again before it can start. The prepared listener left
     * by play2 then starts and immediately pauses because isPause is true.
     */
    private void stop() {
        isPause = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.i("chopin", "playservice stop()");
                e.printStackTrace();
            }
        }
    }




    //获取当前播放
    public static AllStory getPlayingStory() {
        // Returns null for an empty list or any index outside it, including the initial -1.
        if(playList!=null && playList.size()>0){
            if(playList.size()-1>=currentPlay && currentPlay>-1 ) {
                return playList.get(currentPlay);
            }
        }

        return null;

    }

    public static void addPlayStory(AllStory story) {
        // Iterates over a copy of the playlist.
        List<AllStory> list = new ArrayList<>();
        list.addAll(playList);
        boolean isAdd = true;
        for (AllStory item : list) {
            // A story counts as a duplicate when its data id (compared null-safely) or its name
            // matches an existing one. Duplicates are not added.
            if (TextUtils.equals(item.getDataId(), story.getDataId()) || item.getName().equals(story.getName())) {
                isAdd = false;
                break;
            }
        }
        if(!isAdd)return;
        // New stories go to the front, so every existing story's index grows by one.
        playList.add(0,story);
    }


    /**
     * 设置播放次数
     *
     * @param count 播放次数
     */
    public static void setCount(int count) {
        // Enters count mode with a fresh counter. The stop is triggered when the completion
        // listener sees START_COUNT reach count.
        DEFINE_TIME_TYPE = DEFINE_TIME_TYPE_COUNT;
        NEEDSTOP = 0;
        START_COUNT = 1;
        RECORD_COUNT = count;
    }

    /**
     * 消除次数设置
     */
    public static void cancleCount() {
        // Also clears the seek-loading flag, so any call that cancels timing also drops a pending
        // "show" state.
        DEFINE_TIME_TYPE = 0;
        NEEDSTOP = 0;
        START_COUNT = 1;
        RECORD_COUNT = 0;
        IS_SEEK_LOADING = 0;
    }

    /**
     * 让系统进入定时模式,但不修改定时时间
     */
    public static void setCountTime() {
        // Only switches the mode. The stop itself happens when timeFinish is called.
        DEFINE_TIME_TYPE = DEFINE_TIME_TYPE_TIME;
        NEEDSTOP = 0;
        START_COUNT = 1;
        RECORD_COUNT = 0;

    }

    /**
     * 定时器时间到，发生停止事件
     */
    public static void timeFinish() {

        // Does nothing unless time mode is active. cancleCount then resets DEFINE_TIME_TYPE and
        // NEEDSTOP to 0, so the stop is done by pausing right here, and the type saved afterwards
        // is 0.
        if (DEFINE_TIME_TYPE == DEFINE_TIME_TYPE_TIME) {
            NEEDSTOP = 1;
            START_COUNT = 1;
            RECORD_COUNT = 0;
            cancleCount();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            isPause = true;
            SharePrefUtil.saveGllPlayTimingType(gllPlayService, DEFINE_TIME_TYPE,0);
        }


    }

    public static int getStoryIndex(AllStory story) {
        // Index of the first story matching by data id or name. Returns 0 when nothing matches,
        // the same as a match at the first position.
        int index = 0;
        for (int i = 0; i < playList.size(); i++) {
            if (story.getDataId() == playList.get(i).getDataId() || story.getName().equals(playList.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int getStoryIndexBuyType(AllStory story, YBTApplication ybtApplication) {
        // Same search and result as getStoryIndex, over the same static playlist.
        int index = 0;
        for (int i = 0; i < GllPlayService.playList.size(); i++) {
            if (story.getDataId() == GllPlayService.playList.get(i).getDataId() || story.getName().equals(GllPlayService.playList.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;
    }


    public void stops() {
        startForeground(0, notification);
        // stopForeground(true) also removes the notification, and stopSelf leads to onDestroy.
        stopForeground(true);
        stopSelf();
    }

    public static void cleanList() {
        // Empties the shared list, then stops and synchronously re-prepares the player. If that
        // fails, reset returns the player to Idle.
        playList.clear();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.reset();
            }
        }
    }

    private void nextEndXlog() {
        // Finds the story before the current index, wrapping from 0 to the last one. With 4
        // stories, currentPlay 0 gives index 4 and story 3, and currentPlay 2 gives story 1. An
        // empty list logs nothing.
        int index = currentPlay == 0 ? playList.size() : currentPlay;
        AllStory nextAllStory = playList.size() == 0 ? null : playList.get(index - 1);
        if (nextAllStory != null) {
            XlogUtils.getInstance().storyNextEnd(gllPlayService, nextAllStory.getDataId());
        }

    }

    private void previousEndXlog() {
        // Finds the story after the current index, wrapping from the last to 0. With 4 stories,
        // currentPlay 3 gives story 0, and currentPlay 1 gives story 2.
        int index = currentPlay == playList.size() - 1 ? 0 : currentPlay + 1;
        AllStory nextAllStory = playList.size() == 0 ? null : playList.get(index);
        if (nextAllStory != null) {
            XlogUtils.getInstance().storyPreviousEnd(gllPlayService, nextAllStory.getDataId());
        }
    }

    /**
     * One instance per prepare, holding the position that prepare should start from.
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int currentTime;

        public PreparedListener(int currentTime) {
            this.currentTime = currentTime;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            isPerpare = true;
            // A positive position means a seek. Playback starts, then jumps, and OnSeekComplete
            // later clears IS_SEEK_LOADING.
            if (currentTime > 0) {
                mediaPlayer.start();
                mediaPlayer.seekTo(currentTime);

            } else {
                mediaPlayer.start();
                // Rebuilds the path the same way play2 does if it has been lost.
                if (PLAY_MUSIC_PATH == null && playList.size() > 0) {
                    if (playList.size() - 1 >= currentPlay) {
                        if (FileUtils.isNativePath(playList.get(currentPlay).getAudiourl())) {
                            PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
                        } else {
                            PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
                            HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
                            proxy.registerCacheListener(gllPlayService, PLAY_MUSIC_PATH);
                            PLAY_MUSIC_PATH = proxy.getProxyUrl(PLAY_MUSIC_PATH);
                        }
                    }

                }
                // Marks the story as played and stores it in the recently played table again.
                playList.get(currentPlay).setIsTining(1);
                /**
                 * 加入最新播放列表
                 */
                StoryDbUtil.getInstance().installTiningStory(playList.get(currentPlay));
            }
            // Prepares triggered while paused (stop, code 11, the count stop or a pause during
            // preparing) end paused here after the brief start.
            if (isPause) {
                mediaPlayer.pause();
            }

            Intent intent1 = new Intent();
            intent1.setAction(ReceiverCommon.MUSIC_DURATION);
            // Duration is recorded only here and sent with "show".
            duration = mediaPlayer.getDuration();
            intent1.putExtra("duration", duration);
            intent1.putExtra("msg", "show");
            sendBroadcast(intent1);
        }
    }

    // 放入缓存监听
    public static interface OnCacheListener {
        /**
         * The second argument is a position in milliseconds computed in onCacheAvailable, not a
         * percentage.
         */
        public void getCacheProgress(String url, int percentsAvailable);
    }

    public static void setOnCacheListener(OnCacheListener success) {
        // Passing null turns cache progress reporting off.
        onCacheListener = success;
    }

    /**
     * 显示通知栏播放控制按钮
     */
    public void showButtonNotify(int currentPlay) {
        // An empty list shows nothing. An out-of-range index falls back to the first story.
        if (playList.size() == 0) {
            return;
        }
        AllStory story = playList.get((currentPlay < 0 || currentPlay > playList.size() - 1) ? 0 : currentPlay);

        if (story == null) {
            return;
        }

        RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
                R.layout.notification_gll_story_view);

        // Without an image URL a placeholder is shown. Otherwise the bitmap is decoded from the
        // local image cache path for that URL.
        if (story.getImgurl() == null || story.getImgurl().equals("")) {
            mRemoteViews.setImageViewResource(R.id.custom_song_icon, R.drawable.story_loading_error);
        } else {
            mRemoteViews.setImageViewBitmap(R.id.custom_song_icon, getImageBitmap(story.getImgurl()));
        }
        mRemoteViews.setTextViewText(R.id.tv_custom_song_name, story != null ? story.getName() : "");
        // When SystemUtils.getVersion returns 9 or less, the control buttons are hidden and only
        // the icon and name show.
        if (SystemUtils.getVersion(gllPlayService) <= 9) {
            mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
        } else {
            mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
            //根据播放暂停显示样式
            if (isPause){// 播放
                mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.ic_gll_play_ing_lock_btn);
            }else {
                mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.ic_gll_play_pause_lock_btn);
            }
        }

        // One Intent is reused and its button extra overwritten each time. Each distinct request
        // code keeps a separate PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extra.
        Intent intent = new Intent(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON);
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);
        PendingIntent intentPrev = PendingIntent.getBroadcast(this, BUTTON_PREV_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, intentPrev);

        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);
        PendingIntent intentPlay = PendingIntent.getBroadcast(this, BUTTON_PALY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, intentPlay);

        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);
        PendingIntent intentNext = PendingIntent.getBroadcast(this, BUTTON_NEXT_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, intentNext);

        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLEAN);
        PendingIntent intentCancel = PendingIntent.getBroadcast(this, BUTTON_CLEAN, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.clean, intentCancel);
        // The same id, 513, is passed on every call.
        NotificationUtils.getInstance(gllPlayService).sendCustomNotification(this, 513, contentIntent, mRemoteViews);

    }

    private void clearNotification(){
        NotificationUtils.getInstance(gllPlayService).cancelNotification(this);
    }

    private Bitmap getImageBitmap(String remotePath) {
        // Looks up the local image-cache file for the remote URL and decodes it from there.
        return ImageUtil.getLoacalBitmap(ImageUtil.frescoImageCachePath(remotePath));
    }

    /**
     * Progress loop. Message 1 broadcasts the position and a show or dismiss hint, then reposts
     * itself every 1000 ms until the player is nulled in onDestroy.
     */
    private Handler handler = new Handler() {
        // 重写handleMessage()方法，此方法在UI线程运行
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    if (mediaPlayer != null) {

                        if (mediaPlayer.isPlaying()) {
                            // The position is read only while playing. When paused, the last value
                            // is kept.
                            currentTime = mediaPlayer.getCurrentPosition();
                        } else {
                            currentTime = currentTime;
                        }
                        Log.e(TAG, "currentTime: " + currentTime + " : PPLAY_CURRENT_TIMELAY_CURRENT_TIME = " + PLAY_CURRENT_TIME);

                        Intent intent = new Intent();
                        intent.setAction(ReceiverCommon.MUSIC_DURATION);
                        intent.putExtra("duration", duration);


                        // At position 0 with a pending target, -1 reports an empty duration with
                        // "dismiss". Any other target is reported as the position. For example, a
                        // 30000 target during a seek reports 30000 with "show".
                        if(currentTime == 0 && PLAY_CURRENT_TIME != 0){

                            if (PLAY_CURRENT_TIME == -1){
                                currentTime = 0;
                                intent.putExtra("duration",0);
                                intent.putExtra("msg", "dismiss");
                            }else {
                                currentTime = PLAY_CURRENT_TIME;
                                intent.putExtra("msg", "show");
                                if(IS_SEEK_LOADING==0) intent.putExtra("msg", "dismiss");
                                else  intent.putExtra("msg", "show");
                            }

                        }else if(currentTime == 0 && PLAY_CURRENT_TIME == 0){
                            if(indexActivityTag ==1){//故事免费列表播放
                                intent.putExtra("msg", "dismiss");
                            }else {
                                intent.putExtra("msg", "show");
                            }

                        }else {
                            // 播放
                            intent.putExtra("msg","dismiss");
                        }

                        // These overrides run last in this order: playing forces "dismiss", then
                        // seek loading forces "show", so a running seek wins.
                        if(mediaPlayer.isPlaying()){
                            intent.putExtra("msg", "dismiss");
                        }
                        if(IS_SEEK_LOADING ==1){
                            intent.putExtra("msg", "show");
                        }

                        // Position and duration go out as two broadcasts, position first.
                        Intent intentCurrentTime = new Intent();
                        intentCurrentTime.setAction(ReceiverCommon.MUSIC_CURRENT);
                        intentCurrentTime.putExtra("currentTime", currentTime);



                        sendBroadcast(intentCurrentTime);
                        sendBroadcast(intent);

                        // Reposts itself, keeping the once-a-second rhythm.
                        this.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }

        }
    };


    public class GllReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each branch matches one action registered in onCreate.
            if (action.equals(ReceiverCommon.CTR_ACTION)) {
                // Codes 0 to 3 select a loop mode. A missing or unknown code leaves the mode as it
                // is.
                int control = intent.getIntExtra("control", -1);
                switch (control) {
                    case 0:
                        PLAY_LOOPING_STATUS = PLAY_LOOPING_ORDER;
                        break;
                    case 1:
                        PLAY_LOOPING_STATUS = PLAY_LOOPING_ONE;
                        break;
                    case 2:
                        PLAY_LOOPING_STATUS = PLAY_LOOPING_ALL;
                        break;
                    case 3:
                        PLAY_LOOPING_STATUS = PLAY_NO_LOOPING;
                        break;
                }
            } else if (action.equals(ReceiverCommon.GLL_NETWORK_PLAY_ACTION)) {
                /**
                 * 流量播放
                 */
                play(0);
            }else if (action.equals(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON)){
                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                switch (buttonId){
                    case BUTTON_PREV_ID:
                        Log.d(TAG, "上一曲");

                        // Moves back with wrap-around. With 3 stories, index 0 becomes 2.
                        if (currentPlay == 0){
                            currentPlay = playList.size()-1;
                        }else {
                            currentPlay = currentPlay - 1;
                        }
                        PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();

                        previousEndXlog();
                        previous();
                        break;
                    case BUTTON_PALY_ID:
                        Log.d(TAG, "播放/暂停");
                        // Toggles on the shared pause flag and logs the matching event.
                        if (isPause){
                            resume();
                            XlogUtils.getInstance().storyResume(gllPlayService, getPlayingStory() != null ? getPlayingStory().getDataId() : "");
                        }else {
                            pause();
                            XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() != null ? getPlayingStory().getDataId() : "");
                        }
                        break;
                    case BUTTON_NEXT_ID:
                        Log.d(TAG, "下一曲");
                        // Moves forward with wrap-around. The last index becomes 0.
                        if (currentPlay == playList.size()-1){
                            currentPlay = 0;
                        }else {
                            currentPlay = currentPlay + 1;
                        }
                        PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
                        nextEndXlog();
                        next();
                        break;
                    case BUTTON_CLEAN:
                        Log.d(TAG, "清除");
                        finishStoryService();
                        break;
                }

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)){//锁屏后广播
                System.out.println("收到锁屏广播");

                // The lock-screen activity opens only when the screen turns off while a story is
                // playing.
                if (!isPause){
                    Intent intent_lock = new Intent(gllPlayService,LockScreenActivity.class);
                    intent_lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_lock);
                }

            } else if (action.equals(ReceiverCommon.GLL_SERVICE_DESTROY)){//销毁服务
                // This stops the service through stopSelf, so the system runs onDestroy once.
                stopSelf();
            } else if (action.equals(ReceiverCommon.GLL_SERVICE_STOP)){
                // Same teardown as the notification's clear button.
                finishStoryService();
            }
        }

    }

    private String getPlayMusicPath(String audiourl) {
        // Returns the downloaded copy's absolute path if that file exists, otherwise the URL
        // unchanged.
        File file = new File(ToolUtils.getGllAudioPath(audiourl));
        if (file.exists()){
            return file.getAbsolutePath();
        }else {
            return audiourl;
        }
    }


    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Turns the proxy's buffered percentage into milliseconds of playable audio. With duration
        // 200000 and 50%, the listener gets 100000. Nothing is reported without a listener or a
        // player.
        if (onCacheListener != null) {
            if (mediaPlayer != null) {
                double proNum = 0;
                proNum = (mediaPlayer.getDuration() * (percentsAvailable / 100.0)) ;
                onCacheListener.getCacheProgress(url, (int) proNum);
            }
        }


    }
}
