// Stand-in for EZOpenSDK's player: there is no camera service on this host, so startRealPlay
// reports through the handler that the device cannot be connected, and the player shows, captures
// and records nothing.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

import java.util.Calendar;

public class EZPlayer {
    /** The message the app's handler takes as "play failed", with an ErrorInfo as obj. */
    private static final int MSG_REALPLAY_PLAY_FAIL = 103;
    private static final int ERROR_NO_SERVICE = -1;

    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean soundOn;
    private boolean playing;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /** Returns false and posts the failure message: no stream can be opened on this host. */
    public boolean startRealPlay() {
        playing = false;
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(MSG_REALPLAY_PLAY_FAIL, new ErrorInfo(ERROR_NO_SERVICE,
                    "无法连接视频设备服务 (" + deviceSerial + "/" + cameraNo + ")")).sendToTarget();
        }
        return false;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public boolean openSound() {
        soundOn = true;
        return true;
    }

    public boolean closeSound() {
        soundOn = false;
        return true;
    }

    /** No frame has been received, so there is no picture. */
    public Bitmap capturePicture() {
        return null;
    }

    /** The time stamp of the last frame; null as no frame has been received. */
    public Calendar getOSDTime() {
        return null;
    }

    /** Bytes received so far. */
    public long getStreamFlow() {
        return 0L;
    }

    /** Nothing is playing, so nothing can be recorded. */
    public boolean startLocalRecordWithFile(String path) {
        return false;
    }

    public boolean stopLocalRecord() {
        return true;
    }

    public void release() {
        playing = false;
        handler = null;
        surfaceHolder = null;
    }
}
