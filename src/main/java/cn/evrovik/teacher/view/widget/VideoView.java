/*
 * Platform VideoView that installs its own prepared listener through super and forwards to the one
 * callers set. When the player is prepared, it caches the MediaPlayer, applies the stored looping
 * flag, and then calls the caller's listener, so looping set before playback still takes effect.
 * start and pause call through to the platform and then report true or false to the play-state
 * listener.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * The platform VideoView that can loop and tells a listener when it starts or pauses.
 */
public class VideoView extends android.widget.VideoView {

	public interface OnPlayStateListener {
		void onStateChanged(boolean isPlaying);
	}

	private OnPlayStateListener playStateListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer mediaPlayer;
	private boolean looping;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaPlayer = mp;
				mp.setLooping(looping);
				if (preparedListener != null) {
					preparedListener.onPrepared(mp);
				}
			}
		});
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		// Only stores the listener; calling super here would replace the internal one that applies
		// looping.
		preparedListener = l;
	}

	public void setOnPlayStateListener(OnPlayStateListener listener) {
		playStateListener = listener;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setLooping(looping);
			} catch (IllegalStateException e) {
				// A player that rejects the call is dropped, and the flag stays stored to be
				// applied on the next prepare.
				mediaPlayer = null;
			}
		}
	}

	@Override
	public void start() {
		super.start();
		if (playStateListener != null) {
			playStateListener.onStateChanged(true);
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (playStateListener != null) {
			playStateListener.onStateChanged(false);
		}
	}
}
