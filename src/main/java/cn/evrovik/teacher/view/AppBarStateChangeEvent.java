/*
 * Turns AppBarLayout offset callbacks into EXPANDED, COLLAPSED or IDLE, and calls onStateChanged
 * only when the state differs from the last one seen. An offset of 0 is expanded, and an absolute
 * offset at or beyond the total scroll range is collapsed. Anything in between is idle.
 */
package cn.evrovik.teacher.view;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeEvent implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE;
    }
    /**
     * Starting at IDLE means a first callback in mid-scroll reports nothing, while a first
     * callback at offset 0 reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, i);
            }
            mCurrentState = State.IDLE;
        }
    }
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int i);
}
