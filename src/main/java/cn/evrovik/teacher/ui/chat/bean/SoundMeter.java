/*
 * Records microphone audio to an AMR-NB file and reports a smoothed input level. A shared instance
 * from getInstance() and one static recorder are used: start(name, type) creates and starts the
 * recorder, pause() and start() suspend and continue it, and stop() ends and drops it so a new
 * recording can begin. mEMA carries the smoothed level between getAmplitudeEMA() calls.
 */
package cn.evrovik.teacher.ui.chat.bean;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.teacher.util.CommonUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音
 *
 */
public class SoundMeter {
    /**
     * Static, so at most one recorder exists however many instances are made; it is non-null while
     * a recording is started or paused.
     */
    private static MediaRecorder mRecorder = null;

    /**
     * Weight of the newest reading in getAmplitudeEMA; the previous smoothed value gets the
     * remaining 0.4.
     */
    private static final double EMA_FILTER = 0.6;
    private double mEMA = 0.0;

    public static SoundMeter soundMeter = null;   //做成单例

    public static final int ChatVoice = 0;    //聊天录音
    public static final int NoiceVoice = 1;   //通知录音

    public String voiceName;    //录音名称
    public long startTime;  //录音开始时间
    public boolean bIsStart = false;//是否开始正在录音
    public int voiceType = 0;   //录音类型（0聊天模块录音，1通知中录音）

    public static SoundMeter getInstance() {

        if (soundMeter == null) {

            soundMeter = new SoundMeter();
        }

        return soundMeter;
    }

    /**
     * Only voiceType 1 selects the notice path; 0 or any other value uses the chat path.
     */
    public String getFilePath(){
         return voiceType == 1 ? CommonUtil.getSendNoticeVoicePath() : CommonUtil.getSendVoicePath();
    }

    public void start(String name,int voiceType) {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        this.voiceType = voiceType;
        // If a recorder already exists, only voiceType is updated; voiceName and the running
        // recording stay as they were.
        if (mRecorder == null) {
            voiceName = name;
            mRecorder = new MediaRecorder();
            // MediaRecorder needs the audio source set before the output format, and the format
            // before the encoder and output file, all before prepare() and start(); calling them
            // out of order throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            FileUtils.createDirFile(getFilePath());
            // If the file cannot be created, releases the recorder and returns here without preparing it.
            if(FileUtils.createNewFile(getFilePath()+name) == null){
                mRecorder.release();
                mRecorder = null;
                return;
            }
            mRecorder.setOutputFile(getFilePath()+name);

            try {
                mRecorder.prepare();
                mRecorder.start();
                bIsStart = true;
                startTime = System.currentTimeMillis();
                mEMA = 0.0;
            } catch (IllegalStateException e) {
                bIsStart = false;
                System.out.print(e.getMessage());
            } catch (IOException e) {
                bIsStart = false;
                System.out.print(e.getMessage());
            } catch (Exception e) {
                bIsStart = false;
                System.out.print(e.getMessage());
            }
            // On any failure the half-built recorder is released and cleared, so a later start()
            // can create a fresh one.
            if (!bIsStart) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    public void stop() {
        if(!bIsStart){
            return;
        }
        // If the output file is not there yet and less than a second has passed, the thread sleeps
        // for the rest of that second. For example, a stop() 300 ms after the start sleeps 700 ms,
        // blocking its caller.
        if(!new File(getFilePath()+voiceName).exists()){
            long time = System.currentTimeMillis() - startTime;

            if(time < 1000){
                try {
                    Thread.sleep(1000-time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mRecorder != null) {
            try {
                // stop() can throw when almost no audio was captured. The error is swallowed, and
                // finally still releases and clears the recorder and flag so the next start() builds a new one.
                mRecorder.stop();
            } catch (Exception e) {
            } finally {
                mRecorder.release();
                mRecorder = null;
                bIsStart = false;
            }
        }
    }

    /**
     * From API 24 the recorder pauses and the no-argument start() resumes it. Before that a
     * MediaRecorder cannot pause, so it is stopped and cannot be started again.
     */
    public void pause() {
        if (mRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mRecorder.pause();
            } else {
                mRecorder.stop();
            }
        }
    }

    public void start() {
        if (mRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mRecorder.resume();
            } else {
                mRecorder.start();
            }
        }
    }

    /**
     * getMaxAmplitude reports the peak since its previous call, so each call here consumes that
     * reading. A peak of 5400 gives 2.0, and the largest possible value, 32767, gives about 12.1.
     */
    public double getAmplitude() {
        if (mRecorder != null)
            return (mRecorder.getMaxAmplitude() / 2700.0);
        else
            return 0;

    }

    /**
     * Blends the new reading with the last result: starting from 0, a reading of 2.0 gives 1.2,
     * and a second 2.0 gives 0.6*2.0 + 0.4*1.2 = 1.68.
     */
    public double getAmplitudeEMA() {
        double amp = getAmplitude();
        mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
        return mEMA;
    }
}
