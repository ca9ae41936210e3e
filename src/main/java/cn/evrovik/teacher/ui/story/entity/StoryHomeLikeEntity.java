/*
 * List item with no fields that always reports item type 26 to a multi-item adapter.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoryHomeLikeEntity implements MultiItemEntity{
    @Override
    public int getItemType() {
        return 26;
    }
}
