/*
 * Wraps a StoryHome, which setMessage can replace, as a multi-item list entry of type 22; neither
 * the constructor nor the setter checks for null.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoryHomeEntity implements MultiItemEntity {
    StoryHome message;

    public StoryHomeEntity(StoryHome message) {
        this.message = message;
    }


    public void setMessage(StoryHome detailTime) {
        this.message = detailTime;
    }

    public StoryHome getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return 22;
    }
}
