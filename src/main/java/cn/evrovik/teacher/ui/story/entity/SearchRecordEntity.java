/*
 * List item with no fields that reports item type 2, as StoryEntity and StoryTopicDetailEntity
 * also do.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//type = 2
public class SearchRecordEntity implements MultiItemEntity {
   /* 搜索历史*/
    @Override
    public int getItemType() {
        return 2;
    }
}
