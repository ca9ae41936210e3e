/*
 * Placeholder row that carries one int, resId, which is set once at construction, and always
 * reports TYPE_NOT_NETWORK.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CZNotNetworkEntity implements MultiItemEntity {

    int resId;

    public CZNotNetworkEntity(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public int getItemType() {
        return AdapterCommon.TYPE_NOT_NETWORK;
    }
}
