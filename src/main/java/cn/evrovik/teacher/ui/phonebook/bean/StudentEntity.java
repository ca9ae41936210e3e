/*
 * Second-level expandable row for one Student, with ConnectorEntity children. Level 1 nests it
 * under a level-0 ClassEntity, and item type 1 picks its layout. The owning SchoolUnit is optional
 * and is set after construction.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StudentEntity extends AbstractExpandableItem<ConnectorEntity> implements MultiItemEntity {

    private Student student;

    private SchoolUnit unit;

    public StudentEntity(Student student){
        this.student = student;
    }

    public Student getStudent() {
        return student;
    }

    public SchoolUnit getUnit() {
        return unit;
    }

    public void setUnit(SchoolUnit unit) {
        this.unit = unit;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
