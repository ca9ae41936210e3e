/*
 * Wraps a School as the top-level expandable row of a multi-type list whose child rows are
 * UnitInfoEntity items.
 */
package cn.seldevex.common.service.contacts;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SchoolEntity extends AbstractExpandableItem<UnitInfoEntity> implements MultiItemEntity {

    public static final int TYPE_CONTACTS_SCHOOL_0 = 100;

    private School school;
    /**
     * Stores the School reference as given, with no null check.
     */
    public SchoolEntity(School school) {
        this.school=school;
    }

    @Override
    public int getItemType() {
        // Every school row reports the same view type, 100.
        return TYPE_CONTACTS_SCHOOL_0;
    }

    public School getSchool(){
        return school;
    }

    @Override
    public int getLevel() {
        // Level 0 marks the outermost row of the expandable hierarchy.
        return 0;
    }
}
