/*
 * Pairs an AllStory with the position given at construction; both are fixed afterwards.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendSeriesEntity implements MultiItemEntity {

    private AllStory story;
    private int position;

    public RecommendSeriesEntity(int position, AllStory story) {
        this.story = story;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public AllStory getStory() {
        return this.story;
    }

    @Override
    public int getItemType() {
        // Same code that StoryHomeAdvertEntity returns, so both map to one layout in a shared
        // adapter.
        return 24;
    }
}
