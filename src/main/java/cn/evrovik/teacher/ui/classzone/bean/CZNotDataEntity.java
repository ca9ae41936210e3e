/*
 * Placeholder row that carries one int, resId, which is set once at construction, and always
 * reports TYPE_NOT_DATA.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CZNotDataEntity implements MultiItemEntity {

    int resId;

    public CZNotDataEntity(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public int getItemType() {
        return AdapterCommon.TYPE_NOT_DATA;
    }
}
