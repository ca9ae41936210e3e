/*
 * Top-level expandable row wrapping a SchoolUnit whose children are StudentEntity rows. Item type
 * 0 and level 0 let a multi-type adapter pick its layout and expand it.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassEntity extends AbstractExpandableItem<StudentEntity> implements MultiItemEntity {
    private SchoolUnit unit;

    public ClassEntity(SchoolUnit unit) {
        this.unit = unit;
    }

    public SchoolUnit getUnit() {
        return unit;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
