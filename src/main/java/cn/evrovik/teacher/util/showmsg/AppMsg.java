/*
 * Shows a short text as a coloured strip laid over the activity's content frame and removes it
 * after the style's duration. makeText only builds the message and nothing appears until show,
 * which reads the gravity at that moment, so setLayoutGravity must come before show. Each call to
 * show adds a new TextView, so showing the same message twice stacks two strips.
 */
package cn.evrovik.teacher.util.showmsg;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message shown as a strip inside the activity's own window (not a system toast); it
 * removes itself after a few seconds.
 */
public class AppMsg {

    /**
     * Milliseconds; show passes the style's duration to postDelayed as the time before the strip
     * is removed.
     */
    public static final int LENGTH_SHORT = 3000;

    /** Strip colour of an informational message. */
    public static final Style STYLE_INFO = new Style(LENGTH_SHORT, Color.parseColor("#FF3F7FBF"));

    /**
     * Pairs a display time in milliseconds with an ARGB background colour for the strip.
     */
    public static class Style {
        final int duration;
        final int background;

        public Style(int duration, int background) {
            this.duration = duration;
            this.background = background;
        }
    }

    private final Activity activity;
    private final CharSequence text;
    private final Style style;
    /**
     * Used as the FrameLayout gravity of the strip, so the default places it along the top of the
     * content frame.
     */
    private int gravity = Gravity.TOP;

    private AppMsg(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.text = text;
        this.style = style;
    }

    public static AppMsg makeText(Activity activity, CharSequence text, Style style) {
        return new AppMsg(activity, text, style);
    }

    public void setLayoutGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        // A finishing activity gets no strip, and nothing is posted for removal.
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final TextView view = new TextView(activity);
        // Padding is 12 dp turned into pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(style.background);
        view.setText(text);
        // Full width and wrapped height, so gravity only decides the vertical place (top or
        // bottom) in the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        final ViewGroup parent = content;
        parent.addView(view, lp);
        // The removal is posted on the strip itself, so it runs on the main thread after
        // style.duration ms, whatever else is in the frame by then.
        view.postDelayed(() -> parent.removeView(view), style.duration);
    }
}
