/*
 * Top-level expandable row for a SchoolUnit whose children are TeacherEntity rows. Item type 5 and
 * level 0 keep it apart from the class rows of types 0 and 4.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UnitEntity extends AbstractExpandableItem<TeacherEntity> implements MultiItemEntity {
    private SchoolUnit unit;

    public UnitEntity(SchoolUnit unit) {
        this.unit = unit;
    }

    public SchoolUnit getUnit() {
        return unit;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
