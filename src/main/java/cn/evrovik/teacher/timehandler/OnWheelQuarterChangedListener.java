package cn.evrovik.teacher.timehandler;

/**
 * Same contract as OnWheelChangedListener, but for WheelViewQuarter wheels.
 */
public interface OnWheelQuarterChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelViewQuarter wheel, int oldValue, int newValue);
}
