/*
 * Carries one member entry of a notice group as a serializable bean: numeric ids and type codes
 * for the destination person, account and unit, plus an id, an address state, a name, a creation
 * date string and an image URL. Every accessor reads or writes its field directly with no checks,
 * so int fields read 0 and String fields read null until they are set.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.entity;

import java.io.Serializable;

public class GroupUserInfo implements Serializable{

	private int dest_person_id;
	private String name;
	private int dest_account_id;
	/**
	 * createdate is kept as a raw string; no date parsing or format check happens here.
	 */
	private String createdate;
	private int dest_person_type;
	private String imageUrl;
	private int dest_unit_type;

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

	private int id;
	/**
	 * address_state is a plain int with no range check, so any value passed to setAddress_state is
	 * kept as is.
	 */
	private int address_state;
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

	private int notify_group_id;
	private int dest_unit_id;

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
