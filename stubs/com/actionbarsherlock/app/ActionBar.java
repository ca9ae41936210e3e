// Stand-in for ActionBarSherlock: the action bar, backed by the window's platform
// android.app.ActionBar. When the window's theme has no action bar, the calls change nothing.
package com.actionbarsherlock.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {
    public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(enabled);
        }
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(enabled);
        }
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(enabled);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (bar != null) {
            bar.setBackgroundDrawable(drawable);
        }
    }

    public void setNavigationMode(int mode) {
        if (bar != null) {
            bar.setNavigationMode(mode);
        }
    }

    public void setCustomView(View view) {
        if (bar != null) {
            bar.setCustomView(view);
        }
    }
}
