/*
 * Wraps one AllStory, fixed at construction with no setter, as a multi-item list entry of type 0.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//type = 0
public class SeriesEntity implements MultiItemEntity {

    private AllStory story;

    public SeriesEntity(AllStory story) {
        this.story = story;
    }

    public AllStory getStory() {
        return this.story;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
