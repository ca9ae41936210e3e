/*
 * Holds one member entry of a notice group as a serializable record. It keeps numeric ids and type
 * codes for the destination unit, person and account, the owning group id and an address state,
 * plus a display name, image URL and creation date as plain strings. It has only field storage and
 * matching getters and setters, with no validation or derived values; unset int fields read as 0
 * and unset strings as null.
 */
package cn.evrovik.teacher.ui.notice.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized earlier then fail to deserialize.
 */
public class GroupUserInfo implements Serializable {
    private int dest_unit_type;
    private int id;
    private int address_state;
    private int notify_group_id;
    private int dest_unit_id;
    private String imageUrl;
    private int dest_person_id;
    private String name;
    private int dest_account_id;
    /**
     * Stored as given; nothing here parses or checks the date format.
     */
    private String createdate;
    private int dest_person_type;

    public int getDest_unit_type() {
        return dest_unit_type;
    }

    public void setDest_unit_type(int dest_unit_type) {
        this.dest_unit_type = dest_unit_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAddress_state() {
        return address_state;
    }

    public void setAddress_state(int address_state) {
        this.address_state = address_state;
    }

    public int getNotify_group_id() {
        return notify_group_id;
    }

    public void setNotify_group_id(int notify_group_id) {
        this.notify_group_id = notify_group_id;
    }

    public int getDest_unit_id() {
        return dest_unit_id;
    }

    public void setDest_unit_id(int dest_unit_id) {
        this.dest_unit_id = dest_unit_id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDest_person_id() {
        return dest_person_id;
    }

    public void setDest_person_id(int dest_person_id) {
        this.dest_person_id = dest_person_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDest_account_id() {
        return dest_account_id;
    }

    public void setDest_account_id(int dest_account_id) {
        this.dest_account_id = dest_account_id;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getDest_person_type() {
        return dest_person_type;
    }

    public void setDest_person_type(int dest_person_type) {
        this.dest_person_type = dest_person_type;
    }
}
