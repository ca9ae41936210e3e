/*
 * Punch-in message row wrapping a ClasszoneMessage and always reporting TYPE_PUCHIN_MSG as its
 * item type.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CZPunchinMsgEntity implements MultiItemEntity {

    ClasszoneMessage message;

    public CZPunchinMsgEntity(ClasszoneMessage message) {
        this.message = message;
    }

    /**
     * Replaces the wrapped message in place, while the row keeps the TYPE_PUCHIN_MSG type.
     */
    public void setMessage(ClasszoneMessage message) {
        this.message = message;
    }

    public ClasszoneMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return AdapterCommon.TYPE_PUCHIN_MSG;
    }
}
