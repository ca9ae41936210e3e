package cn.evrovik.teacher.ui.phonebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A fixed row of a contacts list (section title, colleagues, groups, refresh hint...): an id, the
 * text shown and the row type (AdapterCommon.TYPE_*); a school row also carries its School.
 */
public class ContactsMoreEntity implements MultiItemEntity {

    private String id;
    private String name;
    private int type;
    private School school;

    public ContactsMoreEntity(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
