/*
 * Top-level expandable row for a SchoolUnit whose children are ConnectorEntity rows directly, with
 * no student level between. Item type 4 keeps its layout apart from ClassEntity's type 0.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassEntity2 extends AbstractExpandableItem<ConnectorEntity> implements MultiItemEntity {
    private SchoolUnit unit;

    public ClassEntity2(SchoolUnit unit) {
        this.unit = unit;
    }

    public SchoolUnit getUnit() {
        return unit;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
