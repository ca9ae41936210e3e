/*
 * Holds the crash-handling settings and builds them fluently: each Builder setter writes into one
 * shared CrashConfig and returns the Builder, and apply hands that object to
 * CustomOnCrash.install. The class is Serializable because the handler puts the object into the
 * error screen's Intent, where the error screen reads it back.
 */
package cn.evrovik.framework.crash;

import android.app.Activity;

import java.io.Serializable;

/**
 * What happens on an uncaught exception: which screen shows the error, which one a restart opens.
 * Built with {@code CrashConfig.Builder.create()...apply()}, which installs {@link CustomOnCrash}.
 */
public class CrashConfig implements Serializable {

    int backgroundMode;
    /**
     * Checked only once, in install: false means no handler is installed.
     */
    boolean enabled = true;
    boolean showErrorDetails = true;
    boolean showRestartButton = true;
    boolean trackActivities;
    /**
     * Crashes closer together than this many milliseconds (3000 by default) skip the error screen
     * and go to the previously installed handler.
     */
    int minTimeBetweenCrashesMs = 3000;
    Integer errorDrawable;
    /**
     * Required: install does nothing while this is null.
     */
    Class<? extends Activity> errorActivity;
    /**
     * May stay null; restartApplication then only closes the app without opening a new screen.
     */
    Class<? extends Activity> restartActivity;

    public static class Builder {
        /**
         * apply installs this very object, so setter calls made on the Builder after apply still
         * change what the handler reads at crash time.
         */
        private final CrashConfig config = new CrashConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder errorActivity(Class<? extends Activity> errorActivity) {
            config.errorActivity = errorActivity;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivity) {
            config.restartActivity = restartActivity;
            return this;
        }

        public void apply() {
            CustomOnCrash.install(config);
        }
    }
}
