/*
 * Stand-in for DKPlayer 2.x BaseVideoController: the view laid over an IjkVideoView that shows
 * its controls. The player hands it a MediaPlayerControl and tells it every play state
 * (IjkVideoView.STATE_*) and player state (PLAYER_NORMAL / PLAYER_FULL_SCREEN).
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

public abstract class BaseVideoController extends FrameLayout {

    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Inflates getLayoutId() into this view. */
    protected void initView() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            mControllerView = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** One of IjkVideoView.STATE_*. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    /** IjkVideoView.PLAYER_NORMAL or PLAYER_FULL_SCREEN. */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    /** true when the controller handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }
}
