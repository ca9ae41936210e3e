/*
 * Stand-in for DKPlayer 2.x IjkVideoView: a video player view (MediaPlayer on a TextureView,
 * letterboxed) with an optional controller laid on top. With PlayerConfig.enableCache a network
 * url is played through the local VideoCache proxy. On a mobile network playback only starts when
 * IS_PLAY_ON_MOBILE_NETWORK is true; otherwise the controller gets STATE_START_ABORT.
 */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl, TextureView.SurfaceTextureListener {

    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private static HttpProxyCacheServer sCacheServer;

    private final FrameLayout mPlayerContainer;
    private TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private BaseVideoController mController;
    private PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    private String mUrl;
    private int mCurrentPlayState = STATE_IDLE;
    private int mBufferedPercentage;
    private boolean mFullScreen;
    private int mOriginalOrientation;
    private int mOriginalUiFlags;
    private int mVideoWidth;
    private int mVideoHeight;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            mPlayerContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(mCurrentPlayState);
            controller.setPlayerState(mFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
        }
    }

    @Override
    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR
                || mCurrentPlayState == STATE_START_ABORT) {
            if (!IS_PLAY_ON_MOBILE_NETWORK && isMobileNetwork() && isNetworkUrl(mUrl)) {
                setPlayState(STATE_START_ABORT);
                return;
            }
            startPrepare();
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
        setKeepScreenOn(true);
    }

    private void startPrepare() {
        if (mUrl == null) {
            return;
        }
        releasePlayer();
        // Playback here goes through Android's MediaPlayer, while DKPlayer's IjkVideoView plays
        // through ijkplayer by default.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mMediaPlayer.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            setPlayState(STATE_PLAYBACK_COMPLETED);
            setKeepScreenOn(false);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(mp.isPlaying() ? STATE_PLAYING : STATE_BUFFERED);
            }
            return false;
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferedPercentage = percent);
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            scaleVideo();
        });
        addTextureView();
        try {
            String url = mUrl;
            if (mPlayerConfig != null && mPlayerConfig.enableCache && isNetworkUrl(url)) {
                url = cacheServer(getContext()).getProxyUrl(url);
            }
            mMediaPlayer.setDataSource(url);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    private static synchronized HttpProxyCacheServer cacheServer(Context context) {
        if (sCacheServer == null) {
            sCacheServer = new HttpProxyCacheServer.Builder(context.getApplicationContext()).build();
        }
        return sCacheServer;
    }

    private void addTextureView() {
        if (mTextureView != null) {
            mPlayerContainer.removeView(mTextureView);
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> scaleVideo());
        mPlayerContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Keeps the picture's aspect ratio inside the view. */
    private void scaleVideo() {
        if (mTextureView == null || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        int w = mTextureView.getWidth();
        int h = mTextureView.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Only fit-inside scaling is done here, with no choice of scale mode, while DKPlayer
        // offers several screen scale modes through setScreenScale.
        float fit = Math.min(w / (float) mVideoWidth, h / (float) mVideoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth * fit / w, mVideoHeight * fit / h, w / 2f, h / 2f);
        mTextureView.setTransform(matrix);
    }

    private static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private boolean isMobileNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING && mCurrentPlayState != STATE_START_ABORT;
    }

    private void setPlayState(int state) {
        mCurrentPlayState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            setKeepScreenOn(false);
        }
    }

    public void resume() {
        if (isInPlaybackState() && mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            setKeepScreenOn(true);
        }
    }

    public void release() {
        releasePlayer();
        if (mTextureView != null) {
            mPlayerContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mFullScreen) {
            stopFullScreen();
        }
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mBufferedPercentage = 0;
    }

    /** true when the back press left full screen or the controller used it. */
    public boolean onBackPressed() {
        if (mController != null && mController.onBackPressed()) {
            return true;
        }
        if (mFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercentage;
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void startFullScreen() {
        Activity activity = activity();
        if (activity == null || mFullScreen) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mOriginalOrientation = activity.getRequestedOrientation();
        mOriginalUiFlags = decor.getSystemUiVisibility();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        removeView(mPlayerContainer);
        decor.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = true;
        if (mController != null) {
            mController.setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    @Override
    public void stopFullScreen() {
        Activity activity = activity();
        if (activity == null || !mFullScreen) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        activity.setRequestedOrientation(mOriginalOrientation);
        decor.setSystemUiVisibility(mOriginalUiFlags);
        decor.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreen = false;
        if (mController != null) {
            mController.setPlayerState(PLAYER_NORMAL);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        scaleVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
