/*
 * List item with no fields that always reports item type 3 to a multi-item adapter.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemStoryMore implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 3;
    }
}
