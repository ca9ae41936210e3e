/*
 * Ordinary class-zone message row that wraps a ClasszoneMessage and always reports TYPE_MSG as its
 * item type.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CZMsgEntity implements MultiItemEntity {

    ClasszoneMessage message;

    public CZMsgEntity(ClasszoneMessage message) {
        this.message = message;
    }

    /**
     * Swaps the wrapped message in place; the item type stays TYPE_MSG, so the row keeps its kind.
     */
    public void setMessage(ClasszoneMessage message) {
        this.message = message;
    }

    public ClasszoneMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return AdapterCommon.TYPE_MSG;
    }
}
