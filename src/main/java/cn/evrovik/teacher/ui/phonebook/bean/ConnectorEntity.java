/*
 * Leaf row holding one StuConnector, with an optional Student attached afterwards through
 * setStudent. It has no children, and item type 2 picks its layout in a multi-type adapter.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ConnectorEntity implements MultiItemEntity {
    private StuConnector connectors;

    private Student student;

    public ConnectorEntity(StuConnector connectors) {
        this.connectors = connectors;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public StuConnector getConnectors() {
        return connectors;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
