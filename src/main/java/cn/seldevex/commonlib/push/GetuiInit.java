/*
 * Wraps the Getui PushManager calls that initialise the SDK and turn push on or off, behind one
 * lazily created instance. Each method passes its context straight to the SDK. isStartPush turns
 * push on only when the SDK reports it is off.
 */
package cn.seldevex.commonlib.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 个推初始化
 */
public class GetuiInit {
    private GetuiInit() {
    }

    private static GetuiInit instance;

    public static GetuiInit getInstance() {
        if (instance == null) {
            instance = new GetuiInit();
        }
        return instance;
    }

    public void sdkInit(Context context) {
        PushManager.getInstance().initialize(context);
    }

    /**
     * 开启服务
     *
     * @param context
     */
    public void startPush(Context context) {
        PushManager.getInstance().turnOnPush(context);
    }

    /**
     * 停止服务
     *
     * @param context
     */
    public void stopPush(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }

    /**
     * 检查服务开启状态
     *
     * @param context
     */
    public void isStartPush(Context context) {
        // Returns nothing; the check only decides whether startPush runs.
        boolean isPushTurnedOn = PushManager.getInstance().isPushTurnedOn(context);
        if (!isPushTurnedOn) {
            startPush(context);
        }
    }
}
