/*
 * Wraps a StoryHome as a multi-item list entry of type 24, plus an optional keyCode string. The
 * constructor takes only the StoryHome, so keyCode stays null until setKeyCode runs.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoryHomeAdvertEntity implements MultiItemEntity {
    private String keyCode;
    StoryHome message;

    public StoryHomeAdvertEntity(StoryHome message) {
        this.message = message;
    }

    public void setMessage(StoryHome message) {
        this.message = message;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public StoryHome getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return 24;
    }
}
