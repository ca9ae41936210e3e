/*
 * Wraps a Teacher as a multi-type list row, optionally with the SchoolUnit it sits under, and
 * always reports item type 3.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Second-level row (level 1, item type 3) under a UnitEntity: one teacher of the unit.
 */
public class TeacherEntity implements MultiItemEntity {

    private Teacher teacher;
    private SchoolUnit unit;

    public TeacherEntity(Teacher teacher) {
        this.teacher = teacher;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public SchoolUnit getUnit() {
        return unit;
    }

    public void setUnit(SchoolUnit unit) {
        this.unit = unit;
    }

    /**
     * The literal has to stay equal to the adapter's teacher row type, because the adapter picks
     * the row layout by this value.
     */
    @Override
    public int getItemType() {
        // AdapterCommon.TYPE_TEACHER_3
        return 3;
    }
}
