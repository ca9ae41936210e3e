package cn.evrovik.teacher.datetimepicker;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called whenever a wheel's scrolling is started 
 * (i.e. dragging starts or scrolling animation starts).<br>
 * The onScrollingFinished() method is called whenever a wheel's scrolling is finished 
 * (i.e. dragging ends or scrolling animation ends).
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
