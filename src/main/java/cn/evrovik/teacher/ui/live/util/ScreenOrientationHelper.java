/*
 * Switches the live page between portrait and landscape, driven either by the two fullscreen
 * buttons or by the device sensor. A button click calls portrait() or landscape(), which record
 * lockedOrientation, tag both buttons and request a fixed orientation. While the sensor is
 * enabled, the OrientationEventListener feeds onDeviceOrientation. Once the device is held the
 * locked way, onDeviceOrientation clears the lock and hands rotation back to the sensor.
 * postOnStop only pauses the listener, and enableSensorOrientation restarts it.
 */
package cn.evrovik.teacher.ui.live.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;

/**
 * 直播页的横竖屏切换。两个全屏按钮（竖屏、横屏布局各一个）在横竖屏之间切换，按钮的 tag 为当前是否横屏；
 * 打开传感器后跟随手机方向旋转。按钮锁定的方向会保持到手机实际转到该方向，之后重新跟随传感器。
 */
public class ScreenOrientationHelper {

    private final Activity activity;
    private final ImageButton portraitButton;
    private final ImageButton landscapeButton;
    private final OrientationEventListener orientationListener;

    private boolean sensorEnabled = false;
    /** Orientation locked by portrait()/landscape(), 0 when none. */
    private int lockedOrientation = 0;

    public ScreenOrientationHelper(Activity activity, ImageButton portraitButton, ImageButton landscapeButton) {
        this.activity = activity;
        this.portraitButton = portraitButton;
        this.landscapeButton = landscapeButton;
        // One listener serves both buttons and reads the current configuration rather than the
        // tag, so either button toggles.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLandscape()) {
                    portrait();
                } else {
                    landscape();
                }
            }
        };
        // Either button may be null, and each null check lets the helper work with only one of
        // them.
        if (portraitButton != null) {
            portraitButton.setOnClickListener(toggle);
        }
        if (landscapeButton != null) {
            landscapeButton.setOnClickListener(toggle);
        }
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDeviceOrientation(degrees);
            }
        };
    }

    private boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Device held upright (portrait) or sideways (landscape); 0 for in-between angles. */
    private void onDeviceOrientation(int degrees) {
        // Readings are dropped while the sensor is off or nothing is locked, because then there is
        // no lock to release.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || !sensorEnabled || lockedOrientation == 0) {
            return;
        }
        int held = 0;
        // Uses dead zones: within 30 degrees of 0 or 180 counts as portrait, and strictly between
        // 60 and 120 or between 240 and 300 counts as landscape. Angles in between stay 0, which
        // never matches a lock. For example 95 gives landscape, while 45 gives 0 and leaves the
        // lock in place.
        if (degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210)) {
            held = Configuration.ORIENTATION_PORTRAIT;
        } else if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
            held = Configuration.ORIENTATION_LANDSCAPE;
        }
        // The lock is dropped and SCREEN_ORIENTATION_SENSOR requested only when the held
        // orientation matches the button's choice, so later turns rotate the screen again.
        if (held == lockedOrientation) {
            lockedOrientation = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void setButtonsTag(boolean landscape) {
        if (portraitButton != null) {
            portraitButton.setTag(landscape);
        }
        if (landscapeButton != null) {
            landscapeButton.setTag(landscape);
        }
    }

    public void portrait() {
        lockedOrientation = Configuration.ORIENTATION_PORTRAIT;
        setButtonsTag(false);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void landscape() {
        lockedOrientation = Configuration.ORIENTATION_LANDSCAPE;
        setButtonsTag(true);
        // The sensor landscape variant lets the screen still flip between the two landscape sides
        // while locked.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void enableSensorOrientation() {
        sensorEnabled = true;
        // A pending button lock is not overridden here; onDeviceOrientation releases it later.
        if (lockedOrientation == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void disableSensorOrientation() {
        sensorEnabled = false;
        orientationListener.disable();
        if (lockedOrientation == 0) {
            // keep the orientation the screen has now
            activity.setRequestedOrientation(isLandscape()
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Stops listening to the sensor while the page is not visible; enableSensorOrientation starts it again. */
    public void postOnStop() {
        orientationListener.disable();
    }
}
