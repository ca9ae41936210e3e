/*
 * Wraps a StoryTopic, which setMessage can replace, as a multi-item list entry of type 2, the same
 * code StoryEntity and SearchRecordEntity report.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//type = 2
public class StoryTopicDetailEntity implements MultiItemEntity {
    StoryTopic message;

    public StoryTopicDetailEntity(StoryTopic message) {
        this.message = message;
    }

    public void setMessage(StoryTopic message) {
        this.message = message;
    }

    public StoryTopic getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
