/*
 * Wraps an AllStory with a type chosen by the caller, so a multi-item list adapter can pick a
 * layout for each entry.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllStoryEntity implements MultiItemEntity{
 
    private AllStory story;
    private int type;

    public AllStoryEntity( int type,AllStory story) {
        this.type = type;
        this.story = story;
    }

    public AllStory getStory() {
        return this.story;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
