/*
 * Declares three no-argument callbacks, one for each option a filter popup offers.
 */
package cn.evrovik.teacher.ui.school;

public interface ClasszoneFilterPopupCallBack {
    void onSeeAll();
    void onSeePar();
    void onSeeTch();
}
