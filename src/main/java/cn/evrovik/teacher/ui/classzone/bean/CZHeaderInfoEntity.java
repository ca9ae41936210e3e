/*
 * Header row of the class-zone list that wraps a QuanStatInfo and always reports TYPE_HEADER as
 * its item type.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import cn.evrovik.teacher.ui.classzone.entity.QuanStatInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CZHeaderInfoEntity implements MultiItemEntity {

    QuanStatInfo info;

    public CZHeaderInfoEntity(QuanStatInfo info) {
        this.info = info;
    }

    /**
     * Leaves info null, so getInfo returns null until a value is supplied through the other
     * constructor.
     */
    public CZHeaderInfoEntity() {
    }

    public QuanStatInfo getInfo() {
        return info;
    }

    @Override
    public int getItemType() {
        return AdapterCommon.TYPE_HEADER;
    }
}
