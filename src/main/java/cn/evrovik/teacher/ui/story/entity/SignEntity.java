/*
 * List item with no fields that always reports item type 1 to a multi-item adapter.
 */
package cn.evrovik.teacher.ui.story.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//type = 1
public class SignEntity implements MultiItemEntity {
    /*签到*/
    @Override
    public int getItemType() {
        return 1;
    }


}
