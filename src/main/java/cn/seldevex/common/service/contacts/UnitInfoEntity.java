package cn.seldevex.common.service.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Child row of the expandable contacts list: one unit and the school it belongs to.
 */
public class UnitInfoEntity implements MultiItemEntity {

    public static final int TYPE_CONTACTS_UNIT_1 = 101;

    private final SchoolUnit unit;
    private School school;

    public UnitInfoEntity(SchoolUnit unit) {
        this.unit = unit;
    }

    @Override
    public int getItemType() {
        return TYPE_CONTACTS_UNIT_1;
    }

    public SchoolUnit getUnit() {
        return unit;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }
}
