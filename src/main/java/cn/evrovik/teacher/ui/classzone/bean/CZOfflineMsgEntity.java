/*
 * Offline-message row wrapping a ClasszoneMessage with type TYPE_OFFLINE_MSG.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CZOfflineMsgEntity implements MultiItemEntity {

    ClasszoneMessage message;

    /**
     * No setter exists here, so the wrapped message can only be set through this constructor.
     */
    public CZOfflineMsgEntity(ClasszoneMessage message) {
        this.message = message;
    }

    public ClasszoneMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return AdapterCommon.TYPE_OFFLINE_MSG;
    }
}
