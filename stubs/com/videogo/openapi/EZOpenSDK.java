// Stand-in for EZOpenSDK (camera cloud service): this host has no such service. It keeps the access
// token and the chosen quality per camera, and its players report that they cannot connect.
package com.videogo.openapi;

import android.text.TextUtils;

import com.videogo.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static final int ERROR_BAD_ARGUMENT = -2;

    private final Map<String, Integer> videoLevels = new ConcurrentHashMap<>();
    private volatile String accessToken;

    private EZOpenSDK() {
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    /** Records the level for the camera; throws only for a missing serial. */
    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("no device serial", ERROR_BAD_ARGUMENT);
        }
        videoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
    }
}
