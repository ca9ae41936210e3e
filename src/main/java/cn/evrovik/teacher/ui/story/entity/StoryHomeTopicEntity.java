/*
 * Wraps a StoryHome, set in the constructor and replaceable through setMessage, as a multi-item
 * list entry of type 23.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoryHomeTopicEntity implements MultiItemEntity {
    StoryHome message;

    public StoryHomeTopicEntity(StoryHome message) {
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
        return 23;
    }
}
