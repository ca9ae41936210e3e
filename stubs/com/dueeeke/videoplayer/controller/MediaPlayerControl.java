/* Stand-in for DKPlayer 2.x MediaPlayerControl: what a video controller may ask of the player. */
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferedPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();
}
