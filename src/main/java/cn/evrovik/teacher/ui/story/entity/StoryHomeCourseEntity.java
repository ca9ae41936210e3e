/*
 * Wraps a StoryHomeData group as a multi-item list entry of type 25, with an optional keyCode that
 * stays null until set.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoryHomeCourseEntity implements MultiItemEntity {
    /**
     * Separate from the keycode inside StoryHomeData; nothing here copies one into the other.
     */
    private String keyCode;
    StoryHomeData message;

    public StoryHomeCourseEntity(StoryHomeData message) {
        this.message = message;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setMessage(StoryHomeData message) {
        this.message = message;
    }


    public StoryHomeData getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return 25;
    }
}
