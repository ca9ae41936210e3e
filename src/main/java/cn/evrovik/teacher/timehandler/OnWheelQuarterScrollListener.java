package cn.evrovik.teacher.timehandler;

/**
 * Start and end notifications for WheelViewQuarter scrolling, called in pairs.
 */
public interface OnWheelQuarterScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelViewQuarter wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelViewQuarter wheel);
}
