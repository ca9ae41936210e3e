/*
 * Wraps a CallSleepTime, which setMessage can replace, as a multi-item list entry of type 0, the
 * same code SeriesEntity reports.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//睡前故事广播
public class StoryCallSleepHeard implements MultiItemEntity {
    CallSleepTime message;

    public StoryCallSleepHeard(CallSleepTime message) {
        this.message = message;
    }


    public void setMessage(CallSleepTime detailTime) {
        this.message = detailTime;
    }

    public CallSleepTime getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
