/*
 * Lazily creates one shared MediaPlayer on first request and returns that same instance
 * afterwards.
 */
package cn.evrovik.teacher.ui.chat.utils;

import android.media.MediaPlayer;

public class VoiceUtil {
	public static MediaPlayer mMediaPlayer;

	public static MediaPlayer getMMediaPlayer() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
		return mMediaPlayer;
	}

}
