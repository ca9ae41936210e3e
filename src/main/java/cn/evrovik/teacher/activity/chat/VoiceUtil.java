/*
 * Lazily creates one static MediaPlayer that the voice items share for playback.
 */
package cn.evrovik.teacher.activity.chat;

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
