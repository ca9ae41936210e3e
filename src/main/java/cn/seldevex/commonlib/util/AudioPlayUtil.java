/*
 * Plays one audio file or URL at a time through a shared MediaPlayer and reports progress as a
 * percentage to a single listener, and separately plays two short preloaded sound effects through
 * a SoundPool. Callers set the source and listener on getInstance(), then call onStartPlay;
 * non-local paths are routed through the caching proxy from HttpProxyCacheUtil. Preparation is
 * asynchronous: the prepared callback starts playback and a handler task that polls progress every
 * POLL_INTERVAL ms until onStopPlay clears it. The isPause flag lets a stop issued during
 * preparation cancel the start.
 */
package cn.seldevex.commonlib.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;

import cn.seldevex.commonlib.R;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.priraren.framework.log.AppLogger;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.HashMap;

/**
 * 音频播放工具类
 */
public class AudioPlayUtil implements CacheListener{
    private static final int POLL_INTERVAL = 500;
    private static AudioPlayUtil instance;
    private IAudioPlayListener playListener;
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private String filePath = null;
    private Handler mHandler = new Handler();
    private boolean isPause = true;//是否暂停播放

    /**
     * Creates the shared instance on first call; the no-argument Handler binds to the calling
     * thread's Looper, so the first call should come from a thread that has one.
     */
    public static AudioPlayUtil getInstance() {
        if (instance == null) {
            instance = new AudioPlayUtil();
        }
        return instance;
    }

    public AudioPlayUtil() {
        mMediaPlayer.setOnPreparedListener(player -> {
            // Start only if no stop arrived while preparing, since onStopPlay sets isPause back to
            // true.
            if(!isPause) {
                mMediaPlayer.start();
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            }
        });
        mMediaPlayer.setOnCompletionListener(player -> {
            onStopPlay();
            if (playListener != null) {
                playListener.audioPlayCallback(false, 0);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener.
        mMediaPlayer.setOnErrorListener((player, what, extra) -> {
            AppLogger.e("onError: what = " + what + " : extra = " + extra);
            onStopPlay();
            return true;
        });
    }

    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            updateTime();
            // Reschedules itself; removeCallbacks in onStopPlay is what ends the loop.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    private void updateTime() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            int total = mMediaPlayer.getDuration();
            // Progress as an integer percentage: position 30000 ms of a 120000 ms track gives
            // 30000*100/120000 = 25.
            int whichTimer = mMediaPlayer.getCurrentPosition() * 100 / total;
            if (playListener != null) {
                playListener.audioPlayCallback(true, whichTimer);
            }
        }
    }

    //保存快捷键声音索引
    private HashMap<Integer, Integer> mSoundMap;
    //播放声音池对象
    private SoundPool mSoundPool;

    //拍照声音
    public static int CAPTURE_SOUND = 1;
    //录制声音
    public static int RECORD_SOUND = 2;
    //是否为声音模式
    private boolean mRingerMode = true;
    //上次播放的索引
    private int mStreamID = 0;

    {
        // Instance initializer, run before the constructor body, so both effects start loading
        // when the object is made; SoundPool.load returns the sound id stored under CAPTURE_SOUND
        // or RECORD_SOUND.
        mSoundMap = new HashMap<>();
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        mSoundMap.put(CAPTURE_SOUND, mSoundPool.load(BaseApplication.getInstance(), R.raw.photo, 0));
        mSoundMap.put(RECORD_SOUND, mSoundPool.load(BaseApplication.getInstance(), R.raw.record, 0));
    }

    /**
     * Android 系统拍照、录像声音介绍
     * 加载音效文件，将会花费数十毫秒，为了播放音效不产生延迟，
     * 建议在初始化的时候完成加载，播放的时通过返回的索引进行播放。
     *
     * 注意：当调整系统声音会降低拍照和录像的声音，禁音强制播放仍然会出现声音
     *
     * @param soundID 声音索引
     */
    public void playAudioFile(Context context, int soundID) {
        stopAudioPlay();
        getAlarmParams(context);
        if (mRingerMode) {
            // play returns 0 when no stream starts; the stream id is kept so the next
            // stopAudioPlay call can stop this effect.
            mStreamID = mSoundPool.play(mSoundMap.get(soundID), 1, 1, 0, 0, 1);
            //一些特殊机型，调整系统声音，会出现拍照声音，
            if (mStreamID == 0 && (soundID == 3 || soundID == 4)) {
                mStreamID = mSoundPool.play(mSoundMap.get(soundID + 2), 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * 判断系统声音和模式
     * --RINGER_MODE_NORMAL : 在该模式下扬声器为声音模式
     * --RINGER_MODE_SILENT : 在该模式下扬声器为静音模式
     * --RINGER_MODE_VIBRATE : 在该模式下扬声器为震动模式
     */
    private void getAlarmParams(Context context) {
        AudioManager mAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes disable effects; any other value leaves mRingerMode as it was,
        // which starts true.
        switch (mAudio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                mRingerMode = false;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mRingerMode = false;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mRingerMode = true;
                break;
        }
    }

    public void stopAudioPlay() {
        if (mStreamID != 0){
            mSoundPool.stop(mStreamID);
        }
    }

    public AudioPlayUtil setDataSource(String filePath) {
        this.filePath = filePath;
        // Returns the shared instance so calls can be chained off getInstance().
        return instance;
    }

    public AudioPlayUtil setPlayListener(IAudioPlayListener listener) {
        this.playListener = listener;
        return instance;
    }

    public void onStartPlay() {
        // With no path set, the method returns without touching the player.
        if (TextUtils.isEmpty(filePath)) {
            new Exception("资源文件地址为空!");
            return;
        }
            try {
                if (mMediaPlayer.isPlaying()) {
                    onStopPlay();
                }
                isPause = false;
                String playPath = filePath;
                if (!ImageUtil.isNativeImagePath(filePath)) {
                    HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
                    // Unregistering first drops this listener from any earlier URL before it is
                    // registered for the new one; the player then reads the proxy's local URL,
                    // which serves and caches the remote file.
                    proxy.unregisterCacheListener(this);
                    proxy.registerCacheListener(this, filePath);
                    playPath = proxy.getProxyUrl(filePath);
                }
                // reset returns the player to its idle state, which setDataSource needs whether or
                // not a file was loaded before.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(playPath);
                mMediaPlayer.prepareAsync(); //准备异步
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void onStopPlay() {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isPause = true;
                if (playListener != null) {
                    playListener.audioPlayCallback(false, 0);
                }
                mHandler.removeCallbacks(mPollTask);
            }
    }

    public boolean isPlay() {
        // Parsed as (not null and playing) or not paused, so it is also true while a file is still
        // preparing.
        return mMediaPlayer != null && mMediaPlayer.isPlaying() || !isPause;
    }

    /**
     * 音频播放消息监听
     */
    public interface IAudioPlayListener {
        /**
         * 音频播放消息监听
         *
         * @param isPlay
         */
        void audioPlayCallback(boolean isPlay, int total);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        AppLogger.i("cacheFile= "+cacheFile+" : url= "+url+" : percentsAvailable= "+percentsAvailable);
    }

}
