/*
 * Plays the live page's capture and record sounds by handing them to the common library's player.
 * A single lazily created instance always passes its stored application Context along with the
 * sound id.
 */
package cn.evrovik.teacher.ui.live.ez;

import android.content.Context;

/**
 * 直播页的截图、录像提示音：按应用的 Context 播放公共库 AudioPlayUtil 已载入的拍照、录制声音。
 */
public class AudioPlayUtil {

    public static final int CAPTURE_SOUND = cn.seldevex.commonlib.util.AudioPlayUtil.CAPTURE_SOUND;
    public static final int RECORD_SOUND = cn.seldevex.commonlib.util.AudioPlayUtil.RECORD_SOUND;

    private static AudioPlayUtil instance;
    private final Context context;

    private AudioPlayUtil(Context context) {
        // Keeps the application Context instead of the caller's, so the static instance holds no
        // Activity. The first caller's Context fixes it for all later calls.
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayUtil(context);
        }
        return instance;
    }

    public void playAudioFile(int soundID) {
        cn.seldevex.commonlib.util.AudioPlayUtil.getInstance().playAudioFile(context, soundID);
    }
}
