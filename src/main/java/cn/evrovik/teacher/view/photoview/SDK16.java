/*
 * Static helper that posts a runnable to run on a view's next animation frame.
 */
package cn.evrovik.teacher.view.photoview;

import android.view.View;

public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
